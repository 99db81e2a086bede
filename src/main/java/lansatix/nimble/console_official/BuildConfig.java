package lansatix.nimble.console_official;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
