/*
 * Logs for the achievement code: debug text goes to logcat and to a Unity method on "Main Camera"
 * only after init(true), while errors always go to both.
 */
package com.dralalin.getthegun;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class AchievementUtil {

	private static Boolean debug = false;

	public static void init( boolean enableDebug )
	{
		debug = enableDebug;
	}

	public static void Debug(String msg) {
		if (debug) {
			Log.d("Achieve", msg);
			UnityPlayer.UnitySendMessage("Main Camera", "Achieve_DebugMessage", msg);
		}
	}

	public static void Error(String msg) {
		Log.e("Achieve", msg);
		UnityPlayer.UnitySendMessage("Main Camera", "Achieve_ErrorMessage", msg);
	}
}
