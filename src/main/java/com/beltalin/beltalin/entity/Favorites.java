/*
 * Plain holder for one favorited goods item: image, name, price, id, sales.
 */
package com.beltalin.beltalin.entity;

public class Favorites {
	
	public String default_image;
	public String goods_name;
	public String price;
	public String goods_id;
	public String sales;
	
}
