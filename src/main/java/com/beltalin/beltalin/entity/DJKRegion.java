/*
 * Plain holder for a region's id, parent id, count, names and pinyin.
 */
package com.beltalin.beltalin.entity;

public class DJKRegion {
	public String id;
	public String pid;
	public String count;
	public String name;
	public String pname;
	public String pinyin;
}
