/*
 * Holds one file_path string, read through its getter only.
 */
package com.beltalin.jibaobao.entity;

public class Photos {

	private String file_path;

	public String getFile_path() {
		return file_path;
	}
}
