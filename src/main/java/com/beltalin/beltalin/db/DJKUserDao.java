/*
 * Stores a subset of MyUserInfo fields in the UserInfo table, keyed by userId. insert writes
 * thirteen columns, and queryOneUser reads the same thirteen back by cursor position.
 * update(MyUserInfo) rewrites only the six basic profile fields. update(ContentValues, String)
 * lets the caller pick any columns. All lookups bind userId as a query argument.
 */
package com.beltalin.beltalin.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beltalin.jibaobao.entity.MyUserInfo;

public class DJKUserDao extends Object {

	private DBHelper dbHelper;
	private Context context;
	private final static String TABLE="UserInfo";

	public DJKUserDao(Context context) {
		this.context = context;
		dbHelper = new DBHelper(context, 1);
	}

	public MyUserInfo queryOneUser(String userId) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Each getString index below is a position in this array. For example, 7 is bankCount and
		// 11 is password. Adding a column in the middle shifts every later index.
		String[] columns = { "userId","name","portrait","gender","phoneMob","phoneMobBindStatus","nickName","bankCount","memberType","couponCount","collectCount","password","password2" };
		Cursor cursor = db.query(TABLE, columns,"userId=?", new String[]{userId},
				null, null, null);
		MyUserInfo user = null;
		// If moveToFirst is false, no row exists for userId, and the method returns null. Because
		// userId is the primary key, at most one row can match.
		if (cursor != null &&  cursor.moveToFirst()) {
			 user = new MyUserInfo();
			 user.setUserId(cursor.getString(0));
			 user.setUserName(cursor.getString(1));
			 user.setPortrait(cursor.getString(2));
			 user.setGender(cursor.getString(3));
			 user.setPhoneMob(cursor.getString(4));
			 user.setPhoneMobBindStatus(cursor.getString(5));
			 user.setNickName(cursor.getString(6));
			 
			 user.setBankCount(cursor.getString(7));
			 user.setMemberType(cursor.getString(8));
			 user.setCouponCount(cursor.getString(9));
			 user.setCollectCount(cursor.getString(10));
			 user.setPassword(cursor.getString(11));
			 user.setPassword2(cursor.getString(12));
			
		}
		cursor.close();
		return user;
	}
	
	public long insert(MyUserInfo user){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("userId", user.getUserId());
		contentValues.put("name", user.getUserName());
		contentValues.put("portrait", user.getPortrait());
		contentValues.put("gender", user.getGender());
		contentValues.put("phoneMob", user.getPhoneMob());
		contentValues.put("phoneMobBindStatus", user.getPhoneMobBindStatus());
		contentValues.put("nickName", user.getNickName());
		
		contentValues.put("bankCount", user.getBankCount());
		contentValues.put("memberType", user.getMemberType());
		contentValues.put("couponCount", user.getCouponCount());
		contentValues.put("collectCount", user.getCollectCount());
		contentValues.put("password", user.getPassword());
		contentValues.put("password2", user.getPassword2());
		
		// Inserting a userId that already exists returns -1 and leaves the stored row unchanged,
		// so existing users must go through update.
		return db.insert(TABLE, null, contentValues);
	}
	
	/**
	 * bankCount, memberType, couponCount, collectCount and the passwords are left as stored. The
	 * result is the number of rows changed, which is 0 when userId is not in the table.
	 */
	public int update(MyUserInfo user) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("name", user.getUserName());
		contentValues.put("portrait", user.getPortrait());
		contentValues.put("gender", user.getGender());
		contentValues.put("phoneMob", user.getPhoneMob());
		contentValues.put("phoneMobBindStatus", user.getPhoneMobBindStatus());
		contentValues.put("nickName", user.getNickName());
		
		return db.update(TABLE, contentValues,"userId=?", new String[]{user.getUserId()});
	}
	
	/**
	 * The keys in contentValues must be UserInfo column names. The result is the number of rows
	 * changed, which is 0 or 1.
	 */
	public int update(ContentValues contentValues,String userId){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		return db.update(TABLE, contentValues, "userId=?", new String[]{userId});
	}

	/**
	 * The result is 0 or 1, because userId is the primary key.
	 */
	public int delete(String userId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int result = db.delete(TABLE, "userId=?",
				new String[] { userId });
		return result;
	}

}
