/*
 * Home screen that routes to the challenge, practice topics, info and high-score screens, and
 * reports start and stop to Google Analytics. Starting a challenge resets the shared question
 * index and score in AppController, asks DownloadDataManager for the first topic's data, then
 * opens QuestionActivity either at once when cached data exists or after a fixed delay. A back
 * press cancels a pending delayed start.
 */
package sg.lanlelin.garden.pythonchallenge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

import com.google.android.gms.analytics.GoogleAnalytics;

import sg.lanlelin.garden.pythonchallenge.util.AppController;
import sg.lanlelin.garden.pythonchallenge.util.DownloadDataManager;

public class MainActivity extends ActionBarActivity {

	private static final String LOG = MainActivity.class.getClass().getSimpleName();

	private DownloadDataManager ddManager;
	
	private Handler handler;
	private StartActivityRunnable saRunnable;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		//Obtain the shared Tracker instance.
		AppController application = (AppController) getApplication();
		application.getTracker(AppController.TrackerName.APP_TRACKER);

		ddManager = new DownloadDataManager(this);
	}

	public void startChallenge(View v) {

		// These static fields carry the challenge's progress across activities, so they are reset
		// here before every new run.
		AppController.CURRENT_QUESTION = 0;
		AppController.SCORE = 0;

		Intent i = new Intent(this, QuestionActivity.class);

		// When this returns false, the code waits a fixed 3,500 ms and then starts without
		// checking again.
		boolean hasCache = ddManager.downloadData(AppController.TOPIC_KEYS[0]);
		if (hasCache) {
			// has cache data available
			AppController.getInstance().shuffle();
			// Only this path adds the TOPIC extra; StartActivityRunnable starts QuestionActivity
			// without it.
			i.putExtra("TOPIC", AppController.TOPIC_KEYS[0]);
			startActivity(i);
		} else {
			// give the download time before starting the challenge
			handler = new Handler();
			saRunnable = new StartActivityRunnable();
			handler.postDelayed(saRunnable, 3500);
		}
	}

	public void startPractice(View v) {
		Intent i = new Intent(this, TopicsActivity.class);
		startActivity(i);
	}

	public void startShowInfo(View v) {
		Intent i = new Intent(this, InfoActivity.class);
		startActivity(i);
	}

	public void startShowHighScore(View v) {
		Intent i = new Intent(this, HighScoreActivity.class);
		startActivity(i);
	}

	@Override
	protected void onStop() {
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		super.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	public void onBackPressed() {
		// handler stays null unless a delayed start was scheduled; clearing it keeps a pending
		// StartActivityRunnable from opening the challenge after leaving.
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
		super.onBackPressed();
	}

	/**
	 * Inner rather than static so it can call the activity's startActivity; it shuffles just
	 * before launching, as the cached path does.
	 */
	class StartActivityRunnable implements Runnable {
		@Override
		public void run() {
			AppController.getInstance().shuffle();
			Intent i = new Intent(getApplicationContext(), QuestionActivity.class);
			startActivity(i);
		}
	}
}
