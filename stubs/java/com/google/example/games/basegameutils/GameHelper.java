/*
 * Stand-in for the Play Games sample's GameHelper (the service is not served here). A user's
 * sign-in always succeeds as a local player; on start, unless connect-on-start was turned off, it
 * reconnects a player who signed in earlier. Nothing leaves the machine.
 */
package com.google.example.games.basegameutils;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {

	private final BaseGameActivity activity;
	private final GoogleApiClient client;
	private boolean connectOnStart = true;

	GameHelper(BaseGameActivity activity) {
		this.activity = activity;
		this.client = new GoogleApiClient(activity);
	}

	public void setConnectOnStart(boolean connectOnStart) {
		this.connectOnStart = connectOnStart;
	}

	GoogleApiClient getApiClient() {
		return client;
	}

	void onStart() {
		if (!connectOnStart)
			return;
		if (client.reconnect())
			activity.onSignInSucceeded();
		else
			activity.onSignInFailed();
	}

	/**
	 * Signs in at once with no account chooser, unlike the sample, which starts the service's
	 * sign-in flow.
	 */
	void beginUserInitiatedSignIn() {
		client.connect();
		activity.onSignInSucceeded();
	}

	void signOut() {
		client.disconnect();
	}
}
