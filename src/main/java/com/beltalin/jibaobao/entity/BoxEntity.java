/*
 * Mutable holder of a name, an int image value and a bind flag, filled through setters.
 */
package com.beltalin.jibaobao.entity;

public class BoxEntity {

	private String name;
	/**
	 * An int, not a path or URL.
	 */
	private int image;
	private boolean bind;

	public void setName(String name) {
		this.name = name;
	}

	public void setImage(int image) {
		this.image = image;
	}

	public void setBind(boolean bind) {
		this.bind = bind;
	}
	public String getName() {
		return name;
	}
	public int getImage() {
		return image;
	}
}
