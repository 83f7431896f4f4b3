/*
 * Tracks per-file data versions and pending-update flags in the dataUpdate preferences.
 * checkForUpdate fetches a JSON document from an Update's url through the app's Volley queue. When
 * the response arrives, it compares the document's version field with the stored one and writes a
 * new version and a flag. hasUpdate later reads that flag, which stays false until a check has
 * recorded a higher remote version.
 */
package sg.lanlelin.garden.pythonchallenge.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateManager {
    public static String UPDATE_PREF = "dataUpdate";
    public static String UPDATE_CHALLENGE_VERSION  = "challenge_version";
	public static String UPDATE_VARIABLE_VERSION = "variable_version";	
	public static String UPDATE_CONDITIONAL_VERSION = "conditional_version";
	public static String UPDATE_FUNCTION_VERSION = "function_version";
	public static String UPDATE_FORLOOP_VERSION = "forloop_version";
	public static String UPDATE_WHILELOOP_VERSION = "whileloop_version";
	public static String UPDATE_LIST_VERSION = "list_version";
	public static String UPDATE_STRING_VERSION = "string_version";
	public static String UPDATE_DICTIONARY_VERSION = "dictionary_version";
	
	/**
	 * Nine keys in the same order as DataSource.UPDATE_DATA_SOURCES, with challenge first.
	 */
	public static String[] UPDATE_VERSION = 
		{UPDATE_CHALLENGE_VERSION, UPDATE_VARIABLE_VERSION, UPDATE_CONDITIONAL_VERSION,
		UPDATE_FUNCTION_VERSION, UPDATE_FORLOOP_VERSION, UPDATE_WHILELOOP_VERSION, 
		UPDATE_LIST_VERSION, UPDATE_STRING_VERSION, UPDATE_DICTIONARY_VERSION};
	
    public static boolean hasUpdate(Context c, String updateKey){
    	SharedPreferences prefs = c.getSharedPreferences(UPDATE_PREF, Context.MODE_PRIVATE);
    	
    	// An absent key yields false.
    	boolean bUpdate = prefs.getBoolean(updateKey, false);
    	
    	return bUpdate;
    }
    
    /**
     * Returns at once; the preference write happens later in the response callback, so a hasUpdate
     * call made right after this one still sees the old flag.
     */
    public static void checkForUpdate(final Context c, final Update update){
    	JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET,
				update.getUrl(), null, new Response.Listener<JSONObject>() {
	
					@Override
					public void onResponse(JSONObject response) {
						try {
							// Parsing json object response
							if (response != null) {
								String strRemoteVersion = response.getString("version");
								// The remote version arrives as a JSON string and is parsed as a
								// decimal integer.
								int iRemoteVersion = Integer.valueOf(strRemoteVersion);
								
								SharedPreferences prefs = c.getSharedPreferences(UPDATE_PREF, Context.MODE_PRIVATE);
								SharedPreferences.Editor edit = prefs.edit();
								// The Update's version string is the key of the stored version
								// number, and its topic key is the key of the flag; for example,
								// with 2 stored, a remote 3 stores 3 and sets the flag, a remote 2
								// changes nothing, and a remote 1 clears the flag and keeps 2.
								if(prefs.contains(update.getVersion())){
									int iVersion = prefs.getInt(update.getVersion(), 1);
									if(iRemoteVersion > iVersion){
										// put update version
										edit.putInt(update.getVersion(), iRemoteVersion);
										
										//put update topic
										edit.putBoolean(update.getTopicKey(), true);
									} else if (iRemoteVersion < iVersion) {
										// A lower remote version clears any earlier flag; an equal
										// one keeps a pending update flagged.
										edit.putBoolean(update.getTopicKey(), false);
									}
								} else {
									// put update version; current version = 1
									edit.putInt(update.getVersion(), 1);
									
									//put update topic
									edit.putBoolean(update.getTopicKey(), false);
								}
								// Writes synchronously; a first check records 1 and false whatever
								// the remote version is, so a higher remote version is flagged
								// only on a later check.
								edit.commit();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
	
					// Network and HTTP errors leave the stored version and the flag unchanged.
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
	
		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(jsonReq);
    	
    }
}
