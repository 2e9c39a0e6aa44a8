/*
 * Runs as a standalone Java program, not inside the app, and regenerates
 * res/raw/ormlite_config.txt from the entity classes listed below for SecretaryOpenDBHelper to
 * load.
 */
package com.elvator.databases;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

public class OrmliteDatabaseConfigUtil extends OrmLiteConfigUtil {

	private static final Class<?>[] classes = new Class[] { CallTB.class };

	public static void main(String[] args) throws IOException, SQLException {

		// The path resolves only when the program runs with the project root as its working
		// directory.
		String baseDir = System.getProperty("user.dir");
		String path = baseDir + "/app/src/main/res/raw/" + "ormlite_config"
				+ ".txt";

		File file = new File(path);
		if (file.exists()) {
			file.delete();
			file = new File(path);
		}

		writeConfigFile(file, classes);
	}
}
