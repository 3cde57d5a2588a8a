/*
 * Shared constants for the app: folder paths under a root folder, preference keys, the integer
 * folder type codes that FolderInfoItem maps to icons, and timing values. Each folder path begins
 * with File.separator, so appending it to a directory path gives a child path without adding a
 * separator.
 */
package cleaners.whats.app.preferences;

import android.app.AlarmManager;

import java.io.File;

public class AppConstants {

    public static final boolean LOG = true;

    public static final String LANGUAGE = "language";

    public static final String FOLDER_ROOT = File.separator + "WhatsApp";

    public static final String FOLDER_PROFILE_PICTURES = File.separator
            + "Profile Pictures";
    public static final String FOLDER_PICTURES = File.separator + "Media" + File.separator + "WhatsApp Images";
    public static final String FOLDER_VIDEO = File.separator + "Media" + File.separator + "WhatsApp Video";
    public static final String FOLDER_WALLPAPERS = File.separator + "Media"
            + File.separator + "WallPaper";

    public static final String FOLDER_AUDIO = File.separator + "Media" + File.separator + "WhatsApp Audio";
    public static final String FOLDER_VOICE_MESSAGES = File.separator + "Media" + File.separator + "WhatsApp Voice Notes";
    public static final String FOLDER_SECURITY_COPIES = File.separator
            + "Databases";


    public static final String EXTENSION_NO_MEDIA = ".nomedia";
    public static final String EXTENSION_PICTURES = ".jpg";


    public static final int SPLASH_TIMEOUT = 1500;

    /**
     * Folder type codes are the distinct values 1 to 7, and FolderInfoItem.getIconResource
     * switches on them by name. A new type needs its own case there; otherwise it falls to the
     * default icon.
     */
    public static final int FOLDER_TYPE_PROFILE_PICTURES = 1;
    public static final int FOLDER_TYPE_PICTURES = 2;
    public static final int FOLDER_TYPE_VIDEOS = 3;
    public static final int FOLDER_TYPE_WALLPAPERS = 4;
    public static final int FOLDER_TYPE_AUDIO_FILES = 5;
    public static final int FOLDER_TYPE_VOICE_MESSAGES = 6;
    public static final int FOLDER_TYPE_SECURITY_COPIES = 7;



    public static final String HOME_SCREEN_SHORTCUT_ADDED = "shortcut_added";

    /**
     * AlarmManager.INTERVAL_DAY is one day in milliseconds, so this is seven days: 7 × 86,400,000
     * = 604,800,000 ms.
     */
    public static final long SEARCH_CHECK_INTERVALE = AlarmManager.INTERVAL_DAY * 7;

    public static final String TIME_NOTIFICATION = "time_notification";

    public static final int NOTIFICATION_ALERT = 1;

}
