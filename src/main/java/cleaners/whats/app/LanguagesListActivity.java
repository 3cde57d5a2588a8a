/*
 * Lists the languages from a string resource array and, when one is tapped, stores the code at the
 * same index of a second array, applies it and closes the screen. The two arrays are paired only
 * by position, so they must keep the same order and length. While the screen is visible the shared
 * configuration's notification flag is off, and onPause turns it back on.
 */
package cleaners.whats.app;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import cleaners.whats.app.preferences.SystemConfiguration;

public class LanguagesListActivity extends ListActivity {

	private String[] languages;
	private String[] languageCodes;
	private SystemConfiguration conf;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		conf = SystemConfiguration.getInstance(this);
		// The stored language is applied before any resource strings are read below.
		conf.changeApplicationLanguage();
		
		languages = getResources().getStringArray(R.array.languages);
		languageCodes = getResources().getStringArray(R.array.languages_codes);
		
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, languages));

	    ListView lv = getListView();
	    lv.setOnItemClickListener(new OnItemClickListener() {
	    	
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				SystemConfiguration conf = SystemConfiguration.getInstance(LanguagesListActivity.this);
				// position indexes both arrays, so an entry missing from the codes array would
				// throw here.
				conf.setLanguage(languageCodes[position]);
				conf.changeApplicationLanguage();
				
				String msg = String.format(getString(R.string.txt_language_selected), languages[position]);
				Toast.makeText(LanguagesListActivity.this, msg, Toast.LENGTH_SHORT).show();
				
				// The screen closes right after the choice, so only one language is picked per
				// visit.
				finish();
			}
    	});
	}
	
	@Override
	protected void onPause() {
		conf.setShowNotification(true);
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		conf.setShowNotification(false);
		super.onResume();
	}
}
