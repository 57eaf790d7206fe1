/*
 * Holds an app's display name, package name, version and icon, and orders instances by display
 * name regardless of case.
 */
package com.seltatec.shareMyApps;

import android.graphics.drawable.Drawable;

public class AppPkgInfo implements Comparable<AppPkgInfo> {
	public String appname = "";
	private String pname = "";
	String versionName = "";
	int versionCode = 0;
	Drawable icon;

	public int compareTo(AppPkgInfo another) {
		// Both names are lowercased first, so "alpha" sorts before "Beta".
		return this.appname.toLowerCase().compareTo(another.appname.toLowerCase());
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getPname() {
		return pname;
	}

	public String getAppName() {
		return appname;
	}

}
