/*
 * Plain id, name and pinyin record that CityDao fills from RegionDao rows.
 */
package com.beltalin.jibaobao.entity;

public class City {

	public String id;
	public String name;
	public String pinyin;
}
