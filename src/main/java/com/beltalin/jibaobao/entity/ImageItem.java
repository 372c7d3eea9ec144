/*
 * Holds one image path in a public field, which is null until assigned.
 */
package com.beltalin.jibaobao.entity;

public class ImageItem {

	public String imagePath;
}
