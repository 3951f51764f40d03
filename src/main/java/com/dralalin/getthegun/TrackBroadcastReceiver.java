/*
 * Handles the install referrer broadcast: reads the "referrer" extra, passes the same intent on to
 * the metrica event handler, then sends the referrer string to Unity's
 * "TrackService_FetchReferrer" method.
 */
package com.dralalin.getthegun;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;
import com.yandex.metrica.MetricaEventHandler;

public class TrackBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

		String buffer = intent.getExtras().getString("referrer");

		MetricaEventHandler appMetrica = new MetricaEventHandler();
		appMetrica.onReceive(context, intent);

		// Send Referrer
		UnityPlayer.UnitySendMessage("Main Camera", "TrackService_FetchReferrer", buffer);
	}
}
