package org.YD.AD.ydadview;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The type3 image list: one row an image, by index, with its URL and the day it was hidden.
 * One instance per process.
 */
public class WebviewStorage extends SQLiteOpenHelper {
	private static WebviewStorage instance = null;

	private WebviewStorage(Context context) {
		// Version 1. onUpgrade is empty, so raising the version leaves the existing table as it
		// is.
		super(context, "webview_storage.db", null, 1);
	}

	public static synchronized WebviewStorage getInstance(Context context) {
		// Holds the application context, so the one instance never keeps an Activity alive.
		if (instance == null) instance = new WebviewStorage(context.getApplicationContext());
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// _idx is the primary key, so each index has at most one row.
		db.execSQL("CREATE TABLE webview_storage_table (_idx TEXT PRIMARY KEY, _imgurl TEXT, _date TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
