/*
 * Keeps the shopping cart in the shopping_cart table of the DBHelper database, one row per storeId
 * and specId pair. insert merges a repeated pair into the existing row by adding the quantities.
 * queryAll groups every row into lists keyed by storeId. delete removes rows by that same pair,
 * and deleteMore does so for every item in a map shaped like the one queryAll returns.
 */
package com.beltalin.beltalin.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beltalin.beltalin.entity.GoodsOrderDetail;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingCartDao {
	
	private DBHelper dbHelper;
	@SuppressWarnings("unused")
	private Context mContext;
	private final static String TABLE="shopping_cart";

	public ShoppingCartDao(Context context) {
		this.mContext = context;
		dbHelper = new DBHelper(context, 1);
	}
	
	public Map<String,List<GoodsOrderDetail>> queryAll(){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Null columns selects every column in table order, so indexes 0 to 14 below follow the
		// CREATE TABLE order in DBHelper.
		Cursor cursor = db.query(TABLE, null, null, null, null,null, null);
		Map<String,List<GoodsOrderDetail>> map=null;
		if(cursor!=null){
			map=new HashMap<String,List<GoodsOrderDetail>>();
			while (cursor.moveToNext()) {
				String storeId=cursor.getString(1);
				// A store's list is created the first time its storeId appears. HashMap keeps no
				// order between stores, but items within a store keep cursor order.
				if(!map.containsKey(storeId)) map.put(storeId, new ArrayList<GoodsOrderDetail>());
				List<GoodsOrderDetail> list = map.get(storeId);
				GoodsOrderDetail detail = new GoodsOrderDetail();	
				detail.goodsId=cursor.getString(0);
				detail.storeId=cursor.getString(1);
				detail.specId=cursor.getString(2);
				detail.goodsPrice=cursor.getString(3);
				detail.goodsName=cursor.getString(4);
				detail.goodsDefaultImage=cursor.getString(5);
				detail.number=cursor.getString(6);
				detail.specName2=cursor.getString(7);
				detail.storeLogo=cursor.getString(8);
				detail.storeName=cursor.getString(9);
				detail.specName1=cursor.getString(10);
				detail.lastTime=cursor.getString(11);
				detail.spec1=cursor.getString(12);
				detail.spec2=cursor.getString(13);
				// stock is read as an int, while number stays a string, as the table declares it.
				detail.stock=cursor.getInt(14);
				list.add(detail);
			}
		}
		return map;//非空返回map,否则空
	}
	
	public int queryCount(){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Counts cart rows, not quantities. One store and spec pair counts once whatever its
		// number. 0 is returned only when no cursor row is available.
		Cursor cursor = db.rawQuery("select count(1) from "+ TABLE , null);
		if(cursor!=null && cursor.moveToFirst()){
			return cursor.getInt(0);
		}
		return 0;
	}
	
	/**
	 * 添加购物项，同店铺同规格已存在时累加数量
	 */
	public long insert(GoodsOrderDetail order){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		// A match is decided by storeId and specId alone; goodsId, price and names are not
		// compared.
		Cursor cursor = db.query(TABLE, new String[] {"number" }, "storeId=? and specId=?", new String[] {order.storeId, order.specId}, null, null, null);
		long columnId=0;
		if(cursor!=null && cursor.moveToFirst()){
			// order.number must parse as an integer, or Integer.valueOf throws
			// NumberFormatException. For example, a stored 2 plus an added 3 writes 5.
			int num = Integer.valueOf(order.number);
			int dbNum = cursor.getInt(0);
			ContentValues cv = new ContentValues();
			int finalNum = dbNum + num;
			//更新数量
			cv.put("number", finalNum);
			// In this branch the result is the count of rows updated, usually 1, rather than a row
			// id. The insert branch returns the new rowid, or -1 on failure.
			columnId = db.update(TABLE, cv, "storeId=? and specId=?", new String[] {order.storeId, order.specId});
		}else{
			//向表中插入购物项
			ContentValues cv = new ContentValues();
			cv.put("goodsId", order.goodsId);
			cv.put("storeId", order.storeId);
			cv.put("specId", order.specId);
			cv.put("goodsPrice", order.goodsPrice);
			cv.put("goodsName", order.goodsName);
			cv.put("goodsDefaultImage", order.goodsDefaultImage);
			cv.put("number", order.number);
			cv.put("specName2", order.specName2);
			cv.put("storeLogo", order.storeLogo);
			cv.put("storeName", order.storeName);
			cv.put("specName1", order.specName1);
			cv.put("lastTime", order.lastTime);
			cv.put("spec1", order.spec1);
			cv.put("spec2", order.spec2);
			cv.put("stock", order.stock);
			columnId = db.insert(TABLE, null, cv);
		}
		return columnId;
	}
	
	
	public int delete(String storeId,String specId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int result = db.delete(TABLE,"storeId=? and specId=?",new String[] {storeId,specId});
		return result;
	}

	/**
	 * Each item is removed by its storeId and specId. Rows not named in the map are kept, and an
	 * empty map deletes nothing.
	 */
	public void deleteMore(Map<String, List<GoodsOrderDetail>> cartMap) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Collection<List<GoodsOrderDetail>> list = cartMap.values();
		for (List<GoodsOrderDetail> goodList : list) {
			for (GoodsOrderDetail goodsOrderDetail : goodList) {
				db.delete(TABLE,"storeId=? and specId=?",new String[] {goodsOrderDetail.storeId,goodsOrderDetail.specId});
			}
		}
	}
}
