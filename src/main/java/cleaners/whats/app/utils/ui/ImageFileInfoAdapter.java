/*
 * Shows picture file rows whose thumbnails are decoded off the UI thread by one AsyncTask per
 * bind. Binding places a DownloadedDrawable placeholder, which weakly references its task, into
 * the ImageView. A later bind on the same view finds that task through the drawable, cancels it if
 * it serves a different item, and starts a new one. A finished task sets its bitmap only if the
 * view still holds its own placeholder, so a recycled row never shows an earlier item's picture.
 * Decoded thumbnails are cached on the item and returned directly by later tasks.
 */
package cleaners.whats.app.utils.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cleaners.whats.app.R;
import cleaners.whats.app.utils.ui.events.OnCheckChangeListener;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Custom implementation of an ArrayAdapter, which displays
 * {@link ImageFileInfoItem} items. Each of the item is associated to a
 * picture file in the file system.
 */
public class ImageFileInfoAdapter extends
        BaseCustomArrayAdapter<ImageFileInfoItem> {

    /**
     * Static placeholder bitmap shared by every DownloadedDrawable; only the three-argument
     * constructor assigns it, so the other constructors leave whatever an earlier instance set.
     */
    private static Bitmap background;
    /**
     * Static context refreshed on each getCustomView call and read by the DownloadedDrawable
     * constructor to get resources.
     */
    private static Context context;

    private OnCheckChangeListener onCheckChange;

    private boolean allChecked;

    public ImageFileInfoAdapter(Context ctx) {
        super(ctx);
    }

    public ImageFileInfoAdapter(Context ctx, int row_list,
                                List<ImageFileInfoItem> data) {
        super(ctx, row_list, data);
        allChecked = false;
        background = BitmapFactory.decodeResource(ctx.getResources(),
                R.drawable.ic_pictures);
    }

    public void setOnCheckChange(OnCheckChangeListener onCheckChange) {
        this.onCheckChange = onCheckChange;
    }

    public ImageFileInfoAdapter(Context ctx, int row_list,
                                List<ImageFileInfoItem> data, boolean allChecked) {
        super(ctx, row_list, data);
        this.allChecked = allChecked;
    }

    @Override
    public View getCustomView(final int position, View convertView,
                              ViewGroup parent) {

        View view = convertView;
        final ImageFileInfoItem item = getItem(position);
        // Set before any DownloadedDrawable is built below, because that constructor reads this
        // static field.
        context = getContext();
        if (view == null) {
            view = mInflater.inflate(mViewResourceId, null);
            final ViewHolder holder = new ViewHolder();
            holder.txtTitle = (TextView) view
                    .findViewById(R.id.txt_list_item_folder_title);
            holder.txtSubTitle = (TextView) view
                    .findViewById(R.id.txt_list_item_folder_subtitle);
            holder.imgPicture = (ImageView) view
                    .findViewById(R.id.img_list_item_folder_image);
            holder.cbCheck = (StateImageButton) view
                    .findViewById(R.id.cb_list_item_folder_check);

            holder.cbCheck.setHapticFeedbackEnabled(true);
            holder.cbCheck.setOnTouchListener(new HapticTouchListener(HapticFeedbackConstants.KEYBOARD_TAP));

            // Created once per inflated view; it reports whichever item the recycled row is
            // showing, via holder.selectedItem.
            holder.cbCheck.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    holder.cbCheck.toggleSelectedStatus();
                    if (onCheckChange != null) {
                        // Reports holder.selectedItem, the item currently bound to this recycled
                        // row, and its position.
                        onCheckChange.onCheckChange(holder.selectedItem,
                                getPosition(holder.selectedItem), holder.cbCheck.isSelected());
                    }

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

        if (allChecked) {
            holder.cbCheck.setSelected(true);
        } else {
            holder.cbCheck.setSelected(item.isSelected());
        }

        String subTitle;

        // Directory rows get a static icon and start no task. Any running task for this view then
        // finds no placeholder on completion and leaves the icon alone.
        if (item.getFile().isDirectory()) {
            holder.imgPicture.setImageResource(R.drawable.ic_pictures);
            subTitle = getContext().getString(R.string.txt_folder);
        } else {
            subTitle = item.getSubTitle();
            // Returns false when the view already has a live task for this same item, so no second
            // decode starts for it.
            if (cancelPotentialDownload(item, holder.imgPicture)) {
                ImageDownloaderTask task = new ImageDownloaderTask(
                        holder.imgPicture,
                        holder.imgPicture.getLayoutParams().width,
                        holder.imgPicture.getLayoutParams().height);
                // Set before execution so cancelPotentialDownload can compare it against the next
                // item bound to this view.
                task.item = item;
                DownloadedDrawable downloadedDrawable = new DownloadedDrawable(
                        task);
                // The placeholder goes in before execute so getImageDownloaderTask can reach this
                // task from the view while it runs.
                holder.imgPicture.setImageDrawable(downloadedDrawable);
                task.execute(item);
            }
        }

        holder.txtSubTitle.setText(subTitle);
        return view;
    }

    /**
     * Returns true if the view holds no task or its weak reference has been cleared. A task for a
     * different item, or one with no item, is cancelled with interruption and true is returned. A
     * task for an equal item returns false and keeps running.
     */
    private static boolean cancelPotentialDownload(ImageFileInfoItem item,
                                                   ImageView imageView) {
        ImageDownloaderTask imageDownloaderTask = getImageDownloaderTask(imageView);
        boolean result = true;
        if (imageDownloaderTask != null) {
            ImageFileInfoItem currentItem = imageDownloaderTask.item;
            if (currentItem == null || !currentItem.equals(item)) {
                imageDownloaderTask.cancel(true);
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * A null view, or any drawable other than a DownloadedDrawable, means no task is tied to the
     * view.
     */
    private static ImageDownloaderTask getImageDownloaderTask(
            ImageView imageView) {
        ImageDownloaderTask result = null;
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof DownloadedDrawable) {
                DownloadedDrawable downloadedDrawable = (DownloadedDrawable) drawable;
                result = downloadedDrawable.getImageDownloaderTask();
            }
        }

        return result;
    }

    private static class ViewHolder {
        private TextView txtTitle;
        private TextView txtSubTitle;
        private ImageView imgPicture;
        private ImageFileInfoItem selectedItem;
        private StateImageButton cbCheck;
    }

    static class DownloadedDrawable extends BitmapDrawable {
        /**
         * Weak so a placeholder left in a view does not keep its task alive; get() can then return
         * null.
         */
        private final WeakReference<ImageDownloaderTask> imageDownloaderTaskReference;

        public DownloadedDrawable(ImageDownloaderTask bitmapDownloaderTask) {
            super(context.getResources(), background);
            imageDownloaderTaskReference = new WeakReference<ImageFileInfoAdapter.ImageDownloaderTask>(
                    bitmapDownloaderTask);
        }

        public ImageDownloaderTask getImageDownloaderTask() {
            return imageDownloaderTaskReference.get();
        }
    }

    private class ImageDownloaderTask extends
            AsyncTask<ImageFileInfoItem, Void, Bitmap> {

        private ImageFileInfoItem item;
        private int width;
        private int height;
        private final WeakReference<ImageView> imageViewReference;

        public ImageDownloaderTask(ImageView imageView, int width, int height) {
            imageViewReference = new WeakReference<ImageView>(imageView);
            this.width = width;
            this.height = height;
        }

        @Override
        protected Bitmap doInBackground(ImageFileInfoItem... params) {
            Bitmap bmp;
            // Reuses a thumbnail already cached on the item. Otherwise it decodes the picture at
            // the requested size and stores the result on the item, from the background thread,
            // for later binds.
            if (params[0].getThumb() != null) {
                bmp = params[0].getThumb();
            } else {
                bmp = BitmapLoader.decodeBitmap(params[0].getPicture(), width,
                        height);
                params[0].setThumb(bmp);
            }
            return bmp;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {

            if (isCancelled()) {
                bitmap = null;
            }

            if (imageViewReference != null) {
                ImageView imageView = imageViewReference.get();
                ImageDownloaderTask imageDownloaderTask = getImageDownloaderTask(imageView);

                // Only the task that the view's placeholder still points to may set the bitmap. If
                // the ImageView was collected, getImageDownloaderTask returns null, the comparison
                // fails and the null view is never touched.
                if (this == imageDownloaderTask) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }
}
