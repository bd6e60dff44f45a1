/*
 * Test-side launcher helpers shared by ScreenTest and PageWebViewClientTest, plus a start entry
 * that prints one chosen screen. launcherEntries asks the package manager for MAIN/LAUNCHER
 * activities, and launch builds an intent for one of them and drives it through setup. optionsMenu
 * searches the decor view tree for the ActionMenuView and returns its menu.
 */
package com.mivorio.dev80037.app211581;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ActionMenuView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Not a test: the README's start command runs it alone (-Dtest=StartScreen -Dscreen=Html9676). It
 * starts the named screen from its launcher entry under Robolectric and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {
	/**
	 * The same intent serves the query and the launch, so launched screens receive the action and
	 * category the launcher would send.
	 */
	static final Intent LAUNCHER = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

	/**
	 * Starts a launcher entry's screen as the launcher does: created, started, resumed and shown.
	 */
	static ActivityController<? extends Activity> launch(ResolveInfo entry) throws ClassNotFoundException {
		Intent intent = new Intent(LAUNCHER).setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
		// Class.forName takes the entry's fully qualified name; asSubclass throws
		// ClassCastException when that class is not an Activity.
		return Robolectric.buildActivity(Class.forName(entry.activityInfo.name).asSubclass(Activity.class), intent).setup();
	}

	static java.util.List<ResolveInfo> launcherEntries() {
		return RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(LAUNCHER, 0);
	}

	/**
	 * The options menu that the screen's action bar shows.
	 */
	static Menu optionsMenu(Activity screen) {
		// When no ActionMenuView exists, find returns null and getMenu throws
		// NullPointerException.
		return find(screen.getWindow().getDecorView(), ActionMenuView.class).getMenu();
	}

	/**
	 * Depth-first in child order: checks the view itself, then each child's subtree, and returns
	 * the first match, or null when none matches.
	 */
	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void start() throws Exception {
		// The leading dot makes endsWith match a whole class name, so ".Html9676" does not match a
		// name like "XHtml9676".
		String name = "." + System.getProperty("screen", "Html9676");
		for (ResolveInfo entry : launcherEntries()) {
			if (entry.activityInfo.name.endsWith(name)) {
				Activity screen = launch(entry).get();
				System.out.println("screen: " + entry.activityInfo.name);
				System.out.println("title: " + screen.getTitle());
				System.out.println("loaded URL: " + shadowOf((WebView) screen.findViewById(R.id.webView1)).getLastLoadedUrl());
				Menu menu = optionsMenu(screen);
				for (int i = 0; i < menu.size(); i++) {
					System.out.println("menu item: " + menu.getItem(i).getTitle());
				}
				LinearLayout content = (LinearLayout) screen.findViewById(R.id.contentLayout);
				View banner = content.getChildAt(content.getChildCount() - 1);
				// The cast to TextView holds because the AdBanner stub extends TextView.
				System.out.println("banner: " + banner.getClass().getName() + " \"" + ((TextView) banner).getText() + "\"");
				return;
			}
		}
		// Reached only when no launcher entry ends with the requested name.
		throw new IllegalArgumentException("no launcher entry for " + name);
	}
}
