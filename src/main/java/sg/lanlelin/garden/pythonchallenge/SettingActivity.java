/*
 * Shows one line per topic with the number stored for it in the TopicsManager preferences file,
 * for eight topics in a fixed order. It also adds a settings menu whose only item is consumed
 * without doing anything.
 */
package sg.lanlelin.garden.pythonchallenge;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import sg.lanlelin.garden.pythonchallenge.util.TopicsManager;

public class SettingActivity extends ActionBarActivity {

	TextView tvTopicsScore;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		tvTopicsScore = (TextView) findViewById(R.id.tvTopicScore);
		
		SharedPreferences preferences = getSharedPreferences(TopicsManager.TOPIC_PREF, MODE_PRIVATE);
		
		// Each count defaults to 0 when nothing has been stored for that topic yet, so a fresh
		// install shows all zeros.
		int iVariable = preferences.getInt(TopicsManager.TOPIC_VARIABLE, 0);
		String strVariable = "Variable: " + iVariable + "\n";
		
		int iCondition = preferences.getInt(TopicsManager.TOPIC_CONDITIONAL, 0);
		String strCondition = "Conditional: " + iCondition + "\n";
		
		int iFunction = preferences.getInt(TopicsManager.TOPIC_FUNCTION, 0);
		String strFunction = "Function: " + iFunction + "\n";
		
		int iForLoop = preferences.getInt(TopicsManager.TOPIC_FORLOOP, 0);
		String strForLoop = "For Loop: " + iForLoop + "\n";
				
		int iWhileLoop = preferences.getInt(TopicsManager.TOPIC_WHILELOOP, 0);
		String strWhileLoop = "While Loop: " + iWhileLoop + "\n";
		
		int iList = preferences.getInt(TopicsManager.TOPIC_LIST, 0);
		String strList = "List: " + iList + "\n";
		
		int iString = preferences.getInt(TopicsManager.TOPIC_STRING, 0);
		String strString = "String: " + iString + "\n";
				
		int iDictionary = preferences.getInt(TopicsManager.TOPIC_DICTIONARY, 0);
		String strDictionary = "Dictionary: " + iDictionary + "\n";
		
		// Every piece ends in a newline, so the text also ends with one after the Dictionary line.
		tvTopicsScore.setText(strVariable + strCondition + strFunction + strForLoop + strWhileLoop + strList + strString +strDictionary);
		
	}

	/**
	 * Returning true makes the inflated menu show.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.setting, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
