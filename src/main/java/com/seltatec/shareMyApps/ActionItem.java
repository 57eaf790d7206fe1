package com.seltatec.shareMyApps;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * An item of a QuickAction popup: its icon, its title and what a click on it
 * does. Items of lower rank come first.
 */
public class ActionItem implements Comparable<ActionItem> {
	private int rank;
	private Drawable icon;
	private String title;
	private View.OnClickListener listener;

	public int compareTo(ActionItem another) {
		return rank - another.rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setOnClickListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	public View.OnClickListener getOnClickListener() {
		return listener;
	}
}
