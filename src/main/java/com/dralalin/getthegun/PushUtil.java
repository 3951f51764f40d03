/*
 * Logs for the push code the same way AchievementUtil does, with the "Push" tag and Push_ Unity
 * methods: debug text only after init(true), errors always.
 */
package com.dralalin.getthegun;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class PushUtil {

	private static Boolean debug = false;

	public static void init( boolean enableDebug )
	{
		debug = enableDebug;
	}

	public static void Debug(String msg) {
		if (debug) {
			Log.d("Push", msg);
			UnityPlayer.UnitySendMessage("Main Camera", "Push_DebugMessage", msg);
		}
	}

	public static void Error(String msg) {
		Log.e("Push", msg);
		UnityPlayer.UnitySendMessage("Main Camera", "Push_ErrorMessage", msg);
	}
}
