/*
 * Binds FileInfoItem rows to a layout with a title, a subtitle, an icon and a toggle button, and
 * reports each toggle to an optional OnCheckChangeListener. Rows are recycled through a ViewHolder
 * stored as the view tag. The holder's selectedItem is rebound on every getCustomView call, so the
 * click handler, created once per inflated view, reports the item currently shown. While
 * allChecked is true, every row displays as selected; unchecking any row clears it.
 */
package cleaners.whats.app.utils.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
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
 * {@link FileInfoItem} items. Each of the item is associated to a file
 * in the file system.
 */
public class FileInfoAdapter extends BaseCustomArrayAdapter<FileInfoItem> {

	private OnCheckChangeListener onCheckChange;
	private boolean allChecked;

	public void setOnCheckChange(OnCheckChangeListener onCheckChange) {
		this.onCheckChange = onCheckChange;
	}

	public FileInfoAdapter(Context ctx) {
		super(ctx);
	}

	public FileInfoAdapter(Context ctx, int row_list, List<FileInfoItem> data) {
		super(ctx, row_list, data);
		allChecked = false;
	}

	public FileInfoAdapter(Context ctx, int row_list, List<FileInfoItem> data,
			boolean allChecked) {
		super(ctx, row_list, data);
		this.allChecked = allChecked;
	}

	@Override
	public View getCustomView(final int position, View convertView,
			ViewGroup parent) {

		View view = convertView;
		final FileInfoItem item = getItem(position);
		// Only a freshly inflated row gets a holder and listeners; recycled rows reuse both. That
		// is why onClick reads the item from holder.selectedItem instead of capturing it.
		if (view == null) {
			view = mInflater.inflate(mViewResourceId, null);
			final ViewHolder holder = new ViewHolder();
			holder.txtTitle = (TextView) view
					.findViewById(R.id.txt_list_item_folder_title);
			holder.txtSubTitle = (TextView) view
					.findViewById(R.id.txt_list_item_folder_subtitle);
			holder.imgIcon = (ImageView) view
					.findViewById(R.id.img_list_item_folder_image);
			holder.cbCheck = (StateImageButton) view
					.findViewById(R.id.cb_list_item_folder_check);

			holder.cbCheck.setHapticFeedbackEnabled(true);
			holder.cbCheck.setOnTouchListener(new HapticTouchListener(
					HapticFeedbackConstants.KEYBOARD_TAP));

			holder.cbCheck.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					holder.cbCheck.toggleSelectedStatus();
					if (onCheckChange != null) {
						// getPosition searches the adapter's list for the item, so it returns -1
						// if the item is no longer in the list.
						onCheckChange.onCheckChange(holder.selectedItem, getPosition(holder.selectedItem),
								holder.cbCheck.isSelected());
					}

					// Unchecking any row ends the forced all-selected display, so later binds show
					// each item's own isSelected state.
					if (!holder.cbCheck.isSelected()) {
						allChecked = false;
					}
				}
			});

			view.setTag(holder);
		}

		final ViewHolder holder = (ViewHolder) view.getTag();
		holder.selectedItem = item;
		holder.txtTitle.setText(item.getText());
		// Directories show the fixed folder label instead of the item's own subtitle.
		holder.txtSubTitle
                .setText(item.getFile().isDirectory() ? getContext().getString(R.string.txt_folder)
                        : item.getSubTitle());

		// Selection is set on every bind because a recycled button still carries the previous
		// row's state.
		if (allChecked) {
			holder.cbCheck.setSelected(true);
		} else {
			holder.cbCheck.setSelected(item.isSelected());
		}

		// Decodes the icon resource into a new bitmap on each bind, on the calling thread.
		holder.imgIcon.setImageBitmap(BitmapFactory.decodeResource(getContext()
				.getResources(), item.getIcon()));

		return view;
	}

	private static class ViewHolder {
		private TextView txtTitle;
		private TextView txtSubTitle;
		private ImageView imgIcon;
		private FileInfoItem selectedItem;
		private StateImageButton cbCheck;
	}
}
