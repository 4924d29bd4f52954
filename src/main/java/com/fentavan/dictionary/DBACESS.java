/*
 * Opens a database file kept in a databases folder under the app's files directory, taking its
 * name from the static DATABASE_NAME. Reading opens the file straight from that path and creates
 * it if it is absent, instead of going through the helper's own open and version steps. onCreate
 * and onUpgrade do nothing.
 */
package com.fentavan.dictionary;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBACESS extends SQLiteOpenHelper  {
	
	
	public static String DATABASE_NAME = "";
	
	private static int DATABASE_VERSION = 1;

	/**
	 * DATABASE_NAME must hold a bare file name on entry. It is replaced by the full path, so it
	 * has to be reset before the next constructor call.
	 */
	public DBACESS(Context context) {
		
		super(context, context.getFilesDir().getPath() + "/databases/" + DATABASE_NAME, null, DATABASE_VERSION);
		DATABASE_NAME = context.getFilesDir().getPath() + "/databases/" + DATABASE_NAME;
		
	}


	@Override
	public SQLiteDatabase getReadableDatabase() {

		SQLiteDatabase ret = null;

		try {

			// Returns null and logs when the file cannot be opened.
			ret = SQLiteDatabase.openDatabase(DATABASE_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY);

		} catch (Exception ex) {

			Log.e("openOrCreateDatabase", "FAILED");

		}

		return ret;
	}

	

	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	
	@Override
	public void onOpen(SQLiteDatabase db) {
		
		try {
			
			db = SQLiteDatabase.openOrCreateDatabase(DATABASE_NAME, null);
			
		} catch (Exception ex) {
			
			Log.e("openOrCreateDatabase", "FAILED");
			
		}
		
		super.onOpen(db);
	}	
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
