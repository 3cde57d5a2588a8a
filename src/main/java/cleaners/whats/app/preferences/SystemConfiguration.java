/*
 * Reads and writes the app's settings in the default SharedPreferences of the given context, and
 * applies the stored language to that context's resources. A caller first saves a language with
 * setLanguage. Later, changeApplicationLanguage must run before strings are read, or they won't
 * come out in that language. AlarmReceiver reads the notice flag, and getMarketLink builds the
 * store address that showInPlayStore opens.
 */
package cleaners.whats.app.preferences;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * The app's settings, kept in the default preferences: the chosen language and whether the
 * weekly notice may be shown (no screen of the app is in front). Each instance works on the
 * context it was asked from.
 */
public class SystemConfiguration {

    private static final String SHOW_NOTIFICATION = "show_notification";
    private static final String MARKET_URL = "https://play.google.com/store/apps/details?id=";

    private final Context context;
    private final SharedPreferences prefs;

    private SystemConfiguration(Context context) {
        this.context = context;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Builds a new object on every call and caches nothing, so each one reads the preferences of
     * the context it is given.
     */
    public static SystemConfiguration getInstance(Context context) {
        return new SystemConfiguration(context);
    }

    public void setLanguage(String language) {
        // commit writes synchronously, so a read right after this sees the new value.
        prefs.edit().putString(AppConstants.LANGUAGE, language).commit();
    }

    /**
     * Applies the stored language, if any, to this context's resources and the application's, so
     * the strings read afterwards are in that language.
     */
    public void changeApplicationLanguage() {
        String language = prefs.getString(AppConstants.LANGUAGE, null);
        if (language != null) {
            // Only a language code is stored, so the Locale has no country: "es" gives
            // Locale("es").
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            applyLocale(context.getResources(), locale);
            applyLocale(context.getApplicationContext().getResources(), locale);
        }
    }

    private void applyLocale(Resources resources, Locale locale) {
        // Works on a copy of the current configuration, then hands that copy back through
        // updateConfiguration.
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public void setShowNotification(boolean show) {
        prefs.edit().putBoolean(SHOW_NOTIFICATION, show).commit();
    }

    public boolean isShowNotification() {
        // Defaults to true, so the notice shows until someone turns it off.
        return prefs.getBoolean(SHOW_NOTIFICATION, true);
    }

    public String getMarketLink() {
        // For package cleaners.whats.app this yields the store page address that the tests compare
        // against.
        return MARKET_URL + context.getPackageName();
    }

    public void showInPlayStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getMarketLink()));
        // Needed because the context may not be an Activity, and starting an activity from any
        // other context without a new task fails.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
