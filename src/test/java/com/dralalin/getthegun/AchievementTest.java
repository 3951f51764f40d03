/*
 * Checks the Play Games achievement plug-in on the Robolectric device that GameDevice starts,
 * where the Play services stubs decide whether sign-in works from whether the package is installed
 * and an account exists. AchievementHelper is a process-wide singleton, so its resolving flag is
 * reset before each test. failedSignIn forces a sign-in that needs a resolution and returns the
 * intent for the proxy activity. Later tests replay that intent into fresh
 * AchievementProxyActivity instances and feed them result codes. Outcomes are read from the
 * "Unity" logcat lines through sentTo, and from the "Games" lines that the Games stub writes on
 * each new unlock.
 */
package com.dralalin.getthegun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

public class AchievementTest extends GameDevice {

	/**
	 * The same instance is shared by every test in the run, so state left by one test is still
	 * there in the next.
	 */
	private final AchievementHelper achievements = AchievementHelper.getInstance();

	@Before
	public void notResolving() {
		// A failed sign-in leaves this flag set, and a set flag stops a new proxy from opening
		// (see failedSignInOpensProxyOnlyOnce), so without this reset the result would depend on
		// test order.
		achievements.setErrorResolving(false);
	}

	@Test
	public void signsInAndUnlocksThroughPlayGames() {
		installPlayServices();
		addAccount("player@example.com");
		achievements.initialize(true);
		// The GoogleApiClient stub posts its connect outcome to the main looper, so
		// checkConnection only turns true once that looper has run.
		idle();

		assertTrue(achievements.checkConnection());
		achievements.unlock(5);
		// The Games stub logs an id only the first time it is unlocked in the process, so this
		// line is the first "Games" entry.
		assertEquals("Achievement unlocked: CgkI5brg0eUGEAIQBQ", ShadowLog.getLogsForTag("Games").get(0).msg);
		assertEquals(Arrays.asList("Achieve:initialize", "Connecting to Google Play service...",
				"Connection to GooglePlay services is established", "unlock 5"), sentTo("Achieve_DebugMessage"));
	}

	@Test
	public void debugLinesNeedInitializeTrue() {
		installPlayServices();
		addAccount("player@example.com");
		// With false, the test expects no debug lines but still expects a working connection.
		achievements.initialize(false);
		idle();
		achievements.unlock(1);

		assertTrue(achievements.checkConnection());
		assertTrue(sentTo("Achieve_DebugMessage").isEmpty());
	}

	@Test
	public void withoutPlayServicesStaysDisconnected() {
		// No Play services package is installed, so the stub reports SERVICE_MISSING, and the test
		// expects errors but no resolution activity.
		achievements.initialize(true);
		idle();
		achievements.unlock(5);

		assertFalse(achievements.checkConnection());
		assertTrue(sentTo("Achieve_DebugMessage").contains("GooglePlayServices aren't supported"));
		assertEquals(Arrays.asList("You're disconnected"), sentTo("Achieve_ErrorMessage"));
		assertNull(shadowOf(game).getNextStartedActivity());

		// Once Play services are there, a failure is resolved again.
		installPlayServices();
		// Play services are now present but there is still no account, so the stub fails with
		// SIGN_IN_REQUIRED and a resolution, and a proxy start is expected.
		achievements.connect();
		idle();
		assertNotNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void achievementIdTable() {
		// One id from each run of the table: 1-12, 14-20, 46-52, 21-45.
		assertEquals("CgkI5brg0eUGEAIQDA", AchievementID.getAchievement(12));
		assertEquals("CgkI5brg0eUGEAIQDQ", AchievementID.getAchievement(14));
		assertEquals("CgkI5brg0eUGEAIQGg", AchievementID.getAchievement(52));
		assertEquals("CgkI5brg0eUGEAIQHA", AchievementID.getAchievement(21));
		// 13 falls in the gap between the first two runs, and 53 lies past the last one, so both
		// give null.
		assertNull(AchievementID.getAchievement(13));
		assertNull(AchievementID.getAchievement(53));
	}

	/** With no account, sign-in fails with a resolution: the proxy activity is asked for once. */
	private Intent failedSignIn() {
		installPlayServices();
		achievements.initialize(true);
		idle();
		Intent proxy = shadowOf(game).getNextStartedActivity();
		assertEquals(AchievementProxyActivity.class.getName(), proxy.getComponent().getClassName());
		// The ConnectionResult travels as the parcelable extra "connection_result". The stub
		// parcels only its error code and resolution.
		ConnectionResult result = proxy.getExtras().getParcelable("connection_result");
		assertEquals(ConnectionResult.SIGN_IN_REQUIRED, result.getErrorCode());
		return proxy;
	}

	@Test
	public void failedSignInOpensProxyOnlyOnce() {
		failedSignIn();
		// A second connect while a resolution is pending must not start another proxy.
		achievements.connect();
		idle();

		assertFalse(achievements.checkConnection());
		assertNull(shadowOf(game).getNextStartedActivity());
		assertTrue(sentTo("Achieve_DebugMessage").contains("mResolvingError = true"));
	}

	@Test
	public void proxyHandlesTheResolutionResult() {
		Intent proxy = failedSignIn();

		// setup runs the lifecycle through resume, and the proxy is expected to start the
		// resolution's IntentSender by then.
		AchievementProxyActivity ok = Robolectric.buildActivity(AchievementProxyActivity.class, proxy).setup().get();
		assertNotNull(shadowOf(ok).getLastIntentSenderRequest());
		// The account is added before the result arrives, so the reconnect after RESULT_OK finds
		// it and succeeds.
		addAccount("player@example.com");
		shadowOf(ok).callOnActivityResult(1002, Activity.RESULT_OK, null);
		idle();
		assertTrue(ok.isFinishing());
		assertTrue(achievements.checkConnection());

		AchievementProxyActivity canceled = Robolectric.buildActivity(AchievementProxyActivity.class, proxy).setup().get();
		shadowOf(canceled).callOnActivityResult(1002, Activity.RESULT_CANCELED, null);
		assertTrue(canceled.isFinishing());

		AchievementProxyActivity failed = Robolectric.buildActivity(AchievementProxyActivity.class, proxy).setup().get();
		// A result code that is neither OK nor CANCELED is expected to show the BaseGameUtils
		// error dialog and keep the proxy open until its button is pressed.
		shadowOf(failed).callOnActivityResult(1002, 10004, null);
		assertFalse(failed.isFinishing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		assertTrue(failed.isFinishing());
	}

	@Test
	public void proxyFinishesWhenThereIsNothingToResolve() {
		Intent proxy = failedSignIn();
		// Replaces the extra with a result that has no resolution, so the proxy should finish
		// straight away.
		proxy.putExtra("connection_result", new ConnectionResult(ConnectionResult.SERVICE_DISABLED, null));

		AchievementProxyActivity nothing = Robolectric.buildActivity(AchievementProxyActivity.class, proxy).setup().get();
		assertTrue(nothing.isFinishing());
		// The test expects connect to open a proxy again, so the helper must not still count a
		// resolution as pending.
		achievements.connect();
		idle();
		assertNotNull(shadowOf(game).getNextStartedActivity());
	}
}
