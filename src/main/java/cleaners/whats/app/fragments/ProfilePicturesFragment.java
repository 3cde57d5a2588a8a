/*
 * Image-folder screen for profile pictures. Each entry is labeled with its file name, with the
 * .jpg text removed.
 */
package cleaners.whats.app.fragments;

import cleaners.whats.app.R;
import cleaners.whats.app.preferences.AppConstants;
import cleaners.whats.app.utils.ui.ImageFileInfoItem;

import java.io.File;

public class ProfilePicturesFragment extends BaseImageContentFragment {

	@Override
	public int getFolderType() {
		return AppConstants.FOLDER_TYPE_PROFILE_PICTURES;
	}
	
	@Override
	protected ImageFileInfoItem getFileInfoItem(File file) {
		// replace removes every ".jpg" in the name, not only a trailing one; for example,
		// "123.jpg" becomes "123".
		String number = file.getName().replace(".jpg", "");
		return new ImageFileInfoItem(number, file, file.getPath(), wc.getFileSize(file));
	}

	@Override
	protected String getFolderName() {
		return getString(R.string.txt_folder_profile_pictures);
	}

}
