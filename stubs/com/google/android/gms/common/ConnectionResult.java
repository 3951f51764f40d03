// Stand-in for Google Play services' ConnectionResult: an error code and an optional resolution.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

public class ConnectionResult implements Parcelable {

	public static final int SUCCESS = 0;
	public static final int SERVICE_MISSING = 1;
	public static final int SERVICE_DISABLED = 3;
	public static final int SIGN_IN_REQUIRED = 4;

	private final int errorCode;
	private final PendingIntent resolution;

	public ConnectionResult(int errorCode, PendingIntent resolution) {
		this.errorCode = errorCode;
		this.resolution = resolution;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public boolean hasResolution() {
		return resolution != null;
	}

	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
		// Play services does nothing here when the result has no resolution, but this stub calls
		// it unchecked, so a result without one throws NullPointerException.
		activity.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(errorCode);
		out.writeParcelable(resolution, flags);
	}

	public static final Creator<ConnectionResult> CREATOR = new Creator<ConnectionResult>() {
		public ConnectionResult createFromParcel(Parcel in) {
			return new ConnectionResult(in.readInt(), (PendingIntent) in.readParcelable(PendingIntent.class.getClassLoader()));
		}

		public ConnectionResult[] newArray(int size) {
			return new ConnectionResult[size];
		}
	};
}
