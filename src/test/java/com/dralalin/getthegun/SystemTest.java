/*
 * Checks the system-facing helpers: store links from RateAppHelper and the update dialog, the
 * language code, the keep-screen-on flag, the launcher shortcut broadcasts, the account email, and
 * the install referrer sent on to Unity. Failure paths are forced with Robolectric's
 * checkActivities(true), which makes starting an activity that nothing resolves throw
 * ActivityNotFoundException, and each test expects exactly one error message for it.
 */
package com.dralalin.getthegun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayerProxyActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class SystemTest extends GameDevice {

	private static final String STORE_PAGE = "market://details?id=com.dralalin.getthegun";

	private final SystemHelper system = SystemHelper.getInstance();

	@Test
	public void voteOpensTheStorePage() {
		RateAppHelper.getInstance().vote();
		assertEquals(STORE_PAGE, shadowOf(game).getNextStartedActivity().getDataString());

		// No activity here handles market links, so the second vote fails and is expected to
		// report once.
		shadowOf(app).checkActivities(true);
		RateAppHelper.getInstance().vote();
		assertEquals(1, sentTo("RateApp_ErrorMessage").size());
	}

	@Test
	public void languageCodeJoinsLanguageAndCountry() {
		// The locale's language and country are joined with a hyphen, so pt and BR give "pt-BR".
		Locale.setDefault(new Locale("pt", "BR"));
		assertEquals("pt-BR", system.getLanguageCode());
	}

	@Test
	public void keepForegroundSetsAndClearsTheFlag() {
		system.keepForeground(true);
		// The test idles before reading the window flags, which allows the change to be made from
		// a posted task.
		idle();
		assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		system.keepForeground(false);
		idle();
		assertEquals(0, game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Test
	public void shortcutIsAddedOnceAndRemovedOnlyWhileAdded() {
		// Traced: a remove with nothing added sends nothing, the first add sends install (0), the
		// second add only logs "already created", a remove sends uninstall (1), a second remove
		// sends nothing, and the final add sends install (2), so there are 3 broadcasts.
		system.removeShortcut();
		system.addShortcut();
		system.addShortcut();
		system.removeShortcut();
		system.removeShortcut();
		system.addShortcut();

		List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
		assertEquals(3, broadcasts.size());
		assertEquals("com.android.launcher.action.UNINSTALL_SHORTCUT", broadcasts.get(1).getAction());
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", broadcasts.get(2).getAction());
		Intent install = broadcasts.get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
		// The shortcut is named after the package, and its icon is the package's drawable
		// app_icon.
		assertEquals("com.dralalin.getthegun", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent.ShortcutIconResource icon = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
		assertEquals("com.dralalin.getthegun:drawable/app_icon", icon.resourceName);
		Intent opens = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(Intent.ACTION_MAIN, opens.getAction());
		assertEquals(UnityPlayerProxyActivity.class.getName(), opens.getComponent().getClassName());
		assertTrue(sentTo("System_DebugMessage").contains("Shortcut has been already created"));
	}

	@Test
	public void updateMessageBoxOpensTheStorePage() {
		system.showUpdateMessageBox("Update", "A new version is out", "Yes", "No");
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog cannot be dismissed with back, so the player must pick one of its buttons.
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(STORE_PAGE, shadowOf(game).getNextStartedActivity().getDataString());

		shadowOf(app).checkActivities(true);
		// The same dialog is clicked again, now with activity checking on, so the store start
		// fails and one error is expected.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(1, sentTo("System_ErrorMessage").size());
	}

	@Test
	public void emailIsTheFirstAccountNameThatIsOne() {
		// With no accounts the result is empty. "Player One" is skipped because it is not an
		// address, even though it was added first.
		assertEquals("", system.getEmail());
		addAccount("Player One");
		addAccount("player@example.com");
		assertEquals("player@example.com", system.getEmail());
	}

	@Test
	public void installReferrerReachesUnity() {
		Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER")
				.setPackage(app.getPackageName())
				.putExtra("referrer", "utm_source=test");
		// The referrer extra is expected to reach Unity verbatim.
		app.sendBroadcast(referrer);
		idle();

		assertEquals(Arrays.asList("utm_source=test"), sentTo("TrackService_FetchReferrer"));
	}
}
