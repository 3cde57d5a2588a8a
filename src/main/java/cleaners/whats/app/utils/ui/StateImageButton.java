/*
 * An image button that keeps its own selected flag and shows one of two check drawables for it.
 * setSelected and toggleSelectedStatus change the flag, redraw the icon, then notify the
 * registered listener with the new value.
 */
package cleaners.whats.app.utils.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import cleaners.whats.app.R;

public class StateImageButton extends ImageButton {

	/**
	 * Kept apart from the View's own selected state, which isSelected and setSelected override. It
	 * starts false, so a new button shows the unselected icon.
	 */
	private boolean mSelected = false;
	private OnSelectedChangedListener mOnSelectedChangedListener;

	public StateImageButton(Context context) {
		super(context);
		configureUI();
		if (mOnSelectedChangedListener != null) {
			mOnSelectedChangedListener.onSelectedChanged(mSelected);
		}
	}

	public StateImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		configureUI();
		if (mOnSelectedChangedListener != null) {
			mOnSelectedChangedListener.onSelectedChanged(mSelected);
		}
	}

	public StateImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		configureUI();
		if (mOnSelectedChangedListener != null) {
			mOnSelectedChangedListener.onSelectedChanged(mSelected);
		}
	}

	@Override
	public boolean isSelected() {
		return mSelected;
	}

	@Override
	public void setSelected(boolean selected) {
		this.mSelected = selected;
		// The icon is updated before the listener runs, so a listener reading the view sees the
		// new image; the listener fires even when the value did not change.
		configureUI();
		if (mOnSelectedChangedListener != null) {
			mOnSelectedChangedListener.onSelectedChanged(mSelected);
		}
	}

	public void toggleSelectedStatus() {
		this.mSelected = !mSelected;
		configureUI();
		if (mOnSelectedChangedListener != null) {
			mOnSelectedChangedListener.onSelectedChanged(mSelected);
		}
	}

	private void configureUI() {
		setImageResource(mSelected ? R.drawable.ic_check_selected
				: R.drawable.ic_check_unselected);
	}

	public interface OnSelectedChangedListener {
		void onSelectedChanged(boolean selected);
	}

	public OnSelectedChangedListener getOnSelectedChangedListener() {
		return mOnSelectedChangedListener;
	}

	public void setOnSelectedChangedListener(
			OnSelectedChangedListener onSelectedChangedListener) {
		this.mOnSelectedChangedListener = onSelectedChangedListener;
	}

}
