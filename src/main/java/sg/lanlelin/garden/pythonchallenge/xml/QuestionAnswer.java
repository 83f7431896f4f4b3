/*
 * Filled once by XMLParser and not changed here. getAnsID returns one of the option keys, so
 * getOptions().get(getAnsID()) is the right option's text, and the quiz option views carry the
 * same keys as tags.
 */
package sg.lanlelin.garden.pythonchallenge.xml;

import java.util.HashMap;

/**
 * One question: its text, its code, the options keyed o1 to o4, the key of the right option and a
 * hint shown after a wrong answer.
 */
public class QuestionAnswer {
	private String description;
	private String code;
	private HashMap<String, String> options;
	private String ansID;
	private String hint;

	public QuestionAnswer(String description, String code, HashMap<String, String> options, String ansID,
			String hint) {
		this.description = description;
		this.code = code;
		this.options = options;
		this.ansID = ansID;
		this.hint = hint;
	}

	public String getDescription() {
		return description;
	}

	public String getCode() {
		return code;
	}

	/**
	 * Returns the stored map itself, so a caller's edits reach this question.
	 */
	public HashMap<String, String> getOptions() {
		return options;
	}

	public String getAnsID() {
		return ansID;
	}

	public String getHint() {
		return hint;
	}
}
