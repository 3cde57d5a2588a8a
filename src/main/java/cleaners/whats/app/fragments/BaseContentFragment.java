/*
 * Base of the list fragments that load a folder's entries in the background and let the user tick
 * them. Two lists are kept: items, the rows loaded last, and checkedItems, the rows ticked.
 * Subclasses build the adapter from items and wire its tick events to onCheckChangeListener, which
 * keeps checkedItems in step and reports to the OnCheckListener. Every onResume starts a new load,
 * and onDestroy cancels the task still running.
 */
package cleaners.whats.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cleaners.whats.app.R;
import cleaners.whats.app.model.WhatsAppCleaner;
import cleaners.whats.app.utils.ui.BaseCustomLoaderTask;
import cleaners.whats.app.utils.ui.BaseInfoItem;
import cleaners.whats.app.utils.ui.events.OnCheckChangeListener;
import cleaners.whats.app.utils.ui.events.OnCheckListener;

import com.actionbarsherlock.app.SherlockListFragment;

import java.util.ArrayList;

public abstract class BaseContentFragment<Params, Progress, Result> extends SherlockListFragment {

	protected WhatsAppCleaner wc;
	protected ArrayList<BaseInfoItem> items;
	protected BaseCustomLoaderTask<Params, Progress, Result> taskInfoLoader;

	protected ListView lvItems;
	protected OnCheckListener onCheckListener;
	protected OnCheckChangeListener onCheckChangeListener;
	/**
	 * Ticked rows, matched to items by file path and not by object, since after a reload they are
	 * older objects than the ones in items.
	 */
	protected ArrayList<BaseInfoItem> checkedItems; 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		wc = WhatsAppCleaner.getInstance();
		initCheckedItems();
		initItems();
		
		// Ticking adds the row. Unticking removes it by path and reports (false, false). Only the
		// tick that completes the set reports anything on the check side.
		onCheckChangeListener = new OnCheckChangeListener() {

			@Override
			public void onCheckChange(BaseInfoItem item, int pos, boolean checked) {
				item.setSelected(checked);
				if (checked) {
					checkedItems.add(item);
					// Example: with 3 items and 2 already ticked, ticking the third makes both
					// sizes 3. The adapter is rebuilt all ticked and the listener gets (true,
					// true).
					if (checkedItems.size() == items.size()) {
						initAdapter(true);
						if (onCheckListener != null) {
							onCheckListener.onCheck(true, true);
						}
					}
				} else {
					// Removal goes by path because the stored entry may be an earlier instance
					// than the row's item.
					uncheckFolder(item.getFile().getPath());
					if (onCheckListener != null) {
						onCheckListener.onCheck(false, false);
					}
				}
			}
		};
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_info_content, container, false);

		return view;
	}

	public abstract void loadAsyncData();

	protected abstract void initInfoLoaderTask();

	protected abstract AdapterView.OnItemClickListener getListViewItemClickListener();

	protected abstract void initAdapter(boolean checkedAll);
	
	public abstract int getFolderType();

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (taskInfoLoader != null) {
			taskInfoLoader.cancel(true);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// getListView only works once the view exists, so the list and its click listener are
		// fetched here rather than in onCreate.
		lvItems = getListView();
		lvItems.setOnItemClickListener(getListViewItemClickListener());
		
		// Reloading on every resume picks up files changed while the screen was away.
		loadAsyncData();
	}

	public int getSelectedItemsCount() {
		return checkedItems.size();
	}

	public ArrayList<BaseInfoItem> getCheckedItems() {
		return checkedItems;
	}

	public void setOnCheckListener(OnCheckListener onCheckListener) {
		this.onCheckListener = onCheckListener;
	}
	
	/**
	 * Linear scan for the first entry with this path. It removes only that one and does nothing if
	 * none matches.
	 */
	protected void uncheckFolder(String path) {
		int pos = 0;
		while (pos < checkedItems.size() && !checkedItems.get(pos).getFile().getPath().equals(path)) {
			pos++;
		}
		if (pos < checkedItems.size()) {
			checkedItems.remove(pos);
		}
	}

	/**
	 * The list is recreated first, so calling this twice does not add duplicates.
	 */
	public void checkAll() {
		initCheckedItems();
		for (BaseInfoItem item : items) {
			checkedItems.add(item);
		}
		initAdapter(true);
	}

	public void unCheckAll() {
		initCheckedItems();
		initAdapter(false);
	}

	/**
	 * Takes Object[] because the loaders pass result.toArray(). Entries that are not BaseInfoItem
	 * are skipped.
	 */
	protected void setItems(Object[] objItems) {
		initItems();
		for (Object obj : objItems) {
			if (obj instanceof BaseInfoItem) {
				items.add((BaseInfoItem)obj);
			}
		}
	}
	
	protected void initCheckedItems() {
		checkedItems = new ArrayList<BaseInfoItem>();
	}
	
	protected void initItems() {
		items = new ArrayList<BaseInfoItem>();
	}
	
	/**
	 * Drops checked items whose files no longer appear in items, for example after a reload. They
	 * are collected first because removing while iterating the same list would throw
	 * ConcurrentModificationException. The reloaded items of the files still checked are marked
	 * selected, so their rows show ticked.
	 */
	protected void updateCheckedItems() {
		ArrayList<BaseInfoItem> itemsToRemove = new ArrayList<BaseInfoItem>();
		for (BaseInfoItem checked : checkedItems) {
			if (itemRemoved(checked)) {
				itemsToRemove.add(checked);
			}
		}
		checkedItems.removeAll(itemsToRemove);
		for (BaseInfoItem checked : checkedItems) {
			for (BaseInfoItem item : items) {
				if (item.getFile().getAbsolutePath().equals(checked.getFile().getAbsolutePath())) {
					item.setSelected(true);
				}
			}
		}
	}
	
	/**
	 * True when the scan runs off the end, meaning no loaded item has the checked file's absolute
	 * path. With items empty, pos stays 0 and equals the size, so every checked entry counts as
	 * removed.
	 */
	protected boolean itemRemoved(BaseInfoItem checked) {
		int pos = 0;
		while (pos < items.size() && !items.get(pos).getFile().getAbsolutePath().equals(checked.getFile().getAbsolutePath())) {
			pos++;
		}
		return pos == items.size();
	}
}
