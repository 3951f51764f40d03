// Stand-in for the Unity engine's UnityPlayer, which the game's Unity build supplies: it holds the
// game's activity and shows each message meant for a game object as one logcat line.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String methodName, String message) {
		Log.i("Unity", gameObject + "." + methodName + ": " + message);
	}
}
