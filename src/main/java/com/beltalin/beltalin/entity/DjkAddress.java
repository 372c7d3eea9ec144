package com.beltalin.beltalin.entity;

import java.io.Serializable;

/**
 * Serializable, so an address can be put whole into an Intent or Bundle extra.
 */
public class DjkAddress implements Serializable {

	public String addrId;// 地址ID
	public String userId;
	public String entityId;
	public String consignee;// 收件人
	public String regionId;// 地区 id
	public String regionName;// 地区名称
	public String address;// 地址
	public String phoneTel;// 固定电话
	public String phoneMob;// 手机号
	public String zipcode;//邮编
	public String persistent;
	public String state;
}
