/*
 * Supplies the videos icon, folder type and localized title to the inherited file-list screen.
 */
package cleaners.whats.app.fragments;

import cleaners.whats.app.R;
import cleaners.whats.app.preferences.AppConstants;

public class VideosFragment extends BaseFileContentFragment {

	@Override
	protected int getIconResource() {
		return R.drawable.ic_videos;
	}
	
	@Override
	public int getFolderType() {
		return AppConstants.FOLDER_TYPE_VIDEOS;
	}

	@Override
	protected String getFolderName() {
		return getString(R.string.txt_folder_videos);
	}

}
