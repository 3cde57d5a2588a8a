/*
 * Loads a folder's files as FileInfoItem rows on a background task and shows them in a tickable
 * list. loadAsyncData builds a new FileLoaderTask with a loading message naming the folder.
 * doInBackground lists wc.getFiles(getFolderType()) and ignores its params. onPostExecute runs
 * only while the fragment is attached: it replaces items, builds an unticked adapter, then
 * restores the ticks kept in checkedItems.
 */
package cleaners.whats.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cleaners.whats.app.R;
import cleaners.whats.app.utils.ui.BaseCustomLoaderTask;
import cleaners.whats.app.utils.ui.BaseInfoItem;
import cleaners.whats.app.utils.ui.FileInfoAdapter;
import cleaners.whats.app.utils.ui.FileInfoItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Plain file list. Each subclass supplies the folder type, the row icon and the folder name shown
 * in the loading message.
 */
public abstract class BaseFileContentFragment extends BaseContentFragment<File, Void, ArrayList<FileInfoItem>> {
	
	protected FileInfoAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_info_content, container, false);
		
		return view;
	}
	
	protected abstract int getIconResource();

	protected FileInfoItem getFileInfoItem(File file) {
		// The size shown in each row comes from wc.getFileSize.
		return new FileInfoItem(file.getName(), file, getIconResource(), wc.getFileSize(file));
	}
	
	@Override
	protected AdapterView.OnItemClickListener getListViewItemClickListener() {
		return new AdapterView.OnItemClickListener() {

			// Row taps do nothing. Ticking goes through the adapter's check-change listener
			// instead.
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos, long id) {
				//do nothing
			}
		};
	}

	@Override
	protected void initAdapter(boolean checkedAll) {
		// The casts hold because items is filled only from FileLoaderTask results.
		ArrayList<FileInfoItem> adapterItems = new ArrayList<FileInfoItem>();
		for (BaseInfoItem item : items) {
			adapterItems.add((FileInfoItem)item);
		}
		adapter = new FileInfoAdapter(getActivity(), R.layout.list_item_folder_content, adapterItems, checkedAll);
		adapter.setOnCheckChange(onCheckChangeListener);
		getListView().setAdapter(adapter);
	}
	
	@Override
	public void loadAsyncData() {
		// A new task and message are built for every load, that is on every resume.
		initInfoLoaderTask();
		taskInfoLoader.execute(wc.getFolderWallpapers());		
	}

	@Override
	protected void initInfoLoaderTask() {
		String format = getString(R.string.async_loading_folder_specific);
		// The folder name fills the format's placeholder in async_loading_folder_specific.
		String msg = String.format(format, getFolderName());
		taskInfoLoader = new FileLoaderTask(getActivity(), msg);
	}

	protected abstract String getFolderName();
	
	private class FileLoaderTask extends BaseCustomLoaderTask<File, Void, ArrayList<FileInfoItem>> {

		public FileLoaderTask(Context context, String dialogMessage) {
			super(context, dialogMessage);
		}

		@Override
		protected ArrayList<FileInfoItem> doInBackground(File... params) {
			ArrayList<FileInfoItem> result = new ArrayList<FileInfoItem>();
			File[] files = wc.getFiles(getFolderType());
			for (File f : files) {
				result.add(getFileInfoItem(f));
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(ArrayList<FileInfoItem> result) {
			super.onPostExecute(result);
			// The result can arrive after the fragment is detached. Then getActivity and
			// getListView could not be used, so the result is dropped.
			if (isAdded()) {
				BaseFileContentFragment.this.setItems(result.toArray());
				BaseFileContentFragment.this.initAdapter(false);
				// Runs after the adapter is built. It sets selected on the same item objects the
				// adapter's list holds, and drops ticks whose files vanished.
				updateCheckedItems();				
			}
		}
	}	
}
