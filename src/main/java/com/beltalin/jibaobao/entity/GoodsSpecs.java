/*
 * Three public strings: spec_1, spec_2 and stock.
 */
package com.beltalin.jibaobao.entity;

public class GoodsSpecs {

	public String spec_1;
	public String spec_2;
	public String stock;
}
