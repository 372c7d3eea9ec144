/*
 * Records which goods were viewed in the BrowseRecord table of the DBHelper database and reads
 * back the ten newest. add stamps each row with the current time in milliseconds. queryLastTen
 * orders by that time and, once ten rows come back, calls deleteOther to drop every row whose _id
 * is below the tenth row's _id, so the table stays close to ten entries. Each write method opens
 * and closes its own database handle.
 */
package com.beltalin.beltalin.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class BrowseHistoryDao extends Object {

	private DBHelper dbHelper;
	private Context context;
	private final static String TABLE="BrowseRecord";

	public BrowseHistoryDao(Context context) {
		this.context = context;
		dbHelper = new DBHelper(context, 1);
	}

	/**
	 * Returns the new row's _id, or -1 if SQLiteDatabase.insert fails.
	 */
	public long add(String goodsId,String userId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("goodsId", goodsId);
		contentValues.put("userId", userId);
		contentValues.put("time", System.currentTimeMillis());
		long id=db.insert(TABLE, null, contentValues);
		System.out.println("insert：" + goodsId+id);
		db.close();
		return id;
	}

	/**
	 * Reads across all users, newest time first, at most ten goodsIds.
	 */
	public List<String> queryLastTen() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String[] columns = { "goodsId" };
		Cursor cursor = db.rawQuery("select _id,goodsId from " + TABLE + " order by time desc  limit 0,10",
				null);
		List<String> historys = null;
		if (cursor != null) {
			historys = new ArrayList<String>();
			int count=0,index=0;
			while (cursor.moveToNext()) {
				count++;
				// After the loop, index holds the _id of the last row read, which is the oldest of
				// the ten returned.
				index=cursor.getInt(0);
				historys.add(cursor.getString(1));
			}
			// 已满10条时删除比第10条更早的记录
			if(count>=10) deleteOther(index);	
			
		}
		cursor.close();
		return historys;
	}

	/**
	 * Removes every row with an _id smaller than index and returns how many were deleted. For
	 * example, if the tenth newest row has _id 15, rows 1 to 14 are removed and rows from 15 up
	 * stay.
	 */
	public long deleteOther(int index) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		long id=db.delete(TABLE, "_id<?", new String[]{String.valueOf(index)});
		db.close();
		return id;
	}

}
