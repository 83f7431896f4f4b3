/*
 * Inflates the activity_info layout on create and does nothing else: it keeps no state and sets no
 * listeners, so the screen shows fixed text.
 */
package sg.lanlelin.garden.pythonchallenge;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

/**
 * Shows a short text about the app.
 */
public class InfoActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
	}
}
