/*
 * Robolectric tests that drive the ShareMyApps activity as a user would and check what it lists,
 * shares, stores and starts. Before each test, three packages are installed through
 * StartApp.install and one of them is recorded in the app's preferences as seen earlier and left
 * unticked. Each test then starts the activity with StartApp.start and acts through clicks, list
 * item clicks, menu items and popup items. Results are read back from the adapter rows,
 * getAppListString, the started intents, the clipboard, toasts and dialogs. Share targets must be
 * registered on the shadow package manager before start for the popups to offer them.
 */
package com.seltatec.shareMyApps;

import static com.seltatec.shareMyApps.StartApp.install;
import static com.seltatec.shareMyApps.StartApp.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seltatec.shareMyApps.util.IconifiedText;
import com.seltatec.shareMyApps.util.IconifiedTextListAdapter;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareMyAppsTest {
	/**
	 * Each app's link is this prefix followed by its package name; the expected texts below build
	 * it by concatenation.
	 */
	private static final String LINK = "http://market.android.com/details?id=";

	private SharedPreferences prefs;

	@Before
	public void installApps() {
		// The activity reads the same default preferences, so edits made here before or during a
		// test change its behaviour.
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// Installed out of name order on purpose: the rows come back sorted by name regardless of
		// case, so "alpha" lands ahead of "Beta".
		install("com.b", "Beta");
		install("com.a", "alpha");
		install("com.g", "Gamma");
		// Gamma was seen on an earlier start, and left unticked then.
		prefs.edit().putBoolean("ap:com.gGamma", false).commit();
	}

	/**
	 * Reads the adapter, not the visible views, so the result follows the current search filter;
	 * each item shows as "[x] " or "[ ] " plus its text, including any "New: " prefix.
	 */
	private static List<String> rows(ShareMyApps activity) {
		List<String> rows = new ArrayList<String>();
		IconifiedTextListAdapter adapter = (IconifiedTextListAdapter) activity.getListAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			IconifiedText it = (IconifiedText) adapter.getItem(i);
			rows.add((it.getChecked() ? "[x] " : "[ ] ") + it.getText());
		}
		return rows;
	}

	// Runs what a tap posted to the main looper, as the phone does before the next tap.
	private static void click(View view) {
		// A click can post work to the main looper, so the looper is idled before the next step
		// reads any state.
		view.performClick();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Per the checks in preferencesShapeTheSharedText, the first flag appends the plug text and
	 * the second gives HTML anchors; with both false this is the plain list of ticked apps.
	 */
	private static String list(ShareMyApps activity) {
		return activity.getAppListString(false, false);
	}

	// Clicks the popup's item of that title and gives the titles it showed, in order.
	private static List<String> clickPopupItem(String title) {
		// QuickAction.show sets a HorizontalScrollView as the content view, and its first child is
		// the LinearLayout that holds one TextView per item in rank order.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ViewGroup items = (ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0);
		List<String> titles = new ArrayList<String>();
		View clicked = null;
		// Every title is collected even when none matches, so a test can check the popup's order
		// without clicking anything.
		for (int i = 0; i < items.getChildCount(); i++) {
			TextView item = (TextView) items.getChildAt(i);
			titles.add(item.getText().toString());
			if (item.getText().toString().equals(title)) {
				clicked = item;
			}
		}
		if (clicked != null) {
			click(clicked);
		}
		return titles;
	}

	/**
	 * The activity name is the package plus ".Send", which gives the started intent a component
	 * whose package the tests can check.
	 */
	private static void addShareTarget(Intent intent, String pkg, String label) {
		ResolveInfo ri = new ResolveInfo();
		ri.activityInfo = new ActivityInfo();
		ri.activityInfo.packageName = pkg;
		ri.activityInfo.name = pkg + ".Send";
		ri.activityInfo.nonLocalizedLabel = label;
		ri.activityInfo.applicationInfo = new ApplicationInfo();
		ri.activityInfo.applicationInfo.packageName = pkg;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, ri);
	}

	private static Intent sendText() {
		return new Intent(Intent.ACTION_SEND).setType("text/plain");
	}

	private static String clipboard() {
		ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		return cm.getPrimaryClip().getItemAt(0).getText().toString();
	}

	/**
	 * A fresh menu is built on each call and items are matched by their shown title; an
	 * AssertionError names the title if no item has it.
	 */
	private static MenuItem menuItem(ShareMyApps activity, int title) {
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).getTitle().equals(activity.getString(title))) {
				return menu.getItem(i);
			}
		}
		throw new AssertionError("no menu item " + activity.getString(title));
	}

	@Test
	public void listsAppsByNameWithUnseenOnesFirst() throws Exception {
		ShareMyApps activity = start().get();
		// New apps come first, sorted by name ignoring case (alpha, Beta, the app itself), then
		// seen apps; Gamma stays unticked as stored in the Before method.
		assertEquals(List.of("[x] New: alpha", "[x] New: Beta", "[x] New: Share My Apps", "[ ] Gamma"), rows(activity));
		// Whatever dialog start showed last is no longer showing once the list is up.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void ticksRowsAndAllOrNone() throws Exception {
		ShareMyApps activity = start().get();
		click(activity.findViewById(R.id.btn_title_select_none));
		assertEquals("", list(activity));

		ListView listView = activity.getListView();
		// Tapping the row at position 1 ticks Beta; the idle call lets the tick take effect before
		// the list is read.
		listView.performItemClick(listView.getChildAt(1), 1, 1);
		idle();
		assertEquals("Beta: " + LINK + "com.b\n", list(activity));
		// The first child of row 0 also ticks its app; the text then lists alpha before Beta, in
		// row order rather than in the order they were ticked.
		click(((ViewGroup) listView.getChildAt(0)).getChildAt(0));
		assertEquals("alpha: " + LINK + "com.a\nBeta: " + LINK + "com.b\n", list(activity));

		click(activity.findViewById(R.id.btn_title_select_all));
		// Select all ticks Gamma as well, while the seen and unseen grouping stays as it was.
		assertEquals(List.of("[x] New: alpha", "[x] New: Beta", "[x] New: Share My Apps", "[x] Gamma"), rows(activity));
	}

	@Test
	public void searchFiltersRowsByName() throws Exception {
		ShareMyApps activity = start().get();
		View searchArea = activity.findViewById(R.id.searchArea);
		assertEquals(View.GONE, searchArea.getVisibility());
		click(activity.findViewById(R.id.btn_title_search));
		assertEquals(View.VISIBLE, searchArea.getVisibility());

		((EditText) activity.findViewById(R.id.searchBox)).setText("ETA");
		// "ETA" matches "Beta" though the case differs, and the shared text follows the filter,
		// dropping ticked apps that are hidden.
		assertEquals(List.of("[x] New: Beta"), rows(activity));
		assertEquals("Beta: " + LINK + "com.b\n", list(activity));

		click(activity.findViewById(R.id.clearButton));
		assertEquals(4, rows(activity).size());
		// A second search request hides the search area again.
		activity.onSearchRequested();
		assertEquals(View.GONE, searchArea.getVisibility());
	}

	@Test
	public void noteDialogStoresTheNote() throws Exception {
		ShareMyApps activity = start().get();
		// The view with id 2 in the first row is the note icon; it shows the note_bw drawable
		// while the app has no note.
		ImageView noteIcon = (ImageView) activity.getListView().getChildAt(0).findViewById(2);
		assertEquals(R.drawable.note_bw, shadowOf(noteIcon.getDrawable()).getCreatedFromResId());
		click(noteIcon);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("a fine app");
		click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

		// The note follows the link after " - ", and the icon switches to the note drawable.
		assertTrue(list(activity).startsWith("alpha: " + LINK + "com.a - a fine app\n"));
		assertEquals(R.drawable.note, shadowOf(noteIcon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void ticksAndNotesComeBackOnTheNextStart() throws Exception {
		ActivityController<ShareMyApps> controller = start();
		ListView listView = controller.get().getListView();
		// This unticks alpha, which start had ticked as new; the note is set on the item itself,
		// so saving must read notes from the items.
		listView.performItemClick(listView.getChildAt(0), 0, 0);
		((IconifiedText) listView.getAdapter().getItem(1)).setNoteText("beta note");
		// Destroying the activity has to persist ticks and notes; on the next start nothing is
		// new, so the four rows sort by name alone.
		controller.pause().stop().destroy();

		ShareMyApps activity = start().get();
		assertEquals(List.of("[ ] alpha", "[x] Beta", "[ ] Gamma", "[x] Share My Apps"), rows(activity));
		assertEquals("beta note", ((IconifiedText) activity.getListAdapter().getItem(1)).getNoteText());
	}

	@Test
	public void sharesTheListThroughTheRankedPopup() throws Exception {
		// The mail and SMS packages are each registered for one more intent besides the send
		// intent; the popup ranks both ahead of Copy list and Other, and the facebook package does
		// not appear in it at all.
		addShareTarget(new Intent().setType("plain/text"), "com.google.android.gm", "Gmail");
		addShareTarget(sendText(), "com.google.android.gm", "Gmail");
		addShareTarget(new Intent().setData(Uri.parse("sms:")), "com.sms", "Messages");
		addShareTarget(sendText(), "com.sms", "Messages");
		addShareTarget(sendText(), "com.facebook.katana", "Facebook");
		addShareTarget(sendText(), "com.other", "Other");
		ShareMyApps activity = start().get();
		View share = activity.findViewById(R.id.btn_title_share);

		click(share);
		assertEquals(List.of("Gmail", "Messages", "Copy list", "Other"), clickPopupItem("Copy list"));
		// Copy list puts exactly the plain list on the clipboard and confirms it with a toast.
		assertEquals(list(activity), clipboard());
		assertEquals(activity.getString(R.string.clipToast), ShadowToast.getTextOfLatestToast());

		click(share);
		clickPopupItem("Gmail");
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.google.android.gm", sent.getComponent().getPackageName());
		// HTML email is on by default, so mail goes as text/html with a subject and a body that
		// names the app.
		assertEquals("text/html", sent.getType());
		assertEquals(activity.getString(R.string.subjectText), sent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(sent.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Share My Apps"));

		prefs.edit().putBoolean(Preferences.HTML_EMAIL, false).commit();
		click(share);
		clickPopupItem("Gmail");
		sent = shadowOf(activity).getNextStartedActivity();
		assertEquals("text/plain", sent.getType());
		// With HTML off, the mail body is the plain list with the plug appended.
		assertEquals(activity.getAppListString(true, false), sent.getStringExtra(Intent.EXTRA_TEXT));

		click(share);
		clickPopupItem("Other");
		sent = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.other", sent.getComponent().getPackageName());
		// Any other target gets the plain list without the plug.
		assertEquals(list(activity), sent.getStringExtra(Intent.EXTRA_TEXT));

		// The list of three apps with links is over 140 characters: an SMS asks first.
		click(share);
		clickPopupItem("Messages");
		// Nothing starts until the warning dialog is confirmed; the confirmed message carries the
		// full list.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals(list(activity), shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

		// With nothing ticked the list is empty and short enough, so the SMS app starts at once
		// without asking.
		click(activity.findViewById(R.id.btn_title_select_none));
		click(share);
		clickPopupItem("Messages");
		assertEquals("com.sms", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void longPressSharesOneApp() throws Exception {
		addShareTarget(sendText(), "com.other", "Other");
		ShareMyApps activity = start().get();
		ListView listView = activity.getListView();
		((IconifiedText) listView.getAdapter().getItem(0)).setNoteText("try it");
		View row = listView.getChildAt(0);

		listView.getOnItemLongClickListener().onItemLongClick(listView, row, 0, 0);
		// A long press offers the link actions first and other targets after them; Copy link
		// copies the bare link, without the note.
		assertEquals(List.of("Copy link", "Create QR code", "Other"), clickPopupItem("Copy link"));
		assertEquals(LINK + "com.a", clipboard());
		assertEquals(activity.getString(R.string.clipLinkToast), ShadowToast.getTextOfLatestToast());

		listView.getOnItemLongClickListener().onItemLongClick(listView, row, 0, 0);
		clickPopupItem("Other");
		// Sharing one app sends its line with the note appended after " - ".
		assertEquals("alpha: " + LINK + "com.a - try it",
				shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

		// Without an app for zxing's ENCODE intent, a dialog offers to get one.
		listView.getOnItemLongClickListener().onItemLongClick(listView, row, 0, 0);
		// With no handler for the encode intent, nothing starts until the dialog's positive
		// button, which then opens a page ending in the scanner's package id.
		clickPopupItem("Create QR code");
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("com.google.zxing.client.android"));

		// Once a handler is registered, the encode intent carries the bare link as ENCODE_DATA.
		addShareTarget(new Intent("com.google.zxing.client.android.ENCODE"), "com.google.zxing.client.android", "Barcode Scanner");
		listView.getOnItemLongClickListener().onItemLongClick(listView, row, 0, 0);
		clickPopupItem("Create QR code");
		Intent encode = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.google.zxing.client.android.ENCODE", encode.getAction());
		assertEquals(LINK + "com.a", encode.getStringExtra("ENCODE_DATA"));
	}

	@Test
	public void menuOpensPreferencesAndAbout() throws Exception {
		ShareMyApps activity = start().get();
		activity.onOptionsItemSelected(menuItem(activity, R.string.preferences));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Preferences.class.getName(), intent.getComponent().getClassName());

		Preferences prefActivity = Robolectric.buildActivity(Preferences.class, intent).setup().get();
		PreferenceScreen screen = prefActivity.getPreferenceScreen();
		// The screen holds four checkboxes; by default links, the plug and HTML mail are on and
		// the version is off.
		assertEquals(4, screen.getPreferenceCount());
		assertTrue(((CheckBoxPreference) screen.findPreference(Preferences.INCLUDE_LINKS)).isChecked());
		assertFalse(((CheckBoxPreference) screen.findPreference(Preferences.INCLUDE_VERSION)).isChecked());
		assertTrue(((CheckBoxPreference) screen.findPreference(Preferences.INCLUDE_PLUG)).isChecked());
		assertTrue(((CheckBoxPreference) screen.findPreference(Preferences.HTML_EMAIL)).isChecked());

		activity.onOptionsItemSelected(menuItem(activity, R.string.about));
		intent = shadowOf(activity).getNextStartedActivity();
		// About opens a web page through a view intent.
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.appmaker.example/sharemyapps", intent.getDataString());
	}

	@Test
	public void preferencesShapeTheSharedText() throws Exception {
		ShareMyApps activity = start().get();
		click(activity.findViewById(R.id.btn_title_select_none));
		ListView listView = activity.getListView();
		listView.performItemClick(listView.getChildAt(0), 0, 0);
		// With only alpha ticked, the plug follows its line; the HTML form makes the name an
		// anchor to the link and ends it with <br>.
		assertEquals("alpha: " + LINK + "com.a\n" + activity.getString(R.string.appPlug), activity.getAppListString(true, false));
		assertEquals("<a href=\"" + LINK + "com.a\">alpha</a><br>", activity.getAppListString(false, true));

		prefs.edit().putBoolean(Preferences.INCLUDE_LINKS, false).putBoolean(Preferences.INCLUDE_VERSION, true)
				.putBoolean(Preferences.INCLUDE_PLUG, false).commit();
		// With links off and versions on, the line becomes the name plus the installed versionName
		// "1.0" in brackets; with the plug off nothing follows it.
		assertEquals("alpha (1.0)\n", activity.getAppListString(true, false));
	}

	@Test
	public void exportWritesTheNotes() throws Exception {
		// Notes are stored under a key made of "nt:", the package name and the label, before the
		// activity starts.
		prefs.edit().putString("nt:com.aalpha", "keep this").commit();
		ShareMyApps activity = start().get();
		activity.onOptionsItemSelected(menuItem(activity, R.string.exportStr));
		String backup = new String(Files.readAllBytes(new File(activity.getFilesDir(), "ShareMyApps.bak").toPath()));
		// The export file in the app's files directory writes the colon in the key escaped with a
		// backslash; the backup text is passed as the message so a failure shows it.
		assertTrue(backup, backup.contains("nt\\:com.aalpha=keep this"));
	}
}
