// Stand-in for Google Play services' GoogleApiClient: connects when the Play services app is on the
// device and a Google account is signed in, and reports the outcome on the main thread.
package com.google.android.gms.common.api;

import android.accounts.AccountManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class GoogleApiClient {

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	private static final String ACCOUNT_TYPE = "com.google";

	private final Context context;
	private final ConnectionCallbacks callbacks;
	private final OnConnectionFailedListener failedListener;
	private boolean connecting;
	private boolean connected;

	private GoogleApiClient(Builder builder) {
		context = builder.context;
		callbacks = builder.callbacks;
		failedListener = builder.failedListener;
	}

	public void connect() {
		connecting = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				connecting = false;
				int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
				if (status != ConnectionResult.SUCCESS) {
					failedListener.onConnectionFailed(new ConnectionResult(status, null));
				} else if (AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE).length == 0) {
					Intent chooser = AccountManager.newChooseAccountIntent(null, null,
							new String[] { ACCOUNT_TYPE }, null, null, null, null);
					PendingIntent resolution = PendingIntent.getActivity(context, 0, chooser, PendingIntent.FLAG_IMMUTABLE);
					failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, resolution));
				} else {
					connected = true;
					callbacks.onConnected(null);
				}
			}
		});
	}

	public boolean isConnecting() {
		return connecting;
	}

	public boolean isConnected() {
		return connected;
	}

	public static final class Builder {
		private final Context context;
		private ConnectionCallbacks callbacks;
		private OnConnectionFailedListener failedListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
			// Each call replaces the single listener kept here, while Play services' builder keeps
			// every listener that is added.
			callbacks = listener;
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			failedListener = listener;
			return this;
		}

		/**
		 * addApi and addScope ignore their argument in this stub. In Play services, the APIs and
		 * scopes that are added decide what the client connects to and what the player is asked to
		 * grant.
		 */
		public Builder addApi(Api api) {
			return this;
		}

		public Builder addScope(Scope scope) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(this);
		}
	}
}
