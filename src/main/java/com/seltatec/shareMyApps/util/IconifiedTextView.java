/*
 * Draws one list row as a horizontal strip of checkbox, app icon, label and note icon, bound to
 * one item whose checked state and note it writes back. The adapter reuses a row for another item
 * through updateWithIconifiedText. A long press opens a popup anchored on the icon. From it the
 * user can copy the app's store link, request a QR code of it, or pass it to any activity that
 * accepts plain-text shares. Tapping the note icon opens a dialog that edits the item's note.
 */
package com.seltatec.shareMyApps.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltatec.shareMyApps.ActionItem;
import com.seltatec.shareMyApps.IntentRunner;
import com.seltatec.shareMyApps.QuickAction;
import com.seltatec.shareMyApps.R;
import com.seltatec.shareMyApps.ShareMyAppsActionItem;

import java.util.List;

public class IconifiedTextView extends LinearLayout implements View.OnLongClickListener, View.OnClickListener, IntentRunner {
	private TextView  applicationName;
	private ImageView applicationIcon;
	private ImageView noteIcon;	
	private CheckBox applicationSelected;
	private IconifiedText iconifiedText;

	/**
	 * View ids for the two icons; onClick compares against NOTE_ICON to tell a note-icon tap from
	 * other clicks.
	 */
	private final static int APP_ICON = 1;
	private final static int NOTE_ICON = 2;
	
	/**
	 * Popup from the latest long press, kept so the action handlers can dismiss it; null until the
	 * first long press.
	 */
	private QuickAction qa;

	public IconifiedTextView(Context context, IconifiedText aIconifiedText) {
		super(context);
		
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		iconifiedText = aIconifiedText;
		
		applicationSelected = new CheckBox(context);
		applicationSelected.setChecked(aIconifiedText.getChecked());
		applicationSelected.setFocusable(false);
		this.addView(applicationSelected, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		applicationIcon = new ImageView(context);
		applicationIcon.setId(APP_ICON);
		applicationIcon.setPadding(0, 5, 5, 0);
		applicationIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		applicationIcon.setAdjustViewBounds(true);
        applicationIcon.setMaxHeight(72);
        applicationIcon.setMaxWidth(72);
		applicationIcon.setImageDrawable(aIconifiedText.getIcon());
		applicationIcon.setFocusable(false);
		this.addView(applicationIcon, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));

		applicationName = new TextView(context);
		applicationName.setText(aIconifiedText.getText());
		applicationName.setFocusable(false);
		// Weight 100 is the only weight in the row, so the label takes all width left over by the
		// checkbox and the two icons, pushing the note icon to the right edge.
		this.addView(applicationName, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 100));
		
		noteIcon = new ImageView(context);
		noteIcon.setId(NOTE_ICON);
		noteIcon.setPadding(0, 5, 5, 0);
		noteIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		noteIcon.setAdjustViewBounds(true);
		noteIcon.setFocusable(false);
		noteIcon.setOnClickListener(this);
		LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		this.addView(noteIcon, params);
		
