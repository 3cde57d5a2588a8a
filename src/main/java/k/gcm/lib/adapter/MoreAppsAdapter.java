/*
 * Backs a list view of apps, each row showing a title, an HTML description and an icon, and
 * opening the app's URL when tapped. Row views are recycled through a holder stored as the view's
 * tag. Icons are cached in the app's files directory under the URL's hash code and decoded from
 * there when present. Otherwise a background task downloads, decodes and saves the icon. Colors
 * are applied on every bind, but typeface and font sizes only when a row is first inflated.
 */
package k.gcm.lib.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import k.gcm.lib.R;
import k.gcm.lib.model.MoreAppsModel;
import k.gcm.lib.utils.BitmapLoader;

public class MoreAppsAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<MoreAppsModel> list;

    private int colorTitle = Color.BLACK;
    private int colorDescription = Color.BLACK;

    /**
     * Resource shown in the icon view while the real icon is read or downloaded; the two-argument
     * constructor leaves it at 0.
     */
    private int defaultDrawableRes;

    private Typeface typeFace;
    /**
     * Sizes in sp; a value of 0 or less keeps the size from the row layout.
     */
    private float titleFontSize;
    private float descFontSize;

    /**
     * Constructor Default With No Drawable
     *
     * @param context
     * @param list
     */
    public MoreAppsAdapter(Context context, ArrayList<MoreAppsModel> list) {
        this.context = context;
        this.list = list;
        this.defaultDrawableRes = 0;
        this.typeFace = null;
        this.titleFontSize = 0;
        this.descFontSize = 0;
    }

    /**
     * Constructor Default With Specific Drawable
     *
     * @param context
     * @param list
     * @param defaultDrawableRes
     */
    public MoreAppsAdapter(Context context, ArrayList<MoreAppsModel> list, int defaultDrawableRes) {
        this.context = context;
        this.list = list;
        this.defaultDrawableRes = defaultDrawableRes;
    }

    @Override
    public int getCount() {
        // Returns 0 instead of throwing when the list is null.
        int c = 0;
        try {
            c = list.size();
        } catch (Exception e) {
        }
        return c;
    }

    @Override
    public MoreAppsModel getItem(int position) {
        // Returns null for a null list or a position outside the list.
        try {
            return list.get(position);
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids can't tell items apart.
        return 0;
    }

    /**
     * Keeps the row's child views so recycled rows skip the findViewById lookups.
     */
    private static class ViewHolder {
        public TextView tvTitle, tvDesc;
        public ImageView ivIcon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MoreAppsModel app = list.get(position);
        View view = convertView;
        if (view == null) {
            view = View.inflate(context, R.layout.view_more_apps, null);

            ViewHolder holder = new ViewHolder();
            holder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            // Applied only while inflating, so a size set after rows exist reaches only newly
            // inflated rows.
            if (titleFontSize > 0) {
                holder.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
            }

            holder.tvDesc = (TextView) view.findViewById(R.id.tvDescription);
            if (descFontSize > 0) {
                holder.tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, descFontSize);
            }

            if (typeFace != null) {
                holder.tvTitle.setTypeface(typeFace);
                holder.tvDesc.setTypeface(typeFace);
            }

            holder.ivIcon = (ImageView) view.findViewById(R.id.ivIcon);

            view.setTag(holder);
        }

        final ViewHolder holder = (ViewHolder) view.getTag();

        // Colors are set on every bind, so a changed color shows on the next refresh of existing
        // rows.
        holder.tvTitle.setTextColor(colorTitle);
        holder.tvTitle.setText(app.getAppName());

        holder.tvDesc.setTextColor(colorDescription);
        holder.tvDesc.setText(Html.fromHtml(app.getAppDescription()));

        final String url = app.getAppImageUrl();
        // Records which URL this icon view now wants; the download checks it before drawing,
        // because the row may have been rebound to another app by then.
        holder.ivIcon.setTag(url);
        holder.ivIcon.setImageResource(defaultDrawableRes);
        // check exist
        final File icon = new File(context.getFilesDir(), String.valueOf(url.hashCode()));
        Bitmap b = null;
        // A file that can't be decoded leaves b null and falls through to a fresh download, which
        // overwrites it.
        if (icon.exists()) {
            b = BitmapFactory.decodeFile(icon.getAbsolutePath());
        }
        if (b != null) {
            holder.ivIcon.setImageBitmap(b);
        } else {
            // Each bind that misses the cache starts its own task, even if the same URL is already
            // downloading.
            new AsyncTask<Void, Void, Integer>() {

                private Bitmap b;

                @Override
                protected Integer doInBackground(Void... params) {
                    try (InputStream in = new URL(url).openStream()) {
                        // The bitmap is decoded at the icon view's layout width and height.
                        b = BitmapLoader.decodeBitmap(in, holder.ivIcon.getLayoutParams().width, holder.ivIcon.getLayoutParams().height);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Returns 1 whenever a bitmap was decoded, even if saving it to the cache file
                    // failed.
                    if (b == null) {
                        return null;
                    } else {
                        try (FileOutputStream fos = new FileOutputStream(icon)) {
                            b.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.flush();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return 1;
                }

                @Override
                protected void onPostExecute(Integer result) {
                    super.onPostExecute(result);
                    // A null result means nothing was decoded, so the placeholder stays.
                    if (result != null && result > 0) {
                        String tag = (String) holder.ivIcon.getTag();
                        // Skips the bitmap if the view's tag now holds a different URL.
                        if (TextUtils.equals(tag, url)) {
                            holder.ivIcon.setImageBitmap(b);
                        }
                    }
                }
            }.execute();
        }

        // The listener is set again on every bind so a recycled row opens the app it now shows.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getAppUrl())));
            }
        });

        return view;
    }

    /**
     * Replaces the list reference and redraws; a null list makes getCount report 0.
     */
    public void updateList(ArrayList<MoreAppsModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getColorTitle() {
        return colorTitle;
    }

    public void setColorTitle(int colorTitle) {
        this.colorTitle = colorTitle;
    }

    public int getColorDescription() {
        return colorDescription;
    }

    public void setColorDescription(int colorDescription) {
        this.colorDescription = colorDescription;
    }

    /**
     * Like the font sizes, the typeface reaches only rows inflated after it is set.
     */
    public void setTypeFace(Typeface typeFace) {
        this.typeFace = typeFace;
    }

    public void setTitleFontSize(float titleFontSize) {
        this.titleFontSize = titleFontSize;
    }

    public void setDescFontSize(float descFontSize) {
        this.descFontSize = descFontSize;
    }
}
