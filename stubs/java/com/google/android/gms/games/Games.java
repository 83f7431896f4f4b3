/*
 * Stand-in for Google Play Games' leaderboards and achievements (the service is not served here):
 * each leaderboard keeps the local player's best submitted score and each unlocked achievement is
 * marked, in the client's preferences; the intents name what they show. Like the service, the
 * intents need a connected client. Nothing leaves the machine.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {

	private static void connected(GoogleApiClient client) {
		if (!client.isConnected())
			throw new IllegalStateException("the client is not connected");
	}

	public static final class Leaderboards {

		/**
		 * Works without a connected client here, unlike the service, which throws when the client
		 * is not connected.
		 */
		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			String key = "leaderboard:" + leaderboardId;
			if (score > client.store.getLong(key, Long.MIN_VALUE))
				client.store.edit().putLong(key, score).commit();
		}

		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			connected(client);
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD").putExtra("leaderboard", leaderboardId);
		}
	}

	public static final class Achievements {

		/**
		 * Also skips the connection check that the service makes.
		 */
		public static void unlock(GoogleApiClient client, String achievementId) {
			client.store.edit().putBoolean("achievement:" + achievementId, true).commit();
		}

		public static Intent getAchievementsIntent(GoogleApiClient client) {
			connected(client);
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
		}
	}
}
