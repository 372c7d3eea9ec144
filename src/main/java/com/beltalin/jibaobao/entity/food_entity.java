/*
 * Holds one String value, food_tv_04, exposed by a getter.
 */
package com.beltalin.jibaobao.entity;

public class food_entity {

	private String food_tv_04;

	public String getFood_tv_04() {
		return food_tv_04;
	}
}
