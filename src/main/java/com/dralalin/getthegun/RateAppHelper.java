package com.dralalin.getthegun;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.unity3d.player.UnityPlayer;

public class RateAppHelper {

	private static RateAppHelper instance = new RateAppHelper();

	public static RateAppHelper getInstance() {
		return instance;
	}

	public void vote() {
		// Opens this package's store page through a market: URI. If no app can handle it, the
		// message goes to RateApp_ErrorMessage.
		Uri uri = Uri.parse("market://details?id=" + UnityPlayer.currentActivity.getPackageName());
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			UnityPlayer.currentActivity.startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e) {
			UnityPlayer.UnitySendMessage("Main Camera", "RateApp_ErrorMessage", e.getMessage());
		}
	}
}
