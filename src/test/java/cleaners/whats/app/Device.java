/*
 * Builds test input on the host file system through Robolectric's shadow storage and gives every
 * test one way to wait. A test calls mountStorage in setup, writes files with file or png, then
 * polls views with idleUntil.
 */
package cleaners.whats.app;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * Plays the device's part for the tests and the start: mounted storage, a WhatsApp folder on it,
 * and a main looper that runs what the background tasks post back.
 */
public class Device {

    public static File mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The folder is only named here, not made; file and png create it on their first write, so
        // a test that writes nothing has no WhatsApp folder.
        return new File(Environment.getExternalStorageDirectory(), "WhatsApp");
    }

    /** Writes a file of that many bytes, making its folders. */
    public static File file(File root, String path, int bytes) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The content is all zero bytes, so only the length matters.
            out.write(new byte[bytes]);
        }
        return file;
    }

    /** Writes a 4 x 4 PNG picture, whatever the file's name. */
    public static File png(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real PNG gives the picture decoder something to decode; its byte length is left to
            // the encoder.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static boolean idleUntil(BooleanSupplier condition) {
        // Uses wall-clock time, because background threads run for real while the main looper is
        // shadowed.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Runs everything posted to the main looper so far, including results posted by
            // background tasks.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                // Gives the other threads time to finish before the next round.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as failed.
                return false;
            }
        }
        return false;
    }
}
