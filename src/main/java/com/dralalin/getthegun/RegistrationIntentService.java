/*
 * Requests an instance ID token for the sender ID in the field and hands it to the "Push_ExternId"
 * method on "Main Camera" in Unity. IntentService runs onHandleIntent on a worker thread, so the
 * blocking getToken call stays off the UI thread; an IOException goes to Unity as a push error.
 */
package com.dralalin.getthegun;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;

public class RegistrationIntentService extends IntentService {

	private final String SenderID = "YOUR_GCM_SENDER_ID";

	public RegistrationIntentService()
	{
		super("RegistrationIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		try
		{
			InstanceID instanceID = InstanceID.getInstance(this);
			String token = instanceID.getToken(SenderID, GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
			UnityPlayer.UnitySendMessage("Main Camera", "Push_ExternId", token);
		}
		catch (IOException e)
		{
			UnityPlayer.UnitySendMessage("Main Camera", "Push_ErrorMessage", e.getMessage());
		}
	}
}
