/*
 * Defines the SQLite file named by DB_NAME and creates the tables that the DAOs in this package
 * use: region_qyzy, UserInfo, djk_history, shopping_cart and BrowseRecord. SQLiteOpenHelper runs
 * onCreate once, when the file does not yet exist. Every DAO shown builds this helper with version
 * 1, so the stored version never changes and onUpgrade is not reached. Column order matters for
 * readers that fetch by cursor index, notably ShoppingCartDao.queryAll.
 */
package com.beltalin.beltalin.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	/*数据库名*/
	public static final String DB_NAME = "dajike.db";

	/**
	 * The version is handed to SQLiteOpenHelper. Opening with a version higher than the stored one
	 * runs onUpgrade instead of onCreate.
	 */
	public DBHelper(Context context, int version) {
		super(context, DB_NAME, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE [region_qyzy] ("
				+ "  [region_id] INTEGER, "
				+ "  [region_name] TEXT, "
				+ "  [parent_id] INTEGER, "
				+ "  [sort_order] INTEGER, "
				+ "  [dropState] INTEGER, "
				+ "  [rank] TEXT, "
				+ "  [pinyin] TEXT); ");
		
		// userId is the primary key, so at most one row exists per user. A second
		// DJKUserDao.insert for the same userId fails, and insert returns -1.
		db.execSQL("CREATE TABLE [UserInfo] ("
				+ "  [userId] integer NOT NULL primary key,"
				+ "  [name] TEXT,"
				+ "  [portrait] TEXT"
				+ "  , email text"
				+ ", emailCode text"
				+ ", password text"
				+ ", password2 text"
				+ ", realName  text"
				+ ", gender  text"
				+ ", phoneMob text"
				+ ", phoneTel text"
				+ ", imQq text"
				+ ", lastIp text"
				+ ", regTime text"
				+ ", lastLogin text"
				+ ", status text"
				+ ", memberType text"
				+ ", dropState text"
				+ ", emailActiveCode text"
				+ ", phoneMobBindStatus text"
				+ ", emailBindStatus text"
				+ ", nickName text"
				+ ", spreaderType text"
				+ ", shopName text"
				+ ", logins text"
				+ ", outerId text"
				+ ", regionName text"
				+ ", regionId text"
				+ ", regIp text"
				+ ", question text"
				+ ", cardId text"
				+ ", weixinId text"
				+ ", weixinUnionId text"
				+ ", weixinIsDefault text"
				+ ", persistent text"
				+ ", entityId text"
				+ ", bankCount text"
				+ ", couponCount text"
				+ ", collectCount text"
				+ ", birthday text"
				+ ", jifen text"
				+ ")");
		
		db.execSQL("CREATE TABLE [djk_history] ("
				+ "  [his_id] INTEGER, "
				+ "  [his_name] TEXT); ");
		// Positions 0 to 14 of these columns are the indexes ShoppingCartDao.queryAll reads from a
		// select-all cursor. Inserting or reordering a column here shifts every later index there.
		db.execSQL("CREATE TABLE [shopping_cart] ("
				+ "  [goodsId] INTEGER, "
				+ "  [storeId] INTEGER, "
				+ "     [specId] INTEGER, "
				+ "    [goodsPrice] TEXT, "
				+ "  [goodsName] TEXT, "
				+ "  [goodsDefaultImage] TEXT, "
				+ "  [number] TEXT,"
				+ "  [specName2] TEXT,"
				+ "  [storeLogo] TEXT,"
				+ "      [storeName] TEXT,"
				+ "  [specName1] TEXT,"
				+ "  [lastTime] TEXT,"
				+ "  [spec1] TEXT,"
				+ "  [spec2] TEXT,"
				+ "  [stock] TEXT "
				+ " );");
		// With autoincrement, _id only grows in insertion order. BrowseHistoryDao.deleteOther
		// relies on this when it treats a smaller _id as an older record.
		db.execSQL("CREATE TABLE [BrowseRecord] ("
				+ "  [_id] INTEGER PRIMARY KEY autoincrement, "
				+ "  [goodsId] Text, "
				+ "  [userId] Text, "
				+ "  [time] Text "
				+ "  );");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}



}
