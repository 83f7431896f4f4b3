/*
 * Holds one quiz result: an id, the points earned, the question count and a creation time, with
 * plain getters and setters. The fields are package-private, so classes in util can also read and
 * change them directly.
 */
package sg.lanlelin.garden.pythonchallenge.util;

import java.util.Date;

public class Score {
	int scoreID;
	int points;
	int numberQuestions;
	Date createdAt;
	
	public Score(int scoreID, int points, int numberQuestions, Date createdAt){
		this.scoreID = scoreID;
		this.points = points;
		this.numberQuestions = numberQuestions;
		this.createdAt = createdAt;
	}
	
	public int getScoreID() {
		return scoreID;
	}
	public void setScoreID(int scoreID) {
		this.scoreID = scoreID;
	}
	public int getPoints() {
		return points;
	}
	public void setPoints(int points) {
		this.points = points;
	}
	public int getNumberQuestions() {
		return numberQuestions;
	}
	public void setNumberQuestions(int numberQuestions) {
		this.numberQuestions = numberQuestions;
	}
	public Date getCreatedAt() {
		return createdAt;
	}
	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}
}
