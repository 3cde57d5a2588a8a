package cleaners.whats.app.utils.ui.events;

/**
 * Receives the new checked state and whether it came from the user.
 */
public interface OnCheckListener {
	abstract void onCheck(boolean isChecked, boolean isFromUser);
}
