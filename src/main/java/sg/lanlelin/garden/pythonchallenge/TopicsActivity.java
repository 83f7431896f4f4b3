/*
 * Lists the topics from TopicsManager. On a tap it resets the shared AppController run state for
 * that topic and opens PracticeActivity. The topic's data is requested through
 * DownloadDataManager: when that call returns true the questions are shuffled and practice starts
 * at once, otherwise StartActivityRunnable does the same 3.5 seconds later. The list stays
 * disabled from the tap until onRestart enables it again.
 */
package sg.lanlelin.garden.pythonchallenge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import sg.lanlelin.garden.pythonchallenge.util.AppController;
import sg.lanlelin.garden.pythonchallenge.util.DownloadDataManager;
import sg.lanlelin.garden.pythonchallenge.util.Student;
import sg.lanlelin.garden.pythonchallenge.util.TopicsManager;

public class TopicsActivity extends ActionBarActivity {

	private List<Student> topicItems;
	ListView lvTopics;
	private TopicsListAdapter listAdapter;
	Handler handler;
	private StartActivityRunnable saRunnable;
	
	private DownloadDataManager ddManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topics);
				
		ddManager = new DownloadDataManager(this);
		topicItems = TopicsManager.getTopicList(this);
				
		lvTopics = (ListView) findViewById(R.id.lvTopics);
		listAdapter = new TopicsListAdapter(this, topicItems);
		lvTopics.setAdapter(listAdapter);
		
		lvTopics.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Disabling the list stops a second tap from starting another run while the first
				// is still pending.
				lvTopics.setEnabled(false);
				
				AppController.CURRENT_QUESTION = 0;
				// Row positions are offset by one into TOPIC_KEYS, so row 0 selects TOPIC_KEYS[1].
				AppController.CURRENT_TOPIC = AppController.TOPIC_KEYS[position+1];
				AppController.CURRENT_TOPIC_INDEX = position;
				
				AppController.NUM_CORRECT = 0;
				AppController.ANSWER_LIST = new ArrayList<String>();
				
				Intent intent = new Intent(getApplicationContext(), PracticeActivity.class);
				
				boolean hasCache = ddManager.downloadData(AppController.TOPIC_KEYS[position+1]);
				
				if(hasCache)
				{
					AppController.getInstance().shuffle();
					startActivity(intent);
				}
				else
				{
					// Give the download time to finish before starting
					handler = new Handler();
					saRunnable = new StartActivityRunnable();
					
					handler.postDelayed(saRunnable,3500);
				}
			}});
	}

	@Override
	protected void onRestart() {
		
		// The rows are redrawn on return so they reflect the current data.
		listAdapter.notifyDataSetChanged();
		
		lvTopics.setEnabled(true);
		super.onRestart();
	}

	@Override
	public void onBackPressed() {
		
		// Dropping the pending runnable keeps PracticeActivity from opening after the user has
		// left this screen.
		if(handler != null){
			handler.removeCallbacksAndMessages(null);
		}
		super.onBackPressed();
	}
		
	/**
	 * Shuffles the questions before starting practice, the same as the immediate path.
	 */
	class StartActivityRunnable implements Runnable
	{
		@Override
		public void run()
		{
			AppController.getInstance().shuffle();
			Intent intent = new Intent(getApplicationContext(), PracticeActivity.class);
			startActivity(intent);
		}
	}
	
}
