/*
 * Fetches a list of apps to promote and hands it to a caller-supplied listener. requestMoreApps
 * first reports any list serialized in the app's files directory. In the background it then waits
 * for a network, downloads a JSON index and scrapes each listed store page into a MoreAppsModel.
 * It appends the new entries after the cached ones, writes the merged list back to the same file
 * and reports it again. getDefaultAdapter wraps such a list in a MoreAppsAdapter for display.
 */
package k.gcm.lib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import k.gcm.lib.adapter.MoreAppsAdapter;
import k.gcm.lib.model.MoreAppsModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class Utils {
    /**
     * Name of the file under getFilesDir that getCachedList reads and requestMoreApps overwrites
     * with the serialized merged list.
     */
    private static final String FILE_MORE_APPS_SERIAL = "k.gcm.lib.moreApps.ser";
    /**
     * Preference key under which getMoreApps stores the last downloaded JSON as text.
     */
    private static final String KEY_JSON_APPWALL = "k.gcm.lib.KEY_JSON_APPWALL";
    private static String URL_MORE_APPS = "https://files.example/appwall_1.json?dl=1";

    /**
     * onMoreApps can arrive twice per request: first with fromCache true from the stored list,
     * then with false after a successful download.
     */
    public interface MoreAppsListener {
        void onError();

        void onMoreApps(boolean fromCache, ArrayList<MoreAppsModel> apps);
    }

    public static MoreAppsAdapter getDefaultAdapter(Context context, ArrayList<MoreAppsModel> list) {
        return getDefaultAdapter(context, list, 0);
    }

    public static MoreAppsAdapter getDefaultAdapter(Context context, ArrayList<MoreAppsModel> list, int defaultDrawableRes) {
        return new MoreAppsAdapter(context, list, defaultDrawableRes);
    }

    public static void requestMoreApps(final Activity activity, final MoreAppsListener moreAppsListener) {
        new AsyncTask<Void, Void, Integer>() {
            private ArrayList<MoreAppsModel> list;

            @Override
            protected void onPreExecute() {
                // Runs on the UI thread before the download, so the cached list is delivered at
                // once; it is null when no readable cache file exists.
                this.list = Utils.getCachedList(activity);
                if (this.list != null && moreAppsListener != null) {
                    moreAppsListener.onMoreApps(true, this.list);
                }
            }

            @Override
            protected Integer doInBackground(Void... params) {
                // Up to ten checks for a connection, each failed one followed by a 10-second
                // sleep. With no network the task gives up after about 100 seconds and returns
                // null, which onPostExecute ignores.
                int retries = 10;
                while (retries > 0) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (activity.isFinishing()) {
                        return null;
                    }
                    if (connectivityManager.getActiveNetworkInfo() == null) {
                        // No network yet: wait and try again
                        SystemClock.sleep(10000L);
                        retries--;
                    } else {
                        JSONObject moreApps = Utils.getMoreApps(activity);
                        if (moreApps == null) {
                            if (activity.isFinishing() || moreAppsListener == null) {
                                return null;
                            }
                            // Called from doInBackground, so onError runs on the worker thread,
                            // not the UI thread.
                            moreAppsListener.onError();
                            return null;
                        }
                        ArrayList<MoreAppsModel> newApps = Utils.loadMoreApps(moreApps);
                        if (newApps == null) {
                            if (activity.isFinishing() || moreAppsListener == null) {
                                return null;
                            }
                            moreAppsListener.onError();
                            return null;
                        }
                        // Cached entries are kept first. A downloaded entry is appended only if
                        // contains, which relies on MoreAppsModel.equals, finds no match, so an
                        // app already in the cache is not added twice.
                        if (this.list == null) {
                            this.list = new ArrayList<>();
                        }
                        for (int index = 0; index < newApps.size(); index++) {
                            MoreAppsModel moreAppsModel = newApps.get(index);
                            if (!this.list.contains(moreAppsModel)) {
                                this.list.add(moreAppsModel);
                            }
                        }
                        // The merged list replaces the cache file. Write failures still return 1,
                        // so the listener gets the in-memory list even if it was not saved.
                        try (ObjectOutputStream objectOutputStream = new ObjectOutputStream(new FileOutputStream(new File(activity.getFilesDir(), Utils.FILE_MORE_APPS_SERIAL)))) {
                            objectOutputStream.writeObject(this.list);
                            objectOutputStream.flush();
                            return 1;
                        } catch (FileNotFoundException e) {
                            return 1;
                        } catch (IOException e) {
                            return 1;
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Integer result) {
                // Only a result of 1 from a completed merge reaches the listener, and not once the
                // activity is finishing.
                if (result != null && result > 0 && this.list != null && moreAppsListener != null && !activity.isFinishing()) {
                    moreAppsListener.onMoreApps(false, this.list);
                }
            }
        }.execute();
    }

    @SuppressWarnings("unchecked")
    private static ArrayList<MoreAppsModel> getCachedList(Context context) {
        ArrayList<MoreAppsModel> cachedList;
        // Any failure is caught and yields null, such as no file yet or a stream that does not
        // hold an ArrayList. In that case nothing is reported from cache.
        try (ObjectInputStream objectInputStream = new ObjectInputStream(new FileInputStream(new File(context.getFilesDir(), FILE_MORE_APPS_SERIAL)))) {
            cachedList = (ArrayList) objectInputStream.readObject();
        } catch (Exception e) {
            cachedList = null;
        }
        return cachedList;
    }

    private static JSONObject getMoreApps(Activity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        try {
            // Any failure while connecting, reading or parsing is caught, logged and turned into
            // null, which requestMoreApps reports through onError.
            URLConnection connection = new URL(URL_MORE_APPS).openConnection();
            connection.addRequestProperty("Accept", "application/json");
            connection.connect();
            StringBuilder sb = new StringBuilder();
            try (InputStream inputStream = connection.getInputStream()) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8);
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line + "\n");
                }
            }
            String json = sb.toString();
            JSONObject jsonObject = new JSONObject(json);
            prefs.edit().putString(KEY_JSON_APPWALL, jsonObject.toString()).commit();
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static ArrayList<MoreAppsModel> loadMoreApps(JSONObject jsonObject) {
        ArrayList<MoreAppsModel> apps = new ArrayList<>();
        try {
            // Expects menus[0].atributos to be an array of objects whose valor string is the URL
            // of a store page, for example {"menus":[{"atributos":[{"valor":url}]}]}.
            JSONArray jsonArray = jsonObject.getJSONArray("menus").getJSONObject(0).getJSONArray("atributos");
            for (int i = 0; i < jsonArray.length(); i++) {
                MoreAppsModel appDetails = getAppDetails(jsonArray.getJSONObject(i).getString("valor"));
                // Pages that could not be scraped are skipped rather than ending the loop.
                if (appDetails != null) {
                    apps.add(appDetails);
                }
            }
            return apps;
        } catch (Exception e) {
            Log.e("k.gcm.lib.Utils", e.toString());
            e.printStackTrace();
            return apps;
        }
    }

    /**
     * Returns null if the page cannot be read, lacks one of the markers or a cut range is invalid.
     */
    private static MoreAppsModel getAppDetails(String appUrl) {
        MoreAppsModel moreAppsModel;
        try {
            StringBuilder sb = new StringBuilder();
            // Decoded as one UTF-8 text, so a character split between two reads stays whole.
            try (InputStreamReader openStream = new InputStreamReader(new URL(appUrl).openStream(), "UTF-8")) {
                char[] buffer = new char[8192];
                while (true) {
                    int read = openStream.read(buffer);
                    if (read < 0) {
                        break;
                    }
                    sb.append(buffer, 0, read);
                }
            }
            String data = sb.toString();
            // Scrape image, name and description out of the store page
            int imageStart = data.indexOf("<img class=\"cover-image\" src=\"");
            int imageEnd = data.indexOf("\"", imageStart + 31);
            String image = sb.substring(imageStart + 30, imageEnd);
            int nameStart = data.indexOf("<div class=\"document-title\" itemprop=\"name\"> <div>");
            // The first closing div after the marker ends the name, so the name is the text inside
            // the inner div.
            int nameEnd = data.indexOf("</div>", nameStart + 1);
            String name = sb.substring(nameStart + 50, nameEnd);
            int descStart = data.indexOf("<div class=\"id-app-orig-desc\">");
            int descEnd = data.indexOf("</div>", descStart + 1);
            String desc = sb.substring(descStart + 30, descEnd);
            if (imageStart < 0 || nameStart < 0 || descStart < 0) {
                return null;
            }
            Log.d("", name + " | " + image);
            // The store page URL itself is stored along with the scraped name, description and
            // image URL.
            moreAppsModel = new MoreAppsModel(name, appUrl, desc, image);
        } catch (Exception e) {
            e.printStackTrace();
            moreAppsModel = null;
        }
        return moreAppsModel;
    }
}
