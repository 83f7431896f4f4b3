/*
 * Shows one practice question per activity instance: it reads the current index from
 * AppController, fills in the question, code and four options, and grades the option the player
 * taps. Each answer advances the shared counters in AppController and appends to ANSWER_LIST; this
 * class only increments them and never resets them. Until NUMBER_PRACTICE_QNS questions are done,
 * a 2 s delayed task relaunches this activity and finishes the current one. After the last
 * question, the topic's best score is saved and ReviewQuestionListActivity opens after 3.5 s.
 */
package sg.lanlelin.garden.pythonchallenge;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.util.HashMap;
import java.util.Random;

import sg.lanlelin.garden.pythonchallenge.util.AppController;
import sg.lanlelin.garden.pythonchallenge.util.Config;
import sg.lanlelin.garden.pythonchallenge.util.TopicsManager;
import sg.lanlelin.garden.pythonchallenge.xml.QuestionAnswer;

public class PracticeActivity extends BaseGameActivity {
	
	private final static int NUMBER_PRACTICE_QNS = 10;
	/**
	 * One message is picked at random on each correct answer.
	 */
	private static String[] encouragements = {"Well Done!", "Keep Going!", "Doing Fine!" };
	
	/**
	 * Keys into the question's options map, one for each of the four buttons in order.
	 */
	private static String ATTR_OPT1 = "o1";
	private static String ATTR_OPT2 = "o2";
	private static String ATTR_OPT3 = "o3";
	private static String ATTR_OPT4 = "o4";
	
	/**
	 * Null when AppController has no question at the current index; checkAnswer then ignores taps.
	 */
	QuestionAnswer currentQuestion;
	private Handler handler;
	
	TextView tvCode;
	TextView tvQuestion;
	TextView tvMessage;
	ImageView ivBulb;
	
	ProgressBar pbTimer;
	Toast msgToast;
	
	Button btnOption1;
	Button btnOption2;
	Button btnOption3;
	Button btnOption4;
	
