// Stand-in for BaseGameUtils, the helper from Google's Play Games samples: tells the player that a
// sign-in screen failed.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class BaseGameUtils {

	public static void showActivityResultError(Activity activity, int requestCode, int actResp,
			DialogInterface.OnClickListener errorListener) {
		new AlertDialog.Builder(activity)
				.setMessage("Sign-in failed (result code " + actResp + ").")
				.setNeutralButton(android.R.string.ok, errorListener)
				.create()
				.show();
	}
}
