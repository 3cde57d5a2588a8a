package cleaners.whats.app.utils.ui.events;

/**
 * Only confirmation is reported; there is no callback for declining.
 */
public interface OnDialogConfirmListener {
	/** Called when user tap yes. **/
	void onConfirm();
}
