/*
 * Shows one summary row per media folder, with its name, size and file count. loadAsyncData
 * creates a fresh WhatsAppInfoLoaderTask and runs it with PARAMS. The task's background pass turns
 * each folder type into a FolderInfoItem through getFolderInfoItem, publishes it so the progress
 * dialog can name the folder, then fills in size and count from wc. onPostExecute stores the
 * results as the fragment's items, builds the adapter and refreshes the checked rows. A row click
 * is forwarded to the optional OnFilterClickListener as a filter number.
 */
package cleaners.whats.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cleaners.whats.app.R;
import cleaners.whats.app.preferences.AppConstants;
import cleaners.whats.app.utils.ui.BaseCustomLoaderTask;
import cleaners.whats.app.utils.ui.BaseInfoItem;
import cleaners.whats.app.utils.ui.FolderInfoAdapter;
import cleaners.whats.app.utils.ui.FolderInfoItem;
import cleaners.whats.app.utils.ui.events.OnFilterClickListener;

import java.io.File;
import java.util.ArrayList;

public class MainInfoFragment extends BaseContentFragment<Integer, FolderInfoItem, ArrayList<FolderInfoItem>> {
	
	/**
	 * getFolderType returns this value. Because the click handler adds one to the row position,
	 * the filter numbers it reports always start above it.
	 */
	public static final int TYPE_MAIN_FRAGMENT = 0;
	
	/**
	 * The order of this array sets both the order of the rows and the order in which the
	 * background task processes the folders. Security copies are not listed, so
	 * getFolderInfoItem's default branch is never reached from this fragment.
	 */
	private final Integer[] PARAMS = {AppConstants.FOLDER_TYPE_PROFILE_PICTURES, AppConstants.FOLDER_TYPE_PICTURES,
			AppConstants.FOLDER_TYPE_VIDEOS, AppConstants.FOLDER_TYPE_WALLPAPERS, AppConstants.FOLDER_TYPE_AUDIO_FILES,
			AppConstants.FOLDER_TYPE_VOICE_MESSAGES};

	/**
	 * Stays null until setOnFilterClickListener is called; until then, row clicks do nothing.
	 */
	private OnFilterClickListener onFilterClickListener;
	private FolderInfoAdapter adapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_info_content, container, false);
		return view;
	}

	
	/**
	 * Runs on the loader's background thread. It pairs a localized title with the matching wc
	 * folder getter.
	 */
	private FolderInfoItem getFolderInfoItem(int type){
		FolderInfoItem result = new FolderInfoItem();
		String name;
		File folder;
		
		switch (type) {
			case AppConstants.FOLDER_TYPE_PROFILE_PICTURES:
				name = getString(R.string.txt_folder_profile_pictures);
				folder = wc.getFolderProfilePictures();
				break;
			case AppConstants.FOLDER_TYPE_PICTURES:
				name = getString(R.string.txt_folder_pictures);
				folder = wc.getFolderPictures();
				break;
			case AppConstants.FOLDER_TYPE_VIDEOS:
				name = getString(R.string.txt_folder_videos);
				folder = wc.getFolderVideos();
				break;
			case AppConstants.FOLDER_TYPE_WALLPAPERS:
				name = getString(R.string.txt_folder_wallpapers);
				folder = wc.getFolderWallpapers();
				break;
			case AppConstants.FOLDER_TYPE_AUDIO_FILES:
				name = getString(R.string.txt_folder_audio);
				folder = wc.getFolderAudio();
				break;
			case AppConstants.FOLDER_TYPE_VOICE_MESSAGES:
				name = getString(R.string.txt_folder_voice_messages);
				folder = wc.getFolderVoiceMessages();
				break;
			// Every type outside the six cases above falls back to the security-copies title and
			// folder.
			default:
				name = getString(R.string.txt_folder_security_copies);
				folder = wc.getFolderSecurityCopies();
				break;
		}
		result.setType(type);
		result.setText(name);
		result.setFile(folder);
		
		return result;
	}



	@Override
	protected AdapterView.OnItemClickListener getListViewItemClickListener() {
		return new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (onFilterClickListener != null) {
					// The first row (position 0) is reported as filter 1, the second as 2, and so
					// on.
					onFilterClickListener.onFilterClick(position + 1);
				}
			}
		};
	}

	@Override
	public void loadAsyncData() {
		// A new task is built on every load, so execute is never called twice on the same task
		// instance.
		initInfoLoaderTask();
		taskInfoLoader.execute(PARAMS);
	}

	@Override
	protected void initAdapter(boolean all) {
		ArrayList<FolderInfoItem> adapterItems = new ArrayList<FolderInfoItem>();
		// Each entry in items is cast to FolderInfoItem, so items must hold only that type or the
		// cast throws.
		for (BaseInfoItem item : items) {
			adapterItems.add((FolderInfoItem) item);
		}
		
		adapter = new FolderInfoAdapter(this.getActivity(), R.layout.list_item_folder_content, adapterItems, all);
		// The check-change listener is attached before the adapter is set on the list.
		adapter.setOnCheckChange(onCheckChangeListener);
		lvItems.setAdapter(adapter);
	}

	@Override
	protected void initInfoLoaderTask() {
		taskInfoLoader = new WhatsAppInfoLoaderTask(this.getActivity(), getString(R.string.async_loading_folder_info));
	}

	@Override
	public int getFolderType() {
		return TYPE_MAIN_FRAGMENT;
	}
	
	public void setOnFilterClickListener(OnFilterClickListener onFilterClickListener) {
		this.onFilterClickListener = onFilterClickListener;
	}

	private class WhatsAppInfoLoaderTask extends BaseCustomLoaderTask<Integer, FolderInfoItem, ArrayList<FolderInfoItem>> {

		public WhatsAppInfoLoaderTask(Context context, String dialogMessage) {
			super(context, dialogMessage);
		}
		
		@Override
		protected ArrayList<FolderInfoItem> doInBackground(Integer... params) {
			// When wc.isNoData() is true, the task returns null and onPostExecute leaves the list
			// unchanged.
			if (!wc.isNoData()) {
				ArrayList<FolderInfoItem> result = new ArrayList<FolderInfoItem>();
				
				wc.setTotalSize(0);
				for (int folderType : params) {
					FolderInfoItem item = getFolderInfoItem(folderType);
					// The item is published before its size and count are computed, so the dialog
					// names the folder while it is still being measured.
					publishProgress(item);
					String size = wc.getFolderSize(folderType);
					int totalFiles = wc.getFolderTotalFiles(folderType);
					item.setSize(size);
					item.setTotalFiles(totalFiles);
					result.add(item);
				}
				return result;
			} else {
				return null;
			}
		}

		@Override
		protected void onProgressUpdate(FolderInfoItem... values) {
			// publishProgress is always called with a single item, so only values[0] is read.
			String msg = String.format(getString(R.string.async_loading_folder_specific), values[0].getText());
			progressDialog.setMessage(msg);
		}

		@Override
		protected void onPostExecute(ArrayList<FolderInfoItem> result) {
			super.onPostExecute(result);
			if (result != null) {
				// The items must be set before initAdapter runs, because the adapter is built from
				// them; updateCheckedItems runs only after the adapter exists.
				setItems(result.toArray());
				initAdapter(false);
				updateCheckedItems();
			}
		}

	}

}
