/*
 * Mutable record for one topic row. Everything is fixed at construction except score, which
 * setScore updates in place, so a list holding these objects can show a new best score without
 * being rebuilt.
 */
package sg.lanlelin.garden.pythonchallenge.util;

/**
 * One practice topic in the topic list: its title, description, data file, icon and best score.
 */
public class Student {
	private String title;
	private String description;
	private String url;
	private int imageID;
	private int score;

	public Student(String title, String description, String url, int imageID, int score) {
		this.title = title;
		this.description = description;
		this.url = url;
		this.imageID = imageID;
		this.score = score;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public int getImageID() {
		return imageID;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
}
