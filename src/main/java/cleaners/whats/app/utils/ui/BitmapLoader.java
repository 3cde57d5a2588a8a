/*
 * Opens a file path as a stream and hands it to k.gcm.lib.utils.BitmapLoader, which does the
 * scaled decode.
 */
package cleaners.whats.app.utils.ui;

import android.graphics.Bitmap;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a picture file scaled down to about the size it is shown at.
 */
public class BitmapLoader {

    /**
     * Returns null when the file can't be read or decoded.
     */
    public static Bitmap decodeBitmap(String path, int width, int height) {
        // try-with-resources closes the file even when decoding throws.
        try (InputStream in = new FileInputStream(path)) {
            return k.gcm.lib.utils.BitmapLoader.decodeBitmap(in, width, height);
        } catch (IOException e) {
            // Covers a missing file as well as a failed read.
            return null;
        }
    }
}
