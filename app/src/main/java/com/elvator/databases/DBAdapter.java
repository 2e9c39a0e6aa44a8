package com.elvator.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Hand-written SQLite access to call_tb and sms_tb in database "secretaryDB", separate from the
 * ORM database used by SecretaryOpenDBHelper. Every method except the constructor and close needs
 * open() first, since db stays null until then.
 */
public class DBAdapter {

	public static final String KEY_ROWID = "id";
	/**
	 * COL_ values are positions in ALL_KEYS_CALL and must change with it; e.g. COL_CONTACT is 0 +
	 * 1 = 1.
	 */
	public static final int COL_ROWID = 0;
	public static final String KEY_CONTACT = "contact";
	public static final int COL_CONTACT = COL_ROWID + 1;
	public static final String KEY_INFORM = "inform";
	public static final int COL_INFORM = 2;
	public static final String KEY_DAY = "day";
	public static final int COL_DAY = 3;
	public static final String KEY_MONTH = "month";
	public static final int COL_MONTH = 4;
	public static final String KEY_YEAR = "year";
	public static final int COL_YEAR = 5;
	public static final String KEY_HOUR = "hour";
	public static final int COL_HOUR = 6;
	public static final String KEY_MIN = "minute";
	public static final int COL_MIN = 7;

	/**
	 * The sms keys reuse the call column names; only the table name tells the two apart.
	 */
	public static final String KEY_ROWIDsms = "id";
	public static final int COL_ROWIDsms = 0;
	public static final String KEY_CONTACTsms = "contact";
	public static final int COL_CONTACTsms = COL_ROWIDsms + 1;
	public static final String KEY_TEXTsms = "text";
	public static final int COL_TEXTsms = 2;
	public static final String KEY_DAYsms = "day";
	public static final int COL_DAYsms = 3;
	public static final String KEY_MONTHsms = "month";
	public static final int COL_MONTHsms = 4;
	public static final String KEY_YEARsms = "year";
	public static final int COL_YEARsms = 5;
	public static final String KEY_HOURsms = "hour";
	public static final int COL_HOURsms = 6;
	public static final String KEY_MINsms = "minute";
	public static final int COL_MINsms = 7;

	// DB info: it's name, and the table we are using(call,sms)
	public static final String DATABASE_NAME = "secretaryDB";
	public static final String DATABASE_TABLE_CALLTB = "call_tb";
	public static final String DATABASE_TABLE_SMSTB = "sms_tb";
	// Tracks the DB version
	public static final int DATABASE_VERSION = 1;

	// SQL Statement to create the call table.
	private static final String DATABASE_CREATE_CALLTB = "CREATE TABLE "
			+ DATABASE_TABLE_CALLTB + " (" + KEY_ROWID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
			// id - autoincrement
			+ KEY_CONTACT + " TEXT , " + KEY_INFORM + " TEXT ," + KEY_DAY
			+ " TEXT ," + KEY_MONTH + " TEXT ," + KEY_YEAR + " TEXT ,"
			+ KEY_HOUR + " TEXT ," + KEY_MIN + " TEXT " + ");";

	// SQL Statement to create the sms table.
	private static final String DATABASE_CREATE_SMSTB = "CREATE TABLE "
			+ DATABASE_TABLE_SMSTB + " (" + KEY_ROWIDsms
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
			// id - autoincrement
			+ KEY_CONTACTsms + " TEXT , " + KEY_TEXTsms + " TEXT ," + KEY_DAYsms
			+ " TEXT ," + KEY_MONTHsms + " TEXT ," + KEY_YEARsms + " TEXT ,"
			+ KEY_HOURsms + " TEXT ," + KEY_MINsms + " TEXT " + ");";

