/*
 * Supplies the three hooks BaseFileContentFragment needs: the security icon, the security-copies
 * folder type and its localized name.
 */
package cleaners.whats.app.fragments;

import cleaners.whats.app.R;
import cleaners.whats.app.preferences.AppConstants;

public class SecurityCopiesFragment extends BaseFileContentFragment {

	@Override
	protected int getIconResource() {
		return R.drawable.ic_security;
	}
	
	@Override
	public int getFolderType() {
		return AppConstants.FOLDER_TYPE_SECURITY_COPIES;
	}

	@Override
	protected String getFolderName() {
		return getString(R.string.txt_folder_security_copies);
	}

}
