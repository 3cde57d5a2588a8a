/*
 * Audio tab of the file lists: supplies the audio icon, the audio folder type used to fetch files,
 * and the folder name shown while loading.
 */
package cleaners.whats.app.fragments;

import cleaners.whats.app.R;
import cleaners.whats.app.preferences.AppConstants;

public class AudioFragment extends BaseFileContentFragment {

	@Override
	protected int getIconResource() {
		return R.drawable.ic_audio;
	}

	@Override
	public int getFolderType() {
		return AppConstants.FOLDER_TYPE_AUDIO_FILES;
	}

	@Override
	protected String getFolderName() {
		return getString(R.string.txt_folder_audio);
	}

}
