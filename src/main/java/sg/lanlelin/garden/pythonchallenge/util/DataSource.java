/*
 * Holds the names of the bundled XML data files and of their JSON update files, one of each for
 * the challenge set and eight topics. The arrays keep one fixed order: challenge, variable,
 * conditional, function, for loop, while loop, list, string, dictionary. ACHIEVEMENT_IDS keeps the
 * same topic order but has no challenge entry, so topic i there matches index i+1 in DATA_SOURCES
 * and UPDATE_DATA_SOURCES.
 */
package sg.lanlelin.garden.pythonchallenge.util;

import sg.lanlelin.garden.pythonchallenge.R;

public class DataSource {
	/**
	 * Plain file names with no directory part.
	 */
	public static final String CHALLENGE_URL = "challenges.xml";
	public static final String VARIABLE_URL = "variable.xml";
	public static final String CONDITIONAL_URL = "conditional.xml";
	public static final String FUNCTION_URL = "function.xml";
	public static final String FOR_URL = "forLoop.xml";
	public static final String WHILE_URL = "whileLoop.xml";
	public static final String LIST_URL = "list.xml";
	public static final String STRING_URL = "string.xml";
	public static final String DICTIONARY_URL = "dictionary.xml";
	
	public static final String[] DATA_SOURCES = {CHALLENGE_URL, VARIABLE_URL, CONDITIONAL_URL, FUNCTION_URL, 
		FOR_URL, WHILE_URL, LIST_URL, STRING_URL, DICTIONARY_URL};
	
	public static final int[] ACHIEVEMENT_IDS = {R.string.achievement_variable, R.string.achievement_conditional,
		R.string.achievement_function, R.string.achievement_forloop, R.string.achievement_whileloop, 
		R.string.achievement_list, R.string.achievement_string, R.string.achievement_dictionary};
	
	//Data for update
	private static final String UPDATE_URL = "update/";
	/**
	 * Each update path is the update/ folder prefix plus a file name, giving for example
	 * update/challenge_update.json.
	 */
	public static final String UPDATE_CHALLENGE_URL = UPDATE_URL + "challenge_update.json";
	public static final String UPDATE_VARIABLE_URL = UPDATE_URL + "variable_update.json";
	public static final String UPDATE_CONDITIONAL_URL = UPDATE_URL + "conditional_update.json";
	public static final String UPDATE_FUNCTION_URL = UPDATE_URL + "function_update.json";
	public static final String UPDATE_FOR_URL = UPDATE_URL + "forLoop_update.json";
	public static final String UPDATE_WHILE_URL = UPDATE_URL + "whileLoop_update.json";
	public static final String UPDATE_LIST_URL = UPDATE_URL + "list_update.json";
	public static final String UPDATE_STRING_URL = UPDATE_URL + "string_update.json";
	public static final String UPDATE_DICTIONARY_URL = UPDATE_URL + "dictionary_update.json";
	
	/**
	 * Same order as UPDATE_VERSION in UpdateManager, so a single index names both an update file
	 * and its version key.
	 */
	public static final String[] UPDATE_DATA_SOURCES = {UPDATE_CHALLENGE_URL, UPDATE_VARIABLE_URL,
		UPDATE_CONDITIONAL_URL, UPDATE_FUNCTION_URL, UPDATE_FOR_URL, UPDATE_WHILE_URL, UPDATE_LIST_URL,
		UPDATE_STRING_URL, UPDATE_DICTIONARY_URL};

	/** Where the update files are served: the update-server stand-in on this machine (see README). */
	public static final String BASE_URL = "http://localhost:8089/";
}
