/*
 * Drives challenge mode through the Screens helpers and AppController's static round state. It
 * covers scoring by the seconds left, a run ending on a wrong answer or on the twentieth right
 * one, and the high-score table that follows. It also checks DatabaseHandler's order and top
 * score, the table's age text and colours, and XMLParser on inline XML and every bundled question
 * file.
 */
package sg.lanlelin.garden.pythonchallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import sg.lanlelin.garden.pythonchallenge.util.AppController;
import sg.lanlelin.garden.pythonchallenge.util.DataSource;
import sg.lanlelin.garden.pythonchallenge.util.DatabaseHandler;
import sg.lanlelin.garden.pythonchallenge.xml.QuestionAnswer;
import sg.lanlelin.garden.pythonchallenge.xml.XMLParser;

@RunWith(RobolectricTestRunner.class)
public class ChallengeTest {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void rightAnswerScoresSecondsLeftAndWrongAnswerEndsTheRun() {
		// Robolectric records started screens instead of showing them, so each next screen is
		// launched from its intent by hand.
		MainActivity main = Screens.launch(MainActivity.class, null);
		main.findViewById(R.id.btnChallenge).performClick();
		QuestionActivity q1 = Screens.open(QuestionActivity.class, shadowOf(main).getNextStartedActivity());
		QuestionAnswer first = AppController.getInstance().getQuestion(0);
		assertEquals(first.getDescription(), ((TextView) q1.findViewById(R.id.tvQuestion)).getText().toString());
		assertEquals(first.getCode(), ((TextView) q1.findViewById(R.id.tvCode)).getText().toString());

		// Five seconds pass on the main looper. The bar's progress is the seconds left, which must
		// land between 111 and 115.
		Screens.after(q1, 5000);
		int secondsLeft = ((ProgressBar) q1.findViewById(R.id.pbTimer)).getProgress();
		assertTrue(secondsLeft > 110 && secondsLeft <= 115);
		Screens.answer(q1, true);
		// A right answer scores the seconds left, so with one answer given SCORE equals them, for
		// example 115.
		assertEquals(secondsLeft, AppController.SCORE);
		QuestionActivity q2 = Screens.open(QuestionActivity.class, Screens.after(q1, 3500));
		assertTrue(q2.getActionBar().getTitle().toString().matches(".*Qn: 2 .*Score: +" + secondsLeft));

		QuestionAnswer second = AppController.getInstance().getQuestion(1);
		View picked = Screens.answer(q2, false);
		int red = q2.getResources().getColor(R.color.wrong_answer);
		int green = q2.getResources().getColor(R.color.correct_answer);
		// The picked wrong option turns red, and the option tagged with the right key turns green.
		assertEquals(red, Screens.background(picked));
		assertEquals(green, Screens.background(q2.getWindow().getDecorView().findViewWithTag(second.getAnsID())));
		assertEquals(second.getHint(), ((TextView) q2.findViewById(R.id.tvMessage)).getText().toString());
		// The wrong answer ends the run and saves it, so the best stored score is the first
		// question's points.
		assertEquals(secondsLeft, new DatabaseHandler(q2).getTopScore());
		Screens.open(HighScoreActivity.class, Screens.after(q2, 3500));
	}

	@Test
	public void twentiethRightAnswerSavesTheRunAndOpensTheTable() {
		MainActivity main = Screens.launch(MainActivity.class, null);
		main.findViewById(R.id.btnChallenge).performClick();
		// Set after the click but before the screen opens, so the screen shows index 19, the
		// twentieth question, and a right answer there completes the run.
		AppController.CURRENT_QUESTION = 19;
		QuestionActivity last = Screens.open(QuestionActivity.class, shadowOf(main).getNextStartedActivity());
		Screens.answer(last, true);
		// The saved row records all 20 questions; get(0) is the best score, here the only row.
		assertEquals(20, new DatabaseHandler(last).getAllScores().get(0).getNumberQuestions());
		Screens.open(HighScoreActivity.class, Screens.after(last, 3500));
	}

