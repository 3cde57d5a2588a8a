/*
 * Loads a folder's files as ImageFileInfoItem rows on a background task and shows them in a
 * tickable list. Subclasses supply the folder type and the folder name for the loading message.
 * doInBackground ignores its params and reads wc.getFiles(getFolderType()). onPostExecute acts
 * only while attached: it replaces items, builds an unticked adapter, then restores ticks from
 * checkedItems.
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
import cleaners.whats.app.utils.ui.ImageFileInfoAdapter;
import cleaners.whats.app.utils.ui.ImageFileInfoItem;

import java.io.File;
import java.util.ArrayList;

public abstract class BaseImageContentFragment extends BaseContentFragment<File, Void, ArrayList<ImageFileInfoItem>> {
	
	protected ImageFileInfoAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_info_content, container, false);
		
		return view;
	}
	
	protected ImageFileInfoItem getFileInfoItem(File file) {
		// Unlike the plain file rows, each row gets the file's path where the file list passes an
		// icon resource.
		return new ImageFileInfoItem(file.getName(), file, file.getPath(), wc.getFileSize(file));
	}	
	
	@Override
	protected AdapterView.OnItemClickListener getListViewItemClickListener() {
		return new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos, long id) {
				//do nothing
			}
		};
	}

	@Override
	protected void initAdapter(boolean checkedAll) {
		// The casts hold because items is filled only from ImageFileLoaderTask results.
		ArrayList<ImageFileInfoItem> adapterItems = new ArrayList<ImageFileInfoItem>();
		for (BaseInfoItem item : items) {
			adapterItems.add((ImageFileInfoItem)item);
		}
		adapter = new ImageFileInfoAdapter(getActivity(), R.layout.list_item_folder_content, adapterItems, checkedAll);
		adapter.setOnCheckChange(onCheckChangeListener);
		getListView().setAdapter(adapter);
	}
	
	@Override
	public void loadAsyncData() {
		// A new task with a fresh message is created on each load, which happens on every resume.
		initInfoLoaderTask();
		taskInfoLoader.execute(wc.getFolderWallpapers());		
	}

	@Override
	protected void initInfoLoaderTask() {
		String format = getString(R.string.async_loading_folder_specific);
		String msg = String.format(format, getFolderName());
		taskInfoLoader = new ImageFileLoaderTask(getActivity(), msg);
	}	
	
	protected abstract String getFolderName();
	
	private class ImageFileLoaderTask extends BaseCustomLoaderTask<File, Void, ArrayList<ImageFileInfoItem>> {

		public ImageFileLoaderTask(Context context, String dialogMessage) {
			super(context, dialogMessage);
		}

		@Override
		protected ArrayList<ImageFileInfoItem> doInBackground(File... params) {
			ArrayList<ImageFileInfoItem> result = new ArrayList<ImageFileInfoItem>();
			File[] files = wc.getFiles(getFolderType());
			for (File f : files) {
				result.add(getFileInfoItem(f));
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(ArrayList<ImageFileInfoItem> result) {
			super.onPostExecute(result);
			// A result arriving after the fragment is detached is dropped, since the list view and
			// activity are then unavailable.
			if (isAdded()) {
				BaseImageContentFragment.this.setItems(result.toArray());
				BaseImageContentFragment.this.initAdapter(false);
				// Runs after the adapter exists. It marks still-ticked files on the shared item
				// objects and removes ticks for files no longer present.
				updateCheckedItems();				
			}
		}
	}	
}
