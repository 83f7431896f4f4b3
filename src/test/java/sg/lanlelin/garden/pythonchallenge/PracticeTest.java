/*
 * Plays practice rounds from the topic list with Screens.practise. It checks the review screen,
 * the best score kept per topic in the Topic preferences, the stars that score gives a topic row,
 * and the topic-score summary screen.
 */
package sg.lanlelin.garden.pythonchallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import sg.lanlelin.garden.pythonchallenge.util.AppController;
import sg.lanlelin.garden.pythonchallenge.util.TopicsManager;
import sg.lanlelin.garden.pythonchallenge.xml.QuestionAnswer;

@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

	/**
	 * The List topic's row in the eight-row topic list, which holds TOPIC_KEYS 1 to 8 in order.
	 */
	private static final int LIST = 5;

	@Before
	public void freshTopicList() {
		// The list is static and would otherwise keep scores from an earlier test.
		TopicsManager.lstTopics = null;
	}

	private static int star(View row, int id) {
		ImageView star = (ImageView) row.findViewById(id);
		// The resource the star's drawable was made from, compared against R.drawable ids.
		return shadowOf(star.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void practiceRoundIsReviewedAndItsBestScoreShowsAsStars() {
		ActivityController<TopicsActivity> topics = Robolectric.buildActivity(TopicsActivity.class).setup();
		ListView lv = (ListView) topics.get().findViewById(R.id.lvTopics);
		ListAdapter rows = lv.getAdapter();
		assertEquals(8, rows.getCount());
		View listRow = rows.getView(LIST, null, lv);
		assertEquals("List", ((TextView) listRow.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals(R.drawable.list, shadowOf(((ImageView) listRow.findViewById(R.id.ivTopic)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.star_empty24, star(listRow, R.id.ivStar1));

		// Seven answers right, then three wrong; after the tenth answer the review screen is
		// started.
		ReviewQuestionListActivity review = Screens.open(ReviewQuestionListActivity.class, Screens.practise(topics.get(), LIST, 7));
		assertEquals("LIST", AppController.CURRENT_TOPIC);
		assertEquals("Final Result: 7 / 10", ((TextView) review.findViewById(R.id.tvResultSummary)).getText().toString());
		ListView reviewList = (ListView) review.findViewById(R.id.lvReviewQuestionList);
		assertEquals(10, reviewList.getAdapter().getCount());
		// The answers from index 7 on were wrong, so question 8 was answered wrong.
		QuestionAnswer wrong = AppController.getInstance().getQuestion(8);
		View row = reviewList.getAdapter().getView(8, null, reviewList);
		int green = review.getResources().getColor(R.color.correct_answer);
		int red = review.getResources().getColor(R.color.wrong_answer);
		// Review rows tag each option "r" plus its key. The right option is green, and the picked
		// one, read from ANSWER_LIST, is red.
		assertEquals(green, Screens.background(row.findViewWithTag("r" + wrong.getAnsID())));
		assertEquals(red, Screens.background(row.findViewWithTag("r" + AppController.ANSWER_LIST.get(8))));

		// The best result is stored under the topic key.
		assertEquals(7, RuntimeEnvironment.getApplication().getSharedPreferences("Topic", 0).getInt("LIST", -1));
		// Restarting the screen makes its rows show the new best score.
		topics.restart();
		listRow = lv.getAdapter().getView(LIST, null, lv);
		// 7 of 10 on five stars is 3.5, so stars 1 to 3 are full, star 4 is half and star 5 is
		// empty.
		assertEquals(R.drawable.star_full24, star(listRow, R.id.ivStar3));
		assertEquals(R.drawable.star_half24, star(listRow, R.id.ivStar4));
		assertEquals(R.drawable.star_empty24, star(listRow, R.id.ivStar5));
	}

	@Test
	public void aLowerResultKeepsTheBestScore() {
		RuntimeEnvironment.getApplication().getSharedPreferences("Topic", 0).edit().putInt("LIST", 8).commit();
		TopicsActivity topics = Screens.launch(TopicsActivity.class, null);
		Screens.practise(topics, LIST, 3);
		// A 3 after a stored 8 leaves both the preference and the cached topic at 8.
		assertEquals(8, topics.getSharedPreferences("Topic", 0).getInt("LIST", -1));
		assertEquals(8, TopicsManager.lstTopics.get(LIST).getScore());
	}

	@Test
	public void topicScoresScreenListsEveryTopicsBest() {
		RuntimeEnvironment.getApplication().getSharedPreferences("Topic", 0).edit().putInt("LIST", 7).commit();
		SettingActivity setting = Screens.launch(SettingActivity.class, null);
		String text = ((TextView) setting.findViewById(R.id.tvTopicScore)).getText().toString();
		// One "Name: best" line per topic, eight in all; a topic never played shows 0.
		assertTrue(text, text.contains("List: 7\n") && text.contains("Variable: 0\n") && text.split("\n").length == 8);
	}
}