	@Test
	public void optionTapWithNoQuestionLoadedDoesNothing() {
		// Both quiz screens are launched with no questions loaded. Tapping an option must leave it
		// enabled and save nothing.
		for (Class<? extends Activity> quiz : Arrays.asList(QuestionActivity.class, PracticeActivity.class)) {
			View option = Screens.launch(quiz, null).findViewById(R.id.btnOption1);
			option.performClick();
			assertTrue(option.isEnabled());
		}
		assertEquals(0, new DatabaseHandler(RuntimeEnvironment.getApplication()).getAllScores().size());
	}

	@Test
	public void highScoreTableListsScoresBestFirstWithAgeAndHighlightsTheNewOne() {
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		long now = System.currentTimeMillis();
		long[] ages = {3 * 60000L, 2 * 3600000L + 60000L, 0, 2 * 86400000L};
		int[] points = {50, 200, 120, 10};
		for (int i = 0; i < points.length; i++) {
			db.insertScore(points[i], 1);
			// insertScore stamps the current time, so each row is back-dated here. The points are
			// all distinct, so each UPDATE hits exactly one row.
			db.getWritableDatabase().execSQL("UPDATE scores SET created_at = ? WHERE points = ?",
					new Object[] {now - ages[i], points[i]});
		}

		TableLayout table = (TableLayout) Screens.launch(HighScoreActivity.class, null).findViewById(R.id.scoreTableLayout);
		assertEquals(4, table.getChildCount());
		// The rows come best first. 200 is 2 h 1 min old and shows "2\thr ago" with the minute
		// dropped; 120 shows 0 seconds and 50 shows 3 minutes. The 10-point row comes last.
		String[][] expected = {{"1", "200", "2\thr ago"}, {"2", "120", "0\tsec ago"}, {"3", "50", "3\tmin ago"}};
		// Only the newest score's row, the one aged 0, gets the second colour.
		int[] colors = {Color.parseColor("#e0e0e0"), Color.parseColor("#c5e1a5"), Color.parseColor("#e0e0e0")};
		for (int i = 0; i < expected.length; i++) {
			TableRow row = (TableRow) table.getChildAt(i);
			assertEquals(expected[i][0], text(row, R.id.tvPosition));
			assertEquals(expected[i][1], text(row, R.id.tvScore));
			assertEquals(expected[i][2], text(row, R.id.tvTime));
			assertEquals(colors[i], Screens.background(row));
		}
		assertTrue(text(table.getChildAt(3), R.id.tvTime).matches("[A-Z][a-z]{2}-\\d\\d \\d\\d:\\d\\d"));
	}

	@Test
	public void topScoreIsTheBestOrZeroWhenNoneIsSaved() {
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		assertEquals(0, db.getTopScore());
		db.insertScore(40, 1);
		db.insertScore(90, 2);
		db.insertScore(60, 2);
		assertEquals(90, db.getTopScore());
	}

	@Test
	public void parserReadsEveryQuestionFileAndRejectsMalformedXml() throws IOException {
		XMLParser parser = new XMLParser();
		List<QuestionAnswer> one = parser.getDataFeedFromString("<questions><q ans=\"o3\"><desc>D</desc>"
				+ "<code>if x:\n    y()</code><o1>a</o1><o2>b</o2><o3>c</o3><o4>d</o4><hint>H</hint></q></questions>");
		QuestionAnswer q = one.get(0);
		assertEquals("o3", q.getAnsID());
		assertEquals("if x:\n    y()", q.getCode());
		assertEquals("c", q.getOptions().get("o3"));
		assertEquals("H", q.getHint());

		for (int i = 0; i < DataSource.DATA_SOURCES.length; i++) {
			Scanner in = new Scanner(RuntimeEnvironment.getApplication().getAssets().open(DataSource.DATA_SOURCES[i]), "UTF-8");
			List<QuestionAnswer> questions = parser.getDataFeedFromString(in.useDelimiter("\\A").next());
			// The challenge file needs at least 20 questions and each topic file at least 10,
			// matching the length of a full challenge run and of a practice round.
			assertTrue(DataSource.DATA_SOURCES[i], questions.size() >= (i == 0 ? 20 : 10));
			for (QuestionAnswer each : questions)
				assertNotEquals("", each.getOptions().get(each.getAnsID()));
		}

		try {
			parser.getDataFeedFromString("<questions><q>");
			fail("malformed XML was accepted");
		} catch (IOException expected) {
		}
	}
}
