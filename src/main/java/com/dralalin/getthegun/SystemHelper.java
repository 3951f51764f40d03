/*
 * Device utilities the Unity game calls through one shared instance: language code,
 * keep-screen-on, launcher shortcut install and removal, a store update prompt and account email
 * lookup. Shortcut install and removal share the "isAppInstalled" flag in default
 * SharedPreferences, so the install broadcast goes out only while it is false and the removal only
 * while it is true. Window and dialog work is posted to the UI thread with runOnUiThread.
 */
package com.dralalin.getthegun;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Patterns;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerProxyActivity;

import java.util.Locale;
import java.util.regex.Pattern;

public class SystemHelper {

	private static SystemHelper instance = new SystemHelper();

	public static SystemHelper getInstance() {
		return instance;
	}

	public String getLanguageCode() {
		// Joins language and country with a hyphen: "en" and "US" give "en-US", and a locale with
		// no country gives "en-".
		return Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
	}

	public void keepForeground(final boolean keep) {
		final Activity activity = UnityPlayer.currentActivity;
		// Window flags must be changed on the UI thread, so the change is posted there; keep is
		// final so the Runnable can read it.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (!keep) {
					activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				} else {
					activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}
			}
		});
	}

	public void addShortcut() {
		final Activity activity = UnityPlayer.currentActivity;
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		boolean isAppInstalled = preferences.getBoolean("isAppInstalled", false);
		// Only a call made while the flag is false sends the install broadcast; later calls only
		// log.
		if (!isAppInstalled) {
			// Create shortcut
			Context context = activity.getApplicationContext();
			ApplicationInfo ai = activity.getApplicationInfo();
			PackageManager pm = activity.getPackageManager();
			String appName = pm.getApplicationLabel(ai).toString();

			// The shortcut launches UnityPlayerProxyActivity with ACTION_MAIN; removeShortcut
			// builds the same intent and name so the launcher can match it.
			Intent addShortcutIntent = new Intent(context, UnityPlayerProxyActivity.class);
			addShortcutIntent.setAction(Intent.ACTION_MAIN);

			Intent shortcut = new Intent();
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, addShortcutIntent);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, appName);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,Intent.ShortcutIconResource.fromContext(context, ai.icon));
			Debug("Create shortcut. App name = " + appName);
			shortcut.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
			context.sendBroadcast(shortcut);
		} else {
			Debug("Shortcut has been already created");
		}
		// The flag is written true on both branches; commit writes synchronously, so a
		// removeShortcut call right after sees it.
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isAppInstalled", true);
		editor.commit();
	}

	/**
	 * Reads the same "isAppInstalled" flag, and sends the uninstall broadcast only while that flag
	 * is true, then clears it.
	 */
	public void removeShortcut() {
		final Activity activity = UnityPlayer.currentActivity;
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		boolean isAppInstalled = preferences.getBoolean("isAppInstalled", false);
		if (isAppInstalled) {
			Context context = activity.getApplicationContext();
			ApplicationInfo ai = activity.getApplicationInfo();
			PackageManager pm = activity.getPackageManager();
			String appName = pm.getApplicationLabel(ai).toString();

			Intent addShortcutIntent = new Intent(context, UnityPlayerProxyActivity.class);
			addShortcutIntent.setAction(Intent.ACTION_MAIN);

			Intent shortcut = new Intent();
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, addShortcutIntent);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, appName);
			Debug("Remove shortcut. App name = " + appName);
			shortcut.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
			context.sendBroadcast(shortcut);

			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("isAppInstalled", false);
			editor.commit();
		}
	}

	/**
	 * Unlike the achievement and push loggers there is no debug switch: every message is sent to
	 * Unity, and nothing goes to logcat.
	 */
	public static void Debug(String text) {
		UnityPlayer.UnitySendMessage("Main Camera", "System_DebugMessage", text);
	}

	public static void Error(String text) {
		UnityPlayer.UnitySendMessage("Main Camera", "System_ErrorMessage", text);
	}

	public void showUpdateMessageBox(final String title, final String text, final String yes, final String no) {
		Debug("showUpdateMessageBox");
		final Activity activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(UnityPlayer.currentActivity);

				// The prompt has only a positive button, and setCancelable(false) stops back
				// presses and outside taps from closing it, so it stays until yes is tapped.
				builder.setTitle(title)
						.setMessage(text)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setCancelable(false)
						.setPositiveButton(yes,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
										Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
										try {
											activity.startActivity(myAppLinkToMarket);
										} catch (ActivityNotFoundException e) {
											Error(e.getMessage());
										}
									}
								});

				AlertDialog alert = builder.create();
				alert.show();
			}
		});
	}

	/**
	 * Returns the name of the first account, in the order AccountManager gives them, that matches
	 * the email pattern, or an empty string when none matches.
	 */
	public String getEmail() {
		final Activity activity = UnityPlayer.currentActivity;
		Pattern emailPattern = Patterns.EMAIL_ADDRESS;
		Account[] accounts = AccountManager.get(activity).getAccounts();
		for (Account account : accounts) {
			if (emailPattern.matcher(account.name).matches()) {
				return account.name;
			}
		}
		return "";
	}
}
