/*
 * Builds a checkable list of installed applications and shares the checked ones as text. onCreate
 * starts a LoadApplicationThread behind a blocking progress dialog, and the thread's messages
 * reach the handler. When loading ends, the handler turns the package list into labelled items
 * through retrieveLabelList and shows them. Checked state and per-app notes live in the default
 * SharedPreferences under keys built from a prefix, the package name and the app name; they are
 * read on load and written in onPause. Sharing goes through a QuickAction popup whose items call
 * back through IntentRunner to emailIntent, smsIntent or otherIntent, each of which formats the
 * list with getAppListString before starting the target activity.
 */
package com.seltatec.shareMyApps;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.seltatec.shareMyApps.util.IconifiedText;
import com.seltatec.shareMyApps.util.IconifiedTextListAdapter;
import com.seltatec.shareMyApps.util.IconifiedTextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;

public class ShareMyApps extends ListActivity implements IntentRunner {
	private static final int MENU_ABOUT = 5;
	private static final int MENU_PREFS = 4;
	private static final int MENU_EXPORT = 6;
	private static final int MENU_IMPORT = 7;

	/**
	 * Preference key prefixes: a key is prefix plus package name plus app name, so package com.x
	 * with label Foo stores its checked flag under ap:com.xFoo and its note under nt:com.xFoo.
	 */
	private static final String APP = "ap:";
	private static final String NOTE = "nt:";

	/**
	 * The share popup currently open, if any; it is replaced on each share click and closed
	 * through dismissQa.
	 */
	private QuickAction qa;

	private static final int COPY_LIST_LINKS_DIALOG = 1;
	private static final int EMAIL_LIST_LINKS_DIALOG = 2;
	private static final int SHARE_LIST_LINKS_DIALOG = 3;

	private static final String PUBLISHER_ID = "YOUR_PUBLISHER_ID";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// The dialog cannot be cancelled, so the list stays hidden behind it until the handler
		// receives the loading-finished message; its maximum is reset from each progress update.
		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage(getResources().getString(R.string.gatheringMessage));
		pd.setTitle(getResources().getString(R.string.gatheringTitle));
		pd.setCancelable(false);
		pd.setMax(100);
		pd.show();

		// Loading runs off the UI thread and reports back only through handler messages, which is
		// why appThread is read later in handleMessage.
		appThread = new LoadApplicationThread(handler, getPackageManager());
		appThread.start();

		// Share targets from these packages are left out of the share popup.
		intentExcludeList = new HashSet<String>();
		intentExcludeList.add("com.facebook.katana");
		intentExcludeList.add("com.google.android.apps.docs");

