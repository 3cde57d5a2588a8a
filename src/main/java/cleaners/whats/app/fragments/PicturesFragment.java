/*
 * Ties the inherited image-folder screen to the pictures folder type and its localized title.
 */
package cleaners.whats.app.fragments;

import cleaners.whats.app.R;
import cleaners.whats.app.preferences.AppConstants;

public class PicturesFragment extends BaseImageContentFragment {

	@Override
	public int getFolderType() {
		return AppConstants.FOLDER_TYPE_PICTURES;
	}

	@Override
	protected String getFolderName() {
		return getString(R.string.txt_folder_pictures);
	}

}
