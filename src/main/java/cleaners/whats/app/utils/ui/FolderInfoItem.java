/*
 * Folder list entry that adds a type code, a size string and a file count to the text and file
 * held by BaseInfoItem. FolderInfoAdapter reads all three to build a row's icon and info line.
 */
package cleaners.whats.app.utils.ui;

import cleaners.whats.app.R;
import cleaners.whats.app.preferences.AppConstants;

import java.io.File;

public class FolderInfoItem extends BaseInfoItem {

    private int type;
    /**
     * Kept as display text, not a number; the adapter inserts it into the info format unchanged.
     */
    private String size;
    /**
     * Used both as a format argument and to choose between the singular and plural wording.
     */
    private int totalFiles;

    public FolderInfoItem() {
        super();
    }

    public FolderInfoItem(String text, File file, int type, String size,
                          int totalFiles) {
        super(text, file);
        this.type = type;
        this.size = size;
        this.totalFiles = totalFiles;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getTotalFiles() {
        return totalFiles;
    }

    public void setTotalFiles(int totalFiles) {
        this.totalFiles = totalFiles;
    }

    /**
     * Maps the type code to a drawable. Unknown codes, including 0 from the no-argument
     * constructor, fall back to the same icon as FOLDER_TYPE_SECURITY_COPIES.
     */
    public int getIconResource() {
        int result;
        switch (type) {

            case AppConstants.FOLDER_TYPE_AUDIO_FILES:
                result = R.drawable.ic_audio;
                break;
            case AppConstants.FOLDER_TYPE_PICTURES:
                result = R.drawable.ic_pictures;
                break;
            case AppConstants.FOLDER_TYPE_PROFILE_PICTURES:
                result = R.drawable.ic_profile_picture;
                break;
            case AppConstants.FOLDER_TYPE_SECURITY_COPIES:
                result = R.drawable.ic_security;
                break;
            case AppConstants.FOLDER_TYPE_VIDEOS:
                result = R.drawable.ic_videos;
                break;
            case AppConstants.FOLDER_TYPE_VOICE_MESSAGES:
                result = R.drawable.ic_voice;
                break;
            case AppConstants.FOLDER_TYPE_WALLPAPERS:
                result = R.drawable.ic_wallpapers;
                break;

            default:
                result = R.drawable.ic_security;
        }
        return result;
    }
}
