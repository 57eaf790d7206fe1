/*
 * Callbacks for dismissQa and for receiving an Intent by the email, SMS or other route.
 */
package com.seltatec.shareMyApps;

import android.content.Intent;

public interface IntentRunner {
	public void dismissQa();

	public void emailIntent(Intent i);

	public void smsIntent(Intent i);

	public void otherIntent(Intent i);
}
