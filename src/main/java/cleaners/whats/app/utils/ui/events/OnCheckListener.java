package cleaners.whats.app.utils.ui.events;

/**
 * Receives whether every item is now checked and the new checked state of the item that changed.
 */
public interface OnCheckListener {
	void onCheck(boolean all, boolean checked);
}
