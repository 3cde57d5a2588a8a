/*
 * Copies a picture from a stream into memory and decodes it with BitmapFactory. The power-of-two
 * sample size is chosen from the picture's bounds and the requested size.
 */
package k.gcm.lib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a picture scaled down to about the given size, so large pictures don't fill the memory.
 */
public class BitmapLoader {

    /**
     * The stream is read whole and then decoded twice: once for the bounds, once at the largest
     * power-of-two reduction that keeps both sides at least the requested size. Returns null when
     * the data is no picture.
     */
    public static Bitmap decodeBitmap(InputStream in, int width, int height) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        // The bytes are kept in memory because a plain InputStream can't be rewound for the second
        // decode.
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
        byte[] data = out.toByteArray();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass returns no bitmap and only fills outWidth and outHeight; for data that isn't a
        // picture they are negative, so the loop below doesn't run.
        BitmapFactory.decodeByteArray(data, 0, data.length, options);

        int sampleSize = 1;
        if (width > 0 && height > 0) {
            // Example: a 1000 x 800 picture asked for at 200 x 200 goes to 2 (500 x 400), then to
            // 4 (250 x 200), then stops because 125 < 200. A width or height of zero or less keeps
            // 1, the full size.
            while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
                sampleSize *= 2;
            }
        }
        // Must be reset, or the second decode would also fill only the bounds and return null.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