		findViewById(R.id.btn_title_select_none).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						onSelectNoneClick(v);
					}
				});

		findViewById(R.id.btn_title_share).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						onShareClick(v);
					}
				});

		findViewById(R.id.btn_title_select_all).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						onSelectAllClick(v);
					}
				});

		findViewById(R.id.btn_title_search).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View b) {
						toggleSearchArea();
					}
				});

		findViewById(R.id.clearButton).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View b) {
						((EditText) findViewById(R.id.searchBox)).setText("");
					}
				});

		((EditText) findViewById(R.id.searchBox))
				.addTextChangedListener(new TextWatcher() {

					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
					}

					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					// Every edit, including the programmatic clears, re-filters the list; the
					// other two callbacks are required by TextWatcher but do nothing.
					public void afterTextChanged(Editable s) {
						filter(s.toString());
					}
				});

		// The banner goes into a new horizontally centred layout appended to the end of
		// mainLayout.
		if (displayAds()) {

			Log.i(getClass().getCanonicalName(), "Display Ad");
			AdView adView = new AdView(this, AdSize.SMART_BANNER,
					PUBLISHER_ID);
			LinearLayout layout = (LinearLayout) findViewById(R.id.mainLayout);
			adLayout = new LinearLayout(layout.getContext());
			adLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.addView(adLayout);
			adLayout.addView(adView);
			adView.loadAd(new AdRequest());
		}
	}

	/**
	 * Before loading finishes there is no adapter, so text typed then is ignored.
	 */
	private void filter(String text) {
		if (getListAdapter() != null) {
			((IconifiedTextListAdapter) getListAdapter()).filter(text);
		}
	}

	// Ads are shown only when running under the free package name.
	private boolean displayAds() {
		String freePackage = "com.example.shareMyApps";
		return freePackage.equals(getPackageName());
	}

	/**
	 * Items shown in the list, set once loading finishes.
	 */
	private List<IconifiedText> llist;

	private LoadApplicationThread appThread;

	/**
	 * Sorts through a list of packages and retrieves the list of labels for the
	 * packages, in sorted order, with newly seen packages placed first.
	 * 
	 * @param packageList
	 *          the installed packages
	 * @return the labels for the packages
	 */
	public List<IconifiedText> retrieveLabelList(
			List<AppPkgInfo> packageList) {

		ArrayList<IconifiedText> labelList = new ArrayList<IconifiedText>();
		ArrayList<IconifiedText> newList = new ArrayList<IconifiedText>();

		labelList.clear();

		// Sorting is done in place on the caller's list, using AppPkgInfo's natural order, so both
		// output groups keep that order.
		Collections.sort(packageList);

		// Access the preferences which hold the checked state of the list.
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		for (int index = 0; index < packageList.size(); index++) {

			IconifiedText it = new IconifiedText(
					packageList.get(index).appname,
					packageList.get(index).icon,
					packageList.get(index));

			it.setSelectable(false);

			it.setNoteText(sp.getString(
					NOTE + it.getPackageInfo().getPname()
							+ it.getPackageInfo().appname, null));

			// Whether this key is present, not its value, decides if an app has been seen before;
			// seen apps keep their stored checked flag and unseen apps default to checked.
			String appPrefString = APP + it.getPackageInfo().getPname()
					+ it.getPackageInfo().appname;

			Boolean existingApp = sp.contains(appPrefString);

			it.setChecked(sp.getBoolean(appPrefString, true));
			// Unseen apps get the newPrefix text and are collected separately; inserting them at
			// index 0 puts them ahead of all known apps while both groups stay sorted. For
			// example, known A and C with new B give B, A, C.
			if (existingApp) {
				labelList.add(it);
			} else {
				it.setText(getResources().getString(R.string.newPrefix)
						+ it.getText());
				newList.add(it);
			}
		}

		labelList.addAll(0, newList);
		return labelList;
	}

	/**
	 * Given a list of application package labels, display them in a list and set all items to their current state.
	 * 
	 * @param llist
	 *          the labels to display
	 */
	public void displayApplications(List<IconifiedText> llist) {
		IconifiedTextListAdapter itl = new IconifiedTextListAdapter(this);

		itl.setListItems(llist);
		setListAdapter(itl);
		// Long presses are passed to the row view when it handles them itself; returning false
		// leaves the event unconsumed.
		getListView().setAddStatesFromChildren(true);
		getListView().setOnItemLongClickListener(
				new AdapterView.OnItemLongClickListener() {
					public boolean onItemLongClick(AdapterView<?> parent, View v,
							int position, long id) {
						if (v instanceof View.OnLongClickListener) {
							((View.OnLongClickListener) v).onLongClick(v);
						}
						return false;
					}
				});
	}

	/**
	 * Returns a string containing the combined content of the checked
	 * applications which the user wants to share.
	 * 
	 * @param plug
	 *          true if the plug should be appended
	 * @param html
	 *          true iff the output should be in html format
	 * @return the combined content of the checked applications which the user
	 *         wants to share.
	 */
	public String getAppListString(Boolean plug, Boolean html) {
		// Access the stored preferences
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);

		// Formatting options chosen by the user
		Boolean links = sp.getBoolean(Preferences.INCLUDE_LINKS, true);
		Boolean versions = sp.getBoolean(Preferences.INCLUDE_VERSION, false);
		// The link template has %p replaced by the package name and %n by the app name, with
		// spaces encoded as %20.
		String linkPrefix = getString(R.string.defMarket);
		Boolean appendPlug = plug && sp.getBoolean(Preferences.INCLUDE_PLUG, true);
		StringBuilder sb = new StringBuilder();

		for (IconifiedText i : ((IconifiedTextListAdapter) getListAdapter())
				.getCheckedDisplayableItems()) {
			String appName = i.getPackageInfo().appname;
			String appPkg = i.getPackageInfo().getPname();
			String appVersion = i.getPackageInfo().versionName;
			if (versions) {
				appName += " (" + appVersion + ")";
			}
			// For example, name My App with version 1.2 and versions on gives My App (1.2), so %n
			// becomes My%20App%20(1.2).
			String myLinkPrefix = linkPrefix.replace("%p", appPkg).replace(
					"%n", appName.replaceAll(" ", "%20"));
			// Each line takes one of three shapes: an HTML anchor around the name, name followed
			// by a colon and the link, or the bare name. A non-empty note follows after a dash,
			// and the line ends with <br> or a newline.
			if (html && links) {
				sb.append("<a href=\"");
				sb.append(myLinkPrefix);
				sb.append("\">");
				sb.append(appName);
				sb.append("</a>");
			} else if (links) {
				sb.append(appName);
				sb.append(": " + myLinkPrefix);
			} else {
				sb.append(appName);
			}

			if (i.getNoteText() != null && i.getNoteText().length() > 0) {
				sb.append(" - ");
				sb.append(i.getNoteText());
			}

			if (html) {
				sb.append("<br>");
			} else {
				sb.append("\n");
			}

		}
		// The closing plug is added only when the caller asks for it and the INCLUDE_PLUG
		// preference, default true, allows it.
		if (appendPlug && html) {
			sb.append(getResources().getString(R.string.htmlAppPlug));
		} else if (appendPlug) {
			sb.append(getResources().getString(R.string.appPlug));
		}
		return sb.toString();
	}

	@Override
	public void onPause() {
		// Store the checked state and note of each item
		SharedPreferences mPrefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor e = mPrefs.edit();

		// Every adapter item is saved, not only filtered ones, so hidden rows keep their state.
		// Writing the ap: key also marks the app as seen, so it loses the new prefix on the next
		// load.
		if (getListAdapter() != null) {
			for (IconifiedText i : ((IconifiedTextListAdapter) getListAdapter())
					.getAllItems()) {
				e.putBoolean(APP + i.getPackageInfo().getPname() + i.getPackageInfo().appname,
						i.getChecked());
				e.putString(NOTE + i.getPackageInfo().getPname() + i.getPackageInfo().appname,
						i.getNoteText());
			}
		}
		// Committed before super.onPause so the state is written synchronously.
		e.commit();
		super.onPause();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Tapping a row flips the check state on the row view itself.
		if (v instanceof IconifiedTextView) {
			((IconifiedTextView) v).setChecked(!((IconifiedTextView) v)
					.isChecked());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		menu.add(Menu.NONE, MENU_ABOUT, Menu.NONE,
				getResources().getString(R.string.about)).setIcon(
				android.R.drawable.ic_menu_info_details);
		menu.add(Menu.NONE, MENU_PREFS, Menu.NONE,
				getResources().getString(R.string.preferences)).setIcon(
				android.R.drawable.ic_menu_preferences);
		menu.add(Menu.NONE, MENU_EXPORT, Menu.NONE,
				getResources().getString(R.string.exportStr)).setIcon(
				android.R.drawable.ic_menu_save);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Ids that performListAction does not handle return false, so the framework can process
		// them.
		return performListAction(item.getItemId());
	}

	public boolean performListAction(Integer action) {

		switch (action) {
		case MENU_ABOUT:
			Intent viewIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://www.appmaker.example/sharemyapps"));
			startActivity(viewIntent);
			return true;
		case MENU_PREFS:
			Intent intent = new Intent(this, Preferences.class);
			startActivity(intent);
			return true;
		case MENU_EXPORT:
			// Export copies every nt: note key from preferences into a Properties file in
			// app-private storage, replacing any earlier backup. An IOException is only printed,
			// and the item still counts as handled.
			Properties noteProperties = new Properties();

			SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(this);
			for (String s : sp.getAll().keySet()) {
				if (s.startsWith(NOTE)) {
					noteProperties.put(s, sp.getString(s, ""));
				}
			}

			try {
				FileOutputStream fos = openFileOutput("ShareMyApps.bak",
						Context.MODE_PRIVATE);
				noteProperties.save(fos, "ShareMyApps Backup for "
						+ new Date().toString());
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return true;
		}

		return false;
	}

	private void copyNames() {
		ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		// Clipboard text never carries the plug or HTML.
		clipboard.setText(getAppListString(false, false));
		Toast.makeText(this, getResources().getString(R.string.clipToast),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void otherIntent(Intent intent) {
		// Generic share targets get plain text without the plug.
		String shareList = getAppListString(false, false);

		intent.putExtra(Intent.EXTRA_TEXT, shareList);

		startActivity(intent);
	}

	@Override
	public void emailIntent(Intent intent) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		// HTML is used only for three hard-coded target packages and only while the HTML_EMAIL
		// preference, default true, is on; every other target gets plain text. The intent needs an
		// explicit component, as set in onShareClick.
		Boolean html = (intent.getComponent().getPackageName().equals(
				"com.google.android.gm")
				|| intent.getComponent().getPackageName().equals(
						"com.google.android.apps.docs") || intent
				.getComponent().getPackageName().equals("com.evernote"))
				&& sp.getBoolean(Preferences.HTML_EMAIL, true);

		String emailList = getAppListString(true, html);

		if (html) {
			intent.setType("text/html");
			intent.putExtra(Intent.EXTRA_SUBJECT,
					getResources().getString(R.string.subjectText));
			// Html.fromHtml turns the markup into styled text, so the receiving app gets
			// formatting rather than tags.
			intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(emailList));
		} else {
			intent.putExtra(Intent.EXTRA_SUBJECT,
					getResources().getString(R.string.subjectText));
			intent.putExtra(Intent.EXTRA_TEXT, emailList);
		}

		startActivity(intent);
	}

	@Override
	public void smsIntent(final Intent intent) {
		String smsList = getAppListString(false, false);

		intent.putExtra(Intent.EXTRA_TEXT, smsList);

		// Over 140 characters the user must confirm before sending; Cancel only closes the dialog,
		// and nothing is sent.
		if (smsList.length() > 140) {
			new AlertDialog.Builder(this)
					.setMessage(getResources().getString(R.string.smsTextLimit))
					.setPositiveButton(
							getResources().getString(R.string.continueBtnTxt),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									startActivity(intent);
								}
							})
					.setCancelable(true)
					.setNegativeButton(
							getResources().getString(R.string.cancelBtnTxt),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									/* User clicked Cancel */
								}
							}).show();
		} else {
			startActivity(intent);
		}
	}

	public void onSelectAllClick(View v) {
		((IconifiedTextListAdapter) getListAdapter()).selectAllDisplayable(true);
	}

	public void onSelectNoneClick(View v) {
		((IconifiedTextListAdapter) getListAdapter())
				.selectAllDisplayable(false);
	}

	private LinearLayout adLayout;

	private Set<String> intentExcludeList;

	private ProgressDialog pd;

	public void onShareClick(View v) {

		// Closing an open popup first keeps two popups from stacking.
		if (qa != null) {
			qa.dismiss();
		}

		qa = new QuickAction(v);

		ActionItem copyItem = new ActionItem();
		// Ranks used here: copy 3, SMS targets 2, email targets 1, all other targets 99.
		copyItem.setRank(3);
		copyItem.setIcon(getResources().getDrawable(R.drawable.copy));
		copyItem.setTitle(getResources().getString(R.string.copyList));
		copyItem.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				copyNames();
			}
		});

		qa.addActionItem(copyItem);

		// We have a separate list of app names which support the SMS intent,
		// to be able to put SMS higher up.
		PackageManager pm = getPackageManager();
		List<ResolveInfo> appList;
		// Packages that answer an sms: URI and the email-style intent are collected first, so each
		// ACTION_SEND target can be classified by package name.
		Intent smsIntent = new Intent();
		smsIntent.setData(Uri.parse("sms:"));
		Set<String> smsPkgs = new HashSet<String>();
		appList = pm.queryIntentActivities(smsIntent, 0);
		Iterator<ResolveInfo> iterator = appList.iterator();
		while (iterator.hasNext()) {
			ResolveInfo ri = iterator.next();
			smsPkgs.add(ri.activityInfo.packageName);
		}

		Intent emailIntent = new Intent();
		emailIntent.setType("message/rfc822");
		emailIntent.setType("plain/text");
		emailIntent.putExtra(Intent.EXTRA_SUBJECT,
				getResources().getString(R.string.subjectText));
		emailIntent.putExtra(Intent.EXTRA_TEXT, "Placeholder");
		Set<String> emailPkgs = new HashSet<String>();
		appList = pm.queryIntentActivities(emailIntent, 0);
		iterator = appList.iterator();
		while (iterator.hasNext()) {
			ResolveInfo ri = iterator.next();
			emailPkgs.add(ri.activityInfo.packageName);
		}

		Intent actIntent = new Intent(android.content.Intent.ACTION_SEND);
		actIntent.setType("text/plain");
		appList = pm.queryIntentActivities(actIntent, 0);

		iterator = appList.iterator();
		while (iterator.hasNext()) {
			ResolveInfo rInfo = iterator.next();
			if (!intentExcludeList.contains(rInfo.activityInfo.packageName)) {
				ShareMyAppsActionItem ai = new ShareMyAppsActionItem();
				ai.setIntentRunner(this);

				Drawable icon = rInfo.loadIcon(pm);
				// SMS is tested first, so a package found in both sets is treated as SMS.
				if (smsPkgs.contains(rInfo.activityInfo.packageName)) {
					ai.setRank(2);
					ai.setSms(true);
				} else if (emailPkgs.contains(rInfo.activityInfo.packageName)) {
					ai.setRank(1);
					ai.setEmail(true);
				} else {
					ai.setRank(99);
				}

				ai.setIcon(icon);
				ai.setTitle(rInfo.activityInfo.loadLabel(pm).toString());

				// A fresh intent naming this exact activity is built per target, so a click starts
				// that target.
				actIntent = new Intent(android.content.Intent.ACTION_SEND);
				actIntent.setClassName(rInfo.activityInfo.applicationInfo.packageName,
						rInfo.activityInfo.name);
				actIntent.setType("text/plain");
				ai.setIntent(actIntent);
				qa.addActionItem(ai);
			}
		}

		qa.setAnimStyle(4);
		qa.show();
	}

	/**
	 * Each action item calls this before starting its intent; qa is non-null then because items
	 * exist only after onShareClick sets it.
	 */
	public void dismissQa() {
		qa.dismiss();
	}

	private void toggleSearchArea() {

		View ll = findViewById(R.id.searchArea);
		// Shows the area when it is currently GONE and hides it otherwise.
		toggleSearchArea(ll.getVisibility() == View.GONE);
	}

	private void toggleSearchArea(boolean show) {
		View ll = findViewById(R.id.searchArea);
		View button = findViewById(R.id.btn_title_search);
		if (show) {
			button.setSelected(true);
			ll.setVisibility(View.VISIBLE);
			findViewById(R.id.searchBox).requestFocus();

		} else {
			// Hiding clears the search text, which through the text watcher resets the filter to
			// empty, and closes the soft keyboard.
			button.setSelected(false);
			((EditText) findViewById(R.id.searchBox)).setText("");
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(
						findViewById(R.id.searchBox).getWindowToken(), 0);
			}

			((EditText)findViewById(R.id.searchBox)).setText("");

			ll.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs on the UI thread. Message what 100 is a progress update with the maximum in arg1,
	 * progress in arg2 and the text in obj; what 1 means loading is done.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Progress update from the loading thread
			if (msg.what == 100) {
				pd.setMax(msg.arg1);
				pd.setProgress(msg.arg2);
				pd.setMessage(msg.obj.toString());
			}

			// Loading thread has finished
			if (msg.what == 1) {
				pd.dismiss();
				// The package list is read only here, after the thread has signalled completion.
				llist = retrieveLabelList(appThread.getPkgList());
				displayApplications(llist);
			}
		}

	};


	@Override
	public boolean onSearchRequested() {
		toggleSearchArea();
		return false;
	}

}
