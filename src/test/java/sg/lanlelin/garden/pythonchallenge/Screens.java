/*
 * Moves between screens the way a user would, since Robolectric only records started intents.
 * launch builds a resumed screen, and open first checks that the intent names the expected class.
 * answer taps an option for the question at AppController.CURRENT_QUESTION, and after advances the
 * main looper so delayed screen changes fire. practise chains these through a ten-question round.
 */
package sg.lanlelin.garden.pythonchallenge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.robolectric.Robolectric;

import java.time.Duration;

import sg.lanlelin.garden.pythonchallenge.util.AppController;

/** Drives the screens as a user would: launch, tap an option, wait for the next screen. */
class Screens {

	static <T extends Activity> T launch(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Launches the screen the given intent names, checking that it is the expected one. */
	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// A null intent, meaning nothing was started, fails here with a NullPointerException
		// rather than an assertion message.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return launch(screen, intent);
	}

	/** Taps the right option of the current question, or the first wrong one; returns the tapped view. */
	static View answer(Activity quiz, boolean right) {
		String ans = AppController.getInstance().getQuestion(AppController.CURRENT_QUESTION).getAnsID();
		int[] ids = {R.id.btnOption1, R.id.btnOption2, R.id.btnOption3, R.id.btnOption4};
		for (int id : ids) {
			View option = quiz.findViewById(id);
			// Option tags hold option keys. With right set, this picks the first tag equal to the
			// answer key; otherwise it picks the first that differs, scanning options 1 to 4.
			if (option.getTag().equals(ans) == right) {
				option.performClick();
				return option;
			}
		}
		throw new AssertionError("no option to tap");
	}

	/** The colour a view's answer mark painted on it. */
	static int background(View v) {
		return ((ColorDrawable) v.getBackground()).getColor();
	}

	/** Lets the given time pass on the main looper and returns the screen the activity started. */
	static Intent after(Activity activity, long millis) {
		// Runs every main-looper task due within millis, then takes the intent started meanwhile,
		// or null if there was none.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Plays a topic from the topic list: the first `right` answers right, the rest wrong; returns the review. */
	static Intent practise(Activity topics, int position, int right) {
		((ListView) topics.findViewById(R.id.lvTopics)).performItemClick(null, position, position);
		Intent next = shadowOf(topics).getNextStartedActivity();
		for (int i = 0; i < 10; i++) {
			PracticeActivity practice = open(PracticeActivity.class, next);
			answer(practice, i < right);
			// There are 2 s between questions and 3.5 s after the tenth, so the last intent is the
			// review. With right = 7, answers 0 to 6 are right and 7 to 9 are wrong.
			next = after(practice, i < 9 ? 2000 : 3500);
		}
		return next;
	}
}
