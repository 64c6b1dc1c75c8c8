/*
 * Opens the app's SQLite database read-write, first copying the bundled asset to the given path
 * when no file is there yet. One shared instance is kept, created on the first call to
 * newInstance.
 */
package com.renvovo.jay.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class DBManager {

	private static DBManager instance = null;
	private Context ctx;

	private DBManager(Context context) {
		this.ctx = context;
		instance = this;
	}

	/**
	 * Only the context of the first call is kept; later calls return the same instance and ignore
	 * their argument.
	 */
	public synchronized static DBManager newInstance(Context context) {
		if (instance == null) {
			new DBManager(context);
		}
		return instance;
	}

	/**
	 * Returns null when opening fails, for example when the copy failed because the parent folder
	 * does not exist, since the database is opened without a create flag.
	 */
	public SQLiteDatabase openDB(String fileName) {
		File f = new File(fileName);
		if (!f.exists()) {
			try {
				// The empty file is created before copying; a failed copy deletes it, so a later
				// call copies again.
				f.createNewFile();
				FileOutputStream putt = new FileOutputStream(f);
				InputStream ais = ctx.getAssets().open(Constant.ASSETS_DATABASE);
				int length = 0;
				byte[] buffer = new byte[1024];
				while ((length = ais.read(buffer)) != -1) {
					putt.write(buffer, 0, length);
					putt.flush();
				}
				ais.close();
				putt.close();
			} catch (Exception e) {
				e.printStackTrace();
				f.delete();
			}
		}
		SQLiteDatabase sdb = null;
		try {
			sdb = SQLiteDatabase.openDatabase(fileName, null,
					SQLiteDatabase.OPEN_READWRITE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sdb;
	}
}
