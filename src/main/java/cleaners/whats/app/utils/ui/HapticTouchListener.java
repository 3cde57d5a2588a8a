package cleaners.whats.app.utils.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * This listener provides a tactile response to the screen when this listener
 * is set to any of the views that accept one.
 */
public class HapticTouchListener implements View.OnTouchListener {

	private final int FEEDBACK_TYPE;

	/**
	 * Creates a listener that performs the given
	 * {@link android.view.HapticFeedbackConstants} feedback type.
	 */
	public HapticTouchListener(int type) {
		FEEDBACK_TYPE = type;
	}

	/**
	 * Returns the value defined in {@link android.view.HapticFeedbackConstants}
	 * set for this vibration.
	 */
	public int getFeedbackType() {
		return FEEDBACK_TYPE;
	}

	/**
	 * Whenever this listener is registered to a {@link View} and the provoking
	 * event is "pressing down", produces a tactile response.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Respond only when the button is touched, but not released or
			// dragged
			v.performHapticFeedback(getFeedbackType());
		}
		// Returning false leaves the event unconsumed, so the view's own click handling still
		// runs; returning true would stop the check button's onClick from firing.
		return false;
	}
}
