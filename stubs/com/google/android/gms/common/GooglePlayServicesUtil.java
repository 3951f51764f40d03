// Stand-in for Google Play services' GooglePlayServicesUtil: reads from the device whether the Play
// services app is there and enabled.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class GooglePlayServicesUtil {

	private static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";

	public static int isGooglePlayServicesAvailable(Context context) {
		try {
			boolean enabled = context.getPackageManager().getApplicationInfo(GOOGLE_PLAY_SERVICES_PACKAGE, 0).enabled;
			return enabled ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_DISABLED;
		} catch (PackageManager.NameNotFoundException e) {
			return ConnectionResult.SERVICE_MISSING;
		}
	}

	public static boolean isUserRecoverableError(int errorCode) {
		// Play services also counts other codes, such as a required update, as recoverable. This
		// stub counts only these two.
		return errorCode == ConnectionResult.SERVICE_MISSING || errorCode == ConnectionResult.SERVICE_DISABLED;
	}

	public static Dialog getErrorDialog(int errorCode, final Activity activity, final int requestCode) {
		String problem = errorCode == ConnectionResult.SERVICE_DISABLED
				? "Google Play services is disabled." : "Google Play services is missing.";
		return new AlertDialog.Builder(activity)
				.setMessage(problem)
				.setPositiveButton("Get Google Play services", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Uri uri = Uri.parse("market://details?id=" + GOOGLE_PLAY_SERVICES_PACKAGE);
						activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, uri), requestCode);
					}
				})
				.create();
	}
}
