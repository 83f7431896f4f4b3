/*
 * Shows the end-of-run summary as right answers over questions reached, then lists the first ten
 * questions of the shared question list with their answers marked by ReviewQuestionListAdapter.
 */
package sg.lanlelin.garden.pythonchallenge;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import sg.lanlelin.garden.pythonchallenge.util.AppController;
import sg.lanlelin.garden.pythonchallenge.xml.QuestionAnswer;

public class ReviewQuestionListActivity extends ActionBarActivity {

	ListView lvReviewQuestionList;
	
	private List<QuestionAnswer> reviewQuestions;
	
	private ReviewQuestionListAdapter listAdapter;
	
	TextView tvResultSummary;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_review_question_list);
		
		tvResultSummary = (TextView) findViewById(R.id.tvResultSummary);
		
		String str = AppController.NUM_CORRECT + " / " + AppController.CURRENT_QUESTION;
		
		tvResultSummary.setText("Final Result: " + str);
		
		lvReviewQuestionList = (ListView) findViewById(R.id.lvReviewQuestionList);
		// subList needs the question list to hold at least ten entries, and it returns a view over
		// that same list.
		reviewQuestions = AppController.getInstance().getQuestionList().subList(0, 10);
		
		if(reviewQuestions!=null){
			
			listAdapter = new ReviewQuestionListAdapter(this,reviewQuestions);
			lvReviewQuestionList.setAdapter(listAdapter);
		}
	}
	
}
