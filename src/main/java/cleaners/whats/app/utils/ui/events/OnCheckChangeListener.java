/*
 * Callback carrying the item, its position and its new checked state.
 */
package cleaners.whats.app.utils.ui.events;

import cleaners.whats.app.utils.ui.BaseInfoItem;

public interface OnCheckChangeListener {
	void onCheckChange(BaseInfoItem item, int position, boolean isChecked);
}
