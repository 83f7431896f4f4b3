/*
 * Follows sign-in on the high-score screen: the GS_LOGIN flag in GS_PREF, which buttons show, and
 * what reaches the games preferences, where the leaderboard score and unlocked achievements are
 * kept. Scores and achievements reach it only while signed in. The second test shows that the
 * buttons do nothing until the screen is started.
 */
package sg.lanlelin.garden.pythonchallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import sg.lanlelin.garden.pythonchallenge.util.AppController;
import sg.lanlelin.garden.pythonchallenge.util.DatabaseHandler;
import sg.lanlelin.garden.pythonchallenge.util.DownloadDataManager;
import sg.lanlelin.garden.pythonchallenge.util.TopicsManager;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {

	private final SharedPreferences login = RuntimeEnvironment.getApplication().getSharedPreferences("GS_PREF", 0);
	/** What the Play Games stand-in keeps for the local player. */
	private final SharedPreferences games = RuntimeEnvironment.getApplication().getSharedPreferences("PlayGamesStandIn", 0);

	private long leaderboard() {
		// -1 means no score was ever submitted.
		return games.getLong("leaderboard:leaderboard_pythonchallenge", -1);
	}

	/** Ends a challenge with a wrong answer on question 2 after scoring `score`. */
	private void endChallenge(int score) {
		// Index 1 with a wrong answer ends the run on question 2 with the given score. The
		// challenge questions must already be loaded, which the first test does before calling
		// this.
		AppController.CURRENT_QUESTION = 1;
		AppController.SCORE = score;
		Screens.answer(Screens.launch(QuestionActivity.class, null), false);
	}

	@Test
	public void signInSubmitsScoresAndUnlocksAchievementsUntilSignOut() {
		// Stored before sign-in, so the 90 on the leaderboard right after sign-in comes from the
		// saved scores.
		new DatabaseHandler(RuntimeEnvironment.getApplication()).insertScore(90, 3);
		HighScoreActivity scores = Screens.launch(HighScoreActivity.class, null);
		View signIn = scores.findViewById(R.id.btnSignin);
		View leaderboardButton = scores.findViewById(R.id.btnLeaderBoard);
		assertEquals(View.VISIBLE, signIn.getVisibility());
		// The default is true, so false here means false was actually written, not just absent.
		assertFalse(login.getBoolean("GS_LOGIN", true));

		signIn.performClick();
		assertEquals(View.GONE, signIn.getVisibility());
		assertEquals(View.VISIBLE, scores.findViewById(R.id.btnSignout).getVisibility());
		assertEquals(View.VISIBLE, scores.findViewById(R.id.btnAchievement).getVisibility());
		assertTrue(login.getBoolean("GS_LOGIN", false));
		assertEquals(90, leaderboard());
		leaderboardButton.performClick();
		assertEquals("leaderboard_pythonchallenge",
				shadowOf(scores).getNextStartedActivity().getStringExtra("leaderboard"));

		// Loads the data for TOPIC_KEYS[0], the challenge, which endChallenge needs.
		new DownloadDataManager(scores).downloadData(AppController.TOPIC_KEYS[0]);
		endChallenge(150);
		assertEquals(150, leaderboard());

		// Clears the static topic list so that the topics screen builds it again.
		TopicsManager.lstTopics = null;
		// Position 2 is the Function topic; a round with all ten right unlocks its achievement.
		Screens.practise(Screens.launch(TopicsActivity.class, null), 2, 10);
		assertTrue(games.getBoolean("achievement:achievement_function", false));

		scores.findViewById(R.id.btnSignout).performClick();
		assertEquals(View.VISIBLE, signIn.getVisibility());
		assertEquals(View.GONE, leaderboardButton.getVisibility());
		assertFalse(login.getBoolean("GS_LOGIN", true));
		endChallenge(200);
		// While signed out, the 200 is not submitted and the leaderboard keeps 150.
		assertEquals(150, leaderboard());
	}

	@Test
	public void scoreButtonsShownFromTheStoredLoginWaitForTheClientToConnect() {
		login.edit().putBoolean("GS_LOGIN", true).commit();
		games.edit().putBoolean("signedIn", true).commit();
		// The screen is only created, not started. Its buttons show because of the stored login,
		// but the client is not yet connected, so taps start nothing.
		ActivityController<HighScoreActivity> screen = Robolectric.buildActivity(HighScoreActivity.class).create();
		HighScoreActivity scores = screen.get();
		scores.findViewById(R.id.btnAchievement).performClick();
		scores.findViewById(R.id.btnLeaderBoard).performClick();
		assertNull(shadowOf(scores).getNextStartedActivity());

		screen.start();
		scores.findViewById(R.id.btnAchievement).performClick();
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", shadowOf(scores).getNextStartedActivity().getAction());
	}
}
