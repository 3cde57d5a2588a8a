/*
 * Header bar with five buttons: back, home, share, more apps and info. Each button gives
 * keyboard-tap haptic feedback on touch. A long press shows the button icon's content description
 * as a short toast. A click calls the button's own listener, which the host sets through the
 * matching setter. Listener fields are read at click time, so they can be set before or after the
 * view is created, and a click with no listener set does nothing.
 */
package cleaners.whats.app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cleaners.whats.app.R;
import cleaners.whats.app.utils.ui.HapticTouchListener;

public class HeaderFragment extends Fragment {

	private View btnShare;
	private View btnInfo;
	private View btnHome;
	private View btnBack;
	private View btnMoreApps;

	private OnBackPressedListener onBackPressedListener;
	private OnHomePressedListener onHomePressedListener;
	private OnSharePressedListener onSharePressedListener;
	private OnMoreAppsPressedListener onMoreAppsPressedListener;
	private OnInfoPressedListener onInfoPressedListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_header, container, false);

		// Shared by all five buttons. Each button view must be a RelativeLayout whose first child
		// is the ImageView, or the casts fail. Returning true consumes the long press, so no click
		// follows it.
		View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				RelativeLayout rlView = (RelativeLayout) v;
				ImageView imgView = (ImageView) rlView.getChildAt(0);
				Toast.makeText(getActivity(), imgView.getContentDescription(), Toast.LENGTH_SHORT).show();
				return true;
			}
		};

		// Back button; the same setup is repeated for each button below.
		btnBack = view.findViewById(R.id.layout_header_back);
		btnBack.setHapticFeedbackEnabled(true);
		btnBack.setOnTouchListener(new HapticTouchListener(HapticFeedbackConstants.KEYBOARD_TAP));
		btnBack.setOnLongClickListener(onLongClickListener);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onBackPressedListener != null) {
					onBackPressedListener.onBackPressed();
				}
			}
		});

		// Home button.
		btnHome = view.findViewById(R.id.layout_header_home);
		btnHome.setHapticFeedbackEnabled(true);
		btnHome.setOnTouchListener(new HapticTouchListener(HapticFeedbackConstants.KEYBOARD_TAP));
		btnHome.setOnLongClickListener(onLongClickListener);
		btnHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onHomePressedListener != null) {
					onHomePressedListener.onHomePressed();
				}
			}
		});

		// Share button.
		btnShare = view.findViewById(R.id.layout_header_share);
		btnShare.setHapticFeedbackEnabled(true);
		btnShare.setOnTouchListener(new HapticTouchListener(HapticFeedbackConstants.KEYBOARD_TAP));
		btnShare.setOnLongClickListener(onLongClickListener);
		btnShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onSharePressedListener != null) {
					onSharePressedListener.onSharePressed();
				}
			}
		});

		// More-apps button.
		btnMoreApps = view.findViewById(R.id.layout_header_more_apps);
		btnMoreApps.setHapticFeedbackEnabled(true);
		btnMoreApps.setOnTouchListener(new HapticTouchListener(HapticFeedbackConstants.KEYBOARD_TAP));
		btnMoreApps.setOnLongClickListener(onLongClickListener);
		btnMoreApps.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onMoreAppsPressedListener != null) {
					onMoreAppsPressedListener.onMoreAppsPressed();
				}
			}
		});
		
		// Info button.
		btnInfo = view.findViewById(R.id.layout_header_info);
		btnInfo.setHapticFeedbackEnabled(true);
		btnInfo.setOnTouchListener(new HapticTouchListener(HapticFeedbackConstants.KEYBOARD_TAP));
		btnInfo.setOnLongClickListener(onLongClickListener);
		btnInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onInfoPressedListener != null) {
					onInfoPressedListener.onInfoPressed();
				}
			}
		});		

		return view;
	}

	/**
	 * Passing null turns back clicks into no-ops; the same holds for the other setters.
	 */
	public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
		this.onBackPressedListener = onBackPressedListener;
	}

	public void setOnHomePressedListener(OnHomePressedListener onHomePressedListener) {
		this.onHomePressedListener = onHomePressedListener;
	}

	public void setOnSharePressedListener(OnSharePressedListener onSharePressedListener) {
		this.onSharePressedListener = onSharePressedListener;
	}

	public void setOnMoreAppsPressedListener(OnMoreAppsPressedListener onMoreAppsPressedListener) {
		this.onMoreAppsPressedListener = onMoreAppsPressedListener;
	}

	public void setOnInfoPressedListener(OnInfoPressedListener onInfoPressedListener) {
		this.onInfoPressedListener = onInfoPressedListener;
	}

	/**
	 * The host implements this to handle the back button; it is called once per click.
	 */
	public interface OnBackPressedListener {
		public void onBackPressed();
	}

	/**
	 * Called once per click on the home button.
	 */
	public interface OnHomePressedListener {
		public void onHomePressed();
	}

	/**
	 * Called once per click on the share button.
	 */
	public interface OnSharePressedListener {
		public void onSharePressed();
	}

	/**
	 * Called once per click on the more-apps button.
	 */
	public interface OnMoreAppsPressedListener {
		public void onMoreAppsPressed();
	}

	/**
	 * Called once per click on the info button.
	 */
	public interface OnInfoPressedListener {
		public void onInfoPressed();
	}
}
