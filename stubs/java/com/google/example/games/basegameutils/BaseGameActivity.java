/*
 * Stand-in for the Play Games sample's BaseGameActivity (the service is not served here): a
 * platform Activity that owns a GameHelper and forwards sign-in, sign-out and the sign-in results.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Extends Activity and forwards neither onStop nor onActivityResult, unlike the sample, which
 * extends FragmentActivity.
 */
public abstract class BaseGameActivity extends Activity {

	protected GameHelper mHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHelper = new GameHelper(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		mHelper.onStart();
	}

	public GoogleApiClient getApiClient() {
		return mHelper.getApiClient();
	}

	public void beginUserInitiatedSignIn() {
		mHelper.beginUserInitiatedSignIn();
	}

	public void signOut() {
		mHelper.signOut();
	}

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();
}
