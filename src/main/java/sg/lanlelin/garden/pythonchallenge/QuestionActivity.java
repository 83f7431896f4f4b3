/*
 * Shows one quiz question at a time from the shared AppController state, counts down from 120
 * seconds, and turns the seconds left into points when the player taps the right option. onCreate
 * sets the title and views and calls init, which loads the question at CURRENT_QUESTION and starts
 * the timer; checkAnswer stops the timer and grades the tap. A right answer adds the points to
 * SCORE, advances CURRENT_QUESTION and, 3.5 seconds later, replaces this screen with a fresh
 * QuestionActivity until 20 are answered. A wrong answer, or the twentieth right one, stores the
 * score and moves on to HighScoreActivity.
 */
package sg.lanlelin.garden.pythonchallenge;

import android.app.ActionBar;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import sg.lanlelin.garden.pythonchallenge.util.DatabaseHandler;
import sg.lanlelin.garden.pythonchallenge.xml.QuestionAnswer;

public class QuestionActivity extends BaseGameActivity  {

	TextView tvQuestion;
	TextView tvMessage;
	TextView tvCode;
	/**
	 * After a right answer, one of these is picked at random as the message.
	 */
	private static String[] encouragements = {"Well Done!","Keep Going!", "Doing Fine!"};
	Random random  = new Random();
	
	QuestionAnswer currentQuestion;
	
	/**
	 * Keys into the question's options map, one for each button in order.
	 */
	private static String ATTR_OPT1 = "o1";
	private static String ATTR_OPT2 = "o2";
	private static String ATTR_OPT3 = "o3";
	private static String ATTR_OPT4 = "o4";
	
	Button btnOption1;
	Button btnOption2;
	Button btnOption3;
	Button btnOption4;
	
	ImageView ivBulb;
	ProgressBar pbTimer;
	/**
	 * Seconds left on the timer, updated on every tick; this is what a right answer is worth.
	 */
	int point;
	
	Toast msgToast;
	
	CountDownTimer cdTimer;
	
