/*
 * Opens the ORMLite-managed SQLite database and builds its schema. On first creation it makes the
 * call, SMS and settings tables and inserts one default settings row. Callers get typed DAOs from
 * the three getters, and each DAO is created on first use and then reused from its field. An
 * upgrade drops all three tables and reruns onCreate, so every stored row, settings included, is
 * lost.
 */
package com.elvator.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.com.common.utils.Keys;
import com.com.common.utils.Logger;
import com.evdevan.finalprojsecretary.R;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.Date;

public class SecretaryOpenDBHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "secretrarydb";
	private static final int DATABASE_VERSION = 1;
	private static String MODULE_NAME = "SecretaryOpenDBHelper";
	private Dao<CallTB, Long> callDao;
	private Dao<SmsTB, Long> smsDao;
	private Dao<SettingsTB, Long> settingDao;
	Logger logger = new Logger();

	public SecretaryOpenDBHelper(Context context) {
		// The last argument loads the table setup from the raw ormlite_config resource that
		// OrmliteDatabaseConfigUtil writes.
		super(context, DATABASE_NAME, null, DATABASE_VERSION,
				R.raw.ormlite_config);
	}

	@Override
	public void onCreate(SQLiteDatabase sqliteDatabase,
			ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, CallTB.class);
			TableUtils.createTable(connectionSource, SmsTB.class);
			TableUtils.createTable(connectionSource, SettingsTB.class);
			// The one settings row that every screen, the receiver and the task read and update.
			getSettingDao().create(new SettingsTB(0, "", Keys.MALE, "", Keys.FEMALE, false, false,
					false, Keys.NONE, false, new Date(), null, ""));
		} catch (SQLException e) {
			// Errors are only logged. If one step fails, the later tables or the settings row are
			// not created, and no exception reaches the caller.
			logger.Error(MODULE_NAME, "onCreate", e);
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase,
			ConnectionSource connectionSource, int i, int i2) {
		try {
			TableUtils.dropTable(connectionSource, CallTB.class, true);
			TableUtils.dropTable(connectionSource, SmsTB.class, true);
			TableUtils.dropTable(connectionSource, SettingsTB.class, true);
			onCreate(sqLiteDatabase, connectionSource);
		} catch (SQLException e) {
			logger.Error(MODULE_NAME, "onUpgrade", e);
			e.printStackTrace();
		}
	}

	/**
	 * getDao can throw SQLException. It propagates to the caller and the field stays null, so the
	 * next call tries again.
	 */
	public Dao<CallTB, Long> getCallDao() throws SQLException {
		if (callDao == null) {
			callDao = getDao(CallTB.class);
		}
		return callDao;
	}

	public Dao<SmsTB, Long> getSmsDao() throws SQLException {
		if (smsDao == null) {
			smsDao = getDao(SmsTB.class);
		}
		return smsDao;
	}

	public Dao<SettingsTB, Long> getSettingDao() throws SQLException {
		if (settingDao == null) {
			settingDao = getDao(SettingsTB.class);
		}
		return settingDao;
	}

}
