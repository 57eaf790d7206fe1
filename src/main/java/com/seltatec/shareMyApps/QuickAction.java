package com.seltatec.shareMyApps;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A popup window anchored on a view, showing its action items in a row by
 * rank, lowest first. A click on an item runs that item's listener.
 */
public class QuickAction extends PopupWindow {
	private View anchor;
	private List<ActionItem> actionItems = new ArrayList<ActionItem>();

	public QuickAction(View anchor) {
		super(anchor.getContext());
		this.anchor = anchor;
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
	}

	public void addActionItem(ActionItem action) {
		actionItems.add(action);
	}

	// Style 4, the one this app asks for, grows the popup in as a dialog does.
	public void setAnimStyle(int animStyle) {
		if (animStyle == 4) {
			setAnimationStyle(android.R.style.Animation_Dialog);
		}
	}

	public void show() {
		Context context = anchor.getContext();
		LinearLayout tracks = new LinearLayout(context);
		Collections.sort(actionItems);
		for (ActionItem item : actionItems) {
			TextView view = new TextView(context);
			view.setText(item.getTitle());
			view.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
			view.setGravity(Gravity.CENTER);
			view.setPadding(10, 10, 10, 10);
			view.setOnClickListener(item.getOnClickListener());
			tracks.addView(view);
		}
		HorizontalScrollView scroll = new HorizontalScrollView(context);
		scroll.addView(tracks);
		setContentView(scroll);
		showAsDropDown(anchor);
	}
}
