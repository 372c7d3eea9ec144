/*
 * Opens region.db at the version the caller passes. onCreate runs only when no database file
 * exists yet, and then creates an empty ecm_region table with region id, name, parent id, sort
 * order, rank and pinyin columns.
 */
package com.beltalin.beltalin.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 地区库，打开由 assets 复制来的 region.db
 */
public class RegionDBHelper extends SQLiteOpenHelper {

	/*数据库名*/
	public static final String DB_NAME = "region.db";

	public RegionDBHelper(Context context, int version) {
		super(context, DB_NAME, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 未复制 assets 库时建空表
		db.execSQL("CREATE TABLE IF NOT EXISTS [ecm_region] ("
				+ "  [region_id] INTEGER, "
				+ "  [region_name] TEXT, "
				+ "  [parent_id] INTEGER, "
				+ "  [sort_order] INTEGER, "
				+ "  [rank] TEXT, "
				+ "  [pinyin] TEXT); ");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
