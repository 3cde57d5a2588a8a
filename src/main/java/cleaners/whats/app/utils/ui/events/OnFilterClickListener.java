package cleaners.whats.app.utils.ui.events;

/**
 * Receives the folder type code of the clicked main-list row.
 */
public interface OnFilterClickListener {
	void onFilterClick(int type);
}
