/*
 * Scans the installed packages on its own thread, keeps the non-system ones as AppPkgInfo entries,
 * and reports through the handler: message 100 after each package, then empty message 1 when done.
 * The list is filled on this thread without locking, so read getPkgList only after message 1
 * arrives.
 */
package com.seltatec.shareMyApps;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the installed applications, leaving out the phone's system apps, and
 * tells the handler of its progress (what 100) and of its end (what 1).
 */
public class LoadApplicationThread extends Thread {
	private Handler handler;
	private PackageManager pm;
	private List<AppPkgInfo> pkgList = new ArrayList<AppPkgInfo>();

	public LoadApplicationThread(Handler handler, PackageManager pm) {
		this.handler = handler;
		this.pm = pm;
	}

	@Override
	public void run() {
		List<PackageInfo> packs = pm.getInstalledPackages(0);
		for (int i = 0; i < packs.size(); i++) {
			PackageInfo p = packs.get(i);
			// The label is loaded for every package, system ones too, because the progress message
			// carries it.
			String label = p.applicationInfo.loadLabel(pm).toString();
			if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				AppPkgInfo info = new AppPkgInfo();
				info.appname = label;
				info.setPname(p.packageName);
				info.versionName = p.versionName;
				info.versionCode = p.versionCode;
				info.icon = p.applicationInfo.loadIcon(pm);
				pkgList.add(info);
			}
			// Sent for each package, kept or not; for the third of 40 packages, arg1 is 40 and
			// arg2 is 3.
			handler.sendMessage(handler.obtainMessage(100, packs.size(), i + 1, label));
		}
		handler.sendEmptyMessage(1);
	}

	public List<AppPkgInfo> getPkgList() {
		return pkgList;
	}
}
