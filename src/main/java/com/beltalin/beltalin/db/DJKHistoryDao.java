/*
 * Stores free-text history entries in the djk_history table of the DBHelper database. It can add
 * one entry, return all entries with duplicates merged, or clear the table. Only his_name is ever
 * written, so his_id stays null.
 */
package com.beltalin.beltalin.db;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

@TargetApi(16)
public class DJKHistoryDao extends Object {

	private DBHelper dbHelper;
	private Context context;
	private static final String TABLE="djk_history";

	public DJKHistoryDao(Context context) {
		this.context = context;
		dbHelper = new DBHelper(context, 1);
	}

	/**
	 * The row id from insert is not passed back to the caller.
	 */
	public void add(String name) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("his_name", name);
		Long rowid = db.insert(TABLE, null, contentValues);
		db.close();
	}

	public List<String> queryAll() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String[] columns = {"his_name" };
		// distinct=true returns each identical name only once. With no orderBy, the rows come back
		// in whatever order SQLite yields.
		Cursor cursor = db.query(true, TABLE, columns,
				null, null, null, null, null, null, null);
		List<String> historys = null;
		if (cursor != null) {
			historys = new ArrayList<String>();
			while (cursor.moveToNext()) {
				historys.add(cursor.getString(0));
			}
			
		}
		cursor.close();
		return historys;
	}

	/**
	 * A null whereClause removes every row. The result is the number of rows deleted.
	 */
	public int delete(){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int result = db.delete(TABLE, null, null);
		return result;
	}

}
