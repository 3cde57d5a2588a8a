/*
 * Supplies the voice icon, the voice-messages folder type and its localized title to the inherited
 * file-list screen.
 */
package cleaners.whats.app.fragments;

import cleaners.whats.app.R;
import cleaners.whats.app.preferences.AppConstants;

public class VoiceMessagesFragment extends BaseFileContentFragment {

	@Override
	protected int getIconResource() {
		return R.drawable.ic_voice;
	}

	@Override
	public int getFolderType() {
		return AppConstants.FOLDER_TYPE_VOICE_MESSAGES;
	}

	@Override
	protected String getFolderName() {
		return getString(R.string.txt_folder_voice_messages);
	}

}
