/*
 * Stand-in for Google Play services' API client (the service is not served here): a local player
 * whose signed-in state, submitted scores and unlocked achievements are kept in this app's
 * preferences file "PlayGamesStandIn". Nothing leaves the machine.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.SharedPreferences;

public class GoogleApiClient {

	private static final String SIGNED_IN = "signedIn";

	public final SharedPreferences store;
	private boolean connected;

	public GoogleApiClient(Context context) {
		store = context.getSharedPreferences("PlayGamesStandIn", Context.MODE_PRIVATE);
	}

	public boolean isConnected() {
		return connected;
	}

	/** Signs the local player in. */
	public void connect() {
		// Connecting succeeds at once here, unlike the real client, which connects asynchronously
		// and reports the result through callbacks.
		store.edit().putBoolean(SIGNED_IN, true).commit();
		connected = true;
	}

	/** Connects again only when the player signed in earlier and did not sign out; returns whether it did. */
	public boolean reconnect() {
		connected = store.getBoolean(SIGNED_IN, false);
		return connected;
	}

	/** Signs the player out. */
	public void disconnect() {
		store.edit().putBoolean(SIGNED_IN, false).commit();
		connected = false;
	}
}
