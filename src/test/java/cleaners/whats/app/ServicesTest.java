/*
 * Robolectric tests of MainActivity's side services, each run against a freshly mounted WhatsApp
 * folder and new activities built through start(). A language picked in LanguagesListActivity is
 * kept in the default shared preferences and read by every MainActivity created afterwards.
 * Starting MainActivity schedules one repeating alarm aimed at AlarmReceiver, which posts the size
 * notice only while no screen is in front. The ad stubs always report no fill, so the banner stays
 * hidden and back leaves at once, unless the test fakes a loaded interstitial. The push
 * registration id is stored once and kept on later starts.
 */
package cleaners.whats.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cleaners.whats.app.preferences.AppConstants;
import cleaners.whats.app.services.AlarmReceiver;

import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.lang.reflect.Field;

import k.gcm.lib.ServerUtilities;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

/** Language, the weekly notice, ads and push registration. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    private Context app;
    /**
     * The WhatsApp folder on the mounted storage; tests lay files in it before starting
     * MainActivity so its scans have something to count.
     */
    private File whatsApp;

    @Before
    public void mount() {
        app = RuntimeEnvironment.getApplication();
        whatsApp = Device.mountStorage();
    }

    /**
     * Creates, starts and resumes a new MainActivity on every call, so tests that call it twice
     * can see what a second launch does.
     */
    private ActivityController<MainActivity> start() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Position 0 is English and 1 is Spanish, as the first test shows; a pick must also close the
     * list screen.
     */
    private void pickLanguage(int position) {
        LanguagesListActivity languages = Robolectric.buildActivity(LanguagesListActivity.class).setup().get();
        ListView list = languages.getListView();
        shadowOf(list).performItemClick(position);
        assertTrue(languages.isFinishing());
    }

    /**
     * The footer label of a new MainActivity shows which language that screen loaded.
     */
    private static String removeText(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.lbl_footer_remove_files)).getText().toString();
    }

    @Test
    public void aPickedLanguageIsStoredAndUsedByTheNextScreens() {
        MainActivity main = start().get();
        main.getSupportActionBar().getCustomView().findViewById(R.id.btn_action_bar_languages).performClick();
        // Robolectric only records the started intent, so pickLanguage builds the language screen
        // itself.
        assertEquals(LanguagesListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        pickLanguage(1);
        assertEquals("es", PreferenceManager.getDefaultSharedPreferences(app).getString(AppConstants.LANGUAGE, null));
        assertEquals("Idioma seleccionado: Español", ShadowToast.getTextOfLatestToast());
        // A new MainActivity is started because the pick applies to screens created after it.
        assertEquals("Eliminar", removeText(start().get()));

        pickLanguage(0);
        assertEquals("Language selected: English", ShadowToast.getTextOfLatestToast());
        assertEquals("Remove", removeText(start().get()));
    }

    @Test
    public void oneWeeklyAlarmPostsTheNoticeOnlyWhileNoScreenIsInFront() throws Exception {
        // Two files of 1024 bytes, one in a nested voice-note folder, add up to 2048 bytes, which
        // the notice shows as 2.0 KB.
        Device.file(whatsApp, "Media/WhatsApp Video/v.mp4", 1024);
        Device.file(whatsApp, "Media/WhatsApp Voice Notes/201450/n.opus", 1024);
        start();
        ActivityController<MainActivity> main = start();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Two launches still leave a single alarm, so a second start does not add another.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AppConstants.SEARCH_CHECK_INTERVALE, alarm.getIntervalMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());

        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Fired while MainActivity is still resumed, so no notice is posted.
        alarm.operation.send();
        Device.idleUntil(() -> true);
        assertNull(shadowOf(notices).getNotification(AppConstants.NOTIFICATION_ALERT));

        // Once paused and stopped, no screen is in front and the next fire posts the notice.
        main.pause().stop();
        alarm.operation.send();
        assertTrue(Device.idleUntil(() -> shadowOf(notices).getNotification(AppConstants.NOTIFICATION_ALERT) != null));
        Notification notice = shadowOf(notices).getNotification(AppConstants.NOTIFICATION_ALERT);
        assertEquals("WhatsApp files take 2.0 KB", shadowOf(notice).getContentText().toString());
        Intent tap = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void withNoAdTheBannerStaysHiddenAndBackLeaves() {
        MainActivity main = start().get();
        Device.idleUntil(() -> true);
        View banner = ((FrameLayout) main.findViewById(R.id.fr_main_gma)).getChildAt(0);
        assertEquals(View.GONE, banner.getVisibility());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aLoadedInterstitialTakesTheFirstBackOnlyAndTheNextLeaves() throws Exception {
        MainActivity main = start().get();
        Device.idleUntil(() -> true);
        Field field = MainActivity.class.getDeclaredField("interstitial");
        field.setAccessible(true);
        ((InterstitialAd) field.get(main)).getAdListener().onAdLoaded();

        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void startRegistersForPushOnceAndKeepsTheId() {
        start();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The stub push client gives a new random id on every register call, so an unchanged id
        // after the second start shows registration ran only once.
        assertTrue(Device.idleUntil(() -> prefs.getString(ServerUtilities.KEY_REGISTRATION_ID, null) != null));
        String id = prefs.getString(ServerUtilities.KEY_REGISTRATION_ID, null);
        start();
        Device.idleUntil(() -> true);
        assertEquals(id, prefs.getString(ServerUtilities.KEY_REGISTRATION_ID, null));
    }
}
