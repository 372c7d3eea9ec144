/*
 * Declares two lookups: one user's info by userId, and a single address by addressId.
 */
package com.beltalin.beltalin.engine;

import com.beltalin.beltalin.entity.DJkUserInfo;
import com.beltalin.beltalin.entity.DjkAddress;

public interface DJKUser {
	
	public DJkUserInfo getUserInfo(String userId);
	
	public DjkAddress getSingleAddress(String addressId);
}
