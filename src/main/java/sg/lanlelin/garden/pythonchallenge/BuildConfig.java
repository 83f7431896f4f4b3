package sg.lanlelin.garden.pythonchallenge;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
