/*
 * Static helpers that each screen calls from its lifecycle and menu callbacks. The navigation mode
 * is read from a resource integer and applied to the ActionBar, and onStart applies it again only
 * when a bar exists. The shared menu inflates the About item, and a click on it calls
 * showDialog(0) on the activity.
 */
package com.mivorio.dev80037.app211581;

import android.app.Activity;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

/**
 * The action bar setup and the common menu that every screen shares.
 */
final class ActionBarHelper {
	private ActionBarHelper() {
	}

	/**
	 * The screens' navigation mode, from the setting in res/values.
	 */
	static int getNavigationMode(Activity activity) {
		return activity.getResources().getInteger(R.integer.navigation_mode);
	}

	static void initActionBar(ActionBar actionBar, boolean homeAsUp) {
		actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
	}

	static void applyNavigationMode(ActionBar actionBar, int mode) {
		actionBar.setNavigationMode(mode);
	}

	/**
	 * Applies the mode again in onStart, where the screen may have no action bar.
	 */
	static void refreshNavigationMode(ActionBar actionBar, int mode) {
		if (actionBar != null) {
			applyNavigationMode(actionBar, mode);
		}
	}

	/**
	 * Adds the common menu: the About item.
	 */
	static void inflateCommonMenu(MenuInflater inflater, Menu menu) {
		inflater.inflate(R.menu.common_menu, menu);
	}

	/**
	 * The About item shows dialog 0; any other item is left to the screen.
	 */
	static boolean handleMenuItem(Activity activity, MenuItem item) {
		if (item.getItemId() == R.id.about) {
			activity.showDialog(0);
			return true;
		}
		// False means the item was not taken here; ScreenTest checks that home comes back false
		// and no dialog appears.
		return false;
	}
}
