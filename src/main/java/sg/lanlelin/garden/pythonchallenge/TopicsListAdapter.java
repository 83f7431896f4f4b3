/*
 * Feeds a ListView with one row per Student in the list given to the constructor, showing its
 * title, description, image and a five-star rating. getView inflates a row or reuses one, binds
 * the item at that position, then passes the row to showStars, which turns the item's score into
 * star images. The adapter keeps the caller's list reference, so the count, the items and the rows
 * all follow that list's current contents.
 */
package sg.lanlelin.garden.pythonchallenge;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import sg.lanlelin.garden.pythonchallenge.util.Student;

public class TopicsListAdapter extends BaseAdapter {
	private Activity activity;
	/**
	 * Fetched on the first getView call from the activity's system services and reused on every
	 * later call.
	 */
	private LayoutInflater inflater;
	/**
	 * Held by reference, not copied; getCount and getView read it each time, so edits by its owner
	 * appear once the list view refreshes.
	 */
	private List<Student> feedItems;

	public TopicsListAdapter(Activity activity, List<Student> feedItems) {
		this.activity = activity;
		this.feedItems = feedItems;
	}

	@Override
	public int getCount() {
		return feedItems.size();
	}

	@Override
	public Object getItem(int location) {
		return feedItems.get(location);
	}

	@Override
	public long getItemId(int position) {
		// The row index doubles as the id, so an id stays tied to an item only while the list
		// order does not change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A recycled row already holds the layout and is simply rebound below; only a fresh row is
		// inflated, with no parent, so it is not attached here.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.topic_list_item, null);

		// Every view in the row is set on each call, even on a reused row, so nothing from the
		// previously shown item remains.
		TextView title = (TextView) convertView.findViewById(R.id.tvTitle);
		TextView description = (TextView) convertView.findViewById(R.id.tvDescription);
		ImageView ivTopic = (ImageView) convertView.findViewById(R.id.ivTopic);

		// getting topics data for the row
		Student item = feedItems.get(position);

		// title
		title.setText(item.getTitle());
		description.setText(item.getDescription());

		// The value from getImageID is used directly as a drawable resource id.
		ivTopic.setImageResource(item.getImageID());
		
		// and finally show stars
		showStars(convertView, item.getScore());

		return convertView;
	}

	/**
	 * Each score point is half a star: star k is full when the score is at least 2k, half when it
	 * is 2k-1, and empty otherwise; for example 7 gives three full stars, a half fourth star and
	 * an empty fifth.
	 */
	private void showStars(View v, int score){
		ImageView ivStar1 = (ImageView) v.findViewById(R.id.ivStar1);
		ImageView ivStar2 = (ImageView) v.findViewById(R.id.ivStar2);
		ImageView ivStar3 = (ImageView) v.findViewById(R.id.ivStar3);
		ImageView ivStar4 = (ImageView) v.findViewById(R.id.ivStar4);
		ImageView ivStar5 = (ImageView) v.findViewById(R.id.ivStar5);
		
		// Each branch sets all five images, which clears any stars left over from a recycled row.
		if(score==0){
			ivStar1.setImageResource(R.drawable.star_empty24);
			ivStar2.setImageResource(R.drawable.star_empty24);
			ivStar3.setImageResource(R.drawable.star_empty24);
			ivStar4.setImageResource(R.drawable.star_empty24);
			ivStar5.setImageResource(R.drawable.star_empty24);
		} else if(score == 1){
			ivStar1.setImageResource(R.drawable.star_half24);
			ivStar2.setImageResource(R.drawable.star_empty24);
			ivStar3.setImageResource(R.drawable.star_empty24);
			ivStar4.setImageResource(R.drawable.star_empty24);
			ivStar5.setImageResource(R.drawable.star_empty24);
		} else if(score == 2){
			ivStar1.setImageResource(R.drawable.star_full24);
			ivStar2.setImageResource(R.drawable.star_empty24);
			ivStar3.setImageResource(R.drawable.star_empty24);
			ivStar4.setImageResource(R.drawable.star_empty24);
			ivStar5.setImageResource(R.drawable.star_empty24);
		} else if(score == 3){
			ivStar1.setImageResource(R.drawable.star_full24);
			ivStar2.setImageResource(R.drawable.star_half24);
			ivStar3.setImageResource(R.drawable.star_empty24);
			ivStar4.setImageResource(R.drawable.star_empty24);
			ivStar5.setImageResource(R.drawable.star_empty24);
		} else if(score == 4){
			ivStar1.setImageResource(R.drawable.star_full24);
			ivStar2.setImageResource(R.drawable.star_full24);
			ivStar3.setImageResource(R.drawable.star_empty24);
			ivStar4.setImageResource(R.drawable.star_empty24);
			ivStar5.setImageResource(R.drawable.star_empty24);
		} else if(score == 5){
			ivStar1.setImageResource(R.drawable.star_full24);
			ivStar2.setImageResource(R.drawable.star_full24);
			ivStar3.setImageResource(R.drawable.star_half24);
			ivStar4.setImageResource(R.drawable.star_empty24);
			ivStar5.setImageResource(R.drawable.star_empty24);
		} else if(score == 6){
			ivStar1.setImageResource(R.drawable.star_full24);
			ivStar2.setImageResource(R.drawable.star_full24);
			ivStar3.setImageResource(R.drawable.star_full24);
			ivStar4.setImageResource(R.drawable.star_empty24);
			ivStar5.setImageResource(R.drawable.star_empty24);
		} else if(score == 7){
			ivStar1.setImageResource(R.drawable.star_full24);
			ivStar2.setImageResource(R.drawable.star_full24);
			ivStar3.setImageResource(R.drawable.star_full24);
			ivStar4.setImageResource(R.drawable.star_half24);
			ivStar5.setImageResource(R.drawable.star_empty24);
		} else if(score == 8){
			ivStar1.setImageResource(R.drawable.star_full24);
			ivStar2.setImageResource(R.drawable.star_full24);
			ivStar3.setImageResource(R.drawable.star_full24);
			ivStar4.setImageResource(R.drawable.star_full24);
			ivStar5.setImageResource(R.drawable.star_empty24);
		} else if(score == 9){
			ivStar1.setImageResource(R.drawable.star_full24);
			ivStar2.setImageResource(R.drawable.star_full24);
			ivStar3.setImageResource(R.drawable.star_full24);
			ivStar4.setImageResource(R.drawable.star_full24);
			ivStar5.setImageResource(R.drawable.star_half24);
		} else {
			// Reached by 10 and above and also by any negative score, and both show five full
			// stars.
			ivStar1.setImageResource(R.drawable.star_full24);
			ivStar2.setImageResource(R.drawable.star_full24);
			ivStar3.setImageResource(R.drawable.star_full24);
			ivStar4.setImageResource(R.drawable.star_full24);
			ivStar5.setImageResource(R.drawable.star_full24);
		}
	}
}
