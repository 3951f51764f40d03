// Stand-in for Google Play Games: the player's unlocked achievements are kept for this run and each
// new unlock is written to logcat.
package com.google.android.gms.games;

import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import java.util.HashSet;
import java.util.Set;

public final class Games {

	public static final Api API = new Api();
	public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");

	public static final class Achievements {
		private static final Set<String> unlocked = new HashSet<String>();

		public static void unlock(GoogleApiClient client, String id) {
			if (unlocked.add(id)) {
				Log.i("Games", "Achievement unlocked: " + id);
			}
		}
	}
}