	/**
	 * Holds the pending delayed screen switch so onBackPressed can drop it.
	 */
	private Handler handler;
	
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question);
		
		SharedPreferences pref = getSharedPreferences(Config.GS_PREF, MODE_PRIVATE);
		// When the stored login flag is false, the games helper is told not to connect on start;
		// with no flag stored, its default is kept.
		if(pref.contains(Config.GS_LOGIN)){
			boolean userLogin = pref.getBoolean(Config.GS_LOGIN,false);			
			if(!userLogin){			
				mHelper.setConnectOnStart(false);
			}
		}
		
		// CURRENT_QUESTION is zero-based, so the first question shows as Qn: 1.
		String strTitle = "    Qn: " + (AppController.CURRENT_QUESTION + 1) + " --- Score:  "+ AppController.SCORE;
		ActionBar actionBar= getActionBar();
		actionBar.setTitle(strTitle);
		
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
	
	private void init(){
		
		pbTimer = (ProgressBar) findViewById(R.id.pbTimer);
		tvMessage = (TextView) findViewById(R.id.tvMessage);
		
		// If this is null, the views keep their layout text and no timer is made.
		currentQuestion = AppController.getInstance().getQuestion(AppController.CURRENT_QUESTION);
		
		
		if(currentQuestion !=null){
			tvQuestion.setText(currentQuestion.getDescription());
			tvCode.setText(currentQuestion.getCode());
			
			HashMap<String,String> hmOptions = currentQuestion.getOptions();
			btnOption1.setText(hmOptions.get(ATTR_OPT1));
			btnOption2.setText(hmOptions.get(ATTR_OPT2));
			btnOption3.setText(hmOptions.get(ATTR_OPT3));
			btnOption4.setText(hmOptions.get(ATTR_OPT4));
			
			// Remaining seconds become the points for this question
			 cdTimer = new CountDownTimer(120000,1000) {
		         // Each tick stores the whole seconds left, so 87400 ms left gives point 87.
		         public void onTick(long millisUntilFinished) {
		        	 point = (int) millisUntilFinished/1000;
		             pbTimer.setProgress(point);
		         }
		         // Once the full 120 seconds run out, a right answer is worth nothing.
		         public void onFinish() {
		        	 point = 0;
		        	 pbTimer.setProgress(0);
		         }
		      };
		      
		      cdTimer.start();
		     
			
		}
		
	}
	
	public void checkAnswer(View v){
		
		Button btnSelected = (Button)v;
		// With no question shown there is no timer and nothing to check.
		if (currentQuestion == null) return;
		// Stopping the timer first freezes point at its value when the option was tapped.
		cdTimer.cancel();
		
		
		// Each button's tag holds its option ID, which is compared with the answer ID ignoring
		// case.
		if(btnSelected.getTag().toString().equalsIgnoreCase(currentQuestion.getAnsID())){
			//Correct
			
			int idx = random.nextInt(encouragements.length);
			
			ivBulb.setVisibility(View.VISIBLE);
			tvMessage.setText(encouragements[idx]);
			
			btnSelected.setBackgroundColor(getResources().getColor(R.color.correct_answer));
			
			// Both values stay in AppController, so the next QuestionActivity shows the new score
			// and question number.
			AppController.SCORE += point;
			AppController.CURRENT_QUESTION = AppController.CURRENT_QUESTION + 1;
			
			showToast(point+"\n Points");
			
			// After the 20th right answer CURRENT_QUESTION is 20, so the run ends with the full
			// count stored.
			if(AppController.CURRENT_QUESTION < 20){
				handler = new Handler();
				// The delay lets the player see the marks and the toast before the next question
				// replaces this screen.
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						Intent intent = new Intent(getApplicationContext(), QuestionActivity.class);
						startActivity(intent);
						finish();
					}
				},3500L);
				
				
			}else{
				saveAndShowHighScore(AppController.SCORE,AppController.CURRENT_QUESTION);
			}
		}else{
			
			btnSelected.setBackgroundColor(getResources().getColor(R.color.wrong_answer));
			
			// The right option is marked too, so the player sees what they should have chosen.
			View vCorrect = findViewWithTag(currentQuestion.getAnsID());
			vCorrect.setBackgroundColor(getResources().getColor(R.color.correct_answer));
			
			ivBulb.setVisibility(View.VISIBLE);
			
			String strHint = currentQuestion.getHint();
			tvMessage.setText(strHint);
			
			// A wrong answer ends the run; CURRENT_QUESTION was not advanced, so the stored count
			// is the number of right answers.
			saveAndShowHighScore(AppController.SCORE,AppController.CURRENT_QUESTION);
			
		}
		
		
		// All options are locked so a second tap cannot grade again or post another screen switch.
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
	 * The parameter point is the total score passed in, and it hides the field of the same name.
	 * The score is stored locally and sent to the leaderboard only while the games client is
	 * connected; HighScoreActivity opens 3.5 seconds later.
	 */
	private void saveAndShowHighScore(int point, int numberQn)	{
		
		//Save to local database
		DatabaseHandler db = new DatabaseHandler(getApplicationContext());
		db.insertScore(point, numberQn);
		
		
		
        if (getApiClient().isConnected()) {
            // update the leaderboard
            Games.Leaderboards.submitScore(getApiClient(),
                    getString(R.string.leaderboard_pythonchallenge),
                    point);
            
        }
        
		handler = new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				Intent intent = new Intent(getApplicationContext(), HighScoreActivity.class);
				startActivity(intent);
				finish();
			}
		},3500L);
	}
	
	
	/**
	 * Returns the button whose tag matches, ignoring case; when none of the first three match,
	 * button four is returned without being checked.
	 */
	private View findViewWithTag(String tag){
		View v;
		if(btnOption1.getTag().toString().equalsIgnoreCase(tag)){
			v = btnOption1;	
		}else
		if(btnOption2.getTag().toString().equalsIgnoreCase(tag)){
			v = btnOption2;	
		}else
			if(btnOption3.getTag().toString().equalsIgnoreCase(tag)){
				v = btnOption3;	
			}else
				v = btnOption4;	
		
		return v;
	}
	
	/**
	 * Builds a long, vertically centred toast from a custom layout and keeps it in msgToast so
	 * onBackPressed can cancel it.
	 */
	private void showToast(String strScore){
		LayoutInflater inflater = getLayoutInflater();
		 View layout = inflater.inflate(R.layout.score_toast, 
		                                (ViewGroup) findViewById(R.id.score_toast_layout));
		 
		 TextView text = (TextView) layout.findViewById(R.id.textToShow);
		 text.setText(strScore);

		 msgToast = new Toast(getApplicationContext());
		 msgToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		 msgToast.setDuration(Toast.LENGTH_LONG);
		 msgToast.setView(layout);
		 msgToast.show();
	}
	
	
	@Override
	public void onBackPressed() {
		
		
		// Dropping pending callbacks stops a delayed launch from opening a screen after the player
		// has left.
		if(handler != null){
			handler.removeCallbacksAndMessages(null);
		}
		
		if(msgToast!=null){
			// A window token means the toast view is still attached, that is, on screen.
			if(msgToast.getView().getWindowToken()!=null){
				msgToast.cancel();
			}
		}
		super.onBackPressed();
	}

	/**
	 * Sign-in results need no handling on this screen.
	 */
	@Override
	public void onSignInFailed() {
		
	}

	@Override
	public void onSignInSucceeded() {
		
	}
}
