/*
 * A share-popup entry that acts as its own click listener: it closes the popup and then passes its
 * explicit intent to the IntentRunner's email, SMS or generic handler.
 */
package com.seltatec.shareMyApps;

import android.content.Intent;
import android.view.View;

public class ShareMyAppsActionItem extends ActionItem implements View.OnClickListener {

	IntentRunner sma;
	boolean email = false;
	boolean sms = false;
	private Intent intent;

	public IntentRunner getIntentRunner() {
		return sma;
	}

	public void setIntentRunner(IntentRunner sma) {
		this.sma = sma;
	}

	public ShareMyAppsActionItem() {
		setOnClickListener(this);
	}

	public boolean isEmail() {
		return email;
	}

	public void setEmail(boolean email) {
		this.email = email;
	}

	public boolean isSms() {
		return sms;
	}

	public void setSms(boolean sms) {
		this.sms = sms;
	}

	/**
	 * The email flag wins over sms; both the runner and the intent must be set before any click.
	 */
	public void onClick(View v) {
		sma.dismissQa();
		if (email) {
			sma.emailIntent(intent);
		} else if (sms) {
			sma.smsIntent(intent);
		} else {
			sma.otherIntent(intent);
		}
	}

	public void setIntent(Intent actIntent) {
		this.intent = actIntent;
	}

}
