/*
 * Groups ImageItem entries in a public list that starts as null.
 */
package com.beltalin.jibaobao.entity;

import java.util.List;

public class ImageBucket {

	public List<ImageItem> imageList;
}
