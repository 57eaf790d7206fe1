/*
 * Holds the data for one row of the app list: a label, an icon, the package info it describes, a
 * free-text note, and checked, selectable and visible flags. Items sort by label through
 * compareTo. The view and adapter in this package read and write these fields, so the checked
 * state and note set from the UI are kept here.
 */
package com.seltatec.shareMyApps.util;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.seltatec.shareMyApps.AppPkgInfo;

public class IconifiedText implements Comparable<IconifiedText> {
	private String mText = "";
	private Drawable mIcon;
	private boolean mSelectable = true;
	private boolean checked;
	private String noteText = "";
	private AppPkgInfo pInfo;
	private View.OnLongClickListener olcl;
	private boolean visible = true;

	public IconifiedText(String text, Drawable bullet, AppPkgInfo pInfo)
	{
		this.pInfo = pInfo;
		mIcon = bullet;
		mText = text;
	}
	
	public void setOnLongClickListener(View.OnLongClickListener olcl) {
		this.olcl = olcl;
	}
	
	public View.OnLongClickListener getOnLongClickListener() {
		return olcl;
	}
		
	public AppPkgInfo getPackageInfo() {
		return pInfo;
	}
	
	public void setPackageInfo(AppPkgInfo pInfo) {
		this.pInfo = pInfo;
	}

	public boolean isSelectable()
	{
		return mSelectable;
	}

	public void setSelectable(boolean selectable)
	{
		mSelectable = selectable;
	}

	public String getText()
	{
		return mText;
	}

	public void setText(String text)
	{
		mText = text;
	}

	public void setIcon(Drawable icon)
	{
		mIcon = icon;
	}

	public Drawable getIcon()
	{
		return mIcon;
	}

	/**
	 * Orders by plain String.compareTo on the labels, so the order is case-sensitive and "Zoo"
	 * sorts before "app". When this item's label is null it throws IllegalArgumentException
	 * instead.
	 */
	@Override
	public int compareTo(IconifiedText other)
	{
		if(this.mText != null)
			return this.mText.compareTo(other.getText()); 
		else
			throw new IllegalArgumentException();
	}

	public void setChecked(boolean b) {
		checked = b;
	}

	public boolean getChecked(){ 
		return checked;
	}
	
	public void setNoteText(String noteText) {
		this.noteText = noteText;
	}
	
	public String getNoteText() {
		return noteText;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean b) {
		visible = b;
	}
}
