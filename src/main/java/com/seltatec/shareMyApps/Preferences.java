/*
 * Displays a settings screen inflated from the preferences XML resource; the constants are string
 * keys for the version, link, plug and HTML email options.
 */
package com.seltatec.shareMyApps;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class Preferences extends PreferenceActivity {
	public static final String INCLUDE_VERSION = "includeVersion";
	public static final String INCLUDE_LINKS = "includeLink";
	public static final String INCLUDE_PLUG = "includePlug";
	public static final String HTML_EMAIL = "htmlEmail";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate so the activity is set up before the preferences are added.
		addPreferencesFromResource(R.xml.preferences);
	}

}
