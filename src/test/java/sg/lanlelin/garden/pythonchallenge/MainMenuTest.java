/*
 * Clicks each main-menu button and checks which screen it starts, then checks the info screen's
 * text.
 */
package sg.lanlelin.garden.pythonchallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sg.lanlelin.garden.pythonchallenge.util.AppController;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Test
	public void eachButtonOpensItsScreen() {
		MainActivity main = Screens.launch(MainActivity.class, null);
		int[] buttons = {R.id.btnChallenge, R.id.btnPractice, R.id.btnInfo, R.id.btnHighScore};
		// Parallel to buttons: clicking buttons[i] must start screens[i].
		Class<?>[] screens = {QuestionActivity.class, TopicsActivity.class, InfoActivity.class, HighScoreActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			// Taking the intent consumes it, so each pass sees only the intent its own click
			// started.
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
		}
		// the challenge loaded its question file
		assertEquals(20, AppController.getInstance().getQuestionList().size());
	}

	@Test
	public void infoShowsTextAboutTheApp() {
		InfoActivity info = Screens.launch(InfoActivity.class, null);
		String text = ((TextView) info.findViewById(R.id.tvInfo)).getText().toString();
		// The text is passed as the message, so a failure prints what the screen showed.
		assertTrue(text, text.contains("Python") && text.contains("Practice"));
	}
}
