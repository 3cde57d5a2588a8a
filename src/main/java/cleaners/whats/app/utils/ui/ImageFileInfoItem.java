package cleaners.whats.app.utils.ui;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Implementation of bean for encapsulate data representing a Picture file
 */
public class ImageFileInfoItem extends BaseInfoItem {
    /**
     * The thumbnail of the picture
     */
    private Bitmap thumb;

    /**
     * Path of the picture file represented by this item
     */
    private String picture;
    /**
     * The subtitle shown for this item
     */
    private String subTitle;

    public ImageFileInfoItem() {
        super();
    }

    public ImageFileInfoItem(String text, File file, String picture,
                             String subTitle) {
        super(text, file);
        this.picture = picture;
        this.subTitle = subTitle;
    }

    /**
     * Starts null; the adapter's background task fills it and reuses it on later binds.
     */
    public Bitmap getThumb() {
        return thumb;
    }

    public void setThumb(Bitmap thumb) {
        this.thumb = thumb;
    }

    /**
     * The path decoded into the thumbnail when no thumb is cached yet.
     */
    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

}
