/*
 * Base adapter that sends every getView call to the subclass's getCustomView. It gives subclasses
 * the inflater and the row layout id captured by the three-argument constructor.
 */
package cleaners.whats.app.utils.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public abstract class BaseCustomArrayAdapter<T> extends ArrayAdapter<T> {

    protected LayoutInflater mInflater;
    protected int mViewResourceId;

    /**
     * Leaves mInflater null and mViewResourceId zero, so subclasses that inflate rows in
     * getCustomView need the three-argument constructor.
     */
    public BaseCustomArrayAdapter(Context context) {
        super(context, 0);
    }

    public BaseCustomArrayAdapter(Context ctx, int row_list,
                                  List<T> data) {
        super(ctx, row_list, data);
        mInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mViewResourceId = row_list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public abstract View getCustomView(int position, View convertView,
                                       ViewGroup parent);

}
