// Stand-in for the appbase library's LocalDatabase: named settings kept in SQLite on the device.
package com.phyrus.appbase.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class LocalDatabase {

	private static SQLiteDatabase db = null;

	public static void init(Context ctx) {
		if(db != null) db.close();
		db = ctx.openOrCreateDatabase("local.db", Context.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS config (name TEXT PRIMARY KEY, value TEXT)");
	}

	/** The value kept under name, or "" when there is none. */
	public static String getConfig(String name) {
		Cursor cursor = db.rawQuery("SELECT value FROM config WHERE name = ?", new String[] { name });
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : "";
		} finally {
			cursor.close();
		}
	}

	public static void updateConfig(String name, String value) {
		db.execSQL("INSERT OR REPLACE INTO config (name, value) VALUES (?, ?)", new Object[] { name, value });
	}
}
