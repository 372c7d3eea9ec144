/*
 * Holds a store's collected flag as an int, its collection count, and a nested stores record of
 * name, logo and banner.
 */
package com.beltalin.beltalin.entity;

public class Stores {
	
	public int iscollect;
	public String collectCount;
	
	
	public stores store;
	public static class stores{
		public String store_name;
		public String store_logo;
		public String store_banner;
	}
}
