/*
 * Binds FolderInfoItem rows to a layout with a name, a count-and-size line, a type icon and a
 * toggle button, and reports each toggle to an optional OnCheckChangeListener. Rows are recycled
 * through a ViewHolder kept as the view tag. Each bind refreshes the holder's selectedItem, so the
 * click handler, created once per inflated view, reports the folder now shown. The allChecked flag
 * forces every row to display as selected until any row is unchecked.
 */
package cleaners.whats.app.utils.ui;

import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cleaners.whats.app.R;
import cleaners.whats.app.utils.ui.events.OnCheckChangeListener;

import java.util.List;

/**
 * Custom implementation of an ArrayAdapter, which displays
 * {@link FolderInfoItem} items. Each of the item is associated to a
 * folder in the file system.
 */
public class FolderInfoAdapter extends BaseCustomArrayAdapter<FolderInfoItem> {

    private OnCheckChangeListener onCheckChange;
    private boolean allChecked;

    public void setOnCheckChange(OnCheckChangeListener onCheckChange) {
        this.onCheckChange = onCheckChange;
    }

    public FolderInfoAdapter(Context ctx) {
        super(ctx);
    }

    public FolderInfoAdapter(Context ctx, int row_list,
                             List<FolderInfoItem> data) {
        super(ctx, row_list, data);
        allChecked = false;
    }

    public FolderInfoAdapter(Context ctx, int row_list,
                             List<FolderInfoItem> data, boolean allChecked) {
        super(ctx, row_list, data);
        this.allChecked = allChecked;
    }

    @Override
    public View getCustomView(final int position, View convertView,
                              final ViewGroup parent) {
        View view = convertView;
        final FolderInfoItem item = getItem(position);
        // Listeners are attached only when a row is inflated; recycled rows keep them and rely on
        // holder.selectedItem being rebound below.
        if (view == null) {
            view = mInflater.inflate(mViewResourceId, null);
            final ViewHolder holder = new ViewHolder();
            holder.txtName = (TextView) view
                    .findViewById(R.id.txt_list_item_folder_title);
            holder.txtInfo = (TextView) view
                    .findViewById(R.id.txt_list_item_folder_subtitle);
            holder.imgIcon = (ImageView) view
                    .findViewById(R.id.img_list_item_folder_image);
            holder.cbCheck = (StateImageButton) view
                    .findViewById(R.id.cb_list_item_folder_check);

            holder.cbCheck.setHapticFeedbackEnabled(true);
            holder.cbCheck.setOnTouchListener(new HapticTouchListener(HapticFeedbackConstants.KEYBOARD_TAP));

            holder.cbCheck.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    holder.cbCheck.toggleSelectedStatus();
                    if (onCheckChange != null) {
                        // getPosition looks the folder up in the adapter's list, so it yields -1
                        // if the folder has been removed.
                        onCheckChange.onCheckChange(holder.selectedItem, getPosition(holder.selectedItem),
                                holder.cbCheck.isSelected());
                    }

                    // Clearing allChecked lets later binds fall back to each item's own isSelected
                    // value.
                    if (!holder.cbCheck.isSelected()) {
                        allChecked = false;
                    }
                }
            });

            view.setTag(holder);
        }

        final ViewHolder holder = (ViewHolder) view.getTag();
        holder.selectedItem = item;
        String infoFormat;
        // Only a count of exactly one uses the singular format; zero or two and more use the
        // plural. For example, 3 files select txt_info_multiple, which is then formatted with 3
        // and the size string.
        if (item.getTotalFiles() != 1) {
            infoFormat = getContext().getString(R.string.txt_info_multiple);
        } else {
            infoFormat = getContext().getString(R.string.txt_info_single);
        }
        holder.txtName.setText(item.getText());

        // The format string receives the count as an int first and the size as a string second, so
        // both string resources must take their arguments in that order.
        holder.txtInfo.setText(String.format(infoFormat, item.getTotalFiles(),
                item.getSize()));

        // Selection is reapplied on every bind so a recycled button does not show the previous
        // folder's state.
        if (allChecked) {
            holder.cbCheck.setSelected(true);
        } else {
            holder.cbCheck.setSelected(item.isSelected());
        }

        // The icon comes from the item's type code through getIconResource.
        holder.imgIcon.setImageResource(item.getIconResource());

        return view;
    }

    private static class ViewHolder {
        private TextView txtName;
        private TextView txtInfo;
        private ImageView imgIcon;
        private FolderInfoItem selectedItem;
        private StateImageButton cbCheck;
    }
}
