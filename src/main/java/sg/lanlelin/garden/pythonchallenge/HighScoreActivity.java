/*
 * Shows the locally stored scores in a table and lets the player sign in to or out of Google Play
 * Games, and open achievements and the leaderboard. onCreate reads a saved login flag from the
 * Config.GS_PREF preferences to pick which buttons to show, and turns off connect-on-start when
 * that flag is stored as false. showLoginButtons and showLogoutButtons each switch the visible
 * button set and also rewrite the flag, so the flag follows whichever set was shown last. A
 * successful sign-in submits the top local score to the leaderboard.
 */
package sg.lanlelin.garden.pythonchallenge;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.common.SignInButton;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import sg.lanlelin.garden.pythonchallenge.util.Config;
import sg.lanlelin.garden.pythonchallenge.util.DatabaseHandler;
import sg.lanlelin.garden.pythonchallenge.util.Score;

public class HighScoreActivity extends BaseGameActivity {

	// fields
	DatabaseHandler db;
	SignInButton btnSignIn;
	Button btnSignOut;
	Button btnAchievement;
	Button btnLeaderboard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_high_score);
		
		// fetch data from db
		db = new DatabaseHandler(getApplicationContext());
		
		btnSignIn = (SignInButton) findViewById(R.id.btnSignin);
		btnSignOut = (Button) findViewById(R.id.btnSignout);
		btnAchievement = (Button) findViewById(R.id.btnAchievement);
		btnLeaderboard = (Button) findViewById(R.id.btnLeaderBoard);
		
		// check user login status
		SharedPreferences prefs = getSharedPreferences(Config.GS_PREF, MODE_PRIVATE);
		
		// On a first run the key is absent and neither branch runs, so the buttons keep their
		// layout visibility until a sign-in callback calls one of the show methods.
		boolean hasLogin = false;
		if (prefs.contains(Config.GS_LOGIN)) {
			hasLogin = prefs.getBoolean(Config.GS_LOGIN, false);
			if (!hasLogin) {
				// Without this the helper would try to connect when the activity starts, even
				// though the player last chose to be signed out.
				mHelper.setConnectOnStart(false);
				showLoginButtons();
			} else {
				showLogoutButtons();
			}
		}
		
		// and fetch respective button clics
		// sign in
		btnSignIn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// attempt sign in
				beginUserInitiatedSignIn();
			}
		});
		// sign out
		btnSignOut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				signOut();
				// Writing false here means the next visit to this screen will not connect on its
				// own.
				showLoginButtons();
			}
		});
		// show achievements
		btnAchievement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// the buttons show from the stored login, before the client may have connected
				if (getApiClient() != null && getApiClient().isConnected()) {
					startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), 1);
				}
			}
		});
		// show leaderboard
		btnLeaderboard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getApiClient() != null && getApiClient().isConnected()) {
					startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
						getApiClient(), getString(R.string.leaderboard_pythonchallenge)), 1);
				}
			}
		});
		
		// display the scores on a TableLayout
		List<Score> scoreList = db.getAllScores();
		
		TableLayout table = (TableLayout) findViewById(R.id.scoreTableLayout);
		// The rank shown is the list index plus one, so the ranking depends entirely on the order
		// getAllScores returns.
		for (int i=0; i<scoreList.size(); i++) {
			TableRow row = (TableRow) LayoutInflater.from(this).inflate(R.layout.score_table_row, null);
			// Rows at even indexes (ranks 1, 3, 5, …) get the grey stripe; the green highlight
			// below is set afterwards, so it replaces the stripe on a fresh score.
			if (i%2==0) row.setBackgroundColor(Color.parseColor("#e0e0e0"));
			TextView tvPos = (TextView) row.findViewById(R.id.tvPosition);
			TextView tvPoint = (TextView) row.findViewById(R.id.tvScore);
			TextView tvTime = (TextView) row.findViewById(R.id.tvTime);
			
			Score s = scoreList.get(i);
			tvPos.setText(i+1 + "");
			tvPoint.setText(s.getPoints() + "");
			tvTime.setText(getDisplayDate(s.getCreatedAt()) + "");
			
			// check if just completed challenge to highlight newly added score
			if (justCompletedChallenge(s.getCreatedAt()))
				row.setBackgroundColor(Color.parseColor("#c5e1a5"));
			
			table.addView(row);
		}
		
		table.requestLayout();
		
	}
	
	/**
	 * True when the score was saved at most 10,000 ms ago. For example, a score saved 4 s ago
	 * gives 4000 and is highlighted, while one saved 11 s ago is not; a timestamp in the future
	 * gives a negative gap and also counts.
	 */
	private boolean justCompletedChallenge(Date createdAt) {
		Date dNow = new Date();
		long tNow = dNow.getTime();
		long tCreated = createdAt.getTime();
		
		if (tNow - tCreated <= 10000)
			return true;
		
		return false;
	}

	/**
	 * Scores a day old or older show as a formatted date such as month-day and time. Newer ones
	 * show a relative age: a gap of 45,000 ms gives "45\tsec ago", 90,000 ms gives "1\tmin ago",
	 * and 5,400,000 ms (1.5 h) gives "1\thr ago", because each unit is truncated and the largest
	 * non-zero unit wins.
	 */
	private String getDisplayDate(Date createdAt) {
		String strDisplay;
		
		Date dNow = new Date();
		long tNow = dNow.getTime();
		long tCreated = createdAt.getTime();
		
		// if over 24 hours check date
		long diff = tNow - tCreated;
		
		// 86,400,000 ms, which still fits in an int before widening to long.
		long durationDay = 24 * 1000 * 60 * 60;
		
		// handle days case
		if (diff >= durationDay) {
			SimpleDateFormat dateFormat = new SimpleDateFormat("MMM-dd HH:mm");
			strDisplay = dateFormat.format(createdAt);
			return strDisplay;
		}
		
		// handle hours, minutes, seconds
		long diffSeconds = diff / 1000 % 60;
	    long diffMinutes = diff / (60 * 1000) % 60;
	    long diffHours = diff / (60 * 60 * 1000) % 24;
	
	    // under an hour
		if (diffHours < 1) {
			// show seconds
			if (diffMinutes < 1) 
				return diffSeconds + "\tsec ago";
			// show minutes
			else
				return diffMinutes + "\tmin ago";
		}
		// show hours
		else
			return diffHours + "\thr ago";
	}

	@Override
	public void onSignInFailed() {
		showLoginButtons();
	}

	@Override
	public void onSignInSucceeded() {
		showLogoutButtons();
		if (db != null) {
			// A top score of 0 is treated as nothing to submit; the submission also waits for a
			// connected client.
			int score = db.getTopScore();
			if (score != 0 && getApiClient().isConnected())
				Games.Leaderboards.submitScore(getApiClient(),
						getString(R.string.leaderboard_pythonchallenge), score);
		}
	}
	
	
	/**
	 * commit writes the preference synchronously before returning.
	 */
	private void showLoginButtons() {
		btnSignIn.setVisibility(View.VISIBLE);
		btnSignOut.setVisibility(View.GONE);
		btnAchievement.setVisibility(View.GONE);
		btnLeaderboard.setVisibility(View.GONE);
		
		SharedPreferences prefs = getSharedPreferences(Config.GS_PREF, MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean(Config.GS_LOGIN, false);
		edit.commit();
	}
	
	private void showLogoutButtons() {
		btnSignIn.setVisibility(View.GONE);
		btnSignOut.setVisibility(View.VISIBLE);
		btnAchievement.setVisibility(View.VISIBLE);
		btnLeaderboard.setVisibility(View.VISIBLE);
		
		SharedPreferences prefs = getSharedPreferences(Config.GS_PREF, MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean(Config.GS_LOGIN, true);
		edit.commit();
	}

}
