/*
 * Robolectric tests of the folder screens. Each test starts MainActivity over a made-up WhatsApp
 * tree, opens a folder row, ticks rows and removes files. Then it checks both the views and the
 * real files on disk. The helpers look up the current list by id every time, because opening or
 * leaving a folder puts a new ListView in place. Every wait goes through Device.idleUntil, since
 * loading and removal finish on other threads and post back to the main looper.
 */
package cleaners.whats.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cleaners.whats.app.fragments.BaseContentFragment;
import cleaners.whats.app.utils.ui.StateImageButton;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowseAndRemoveTest {

    private File whatsApp;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startOnMadeFiles() throws Exception {
        // Storage is marked mounted before the activity starts, so the activity finds the tree.
        whatsApp = Device.mountStorage();
        Device.file(whatsApp, "Profile Pictures/123.jpg", 10);
        Device.png(new File(whatsApp, "Media/WhatsApp Images/a.jpg"));
        // An empty .nomedia file sits next to the picture; the check-all test expects this folder
        // to end up empty.
        Device.file(whatsApp, "Media/WhatsApp Images/.nomedia", 0);
        Device.file(whatsApp, "Media/WhatsApp Video/v.mp4", 2048);
        Device.file(whatsApp, "Media/WallPaper/w.jpg", 10);
        Device.file(whatsApp, "Media/WhatsApp Audio/a.mp3", 30);
        Device.file(whatsApp, "Media/WhatsApp Audio/b.mp3", 40);
        // The voice note sits one folder deeper, so its row must reach files inside a subfolder.
        Device.file(whatsApp, "Media/WhatsApp Voice Notes/201450/n.opus", 700);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        assertTrue(Device.idleUntil(() -> list().getCount() == 6));
    }

    private ListView list() {
        return (ListView) activity.findViewById(android.R.id.list);
    }

    /** Lays the list out and returns its rows. */
    private List<View> rows() {
        ListView list = list();
        // populateItems makes the ListView create and lay out its child views, which don't exist
        // otherwise; only the rows on screen are returned, in screen order.
        shadowOf(list).populateItems();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private void open(int row) {
        ListView main = list();
        // The wait ends once a different ListView with an adapter holds the id, that is, once the
        // folder's screen has loaded.
        main.performItemClick(rows().get(row), row, 0);
        assertTrue(Device.idleUntil(() -> list() != main && list().getAdapter() != null));
    }

    private void tick(int row) {
        rows().get(row).findViewById(R.id.cb_list_item_folder_check).performClick();
    }

    private boolean ticked(int row) {
        return rows().get(row).findViewById(R.id.cb_list_item_folder_check).isSelected();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void eachMainRowOpensItsFolderAndBackOrHomeReturns() {
        // The PNG's length depends on the encoder, so it is read from disk rather than fixed.
        long picture = new File(whatsApp, "Media/WhatsApp Images/a.jpg").length();
        // The expected first row of each folder, title then subtitle: the profile picture shows as
        // "123" without its extension, and 2048 bytes show as "2.0 KB".
        String[] expected = {"123 | 10 B", "a.jpg | " + picture + " B", "v.mp4 | 2.0 KB", "w.jpg | 10 B", "a.mp3 | 30 B", "n.opus | 700 B"};
        String[] folders = {"Profile pictures", "Pictures", "Videos", "Wallpapers", "Audio", "Voice messages"};
        for (int i = 0; i < 6; i++) {
            open(i);
            assertEquals("Loading " + folders[i] + "…", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
            View row = rows().get(0);
            assertEquals(expected[i], Device.text(row, R.id.txt_list_item_folder_title) + " | " + Device.text(row, R.id.txt_list_item_folder_subtitle));
            // Even rows leave with Back and odd rows with Home, so both buttons are covered.
            click(i % 2 == 0 ? R.id.layout_header_back : R.id.layout_header_home);
            assertTrue(Device.idleUntil(() -> list().getCount() == 6));
        }
        assertFalse(activity.isFinishing());
    }

    @Test
    public void picturesShowTheirThumbnailAndOtherFilesTheirIcon() {
        open(1);
        ImageView picture = (ImageView) rows().get(0).findViewById(R.id.img_list_item_folder_image);
        assertTrue(Device.idleUntil(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap() != null));
        // The 4 x 4 test picture comes back 4 pixels wide.
        assertEquals(4, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        click(R.id.layout_header_back);
        Device.idleUntil(() -> list().getCount() == 6);

        open(2);
        ImageView icon = (ImageView) rows().get(0).findViewById(R.id.img_list_item_folder_image);
        // v.mp4 holds only zero bytes, so its row gets an icon rather than a decoded thumbnail.
        assertNotNull(icon.getDrawable());
    }

    @Test
    public void tickedFilesAreRemovedFromDiskAndTheListReloads() throws Exception {
        click(R.id.layout_footer_btn_remove);
        assertEquals("No items selected", ShadowToast.getTextOfLatestToast());

        open(4);
        // The folder holds a.mp3 and b.mp3; the disk checks below show that row 0 is a.mp3.
        assertEquals(2, list().getCount());
        tick(0);
        click(R.id.layout_footer_btn_remove);
        assertTrue(Device.idleUntil(() -> list().getCount() == 1));
        assertFalse(new File(whatsApp, "Media/WhatsApp Audio/a.mp3").exists());
        assertTrue(new File(whatsApp, "Media/WhatsApp Audio/b.mp3").exists());
        assertEquals("Files removed", ShadowToast.getTextOfLatestToast());

        File kept = new File(whatsApp, "Media/WhatsApp Audio/b.mp3");
        tick(0);
        // chattr +i makes b.mp3 immutable, so the app's delete fails on it; exit code 0 shows the
        // flag was set, which needs a Linux host and the right to change the flag.
        assertEquals(0, new ProcessBuilder("chattr", "+i", kept.getPath()).start().waitFor());
        try {
            click(R.id.layout_footer_btn_remove);
            assertTrue(Device.idleUntil(() -> "Some files could not be removed".equals(ShadowToast.getTextOfLatestToast())));
        } finally {
            // Cleared in finally, so the file can still be deleted later even when an assertion
            // fails.
            new ProcessBuilder("chattr", "-i", kept.getPath()).start().waitFor();
        }
        assertTrue(kept.exists());
    }

    @Test
    public void afterScrollingATickedRowRemovesItsOwnFile() throws Exception {
        // 40 more one-byte files give 42 rows, far more than fit on screen, so row views are
        // reused while scrolling.
        for (int i = 0; i < 40; i++) {
            Device.file(whatsApp, String.format("Media/WhatsApp Audio/AUD-%02d.mp3", i), 1);
        }
        open(4);
        ListView list = list();
        for (int row : new int[] {25, 10}) {
            // Jumps to row 25 and then back to row 10, each followed by 100 ms of main-looper
            // time, so the first view shown was earlier bound to a different row.
            list.setSelection(row);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View shown = list.getChildAt(0);
        // The file is named from the title in the view, not from a position, so the test checks
        // that the tick acts on the row the user saw.
        File picked = new File(whatsApp, "Media/WhatsApp Audio/" + Device.text(shown, R.id.txt_list_item_folder_title));
        shown.findViewById(R.id.cb_list_item_folder_check).performClick();
        click(R.id.layout_footer_btn_remove);
        assertTrue(Device.idleUntil(() -> list().getCount() == 41));
        assertFalse(picked.exists());
        // 42 files minus the removed one: exactly one file left the folder, and no file from a
        // stale row went with it.
        assertEquals(41, new File(whatsApp, "Media/WhatsApp Audio").list().length);
    }

    @Test
    public void checkAllOnTheMainListEmptiesEveryFolderButKeepsIt() {
        click(R.id.cb_footer_check_all);
        click(R.id.layout_footer_btn_remove);
        assertTrue(Device.idleUntil(() -> "Files removed".equals(ShadowToast.getTextOfLatestToast())));
        File voiceNotes = new File(whatsApp, "Media/WhatsApp Voice Notes");
        assertTrue(voiceNotes.isDirectory());
        // The note and its subfolder are gone, yet the Voice Notes folder itself stays.
        assertEquals(0, voiceNotes.list().length);
        // .nomedia is removed along with the picture.
        assertEquals(0, new File(whatsApp, "Media/WhatsApp Images").list().length);
        assertTrue(new File(whatsApp, "Profile Pictures").isDirectory());
    }

    @Test
    public void closeEndsTheActivity() {
        // The close button sits in the support action bar's custom view, not in the activity's
        // content.
        activity.getSupportActionBar().getCustomView().findViewById(R.id.btn_action_bar_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ticksReportAllOrNotAllAndReloadKeepsTicksOfKeptFilesOnly() {
        // Ticks the first main row before opening Audio; the last assertion shows that tick
        // survives the visit.
        tick(0);
        open(4);
        // The audio fragment is taken from the content container, so its selection count can be
        // read directly.
        BaseContentFragment<?, ?, ?> audio = (BaseContentFragment<?, ?, ?>) activity.getSupportFragmentManager().findFragmentById(R.id.fr_main_content);
        StateImageButton checkAll = (StateImageButton) activity.findViewById(R.id.cb_footer_check_all);

        tick(0);
        assertFalse(checkAll.isSelected());
        tick(1);
        // Once both rows are ticked, check-all turns on by itself.
        assertTrue(checkAll.isSelected());
        tick(0);
        assertFalse(checkAll.isSelected());
        assertEquals(1, audio.getSelectedItemsCount());

        // Leaving the screen and coming back reloads the list: the tick stays on its row.
        Object adapter = list().getAdapter();
        // Pausing and resuming makes the fragment load its list again.
        controller.pause().resume();
        assertTrue(Device.idleUntil(() -> list().getAdapter() != adapter));
        // Row 1 is b.mp3 again, so the tick followed its file across the reload.
        assertTrue(ticked(1));
        assertEquals(1, audio.getSelectedItemsCount());

        new File(whatsApp, "Media/WhatsApp Audio/b.mp3").delete();
        audio.loadAsyncData();
        assertTrue(Device.idleUntil(() -> list().getCount() == 1));
        // The ticked file is gone from disk, so its tick is dropped, and a.mp3's row isn't ticked
        // in its place.
        assertEquals(0, audio.getSelectedItemsCount());

        click(R.id.cb_footer_check_all);
        assertEquals(1, audio.getSelectedItemsCount());
        click(R.id.cb_footer_check_all);
        assertEquals(0, audio.getSelectedItemsCount());

        click(R.id.layout_header_back);
        assertTrue(Device.idleUntil(() -> list().getCount() == 6));
        assertTrue(ticked(0));
    }
}