	Random r = new Random();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question);
		
		// check user login status
		SharedPreferences prefs = getSharedPreferences(Config.GS_PREF, MODE_PRIVATE);
				
		// The same login flag HighScoreActivity writes; auto-connect is switched off only when the
		// flag is stored as false.
		boolean hasLogin = false;
		if (prefs.contains(Config.GS_LOGIN)) {
			hasLogin = prefs.getBoolean(Config.GS_LOGIN, false);
			if (!hasLogin) {
				mHelper.setConnectOnStart(false);
			}
		}
		
		// The question number is shown 1-based: with CURRENT_QUESTION 2 and NUM_CORRECT 1 the
		// title reads "Qn: 3 --- Correct Answers:  1".
		String strTitle = "    Qn: " + (AppController.CURRENT_QUESTION+1) 
					+ " --- Correct Answers:  " + AppController.NUM_CORRECT;
		ActionBar actionBar = getActionBar();
		actionBar.setTitle(strTitle);
		
		// fetch labels
		tvQuestion = (TextView) findViewById(R.id.tvQuestion);
		tvCode = (TextView) findViewById(R.id.tvCode);
		
		btnOption1 = (Button) findViewById(R.id.btnOption1);
		btnOption2 = (Button) findViewById(R.id.btnOption2);
		btnOption3 = (Button) findViewById(R.id.btnOption3);
		btnOption4 = (Button) findViewById(R.id.btnOption4);
		
		ivBulb = (ImageView) findViewById(R.id.ivBulb);
		ivBulb.setVisibility(View.GONE);
		
		init();
		
	}

	private void init() {
		pbTimer = (ProgressBar) findViewById(R.id.pbTimer);
		pbTimer.setVisibility(View.GONE);
		tvMessage = (TextView) findViewById(R.id.tvMessage);
		
		// load question and options
		currentQuestion = AppController.getInstance().getQuestion(AppController.CURRENT_QUESTION);
			
		// When there is no question, the views keep the text from the layout.
		if (currentQuestion != null) {
			tvQuestion.setText(currentQuestion.getDescription());
			tvCode.setText(currentQuestion.getCode());
					
			// fetch options
			HashMap<String, String> hmOptions = currentQuestion.getOptions();
					
			btnOption1.setText(hmOptions.get(ATTR_OPT1));
			btnOption2.setText(hmOptions.get(ATTR_OPT2));
			btnOption3.setText(hmOptions.get(ATTR_OPT3));
			btnOption4.setText(hmOptions.get(ATTR_OPT4));
		}
	}

	/**
	 * The tapped button's tag is compared case-insensitively with the answer ID, so each button's
	 * tag must use the same IDs as the question data. ANSWER_LIST gets "x" for a correct answer
	 * and the chosen tag for a wrong one, giving one entry per question.
	 */
	public void checkAnswer(View v) {
		Button btnSelected = (Button) v;
		if (currentQuestion == null) return;
		
		if (btnSelected.getTag().toString().equalsIgnoreCase(currentQuestion.getAnsID()) ) {
			// correct
			int idx = r.nextInt(encouragements.length);
			ivBulb.setVisibility(View.VISIBLE);
			tvMessage.setText(encouragements[idx]);
			btnSelected.setBackgroundColor(getResources().getColor(R.color.correct_answer));
			AppController.NUM_CORRECT++;
			AppController.CURRENT_QUESTION++;
			AppController.ANSWER_LIST.add("x");
			
			showToast("Loading...");
			
			// The index is incremented before this check. On the tenth question it goes from 9 to
			// 10, the check fails, and the review path runs instead of another relaunch.
			if (AppController.CURRENT_QUESTION < NUMBER_PRACTICE_QNS) {
				handler = new Handler();
	    		handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						Intent i = new Intent(getApplicationContext(), PracticeActivity.class);
						startActivity(i);
						finish();
					}
				}, 2000);
			} else {
				// else update and show review answers
				updateTopicScore();
				showReviewQuestionList();
			}
		} else {
			// wrong
			btnSelected.setBackgroundColor(getResources().getColor(R.color.wrong_answer));
			// Highlights the right option green next to the red wrong choice.
			View vCorrect = findViewWithTag(currentQuestion.getAnsID());
			vCorrect.setBackgroundColor(getResources().getColor(R.color.correct_answer));
			
			ivBulb.setVisibility(View.VISIBLE);
			String strHint = currentQuestion.getHint();
			tvMessage.setText(strHint);
			AppController.CURRENT_QUESTION++;
			AppController.ANSWER_LIST.add(btnSelected.getTag().toString());
			
			showToast("Loading...");
			
			if (AppController.CURRENT_QUESTION < NUMBER_PRACTICE_QNS) {
				handler = new Handler();
	    		handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						Intent i = new Intent(getApplicationContext(), PracticeActivity.class);
						startActivity(i);
						finish();
					}
				}, 2000);
			} else {
				// else update topic score and show review answers
				updateTopicScore();
				showReviewQuestionList();
			}
		}
		
		// Runs after either branch, so further taps during the delay cannot grade the same
		// question again.
		btnOption1.setEnabled(false);
		btnOption2.setEnabled(false);
		btnOption3.setEnabled(false);
		btnOption4.setEnabled(false);
		
		btnOption1.setTextColor(Color.BLACK);
		btnOption2.setTextColor(Color.BLACK);
		btnOption3.setTextColor(Color.BLACK);
		btnOption4.setTextColor(Color.BLACK);
	}

	/**
	 * Sign-in state is only consulted through getApiClient().isConnected() before unlocking an
	 * achievement.
	 */
	@Override
	public void onSignInFailed() {
		
	}

	@Override
	public void onSignInSucceeded() {
		
	}
	
	/**
	 * Saves NUM_CORRECT under the topic key only when it beats the stored best (0 if none). For
	 * example, a stored 6 and a new 8 writes 8, while a new 5 changes nothing. The achievement
	 * unlock and TopicsManager.updateTopic happen only on such an improvement, and the unlock
	 * needs all 10 answers correct and a connected client.
	 */
	private void updateTopicScore() {
		// update topic details
		if (AppController.CURRENT_TOPIC != null) {
			SharedPreferences prefs = getSharedPreferences(TopicsManager.TOPIC_PREF, MODE_PRIVATE);
			int oldScore =  prefs.getInt(AppController.CURRENT_TOPIC, 0);
			if (AppController.NUM_CORRECT > oldScore) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt(AppController.CURRENT_TOPIC, AppController.NUM_CORRECT);
				editor.commit();

				// update gs achievement
				if (AppController.NUM_CORRECT == NUMBER_PRACTICE_QNS && getApiClient().isConnected()) {
					int achievementID = AppController.topicAchievementMap.get(AppController.CURRENT_TOPIC);
					Games.Achievements.unlock(getApiClient(), getString(achievementID));
				}
				
				// this time round have new high score update ranking
				TopicsManager.updateTopic(AppController.CURRENT_TOPIC_INDEX, AppController.NUM_CORRECT);
			}
		}
	}
	
	/**
	 * Waits 3.5 s so the feedback stays visible, then opens the review and finishes this activity.
	 */
	private void showReviewQuestionList() {
    	handler = new Handler();
    	handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				Intent i = new Intent(getApplicationContext(), ReviewQuestionListActivity.class);
				startActivity(i);
				finish();
			}
		}, 3500);
    }
	
	/**
	 * Returns the first of options 1–3 whose tag matches case-insensitively, and otherwise returns
	 * option 4 without checking its tag.
	 */
	private View findViewWithTag ( String tag ) {
		View v;
	    if ( btnOption1.getTag().toString().equalsIgnoreCase(tag) )
	        v = btnOption1;
	    else if ( btnOption2.getTag().toString().equalsIgnoreCase(tag) )
	    	v = btnOption2;
	    else if ( btnOption3.getTag().toString().equalsIgnoreCase(tag) )
	    	v = btnOption3;
	    else
	    	v = btnOption4;
	    return v;
	}
	
	@SuppressLint("InflateParams") 
	private void showToast(String strMessage) {
		// inflate custom toast
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.practice_toast, 
				(ViewGroup) findViewById(R.id.practice_toast_layout));
		
		TextView text = (TextView) layout.findViewById(R.id.tvLoading);
		text.setText(strMessage);
		
		// Kept in a field so onBackPressed can cancel it.
		msgToast = new Toast(getApplicationContext());
		msgToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		msgToast.setDuration(Toast.LENGTH_SHORT);
		msgToast.setView(layout);
		msgToast.show();
	}
	
	@Override
	public void onBackPressed() {
		// Clears any pending relaunch or review task so neither starts after the player backs out;
		// the toast is cancelled only when its view is attached to a window.
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
		if (msgToast != null && msgToast.getView().getWindowToken() != null)
			msgToast.cancel();
		super.onBackPressed();
	}
}
