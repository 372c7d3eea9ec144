/*
 * Holds the latest version string, a force-update flag that defaults to false, and a download url.
 */
package com.beltalin.jibaobao.entity;

public class Version {

	private String latestVersion;
	private boolean updatedByForce;
	private String downloadUrl;

	public String getLatestVersion() {
		return latestVersion;
	}

	public boolean isUpdatedByForce() {
		return updatedByForce;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}
}
