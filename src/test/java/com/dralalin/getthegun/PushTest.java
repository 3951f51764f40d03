/*
 * Checks push registration. PushHelper.initialize is expected to ask for
 * RegistrationIntentService, and runStartedServices then runs it as the system would. The
 * InstanceID stub builds the token, or throws SERVICE_NOT_AVAILABLE when there is no network.
 * Results show up in the Unity messages Push_ExternId and Push_ErrorMessage.
 */
package com.dralalin.getthegun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class PushTest extends GameDevice {

	@Test
	public void registersAndSendsTheToken() throws Exception {
		installPlayServices();
		PushHelper.getInstance().initialize(true);

		// Only this one declared service is expected to be started and run.
		assertEquals(Arrays.asList(RegistrationIntentService.class.getName()), runStartedServices());
		assertEquals(1, sentTo("Push_ExternId").size());
		assertFalse(sentTo("Push_ExternId").get(0).isEmpty());
		assertTrue(sentTo("Push_ErrorMessage").isEmpty());
	}

	@Test
	public void withoutNetworkTheErrorIsSent() throws Exception {
		installPlayServices();
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the InstanceID stub throws an IOException whose message is
		// expected to reach Unity unchanged.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		PushHelper.getInstance().initialize(false);
		runStartedServices();

		assertTrue(sentTo("Push_ExternId").isEmpty());
		assertEquals(Arrays.asList("SERVICE_NOT_AVAILABLE"), sentTo("Push_ErrorMessage"));
	}

	@Test
	public void withoutPlayServicesNothingStarts() throws Exception {
		// With the check flag false, no dialog may be shown.
		assertFalse(PushHelper.getInstance().checkPlayServices(false));
		assertNull(ShadowDialog.getLatestDialog());

		PushHelper.getInstance().initialize(true);
		idle();
		// With true, the GooglePlayServicesUtil error dialog is expected once the main looper
		// runs.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(runStartedServices().isEmpty());
	}

	@Test
	public void tokenRefreshRegistersAgain() throws Exception {
		// Imitates Play services asking for a token refresh. The listener stub calls
		// onTokenRefresh, which is expected to start RegistrationIntentService, and the same
		// runStartedServices loop then picks that up second.
		app.startService(new Intent("com.google.android.gms.iid.InstanceID").setPackage(app.getPackageName()));

		assertEquals(Arrays.asList(GTGInstanceIDListenerService.class.getName(),
				RegistrationIntentService.class.getName()), runStartedServices());
		assertEquals(1, sentTo("Push_ExternId").size());
	}
}
