/*
 * Public regionId, regionName and regionsCount strings, which CityDao fills only partly in each
 * query.
 */
package com.beltalin.jibaobao.entity;

public class Region {

	public String regionId;
	public String regionName;
	public String regionsCount;
}
