/*
 * Robolectric tests of MainActivity's start and its header buttons. Each test begins with mounted
 * storage and no files, and writes only the files it needs. It then checks the main list, the
 * latest toast, or the intent the activity last started, read through shadowOf(activity).
 */
package cleaners.whats.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The store link for this app's package, as SystemConfiguration.getMarketLink builds it.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=cleaners.whats.app";

    private File whatsApp;

    @Before
    public void mount() {
        whatsApp = Device.mountStorage();
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static ListView list(MainActivity activity) {
        return (ListView) activity.findViewById(android.R.id.list);
    }

    @Test
    public void startListsTheSixFoldersWithCountsAndSizes() throws Exception {
        Device.file(whatsApp, "Profile Pictures/1.jpg", 100);
        Device.file(whatsApp, "Media/WhatsApp Images/a.jpg", 1024);
        Device.file(whatsApp, "Media/WhatsApp Images/b.jpg", 1024);
        Device.file(whatsApp, "Media/WhatsApp Video/v.mp4", 2 * 1024 * 1024);

        ListView list = list(start());
        // The list fills after a background load, so the test waits for the count.
        assertTrue(Device.idleUntil(() -> list.getCount() == 6));

        String[] rows = new String[6];
        for (int i = 0; i < 6; i++) {
            // Asks the adapter for each row directly, without layout, so all six rows are checked
            // no matter how many fit on screen.
            View row = list.getAdapter().getView(i, null, list);
            rows[i] = Device.text(row, R.id.txt_list_item_folder_title) + ": " + Device.text(row, R.id.txt_list_item_folder_subtitle);
        }
        // Sizes are shown to one decimal in B, KB or MB: 2 x 1024 bytes read "2.0 KB" and 2 x 1024
        // x 1024 read "2.0 MB". Counts say "1 file" but "2 files", and folders that were never
        // made show 0 files, 0 B.
        assertEquals("[Profile pictures: 1 file, 100 B, Pictures: 2 files, 2.0 KB, Videos: 1 file, 2.0 MB, "
                + "Wallpapers: 0 files, 0 B, Audio: 0 files, 0 B, Voice messages: 0 files, 0 B]", Arrays.toString(rows));
    }

    @Test
    public void startWithoutWhatsAppFolderOrStorageToastsWhyAndListsNothing() {
        ListView list = list(start());
        // No files were written, so the WhatsApp folder doesn't exist.
        assertEquals("WhatsApp is not installed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getCount());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // Each start builds a new activity, which checks the storage state again.
        start();
        assertEquals("External storage is not available", ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        start();
        assertEquals("External storage is read only", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void headerShareSendsTheStoreLinkThroughAChooser() {
        MainActivity activity = start();
        activity.findViewById(R.id.layout_header_share).performClick();
        // The share button starts a chooser that wraps the send intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(STORE_PAGE, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Free room taken by WhatsApp files", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void afterRotationOneHeaderIsShownAndItsButtonsWork() {
        // recreate acts as a rotation: the activity is torn down and built again.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        // Exactly one child means the header wasn't added a second time on the rebuild.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.fr_main_header)).getChildCount());
        activity.findViewById(R.id.layout_header_info).performClick();
        assertEquals(STORE_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void headerInfoOpensTheStorePage() {
        MainActivity activity = start();
        activity.findViewById(R.id.layout_header_info).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(STORE_PAGE, page.getDataString());
    }

    @Test
    public void headerMoreAppsOpensTheAppWall() {
        MainActivity activity = start();
        activity.findViewById(R.id.layout_header_more_apps).performClick();
        // Compared by class name, since the started intent names its component.
        assertEquals(MoreAppsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
