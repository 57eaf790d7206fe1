/*
 * Adapts a list of items to list rows, keeping the full list in mItems and the subset currently
 * shown in displayableItems. addItem and setListItems fill both lists, and filter rebuilds the
 * shown subset from the full list. getView, getCount, getItem and isSelectable all index the shown
 * subset, so positions refer to filtered rows.
 */
package com.seltatec.shareMyApps.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class IconifiedTextListAdapter extends BaseAdapter {

	private List<IconifiedText> mItems = new ArrayList<IconifiedText>();
	private List<IconifiedText> displayableItems = new ArrayList<IconifiedText>();
	private Context mContext;

	public IconifiedTextListAdapter(Context context) {
		mContext = context;
	}

	public void addItem(IconifiedText it)
	{
		mItems.add(it);
		displayableItems.add(it);
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		IconifiedTextView btv;
		if (convertView==null) {
			btv = new IconifiedTextView(mContext, displayableItems.get(position));
		} else { // Reuse/Overwrite the View passed in
			// We are being asked to display a different IconifiedTextView (as a different position on the list) 
			btv = (IconifiedTextView) convertView;
		}
		btv.updateWithIconifiedText(displayableItems.get(position));
		btv.setFocusableInTouchMode(false);
		btv.setAddStatesFromChildren(true);
		return btv;
	}
	
	/**
	 * displayableItems gets a copy of the entries, while mItems becomes the passed list itself, so
	 * later changes to the caller's list affect what filter searches and what getAllItems returns.
	 */
	public void setListItems(List<IconifiedText> lit)
	{
		displayableItems.clear();
		displayableItems.addAll(lit);
		mItems = lit;
	}

	public long getItemId(int position)
	{
		return position;
	}

	public int getCount() {
		return displayableItems.size();
	}
	
	public Object getItem(int position)	{
		return displayableItems.get(position);
	}

	public boolean areAllItemsSelectable() {		
		return true;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	/**
	 * An out-of-range position is caught and reported as not selectable rather than thrown.
	 */
	public boolean isSelectable(int position) {
		boolean b = false;
		try {
			b = displayableItems.get(position).isSelectable();
		} catch (IndexOutOfBoundsException e) {
		}
		return b;
	}

	public void selectAllDisplayable(boolean b) {
		for (IconifiedText v : displayableItems) {
			v.setChecked(b);
		}
		notifyDataSetInvalidated();
	}

	public List<IconifiedText> getAllItems() {
		return mItems;
	}
	
	public List<IconifiedText> getCheckedDisplayableItems() {
		List<IconifiedText> its=new ArrayList<IconifiedText>();
		for (IconifiedText i : displayableItems) {
			if (i.getChecked()) {
				its.add(i);
			}
		}
		return its;
	}

	/**
	 * Case-insensitive substring match on each label; an empty string matches every item and so
	 * restores the full list. Example: "cam" keeps "Camera" and drops "Gallery".
	 */
	public void filter(String text) {
		displayableItems.clear();
		for (IconifiedText itxt : mItems) {
			if (itxt.getText().toLowerCase().contains(text.toLowerCase())) {
				displayableItems.add(itxt);
			}
		}
		this.notifyDataSetChanged();
	}
}
