/*
 * Runs the app as a console program under Robolectric. It mounts storage, copies the host folder
 * named by the whatsapp property into it when one is given, and starts MainActivity. It then waits
 * until the list has rows or a toast appears, and prints the action bar title, each row's title
 * and subtitle, and the latest toast.
 */
package cleaners.whats.app;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start here, with Robolectric as its host: mvn -q test -Dtest=StartApp -Dwhatsapp=DIR
 * lays DIR (when given) as the WhatsApp folder, starts MainActivity and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws IOException {
        File whatsApp = Device.mountStorage();
        String dir = System.getProperty("whatsapp");
        // A missing or empty property leaves the mounted folder as it is.
        if (dir != null && !dir.isEmpty()) {
            copy(Paths.get(dir), whatsApp.toPath());
        }

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // The wait's result is ignored, so whatever is shown when it returns is printed.
        Device.idleUntil(() -> list.getCount() > 0 || ShadowToast.getLatestToast() != null);

        TextView title = (TextView) activity.getSupportActionBar().getCustomView().findViewById(R.id.txt_action_bar_title);
        System.out.println("Title: " + title.getText());
        for (int i = 0; i < list.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for every position, including
            // rows not laid out on screen.
            View row = list.getAdapter().getView(i, null, list);
            System.out.println("Row: " + Device.text(row, R.id.txt_list_item_folder_title) + " | " + Device.text(row, R.id.txt_list_item_folder_subtitle));
        }
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    }

    /**
     * Files.walk visits a directory before its contents, so each target folder exists before its
     * files are copied. The walk's first entry is from itself, which maps to to. Existing files
     * are overwritten.
     */
    private static void copy(Path from, Path to) throws IOException {
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
