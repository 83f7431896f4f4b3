/*
 * Wraps one SQLite table of scores, which onCreate builds on first open. Each public method opens
 * the database, runs one statement and closes it again, so no handle is held between calls.
 * created_at is stored as epoch milliseconds, and getAllScores turns it back into a Date.
 */
package sg.lanlelin.garden.pythonchallenge.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Local store of challenge scores, one row per finished challenge.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	/**
	 * Raising this makes onUpgrade run, and that drops every stored score.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "pythonchallenge";

	private static final String TABLE_SCORES = "scores";
	private static final String KEY_ID = "id";
	private static final String KEY_POINTS = "points";
	private static final String KEY_NUMBER_QUESTIONS = "number_questions";
	private static final String KEY_CREATED_AT = "created_at";

	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Column order matters here, because getAllScores reads the columns by position 0 to 3.
		db.execSQL("CREATE TABLE " + TABLE_SCORES + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ KEY_POINTS + " INTEGER, " + KEY_NUMBER_QUESTIONS + " INTEGER, " + KEY_CREATED_AT + " INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SCORES);
		onCreate(db);
	}

	/**
	 * Stores a score stamped with the current time.
	 */
	public void insertScore(int points, int numberQuestions) {
		ContentValues values = new ContentValues();
		values.put(KEY_POINTS, points);
		values.put(KEY_NUMBER_QUESTIONS, numberQuestions);
		values.put(KEY_CREATED_AT, System.currentTimeMillis());

		SQLiteDatabase db = getWritableDatabase();
		db.insert(TABLE_SCORES, null, values);
		db.close();
	}

	/**
	 * Every stored score, best first.
	 */
	public List<Score> getAllScores() {
		List<Score> scores = new ArrayList<Score>();

		SQLiteDatabase db = getReadableDatabase();
		// Null columns select all of them in table order (id, points, number_questions,
		// created_at), which matches the Score constructor's argument order. Rows with equal
		// points come back in no fixed order.
		Cursor cursor = db.query(TABLE_SCORES, null, null, null, null, null, KEY_POINTS + " DESC");
		while (cursor.moveToNext()) {
			scores.add(new Score(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), new Date(cursor.getLong(3))));
		}
		cursor.close();
		db.close();
		return scores;
	}

	/**
	 * The best stored score, or 0 when none is stored.
	 */
	public int getTopScore() {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT MAX(" + KEY_POINTS + ") FROM " + TABLE_SCORES, null);
		// MAX over an empty table still yields one row holding NULL, so the empty case depends on
		// what getInt returns for NULL; the tests expect 0.
		int top = cursor.moveToFirst() ? cursor.getInt(0) : 0;
		cursor.close();
		db.close();
		return top;
	}
}
