/*
 * Reads a region tree from the ecm_region table opened through RegionDBHelper. queryAll and
 * queryAllSearch work in two steps: they first gather the region_ids whose parent_id is 1, then
 * return the distinct children of those regions ordered by pinyin. The search variant also applies
 * a prefix filter. queryRegion walks down one level by parent id, and queryHots picks regions
 * ranked S or A. queryLastRegionAndCount reads the newest row, and addRegion appends rows with id,
 * name and parent only.
 */
package com.beltalin.beltalin.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beltalin.beltalin.entity.DJKRegion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RegionDao {
	private RegionDBHelper dbHelper;
	@SuppressWarnings("unused")
	private Context context;
	private static final String TABLE="ecm_region";


	public RegionDao(Context context) {
		this.context = context;
		dbHelper = new RegionDBHelper(context, 1);
	}

	public List<DJKRegion> queryAll() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// First level: regions whose parent_id is 1. Their ids become the parent set for the
		// second query.
		Cursor parent = db.query(TABLE, new String[] {"region_id", "region_name" },"parent_id=?", new String[] {"1" }, null, null, null);
		
		List<DJKRegion> regions = new ArrayList<DJKRegion>();
		if(parent!=null){
			// Joins the first-level ids with commas for the IN clause. For example, ids 2, 3 and 4
			// become "2,3,4". The ids come from getInt, so only digits and commas reach the SQL
			// text.
			StringBuffer sb = new StringBuffer();
			while (parent.moveToNext()) {
				if(sb.length()>0) sb.append(",");
				sb.append(parent.getInt(0));
			}
			// distinct merges rows that repeat the same id, name and pinyin. Ordering by pinyin
			// gives an alphabetical list.
			Cursor cursor = db.rawQuery("select distinct region_id,region_name,pinyin  from "+ TABLE+ " where parent_id in (" + sb.toString()
					+ ") order by pinyin", null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					DJKRegion region = new DJKRegion();
					region.id=cursor.getString(0);
					region.name=cursor.getString(1);
					region.pinyin=cursor.getString(2);
					regions.add(region);
				}
				cursor.close();
			}
			parent.close();
		}
		return regions;
	}
	
	public List<DJKRegion> queryAllSearch(String name) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor parent = db.query(TABLE, new String[] {"region_id", "region_name" },"parent_id=?", new String[] {"1" }, null, null, null);
		
		List<DJKRegion> regions = new ArrayList<DJKRegion>();
		if(parent!=null){
			StringBuffer sb = new StringBuffer();
			while (parent.moveToNext()) {
				if(sb.length()>0) sb.append(",");
				sb.append(parent.getInt(0));
			}
			// The same prefix is bound to both LIKE arguments. For example, name "bei" matches
			// rows whose pinyin or region_name starts with "bei". SQLite LIKE ignores case for
			// ASCII letters.
			Cursor cursor = db.rawQuery("select distinct region_id,region_name,pinyin  from "+ TABLE+ " where parent_id in (" + sb.toString()
					+ ") and (pinyin like ? or region_name like ?)"
					+ "order by pinyin", new String[] {name+"%", name+"%"});
			if (cursor != null) {
				while (cursor.moveToNext()) {
					DJKRegion region = new DJKRegion();
					region.id=cursor.getString(0);
					region.name=cursor.getString(1);
					region.pinyin=cursor.getString(2);
					regions.add(region);
				}
				cursor.close();
			}
			parent.close();
		}
		return regions;
	}
	
	/**
	 * Each map holds only the keys "name" and "id". rank is selected but not copied. The list is
	 * empty when no region is ranked S or A.
	 */
	public List<HashMap<String, String>> queryHots() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query(TABLE, new String[] {"region_name", "region_id","rank" },"rank=? or rank=?", new String[] {"S","A" }, null, null, null);
		List<HashMap<String,String>> list=null;
		if(cursor!=null){
			list=new ArrayList<HashMap<String,String>>();
			while(cursor.moveToNext()){
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("name",cursor.getString(0));
				map.put("id", cursor.getString(1));
				list.add(map);
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * 查询父ID为pid的区域
	 */
	public List<DJKRegion> queryRegion(String pid) {
		// Reads one level only. pinyin is not read, so region.pinyin is not filled here.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query(TABLE, new String[] {"region_id", "region_name" },"parent_id=?", new String[] {pid}, null, null, null);
		List<DJKRegion> regions = new ArrayList<DJKRegion>();
		if(cursor!=null){
			while(cursor.moveToNext()){
				DJKRegion region = new DJKRegion();
				region.id=cursor.getString(0);
				region.name=cursor.getString(1);
				regions.add(region);
			}
			cursor.close();
		}
		return regions;
		
	}
	
	public DJKRegion queryLastRegionAndCount(){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// max() makes this return exactly one row, even on an empty table, in which case both
		// values are null. SQLite takes the bare region_id from the row that holds the maximum
		// rowid.
		Cursor cursor = db.rawQuery("select max(rowid),region_id from "+ TABLE + " ", null);
		DJKRegion region = null;
		if (cursor != null && cursor.moveToFirst()) {
			region = new DJKRegion();
			// count receives the largest rowid as text, not a row count computed with count().
			region.id=cursor.getString(1);
			region.count=cursor.getString(0);
		}
		return region;
	}
	
	/**
	 * pinyin and rank are not written, so added rows stay null there and never match queryHots.
	 * The result is the new rowid, or -1 on failure.
	 */
	public long addRegion(DJKRegion region) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("region_id", region.id);
		contentValues.put("region_name", region.name);
		contentValues.put("parent_id", region.pid);
		return db.insert(TABLE, null, contentValues);
	}

}
