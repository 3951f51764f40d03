/*
 * Connects the Unity game to Google Play games services and unlocks achievements through one
 * shared instance. initialize must run first: it builds the API client on the current Unity
 * activity, registers this object for both connection callbacks, and starts connecting. A failed
 * connection opens AchievementProxyActivity, which runs the resolution, then clears the resolving
 * flag here and calls connect again. unlock maps the game's integer number to a Play games ID
 * through AchievementID and sends it only while the client is connected; otherwise it reports an
 * error to Unity.
 */
package com.dralalin.getthegun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.unity3d.player.UnityPlayer;

public class AchievementHelper implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Created when the class loads, so getInstance never returns null, but mGoogleApiClient stays
	 * null until initialize runs, and connect, unlock, onConnectionSuspended and checkConnection
	 * all use it.
	 */
	private static AchievementHelper instance = new AchievementHelper();
	/**
	 * True while a resolution screen is open. It is cleared when that screen returns or cannot
	 * open, so new failures do not open more screens.
	 */
	private boolean mResolvingError = false;
	private GoogleApiClient mGoogleApiClient;

	public static AchievementHelper getInstance() {
		return instance;
	}

	public void setErrorResolving(boolean resolve) {
		mResolvingError = resolve;
	}

	public void initialize(boolean debugEnabled) {
		AchievementUtil.init(debugEnabled);
		AchievementUtil.Debug("Achieve:initialize");

		mGoogleApiClient = new GoogleApiClient.Builder(UnityPlayer.currentActivity)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(Games.API).addScope(Games.SCOPE_GAMES)
				.build();

		connect();
	}

	public void connect() {
		// Skipping the call while a connect is under way or done avoids a second attempt, for
		// example when the proxy activity calls this after a resolution.
		if (!mGoogleApiClient.isConnecting() && !mGoogleApiClient.isConnected()) {
			AchievementUtil.Debug("Connecting to Google Play service...");
			mGoogleApiClient.connect();
		}
	}

	public void unlock( int achievementId )
	{
		if (mGoogleApiClient.isConnected()) {
			AchievementUtil.Debug("unlock " + Integer.toString(achievementId));
			// A number with no entry in AchievementID yields null here.
			Games.Achievements.unlock(mGoogleApiClient, AchievementID.getAchievement(achievementId));
		}
		else {
			AchievementUtil.Error("You're disconnected");
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		AchievementUtil.Debug("onConnectionFailed. Error code = " + Integer.toString(result.getErrorCode()));
		// The flag is set before the proxy screen starts, so any further failure reported
		// meanwhile is only logged.
		if (mResolvingError) {
			// Already attempting to resolve an error.
			AchievementUtil.Debug("mResolvingError = true");
		} else if (result.hasResolution()) {
			// has resolution
			AchievementUtil.Debug("hasResolution");
			mResolvingError = true;
			startConnectionActivity(result);
		} else {
			mResolvingError = true;
			startConnectionActivity(result);
		}
	}

	private void startConnectionActivity(ConnectionResult result) {
		// check play services
		if (checkPlayServices()) {

			Activity activity = UnityPlayer.currentActivity;

			Intent intent = new Intent(activity, AchievementProxyActivity.class);
			Bundle extras = new Bundle();
			extras.putParcelable("connection_result", result);
			intent.putExtras(extras);
			activity.startActivity(intent);

		} else {
			AchievementUtil.Debug("GooglePlayServices aren't supported");
			mResolvingError = false;
		}
	}

	private boolean checkPlayServices() {
		Activity activity = UnityPlayer.currentActivity;
		boolean status = true;
		final int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
		// Any status other than SUCCESS makes this return false; recoverable and unrecoverable
		// statuses differ only in what is logged.
		if (resultCode != ConnectionResult.SUCCESS)
		{
			AchievementUtil.Debug("resultCode != ConnectionResult.SUCCESS");
			status = false;
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode))
			{
				AchievementUtil.Debug("GooglePlayServicesUtil.getErrorDialog");
			}
			else
			{
				AchievementUtil.Error("This device is not supported.");
			}
		}

		return status;
	}

	@Override
	public void onConnected(Bundle bundle) {
		AchievementUtil.Debug("Connection to GooglePlay services is established");
	}

	@Override
	public void onConnectionSuspended(int i) {
		// Attempt to reconnect
		AchievementUtil.Debug("onConnectionSuspended");
		// Reconnects directly, without the isConnecting and isConnected checks that connect()
		// makes.
		mGoogleApiClient.connect();
	}

	public boolean checkConnection(){
		return mGoogleApiClient.isConnected();
	}
}
