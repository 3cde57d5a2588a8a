package cleaners.whats.app.fragments;

import cleaners.whats.app.R;

public class PicturesFragment extends BaseImageContentFragment {

	@Override
	public int getFolderType() {
		// Folder type code 2, the pictures entry in the main list.
		return 2;
	}

	@Override
	protected String getFolderName() {
		return getString(R.string.txt_folder_pictures);
	}

}
