/*
 * Region record whose subRegions is a list of string lists, nested two levels deep.
 */
package com.beltalin.jibaobao.entity;

import java.util.List;

public class CityRegion {

	public String regionId;
	public String regionName;
	public List<List<String>> subRegions;
}
