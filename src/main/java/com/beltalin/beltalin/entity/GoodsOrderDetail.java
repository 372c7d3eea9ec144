/*
 * Holds one cart or order line item, with goods, spec and store details as strings and UI
 * selection flags, and computes its line total.
 */
package com.beltalin.beltalin.entity;

import com.beltalin.jibaobao.util.StringUtils;

public class GoodsOrderDetail {

	public String goodsId;
	public String specId;
	public String goodsName;
	public String goodsPrice;
	public String goodsDefaultImage;
	public String number;
	public String storeId;
	public String storeName;
	public String storeLogo;
	public String spec1;
	public String spec2;
	public String specName1;
	public String specName2;
	public String lastTime;
	public String ifJifen;
	public int stock;

	/**
	 * isChecked starts true, so a new item counts as selected; the two edit flags start false.
	 */
	public boolean isChecked = true;

	public boolean isEditGoodsChecked = false;

	public boolean isEditStoreChecked = false;

	/**
	 * Multiplies a unit value by the quantity in number, using ifJifen when isjifen is true and
	 * otherwise goodsPrice after StringUtils.subZeroAndDot; for example ifJifen "20" and number
	 * "3" give 60.0, and a non-numeric string throws.
	 */
	public Double getPriceCount(boolean isjifen) {
		Double price;
		if (isjifen) {
			price = Double.valueOf(ifJifen)
					* Integer.valueOf(number);
		} else {
			price = Double.valueOf(StringUtils.subZeroAndDot(goodsPrice))
					* Integer.valueOf(number);
		}

		return price;
	}

}
