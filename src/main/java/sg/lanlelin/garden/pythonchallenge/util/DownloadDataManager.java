/*
 * Loads one topic's question data from the app's bundled assets and hands it to AppController.
 * downloadData maps the topic key to a file name through AppController.topicURLMap, reads the
 * whole file as UTF-8 text, parses it with XMLParser into QuestionAnswer items and passes them to
 * loadQuestionsFromServer.
 */
package sg.lanlelin.garden.pythonchallenge.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Scanner;

import sg.lanlelin.garden.pythonchallenge.xml.QuestionAnswer;
import sg.lanlelin.garden.pythonchallenge.xml.XMLParser;

public class DownloadDataManager {
	private ProgressDialog pDialog;
	private Context context;
	
	public DownloadDataManager(Context c){
		context = c;
	}
	
	public boolean downloadData(String topicKey){
		boolean hasCache = true;
		
		String url = AppController.topicURLMap.get(topicKey);
		getDataFromAssets(url);
		
		// True on every path, whether or not the asset read succeeded.
		return hasCache;
	}
	
	private void showpDialog() {
		if (!pDialog.isShowing())
			pDialog.show();
	}
	
	private void hidepDialog() {
		if (pDialog != null && pDialog.isShowing())
			pDialog.dismiss();
	}
	
	private void getDataFromAssets(String filename){		
		pDialog = new ProgressDialog(context);
		pDialog.setMessage("Updating data...");
		pDialog.setCancelable(false);
		
		AssetManager assetManager = context.getAssets();
		
		try {
			InputStream ims = assetManager.open(filename);
			Scanner scanner = new java.util.Scanner(ims, "UTF-8");
			// The \\A delimiter matches only at the start of input, so next returns the whole
			// stream as one token; an empty file makes next throw NoSuchElementException, which
			// the IOException catch does not take.
			String strInput = scanner.useDelimiter("\\A").next();
			scanner.close();
			ims.close();
			//Parse and load the asset data
			XMLParser parser = new XMLParser();
			List<QuestionAnswer> questions = parser.getDataFeedFromString(strInput);
			
			AppController.getInstance().loadQuestionsFromServer(questions);

		} catch (IOException e) {
			// A missing or unreadable asset is only logged, and no questions are loaded.
			e.printStackTrace();
		}
	}
	
}
