/*
 * Process-wide round state lives in public static fields that screens read and write directly. The
 * question list, request queue and trackers belong to the single instance that getInstance
 * returns. The static block pairs each TOPIC_KEYS entry with the data source at the same index.
 * onCreate then registers the instance and fires one update check per key. getInstance gives null
 * until the platform has run onCreate, and the question list is whatever list was last passed to
 * loadQuestionsFromServer.
 */
package sg.lanlelin.garden.pythonchallenge.util;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;

import sg.lanlelin.garden.pythonchallenge.xml.QuestionAnswer;

/**
 * Holds the round state shared by the screens, the loaded questions and the request queue, and
 * starts the data-update checks when the app starts.
 */
public class AppController extends Application {

	public enum TrackerName {
		APP_TRACKER
	}

	/**
	 * These counters are never reset in this class, so they carry over between screens and
	 * activity instances for the life of the process.
	 */
	public static int CURRENT_QUESTION = 0;
	public static int SCORE = 0;
	public static int NUM_CORRECT = 0;
	public static String CURRENT_TOPIC;
	public static int CURRENT_TOPIC_INDEX;
	/**
	 * Holds the chosen option key for each answered question, with entry i belonging to question
	 * i.
	 */
	public static List<String> ANSWER_LIST = new ArrayList<String>();

	/**
	 * Index 0 is the challenge and indices 1 to 8 follow the topic order, entry for entry with
	 * DataSource.DATA_SOURCES and UpdateManager.UPDATE_VERSION.
	 */
	public static final String[] TOPIC_KEYS = {"CHALLENGE", TopicsManager.TOPIC_VARIABLE,
		TopicsManager.TOPIC_CONDITIONAL, TopicsManager.TOPIC_FUNCTION, TopicsManager.TOPIC_FORLOOP,
		TopicsManager.TOPIC_WHILELOOP, TopicsManager.TOPIC_LIST, TopicsManager.TOPIC_STRING,
		TopicsManager.TOPIC_DICTIONARY};

	public static HashMap<String, String> topicURLMap = new HashMap<String, String>();
	/**
	 * CHALLENGE has no achievement, so key i maps to ACHIEVEMENT_IDS[i - 1]; for example
	 * TOPIC_KEYS[3] gets ACHIEVEMENT_IDS[2].
	 */
	public static HashMap<String, Integer> topicAchievementMap = new HashMap<String, Integer>();

	static {
		for (int i = 0; i < TOPIC_KEYS.length; i++) {
			topicURLMap.put(TOPIC_KEYS[i], DataSource.DATA_SOURCES[i]);
			if (i > 0)
				topicAchievementMap.put(TOPIC_KEYS[i], DataSource.ACHIEVEMENT_IDS[i - 1]);
		}
	}

	private static AppController mInstance;

	private RequestQueue mRequestQueue;
	private List<QuestionAnswer> questionList = new ArrayList<QuestionAnswer>();
	private EnumMap<TrackerName, Tracker> mTrackers = new EnumMap<TrackerName, Tracker>(TrackerName.class);

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;

		for (int i = 0; i < TOPIC_KEYS.length; i++) {
			UpdateManager.checkForUpdate(this, new Update(UpdateManager.UPDATE_VERSION[i], TOPIC_KEYS[i],
					DataSource.BASE_URL + DataSource.UPDATE_DATA_SOURCES[i]));
		}
	}

	public static synchronized AppController getInstance() {
		return mInstance;
	}

	public <T> void addToRequestQueue(Request<T> req) {
		// The queue is created on the first request with the application context, so it is not
		// tied to any activity.
		if (mRequestQueue == null)
			mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		mRequestQueue.add(req);
	}

	public synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId))
			mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(trackerId.name()));
		return mTrackers.get(trackerId);
	}

	/**
	 * Keeps the caller's list itself, not a copy, so shuffle reorders that same list.
	 */
	public void loadQuestionsFromServer(List<QuestionAnswer> questions) {
		questionList = questions;
	}

	public void shuffle() {
		Collections.shuffle(questionList);
	}

	/**
	 * Returns null when i is past the end of the loaded questions.
	 */
	public QuestionAnswer getQuestion(int i) {
		if (i >= questionList.size())
			return null;
		return questionList.get(i);
	}

	public List<QuestionAnswer> getQuestionList() {
		return questionList;
	}
}
