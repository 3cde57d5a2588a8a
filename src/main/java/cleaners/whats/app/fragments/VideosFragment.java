package cleaners.whats.app.fragments;

import cleaners.whats.app.R;

public class VideosFragment extends BaseFileContentFragment {

	@Override
	protected int getIconResource() {
		return R.drawable.ic_videos;
	}
	
	@Override
	public int getFolderType() {
		// Folder type code 3. Its files are listed without the .jpg filter.
		return 3;
	}

	@Override
	protected String getFolderName() {
		return getString(R.string.txt_folder_videos);
	}

}
