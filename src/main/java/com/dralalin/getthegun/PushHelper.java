/*
 * Starts push registration for the Unity game. initialize sets PushUtil's debug switch, then
 * checks Google Play services, and only when they are available starts RegistrationIntentService
 * to get a token.
 */
package com.dralalin.getthegun;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.unity3d.player.UnityPlayer;

public class PushHelper {

	private static PushHelper instance = new PushHelper();
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	public static PushHelper getInstance() {
		return instance;
	}

	public void initialize(boolean debugEnabled) {
		PushUtil.init(debugEnabled);
		PushUtil.Debug("Push:initialize");

		if (checkPlayServices(true)) {
			PushUtil.Debug("Start GCM");
			Intent intent = new Intent(UnityPlayer.currentActivity, RegistrationIntentService.class);
			UnityPlayer.currentActivity.startService(intent);
		}
	}

	/**
	 * Returns true only for SUCCESS. For a user-recoverable status with showDialog true it shows
	 * the Play services error dialog, posted to the UI thread because dialogs must be shown there;
	 * unrecoverable statuses are reported as errors.
	 */
	public boolean checkPlayServices(final boolean showDialog) {
		final Activity activity = UnityPlayer.currentActivity;
		boolean status = true;
		final int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
		if (resultCode != ConnectionResult.SUCCESS) {
			PushUtil.Debug("resultCode != ConnectionResult.SUCCESS");
			status = false;
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				if (showDialog) {
					PushUtil.Debug("GooglePlayServicesUtil.getErrorDialog");
					activity.runOnUiThread(new Runnable() {
						public void run() {
							GooglePlayServicesUtil.getErrorDialog(resultCode, activity, PLAY_SERVICES_RESOLUTION_REQUEST).show();
						}
					});
				}
			} else {
				PushUtil.Error("This device is not supported.");
			}
		}
		return status;
	}
}
