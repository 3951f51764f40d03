/*
 * When the instance ID token is refreshed, starts RegistrationIntentService to fetch a new token
 * and pass it to Unity.
 */
package com.dralalin.getthegun;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class GTGInstanceIDListenerService extends InstanceIDListenerService {

	@Override
	public void onTokenRefresh() {
		PushUtil.Debug("onTokenRefresh");
		Intent intent = new Intent(this, RegistrationIntentService.class);
		startService(intent);
	}

}
