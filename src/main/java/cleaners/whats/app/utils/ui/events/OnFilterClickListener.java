package cleaners.whats.app.utils.ui.events;

/**
 * Receives the id of the clicked filter.
 */
public interface OnFilterClickListener {
	abstract void onFilterClick(int id);
}
