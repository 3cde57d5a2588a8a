/*
 * Shows a list of other apps fetched through Utils.requestMoreApps, with a progress dialog until
 * the first result or error arrives, and a banner ad below the list. onCreate applies the
 * configured language, opens the dialog, starts the request, and then builds the ad. The pause,
 * resume and destroy callbacks pass on to the ad view. They also flip the configuration's
 * show-notification flag: false while this screen is in front, true once it is paused.
 */
package cleaners.whats.app;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import cleaners.whats.app.preferences.SystemConfiguration;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import k.gcm.lib.Utils;
import k.gcm.lib.adapter.MoreAppsAdapter;
import k.gcm.lib.model.MoreAppsModel;

public class MoreAppsActivity extends SherlockActivity {

	private MoreAppsAdapter adapter;
	private ProgressDialog pd;

	private ListView listViewMoreApps;
	private AdView adView;

	private SystemConfiguration config;

	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_apps);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		config = SystemConfiguration.getInstance(this);
		config.changeApplicationLanguage();

		pd = ProgressDialog.show(this, null, getString(R.string.async_loading_apps));

		listViewMoreApps = (ListView) findViewById(R.id.lv_apps);

		// The listener may be called more than once. The first onMoreApps builds the adapter and
		// attaches it. Any later call only swaps the list inside that adapter.
		Utils.requestMoreApps(this, new Utils.MoreAppsListener() {

			@Override
			public void onMoreApps(boolean isFromCache, ArrayList<MoreAppsModel> list) {
				if (adapter == null) {
					adapter = Utils.getDefaultAdapter(MoreAppsActivity.this, list, R.drawable.ic_launcher);
					adapter.setColorTitle(Color.WHITE);
					adapter.setColorDescription(getResources().getColor(R.color.wc_secondary_blue));

					// The adapter is attached through runOnUiThread, so the callback may arrive on
					// any thread.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							listViewMoreApps.setAdapter(adapter);
						}
					});
				} else {
					adapter.updateList(list);
				}
				pd.dismiss();
			}

			@Override
			public void onError() {
				// An error after a list is shown is ignored, so the list stays and the dialog,
				// already dismissed, is not touched.
				if (adapter == null) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							pd.dismiss();
							Toast.makeText(MoreAppsActivity.this, R.string.error_loading_data, Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		});

		setupGMA();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean res = false;
		// The action bar's up arrow acts as the back key.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			res = true;
		} else {
			res = super.onOptionsItemSelected(item);
		}
		return res;
	}

	private void setupGMA() {
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(AD_UNIT_ID);
		// The banner stays hidden until an ad loads, so no empty strip is shown if loading fails.
		adView.setVisibility(View.GONE);
		adView.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
				super.onAdLoaded();
			}
		});

		// The banner is placed in the fr_admob frame, which activity_more_apps must contain.
		FrameLayout layout = (FrameLayout) findViewById(R.id.fr_admob);
		layout.addView(adView);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	@Override
	protected void onPause() {
		adView.pause();
		// Set before super.onPause, so the flag is raised as soon as this screen leaves the front.
		config.setShowNotification(true);
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Cleared again while the screen is visible.
		config.setShowNotification(false);
		super.onResume();
		adView.resume();
	}

	@Override
	protected void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}
}
