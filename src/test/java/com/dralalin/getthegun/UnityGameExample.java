package com.dralalin.getthegun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.WindowManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays the device, the Unity engine, the game's scripts and the Android system around
 * the plug-in. Every answer to Unity shows as a logcat line with the tag "Unity". It asserts
 * nothing. Run it with: mvn test -Dtest=UnityGameExample
 */
public class UnityGameExample extends GameDevice {

	@Test
	public void playTheGame() throws Exception {
		ShadowLog.stream = System.out;
		// The device has Play services but no Google account yet. The engine has started the
		// game in startGame.
		installPlayServices();

		// The game's scripts. Sign-in fails until the player picks an account on the resolution
		// screen that the proxy activity opens.
		AchievementHelper achievements = AchievementHelper.getInstance();
		achievements.initialize(true);
		idle();
		Intent proxyIntent = shadowOf(game).getNextStartedActivity();
		AchievementProxyActivity proxy = Robolectric.buildActivity(AchievementProxyActivity.class, proxyIntent).setup().get();
		System.out.println("resolution opened " + shadowOf(app).getNextStartedActivity());
		addAccount("player@example.com");
		shadowOf(proxy).callOnActivityResult(1002, Activity.RESULT_OK, null);
		idle();
		achievements.unlock(1);
		achievements.unlock(21);
		achievements.unlock(52);
		System.out.println("checkConnection() = " + achievements.checkConnection());

		PushHelper.getInstance().initialize(true);
		runStartedServices();

		RateAppHelper.getInstance().vote();
		System.out.println("vote opened " + shadowOf(game).getNextStartedActivity().getData());

		SystemHelper system = SystemHelper.getInstance();
		System.out.println("getLanguageCode() = " + system.getLanguageCode());
		system.keepForeground(true);
		idle();
		boolean screenOn = (game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
		System.out.println("keepForeground(true): FLAG_KEEP_SCREEN_ON = " + screenOn);
		system.addShortcut();
		system.removeShortcut();
		for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
			System.out.println("broadcast " + broadcast.getAction());
		}
		system.showUpdateMessageBox("Update", "A new version is out.", "Update", "Later");
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		System.out.println("update opened " + shadowOf(game).getNextStartedActivity().getData());
		System.out.println("getEmail() = " + system.getEmail());

		// The system: the Play Store's install referrer, and Play services' token refresh.
		app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
				.setPackage(app.getPackageName())
				.putExtra("referrer", "utm_source=example"));
		idle();
		app.startService(new Intent("com.google.android.gms.iid.InstanceID").setPackage(app.getPackageName()));
		runStartedServices();
	}
}
