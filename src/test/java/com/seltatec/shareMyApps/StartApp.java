package com.seltatec.shareMyApps;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ListView;

import com.seltatec.shareMyApps.util.IconifiedTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: Robolectric stands in for the phone, with a few sample apps
 * installed; the launcher activity lists them and their rows are printed.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	static void install(String pkg, String name) {
		PackageInfo p = new PackageInfo();
		p.packageName = pkg;
		// This is the version shown when versions are included in the list.
		p.versionName = "1.0";
		p.applicationInfo = new ApplicationInfo();
		p.applicationInfo.packageName = pkg;
		p.applicationInfo.nonLocalizedLabel = name;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
	}

	// Starts the launcher activity and waits for LoadApplicationThread to list the apps.
	static ActivityController<ShareMyApps> start() throws InterruptedException {
		ActivityController<ShareMyApps> controller = Robolectric.buildActivity(ShareMyApps.class).setup();
		// The adapter is set only after the background load posts back, so this polls up to 500
		// times 10 ms, about five seconds, and returns even if it never appears.
		for (int i = 0; i < 500 && controller.get().getListAdapter() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return controller;
	}

	@Test
	public void printRows() throws InterruptedException {
		install("com.example.notes", "Notes");
		install("com.example.maps", "City Maps");
		install("com.example.chess", "Chess");
		ListView list = start().get().getListView();
		// Only rows laid out as child views are printed.
		for (int i = 0; i < list.getChildCount(); i++) {
			IconifiedTextView row = (IconifiedTextView) list.getChildAt(i);
			System.out.println((row.isChecked() ? "[x] " : "[ ] ") + row.getIconifiedText().getText());
		}
	}
}
