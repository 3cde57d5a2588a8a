/*
 * Holds one row's data for the list adapters; selected starts false, and FileInfoItem adds an icon
 * and a subtitle for plain files.
 */
package cleaners.whats.app.utils.ui;

import java.io.File;

/**
 * One checkable list row: the text shown, the file or folder it stands for, and whether the user
 * ticked it.
 */
public class BaseInfoItem {

    private String text;
    private File file;
    private boolean selected;

    /**
     * Leaves text and file null until the setters fill them.
     */
    public BaseInfoItem() {
    }

    public BaseInfoItem(String text, File file) {
        this.text = text;
        this.file = file;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
