package com.beltalin.beltalin.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** 地区数据库：MainActivity 从 assets 复制的 region.db（表 ecm_region）。 */
public class RegionDBHelper extends SQLiteOpenHelper {

	/*数据库名*/
	public static final String DB_NAME = "region.db";

	public RegionDBHelper(Context context, int version) {
		super(context, DB_NAME, null, version);
	}

	// 未复制到数据库时建空表
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS [ecm_region] ("
				+ "  [region_id] INTEGER, "
				+ "  [region_name] TEXT, "
				+ "  [parent_id] INTEGER, "
				+ "  [pinyin] TEXT, "
				+ "  [rank] TEXT); ");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
