/*
 * Tests the WhatsAppCleaner singleton against files laid under mounted storage: size text,
 * per-folder listings and counts, and removal. Each test creates Media, lays its files, then calls
 * initWhatsAppFolders before querying.
 */
package cleaners.whats.app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cleaners.whats.app.Device;

import java.io.File;
import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WhatsAppCleanerTest {

    private File whatsApp;
    private WhatsAppCleaner wc;

    @Before
    public void makeFolders() throws Exception {
        whatsApp = Device.mountStorage();
        new File(whatsApp, "Media").mkdirs();
        wc = WhatsAppCleaner.getInstance();
    }

    /**
     * The names go into a sorted set, so the assertions do not depend on the order in which
     * folders are listed.
     */
    private TreeSet<String> names(File[] files) {
        TreeSet<String> names = new TreeSet<>();
        for (File f : files) {
            names.add(f.getName());
        }
        return names;
    }

    @Test
    public void sizeTextIsInBytesKilobytesOrMegabytes() throws Exception {
        // 512 bytes stays in B; 1536 / 1024 gives 1.5 KB; 3 * 1024 * 1024 gives 3.0 MB; a folder
        // gives 0 B.
        assertEquals("512 B", wc.getFileSize(Device.file(whatsApp, "b", 512)));
        assertEquals("1.5 KB", wc.getFileSize(Device.file(whatsApp, "k", 1536)));
        assertEquals("3.0 MB", wc.getFileSize(Device.file(whatsApp, "m", 3 * 1024 * 1024)));
        assertEquals("0 B", wc.getFileSize(whatsApp));
    }

    @Test
    public void pictureFoldersListOnlyJpgFilesAndEveryFolderSkipsNomediaAndWalksSubfolders() throws Exception {
        Device.file(whatsApp, "Media/WhatsApp Images/a.jpg", 1);
        Device.file(whatsApp, "Media/WhatsApp Images/b.png", 1);
        Device.file(whatsApp, "Media/WhatsApp Images/.nomedia", 1);
        // A folder named Sent.jpg passes the image filter and is walked, so c.jpg is listed. Sent
        // fails the filter, so d.jpg is not.
        Device.file(whatsApp, "Media/WhatsApp Images/Sent.jpg/c.jpg", 1);
        Device.file(whatsApp, "Media/WhatsApp Images/Sent/d.jpg", 1);
        Device.file(whatsApp, "Media/WhatsApp Video/v.mp4", 1);
        Device.file(whatsApp, "Media/WhatsApp Video/.nomedia", 1);
        // Video folders keep every non-.nomedia file and walk subfolders, so w.mp4 under Sent is
        // listed.
        Device.file(whatsApp, "Media/WhatsApp Video/Sent/w.mp4", 1);
        wc.initWhatsAppFolders();

        assertEquals("[a.jpg, c.jpg]", names(wc.getFiles(2)).toString());
        assertEquals(2, wc.getFolderTotalFiles(2));
        assertEquals("[v.mp4, w.mp4]", names(wc.getFiles(3)).toString());
        assertEquals(0, wc.getFiles(5).length);
        // Eight matches every file laid here, b.png, d.jpg and both .nomedia included, so the
        // total does not follow the per-folder filters.
        assertEquals(8, wc.getTotalFiles());
    }

    @Test
    public void securityCopiesListEveryBackupTheyCount() throws Exception {
        // A backup under Databases shows up in folder 7.
        Device.file(whatsApp, "Databases/msgstore.db.crypt12", 1);
        wc.initWhatsAppFolders();
        assertEquals("[msgstore.db.crypt12]", names(wc.getFiles(7)).toString());
        assertEquals(1, wc.getFolderTotalFiles(7));
    }

    @Test
    public void removingEmptiesTopWhatsAppFoldersAndDeletesDeeperOnes() throws Exception {
        Device.file(whatsApp, "Profile Pictures/1.jpg", 1);
        Device.file(whatsApp, "Media/WhatsApp Voice Notes/201450/n.opus", 1);
        File file = Device.file(whatsApp, "Media/WhatsApp Audio/a.mp3", 1);
        wc.initWhatsAppFolders();

        wc.removeFile(file);
        assertFalse(file.exists());
        // Removing a subfolder of a top WhatsApp folder deletes the subfolder, while its parent
        // stays.
        wc.removeFile(new File(whatsApp, "Media/WhatsApp Voice Notes/201450"));
        assertFalse(new File(whatsApp, "Media/WhatsApp Voice Notes/201450").exists());
        assertTrue(new File(whatsApp, "Media/WhatsApp Voice Notes").isDirectory());

        // A new nested folder gives the top-level removal content below the first level to clear.
        Device.file(whatsApp, "Media/WhatsApp Voice Notes/201451/m.opus", 1);
        wc.removeFile(wc.getFolderVoiceMessages());
        wc.removeFile(wc.getFolderProfilePictures());
        // Arrays.toString(null) would give "null", so "[]" shows the folder still exists and is
        // now empty.
        assertEquals("[]", Arrays.toString(wc.getFolderVoiceMessages().list()));
        assertEquals("[]", Arrays.toString(wc.getFolderProfilePictures().list()));
    }
}
