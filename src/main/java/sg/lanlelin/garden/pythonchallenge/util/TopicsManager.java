/*
 * Builds and caches a single static list of eight Python topics, each a Student with a title,
 * subtitle, data file name, icon and saved score. The first getTopicList call reads scores from
 * the Topic preferences and fills the list; later calls return that same list whatever context is
 * passed. updateTopic edits a score in the cached list only, and it needs getTopicList to have run
 * first, or lstTopics is still null.
 */
package sg.lanlelin.garden.pythonchallenge.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import sg.lanlelin.garden.pythonchallenge.R;

public class TopicsManager {
	/**
	 * Shared by every caller; the index order runs from Variable at 0 to Dictionary at 7, and
	 * updateTopic's pos relies on it.
	 */
	public static List<Student> lstTopics;

	public static final String TOPIC_PREF = "Topic";
	/**
	 * These keys name the per-topic score entries in the Topic preferences.
	 */
	public static final String TOPIC_VARIABLE = "VARIABLE";
	public static final String TOPIC_CONDITIONAL = "CONDITIONAL";
	public static final String TOPIC_FUNCTION = "FUNCTION";
	public static final String TOPIC_FORLOOP = "FORLOOP";
	public static final String TOPIC_WHILELOOP = "WHILELOOP";
	public static final String TOPIC_LIST = "LIST";
	public static final String TOPIC_STRING = "STRING";
	public static final String TOPIC_DICTIONARY = "DICTIONARY";
	
	public static List<Student> getTopicList(Context c){
		if(lstTopics == null){
			lstTopics = new ArrayList<Student>();
		
			// A topic with no saved entry starts with a score of 0.
			SharedPreferences prefs = c.getSharedPreferences(TOPIC_PREF, Context.MODE_PRIVATE);
			Student tiVariable = new Student("Variable & Data Type", "int, float, str, bool etc", DataSource.VARIABLE_URL, 
					R.drawable.variable, prefs.getInt(TOPIC_VARIABLE, 0));
			Student tiConditional = new Student("Conditional", "if, elif, else etc", DataSource.CONDITIONAL_URL, 
					R.drawable.conditional, prefs.getInt(TOPIC_CONDITIONAL, 0));
			Student tiFunction = new Student("Function", "declare and execute function", DataSource.FUNCTION_URL, R.drawable.function, 
					prefs.getInt(TOPIC_FUNCTION, 0));
			Student tiForLoop = new Student("For Loop", "repetition using for loop", DataSource.FOR_URL, R.drawable.forloop,
					prefs.getInt(TOPIC_FORLOOP, 0));
			Student tiWhileLoop = new Student("While Loop", "repetition using while loop", DataSource.WHILE_URL, R.drawable.whileloop,
					prefs.getInt(TOPIC_WHILELOOP, 0));
			Student tiList = new Student("List", "list creation and manipulation", DataSource.LIST_URL, R.drawable.list,
					prefs.getInt(TOPIC_LIST, 0));
			Student tiString = new Student("String", "string creation and manipulation", DataSource.STRING_URL, R.drawable.string,
					prefs.getInt(TOPIC_STRING, 0));
			Student tiDictionary = new Student("Dictionary", "dictionary creation and manipulation", DataSource.DICTIONARY_URL, 
					R.drawable.dictionary, prefs.getInt(TOPIC_DICTIONARY, 0));
			
		    lstTopics.add(tiVariable);
		    lstTopics.add(tiConditional);
		    lstTopics.add(tiFunction);
		    lstTopics.add(tiForLoop);
		    lstTopics.add(tiWhileLoop);
		    lstTopics.add(tiList);
		    lstTopics.add(tiString);
		    lstTopics.add(tiDictionary);
		}
		
		return lstTopics;
	}
	
	public static void updateTopic(int pos, int score){
		// Writes nothing to SharedPreferences, so the change lasts only as long as the static
		// list; a pos outside 0 to 7 throws IndexOutOfBoundsException.
		Student t = lstTopics.get(pos);
		t.setScore(score);
	}
}
