/*
 * Draws each question of a review list as a row with its code and four options, striped by row
 * parity. The correct option is coloured from the question's answer ID. The option the player
 * picked is coloured as wrong, taken from AppController.ANSWER_LIST at the same position, so that
 * list needs an entry for every row shown.
 */
package sg.lanlelin.garden.pythonchallenge;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import sg.lanlelin.garden.pythonchallenge.util.AppController;
import sg.lanlelin.garden.pythonchallenge.xml.QuestionAnswer;

public class ReviewQuestionListAdapter extends BaseAdapter {

	private Activity activity;
	private LayoutInflater inflater;
	private List<QuestionAnswer> questions;
	
	
	/**
	 * These are reassigned on every getView call and read by findOptionViewWithTag, so they point
	 * at the row being bound.
	 */
	TextView tvOption1;
	TextView tvOption2;
	TextView tvOption3;
	TextView tvOption4;
	
	public ReviewQuestionListAdapter(Activity activity,
			List<QuestionAnswer> questions) {
		this.activity = activity;
		this.questions = questions;
	}

	@Override
	public int getCount() {
		return questions.size();
	}

	@Override
	public Object getItem(int location) {
		return questions.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		
		
		// The inflater is fetched once from the activity and reused for all rows.
		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Recycled rows keep their old colours, so every colour below is set again for each row.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.question_list_item, null);

		LinearLayout baseLayout = (LinearLayout) convertView.findViewById(R.id.ReviewQuestionLayout);
		
		TextView tvQuestion = (TextView) convertView
				.findViewById(R.id.tvReviewQuestion);
		
		TextView tvCode = (TextView) convertView
				.findViewById(R.id.tvReviewCode);
		
		tvOption1 = (TextView) convertView.findViewById(R.id.tvOption1);
		tvOption2 = (TextView) convertView.findViewById(R.id.tvOption2);
		tvOption3 = (TextView) convertView.findViewById(R.id.tvOption3);
		tvOption4 = (TextView) convertView.findViewById(R.id.tvOption4);
		
		
		QuestionAnswer question = questions.get(position);
		
		String strQuestion = "Q"+(position+1) +" : " + question.getDescription();
		
		tvQuestion.setText(strQuestion);
		tvCode.setText(question.getCode());
		
		HashMap<String,String> option = question.getOptions();
		
		tvOption1.setText(option.get("o1"));
		tvOption2.setText(option.get("o2"));
		tvOption3.setText(option.get("o3"));
		tvOption4.setText(option.get("o4"));
		
		
		// Even positions, that is Q1, Q3 and so on, get the first shade, and odd positions get the
		// second.
		if(position % 2 == 0)
		{
			baseLayout.setBackgroundColor(Color.parseColor("#cfd8dc"));
			tvOption1.setBackgroundColor(Color.parseColor("#cfd8dc"));
			tvOption2.setBackgroundColor(Color.parseColor("#cfd8dc"));
			tvOption3.setBackgroundColor(Color.parseColor("#cfd8dc"));
			tvOption4.setBackgroundColor(Color.parseColor("#cfd8dc"));
		}
		else
		{
			baseLayout.setBackgroundColor(Color.parseColor("#eceff1"));
			tvOption1.setBackgroundColor(Color.parseColor("#eceff1"));
			tvOption2.setBackgroundColor(Color.parseColor("#eceff1"));
			tvOption3.setBackgroundColor(Color.parseColor("#eceff1"));
			tvOption4.setBackgroundColor(Color.parseColor("#eceff1"));
		}
		
		// Option views carry tags made of r followed by the option ID. This step runs after the
		// stripe is set, so the highlight colour wins.
		View vCorrect = findOptionViewWithTag("r"+question.getAnsID());
		vCorrect.setBackgroundColor(convertView.getResources().getColor(R.color.correct_answer));
		
		// "x" marks a question that was answered correctly
		String strWrong = AppController.ANSWER_LIST.get(position);
		if(!strWrong.equalsIgnoreCase("x"))
		{
			View vWrong = findOptionViewWithTag("r"+strWrong);
			vWrong.setBackgroundColor(convertView.getResources().getColor(R.color.wrong_answer));
		}
		
	
		return convertView;
	}

	/**
	 * Matches tags ignoring case over the options of the row being bound; when none of the first
	 * three match, the fourth is returned without being checked.
	 */
	private View findOptionViewWithTag(String tag){
		View v;
		if(tvOption1.getTag().toString().equalsIgnoreCase(tag)){
			v = tvOption1;	
		}else
		if(tvOption2.getTag().toString().equalsIgnoreCase(tag)){
			v = tvOption2;	
		}else
			if(tvOption3.getTag().toString().equalsIgnoreCase(tag)){
				v = tvOption3;	
			}else
				v = tvOption4;	
		
		return v;
	}
	
}