		updateWithIconifiedText(iconifiedText);
		applicationSelected.setOnClickListener(this);
	}	
	
	/**
	 * iconifiedText is assigned first because setChecked below writes the checkbox state back into
	 * the current item. Without it, a reused row would store that state in the item it showed
	 * before.
	 */
	public void updateWithIconifiedText(IconifiedText aIconifiedText) {
		iconifiedText = aIconifiedText;
		setChecked(iconifiedText.getChecked());
		setApplicationIcon(iconifiedText.getIcon());
		setText(iconifiedText.getText());
		setHasNote((iconifiedText.getNoteText()!=null)&&(iconifiedText.getNoteText().length()>0));
		// Hidden items use GONE so they take no space in the list.
		this.setVisibility(aIconifiedText.isVisible() ? VISIBLE : GONE);
	}

	/**
	 * Builds a new popup on every long press: copy-link at rank 1, QR at rank 2, then one rank-99
	 * entry for each activity that handles ACTION_SEND with text/plain. Each of these entries
	 * takes its label and icon from that activity and targets it explicitly by package and class
	 * name. Returning false reports the long click as not consumed.
	 */
	public boolean onLongClick(View v) {
		ActionItem copyLink = new ActionItem();
		copyLink.setRank(1);
		copyLink.setIcon(getResources().getDrawable(R.drawable.copy));
		copyLink.setTitle(getResources().getString(R.string.copyLink));
		copyLink.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				longClickAction(0);
			}
		});
		ActionItem createQR = new ActionItem();
		createQR.setRank(2);
		createQR.setIcon(getResources().getDrawable(R.drawable.ic_menu_qr));
		createQR.setTitle(getResources().getString(R.string.createQR));
		createQR.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				longClickAction(1);
			}
		});

		qa = new QuickAction(applicationIcon);
		qa.addActionItem(copyLink);
		qa.addActionItem(createQR);
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");		
		List<ResolveInfo> otherActions = getContext().getPackageManager().queryIntentActivities(intent, 0);
		for(ResolveInfo rInfo : otherActions){
			ShareMyAppsActionItem ai = new ShareMyAppsActionItem();
			ai.setIntentRunner(this);
			Drawable d = rInfo.loadIcon(getContext().getPackageManager());
			ai.setRank(99);
			ai.setIcon(d);
			ai.setTitle(rInfo.activityInfo.loadLabel(getContext().getPackageManager()).toString());
			Intent actIntent = new Intent(Intent.ACTION_SEND);            	
			actIntent.setClassName(rInfo.activityInfo.applicationInfo.packageName, rInfo.activityInfo.name);
			actIntent.setType("text/plain");
			ai.setIntent(actIntent);
			qa.addActionItem(ai);
		}
		qa.setAnimStyle(4);
		qa.show();
		return false;
	}

	/**
	 * Builds the store link from the defMarket template by putting the package name in place of %p
	 * and the app name, with spaces turned into %20, in place of %n. For package "a.b" and name
	 * "My App" those become "a.b" and "My%20App". Item 0 copies the link to the clipboard, item 1
	 * asks an installed ENCODE handler for a QR code of it, and the popup is dismissed in both
	 * cases.
	 */
	public void longClickAction(Integer item) {
		String appName = getIconifiedText().getPackageInfo().getAppName();
		String appPkg = getIconifiedText().getPackageInfo().getPname();
		String url = getContext().getString(R.string.defMarket);
		url = url.replace("%p", appPkg);
		url = url.replace("%n", appName.replaceAll(" ", "%20"));
			
		if (item == 0) {
			ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(url);
			Toast.makeText(getContext(), getResources().getString(R.string.clipLinkToast), Toast.LENGTH_SHORT).show();
		} else if (item == 1) {		
			if (isIntentAvailable(getContext(), "com.google.zxing.client.android.ENCODE")) {
				Intent i = new Intent("com.google.zxing.client.android.ENCODE");
				i.putExtra("ENCODE_DATA", url);
				i.putExtra("ENCODE_TYPE", "TEXT_TYPE");
				getContext().startActivity(i);
			} else {
				// Starting the ENCODE intent with no handler installed would throw, so this dialog
				// is shown instead. It offers to open the encoder app's store page, or to cancel.
				new AlertDialog.Builder(getContext())
				.setMessage(getResources().getString(R.string.barcodeMissing))
				.setPositiveButton(getResources().getString(R.string.getBarcodeApplication),
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent marketIntent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://market.android.com/details?id=com.google.zxing.client.android"));
						getContext().startActivity(marketIntent);
					}})
				.setNegativeButton(getResources().getString(R.string.cancelBtnTxt),
						null).show();
			}

		}
		if(qa != null) qa.dismiss();
	}
	
	public void setText(String words) {
		applicationName.setText(words);
	}

	public void setApplicationIcon(Drawable bullet) {
		applicationIcon.setImageDrawable(bullet);
	}
	
	public void setHasNote(Boolean hasNote) {
		if (hasNote)  {
			noteIcon.setImageResource(R.drawable.note);
		} else {
			noteIcon.setImageResource(R.drawable.note_bw);
		}
	}

	public boolean isChecked() {
		return applicationSelected.isChecked();
	}

	/**
	 * Reads the state back from the checkbox rather than using b, so the item always mirrors what
	 * the checkbox shows.
	 */
	public void setChecked(boolean b) {
		applicationSelected.setChecked(b);
		iconifiedText.setChecked(applicationSelected.isChecked());
	}

	public void setIconifiedText(IconifiedText iconifiedText) {
		this.iconifiedText = iconifiedText;
	}
	
	public IconifiedText getIconifiedText() {
		return this.iconifiedText;
	}
	
	/**
	 * MATCH_DEFAULT_ONLY limits the query to activities that take implicit intents in the default
	 * category, which is what startActivity with a bare new Intent(action) requires.
	 */
	public static boolean isIntentAvailable(Context context, String action) {
	    final PackageManager packageManager = context.getPackageManager();
	    final Intent intent = new Intent(action);
	    List<ResolveInfo> list = 
	        packageManager.queryIntentActivities(intent,
	                                             PackageManager.MATCH_DEFAULT_ONLY);
	    return list.size() > 0;
	}

	//when the user clicks the item checkbox or the note icon
	public void onClick(final View v) {
		// By the time the click arrives the checkbox has already toggled itself, so its new state
		// is copied into the item.
		if (v instanceof CheckBox) {
			iconifiedText.setChecked(applicationSelected.isChecked());
		} else if ((v instanceof ImageView) && (v.getId()==NOTE_ICON)) {
			final EditText input = new EditText(v.getContext());
			// The item is captured now so a note typed in the dialog goes to the item that was
			// tapped, even if this row is rebound to another item while the dialog is open. Saving
			// an empty note switches the icon back to note_bw.
			final IconifiedText ourIconifiedText = iconifiedText;
			input.setText(ourIconifiedText.getNoteText());
			
			new AlertDialog.Builder(v.getContext())
			.setTitle(getResources().getString(R.string.addNote))
			.setMessage(ourIconifiedText.getPackageInfo().appname)
			.setView(input)
			.setPositiveButton(getResources().getString(R.string.okBtn),
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					ourIconifiedText.setNoteText(input.getText().toString());
					setHasNote((ourIconifiedText.getNoteText()!=null)&&(ourIconifiedText.getNoteText().length()>0));
				}
			})
			.setNegativeButton(getResources().getString(R.string.cancelBtnTxt),
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Canceled.
				}
			}).show();

		}	
	}

	@Override
	public void dismissQa() {
		if (qa != null) {
			qa.dismiss();
		}
	}

	@Override
	public void emailIntent(Intent intent) {
	}

	/**
	 * Builds the same link as longClickAction and sends "name: link" as EXTRA_TEXT, adding " - "
	 * and the note when the item has one. With note "great" the text ends in " - great". It then
	 * starts the given intent and closes the popup.
	 */
	@Override
	public void otherIntent(Intent intent) {			
		String appName = getIconifiedText().getPackageInfo().getAppName();
		String appPkg = getIconifiedText().getPackageInfo().getPname();
		String url = getContext().getString(R.string.defMarket);
		url = url.replace("%p", appPkg);
		url = url.replace("%n", appName.replaceAll(" ", "%20"));

		intent.setType("text/plain");
		StringBuilder shareString = new StringBuilder(appName+": "+url);
		if (iconifiedText.getNoteText()!=null && iconifiedText.getNoteText().length()>0)
		shareString.append(" - "+iconifiedText.getNoteText());

		intent.putExtra(android.content.Intent.EXTRA_TEXT, shareString.toString());
		getContext().startActivity(intent);
		dismissQa();		
	}

	@Override
	public void smsIntent(Intent intent) {
	}
}