	// class fields : String array with all the column names
	public static final String[] ALL_KEYS_CALL = new String[] { KEY_ROWID,
			KEY_CONTACT, KEY_INFORM, KEY_DAY, KEY_MONTH, KEY_YEAR, KEY_HOUR,
			KEY_MIN };
	/**
	 * Order here fixes the cursor column positions given by the COL_...sms constants.
	 */
	public static final String[] ALL_KEYS_SMS = new String[] { KEY_ROWIDsms,
			KEY_CONTACTsms, KEY_TEXTsms, KEY_DAYsms, KEY_MONTHsms, KEY_YEARsms,
			KEY_HOURsms, KEY_MINsms };

	// Private instance of our SQLiteOpenHelper subclass.
	private DatabaseHelper myDBHelper;

	private SQLiteDatabase db; // this will hold the reference to our database
								// when we open it.
	private final Context context;
	private static final String TAG = "DBAdapter";

	// Constructor
	public DBAdapter(Context ctx) {
		// keep a reference to the passed context.
		this.context = ctx;
		myDBHelper = new DatabaseHelper(context);
	}

	/**
	 * Opens or creates the database, running onCreate on first use; returns this so calls can be
	 * chained, e.g. new DBAdapter(ctx).open().
	 */
	public DBAdapter open() {
		db = myDBHelper.getWritableDatabase();
		return this; // Return a reference to this DBAdapter instance.
						// We can use this reference of this instance method to
						// close the database.
	}

	/**
	 * Closes the helper's database; open() must be called again before further queries.
	 */
	public void close() {
		myDBHelper.close();
	}

	// return insert row id(if <0 error): insert contact information in call_tb.
	public long insertIntoCallTb(String contact, String inform, String day,
			String month, String year, String hour, String minute) {
		/*
		 * contact - name/number of the contact.
		 */
		ContentValues contentValues = new ContentValues();
		// A null argument is stored as SQL NULL; insert returns -1 if the row could not be
		// written.
		contentValues.put(KEY_CONTACT, contact);
		contentValues.put(KEY_INFORM, inform);
		contentValues.put(KEY_DAY, day);
		contentValues.put(KEY_MONTH, month);
		contentValues.put(KEY_YEAR, year);
		contentValues.put(KEY_HOUR, hour);
		contentValues.put(KEY_MIN, minute);
		// ---insert a row into call_tb---
		return db.insert(DATABASE_TABLE_CALLTB, null, contentValues);
	}

