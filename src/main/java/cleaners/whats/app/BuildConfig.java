package cleaners.whats.app;

public final class BuildConfig {
    /** Wheter the application is in DEVELOPMENT or PRODUCTION mode */
	public final static boolean DEBUG = false;
}
