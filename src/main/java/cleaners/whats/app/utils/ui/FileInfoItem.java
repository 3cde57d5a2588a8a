/*
 * Adds a drawable resource id and a subtitle string to BaseInfoItem; both are set once in the
 * constructor and have no setters.
 */
package cleaners.whats.app.utils.ui;

import java.io.File;

/**
 * A plain file row: the drawable resource shown as its icon and its subtitle, the file size.
 */
public class FileInfoItem extends BaseInfoItem {

    private int icon;
    private String subTitle;

    public FileInfoItem(String text, File file, int icon, String subTitle) {
        super(text, file);
        this.icon = icon;
        this.subTitle = subTitle;
    }

    public int getIcon() {
        return icon;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