	// return insert row id(if <0 error): insert contact information in sms_tb.
	public long insertIntoSmsTb(String contact, String text, String day,
			String month, String year, String hour, String minute) {
		/*
		 * contact - name/number of the contact.
		 */
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_CONTACTsms, contact);
		contentValues.put(KEY_TEXTsms, text);
		contentValues.put(KEY_DAYsms, day);
		contentValues.put(KEY_MONTHsms, month);
		contentValues.put(KEY_YEARsms, year);
		contentValues.put(KEY_HOURsms, hour);
		contentValues.put(KEY_MINsms, minute);
		// ---insert a row into sms_tb---
		return db.insert(DATABASE_TABLE_SMSTB, null, contentValues);
	}

	// return boolean: delete a row from "call_tb" with given id
	public boolean deleteRowCall(String rowId) {
		/*
		 * rowId - id of row that need to be deleted.
		 */
		String where = KEY_ROWID + "=?";
		// a null id matches no row
		if (rowId == null) {
			return false;
		}
		// The id is unique, so true means exactly one row was removed.
		return db.delete(DATABASE_TABLE_CALLTB, where, new String[] { rowId }) != 0;
	}

	// return boolean: delete a row from "sms_tb" with given id
	public boolean deleteRowSms(String rowId) {
		/*
		 * rowId - id of row that need to be deleted.
		 */
		String where = KEY_ROWIDsms + "=?";
		// a null id matches no row
		if (rowId == null) {
			return false;
		}
		return db.delete(DATABASE_TABLE_SMSTB, where, new String[] { rowId }) != 0;
	}

	// delete all entry at "call_tb"
	public void deleteAllCall() {
		// Deletes row by row through the cursor; on an empty table moveToFirst returns false and
		// nothing is deleted.
		Cursor c = getAllCalls();
		int rowIdColumn = c.getColumnIndexOrThrow(KEY_ROWID);
		if (c.moveToFirst()) {
			do {
				deleteRowCall(c.getString(rowIdColumn));
			} while (c.moveToNext());
		}
		c.close();
	}

	// delete all entry at "sms_tb"
	public void deleteAllSms() {
		Cursor c = getAllSms();
		int rowIdColumn = c.getColumnIndexOrThrow(KEY_ROWIDsms);
		if (c.moveToFirst()) {
			do {
				deleteRowSms(c.getString(rowIdColumn));
			} while (c.moveToNext());
		}
		c.close();
	}

	// return a Cursor over all call contacts
	public Cursor getAllCalls() {
		// distinct is true, but the primary key makes each row unique, so no rows are merged.
		Cursor c = db.query(true, DATABASE_TABLE_CALLTB, ALL_KEYS_CALL, // columns
																	// returned
				null, // WHERE
				null, // selectionArgs
				null, // Don't group the rows
				null, // Don't filter by row groups
				null, null);
		// The cursor starts on the first row; on an empty table moveToFirst fails, so callers must
		// check getCount() before reading.
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}

	// return a Cursor over all sms contacts
	public Cursor getAllSms() {
		Cursor c = db.query(true, DATABASE_TABLE_SMSTB, ALL_KEYS_SMS, // columns
		// returned
				null, // WHERE
				null, // selectionArgs
				null, // Don't group the rows
				null, // Don't filter by row groups
				null, null);
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}

	// return a Cursor positioned at the row specified by rowId
	public Cursor getRowCall(long rowId) {
		/*
		 * rowId - id of the row to return.
		 */

		String where = KEY_ROWID + "=" + rowId;
		// rowId is a long, so the WHERE clause is always "id=<number>"; an id with no row gives an
		// empty cursor.
		Cursor c = db.query(true, DATABASE_TABLE_CALLTB, ALL_KEYS_CALL, where,
				null, // selectionArgs
				null, // Don't group the rows
				null, // Don't filter by row groups
				null, null);
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}

	// return a Cursor positioned at the sms row specified by rowId
	public Cursor getRowSms(long rowId) {
		/*
		 * rowId - id of the row to return.
		 */

		String where = KEY_ROWIDsms + "=" + rowId;

		Cursor c = db.query(true, DATABASE_TABLE_SMSTB, ALL_KEYS_SMS, where,
				null, // selectionArgs
				null, // Don't group the rows
				null, // Don't filter by row groups
				null, null);
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}

	// return boolean : change an existing row to be equal to the given values.
	public boolean updateRow(long rowId, String contact, String inform,
			String day, String month, String year, String hour, String minute) {
		/*
		 * contact - name/number of the contact.
		 */

		String where = KEY_ROWID + "=" + rowId;
		// Only call_tb rows; every column is overwritten, and a null argument clears that column.
		// Returns false when no row has that id.
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_CONTACT, contact);
		contentValues.put(KEY_INFORM, inform);
		contentValues.put(KEY_DAY, day);
		contentValues.put(KEY_MONTH, month);
		contentValues.put(KEY_YEAR, year);
		contentValues.put(KEY_HOUR, hour);
		contentValues.put(KEY_MIN, minute);
		return db.update(DATABASE_TABLE_CALLTB, contentValues, where, null) != 0;
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase _db) {
			// Both tables are created together on the first open of a new database file.
			_db.execSQL(DATABASE_CREATE_CALLTB);
			_db.execSQL(DATABASE_CREATE_SMSTB);
		}

		@Override
		public void onUpgrade(SQLiteDatabase _db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading application's database from version "
					+ oldVersion + " to " + newVersion
					+ ", which will destroy all old data!");
			// Destroy old database:
			_db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_CALLTB);
			// Drops must come before onCreate, whose CREATE TABLE statements have no IF NOT EXISTS
			// and would fail on existing tables. Raising DATABASE_VERSION therefore erases all
			// stored rows.
			_db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_SMSTB);
			// Recreate new database:
			onCreate(_db);
		}
	}
}
