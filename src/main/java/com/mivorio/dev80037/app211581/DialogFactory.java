/*
 * createDialog builds an AlertDialog titled with the app name and an OK button that only dismisses
 * it. prepareDialog then reads the package's label and versionName and writes them as "label
 * version", for example "HTML Archive 1.0", as ScreenTest expects.
 */
package com.mivorio.dev80037.app211581;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Builds dialog 0, the About dialog, and sets what it shows before each showing.
 */
final class DialogFactory {
	private DialogFactory() {
	}

	static Dialog createDialog(Activity activity) {
		return new AlertDialog.Builder(activity)
				.setTitle(R.string.app_name)
				// A message must exist when the dialog is built; prepareDialog sets the real one.
				.setMessage("")
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}

	/**
	 * Shows the app's name and version, read from the package.
	 */
	static void prepareDialog(Dialog dialog) {
		Context context = dialog.getContext();
		PackageManager packageManager = context.getPackageManager();
		try {
			PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
			((AlertDialog) dialog).setMessage(packageManager.getApplicationLabel(info.applicationInfo)
					+ " " + info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// The app's own package is always there.
		}
	}
}
