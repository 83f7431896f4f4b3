/*
 * Holds two public string constants, each equal to its own name.
 */
package sg.lanlelin.garden.pythonchallenge.util;

public class Config {
	public static final String GS_PREF = "GS_PREF";
	public static final String GS_LOGIN = "GS_LOGIN";
}
