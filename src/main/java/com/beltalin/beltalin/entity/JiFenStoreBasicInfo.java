/*
 * Holds whether a store is collected and its collection count, both as strings.
 */
package com.beltalin.beltalin.entity;

public class JiFenStoreBasicInfo {

	public String ifcollectStore;
	public String collectCount;
}
