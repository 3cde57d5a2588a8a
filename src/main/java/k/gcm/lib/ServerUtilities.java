/*
 * Gets a push registration id from GoogleCloudMessaging on a background thread and keeps it in the
 * default SharedPreferences under KEY_REGISTRATION_ID. A stored id is what marks registration as
 * done.
 */
package k.gcm.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * Registers the device for push messages and keeps the registration id it gets.
 */
public class ServerUtilities {

    private static final String TAG = "k.gcm.lib.ServerUtilities";
    public static final String KEY_REGISTRATION_ID = "k.gcm.lib.KEY_REGISTRATION_ID";
    private static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    /**
     * Registers in the background, once: while an id is kept, nothing is asked again.
     */
    public static void registerWithGCM(final Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Checked on the calling thread, before any background work starts.
        if (prefs.getString(KEY_REGISTRATION_ID, null) != null) {
            return;
        }
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // register blocks on the network, which is why it runs in doInBackground and
                    // not on the caller's thread.
                    String regId = GoogleCloudMessaging.getInstance(context).register(SENDER_ID);
                    prefs.edit().putString(KEY_REGISTRATION_ID, regId).commit();
                } catch (IOException e) {
                    // On failure nothing is stored, so the next call tries again.
                    Log.e(TAG, e.toString());
                }
                return null;
            }
        }.execute();
    }
}
