/*
 * Runs the cleaner's main screen: a header fragment, a content area that holds either the summary
 * fragment or one folder-type fragment, a footer with a remove button and a check-all box, and ad
 * views. The int currentFragment records which content fragment is shown, and every footer action
 * switches on it to reach the matching fragment field. A filter click in the summary replaces the
 * content with a folder fragment pushed on the back stack, and back pops it and resets
 * currentFragment. Removal runs as a background task through the WhatsAppCleaner singleton, whose
 * folders are initialised on each resume, and then reloads the shown fragment's data.
 */
package cleaners.whats.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import cleaners.whats.app.exceptions.ExternalStorageException;
import cleaners.whats.app.fragments.AudioFragment;
import cleaners.whats.app.fragments.HeaderFragment;
import cleaners.whats.app.fragments.MainInfoFragment;
import cleaners.whats.app.fragments.PicturesFragment;
import cleaners.whats.app.fragments.ProfilePicturesFragment;
import cleaners.whats.app.fragments.SecurityCopiesFragment;
import cleaners.whats.app.fragments.VideosFragment;
import cleaners.whats.app.fragments.VoiceMessagesFragment;
import cleaners.whats.app.fragments.WallpapersFragment;
import cleaners.whats.app.model.WhatsAppCleaner;
import cleaners.whats.app.preferences.AppConstants;
import cleaners.whats.app.preferences.SystemConfiguration;
import cleaners.whats.app.services.AlarmManagerHelper;
import cleaners.whats.app.utils.ui.BaseCustomLoaderTask;
import cleaners.whats.app.utils.ui.BaseInfoItem;
import cleaners.whats.app.utils.ui.HapticTouchListener;
import cleaners.whats.app.utils.ui.StateImageButton;
import cleaners.whats.app.utils.ui.events.OnCheckListener;
import cleaners.whats.app.utils.ui.events.OnFilterClickListener;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import k.gcm.lib.ServerUtilities;

public class MainActivity extends SherlockFragmentActivity {

	/**
	 * The log tag is the fully qualified class name.
	 */
	private final String TAG = MainActivity.class.getName();
	
	/**
	 * Cleaner singleton, fetched and initialised again in every onResume and used by
	 * RemoveItemsTask to delete files.
	 */
	private WhatsAppCleaner wc;
	/**
	 * Shared configuration, used for the language, the notification flag and the store links.
	 */
	private SystemConfiguration conf;
	private InterstitialAd interstitial;
	
	// Flag to know if interstitial can be shown or not
	private boolean canShowInterstitial;
	
	// Ids for banners and interstitial
	private static final String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
	private static final String AD_UNIT_ID_INTER = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	
	// AdView for displaying the Google Mobile Ads banner
	private AdView adView;
	
	/**
	 * One field per content fragment; each is replaced by a new instance whenever its fragment is
	 * shown, and the switches below call into the one that currentFragment names.
	 */
	private HeaderFragment frHeader;
	private ProfilePicturesFragment frProfilePictures;
	private PicturesFragment frPictures;
	private MainInfoFragment frMainInfoFragment;
	private WallpapersFragment frWallpapers;
	private VideosFragment frVideos;
	private AudioFragment frAudio;
	private VoiceMessagesFragment frVoiceMessages;
	private SecurityCopiesFragment frSecurityCopies;
	
	private View btnRemove;
	private StateImageButton cbCheckAll;
	private TextView txtRemove;
	
	/**
	 * A new task is created for each click on the remove button.
	 */
	private RemoveItemsTask taskRemoveItems;
	
	/**
	 * Type of the shown content fragment: MainInfoFragment.TYPE_MAIN_FRAGMENT or one of the
	 * AppConstants.FOLDER_TYPE_* codes, as in showProperFragment and every switch on it.
	 */
	private int currentFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate and setContentView so the Sherlock styling
		// applies to the inflated layout.
		setTheme(R.style.Theme_Sherlock);
		
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.activity_main);
		
		conf = SystemConfiguration.getInstance(this);
		// The stored language is applied before any view text is set below.
		conf.changeApplicationLanguage();
		
		// Any existing alarms are cancelled and then set again each time this activity is created.
		AlarmManagerHelper.cancelAlarms(this);
		AlarmManagerHelper.setAlarms(this);
		
		// Register GCM support
		ServerUtilities.registerWithGCM(getApplicationContext());
		
		txtRemove = (TextView) findViewById(R.id.lbl_footer_remove_files);
		txtRemove.setText(R.string.txt_remove_files);
		
		btnRemove = findViewById(R.id.layout_footer_btn_remove);
		// Every footer and action bar button gets the same keyboard-tap haptic touch listener.
		btnRemove.setHapticFeedbackEnabled(true);
		btnRemove.setOnTouchListener(new HapticTouchListener(HapticFeedbackConstants.KEYBOARD_TAP));
		btnRemove.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Items come from whichever fragment currentFragment names; with nothing selected
				// a toast is shown and no task starts.
				ArrayList<BaseInfoItem> arrItems = getCurrentFragmentSelectedItems();
				
				if ( arrItems.size() > 0){
					taskRemoveItems = new RemoveItemsTask(MainActivity.this, getString(R.string.async_deleting_folders));
					// The list is copied into an array because execute takes BaseInfoItem varargs.
					BaseInfoItem[] items = new BaseInfoItem[arrItems.size()];
					items =  arrItems.toArray(items);
					taskRemoveItems.execute(items);
				}
				else{
					Toast.makeText(MainActivity.this, R.string.error_no_items_selected, Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		cbCheckAll = (StateImageButton) findViewById(R.id.cb_footer_check_all);
		cbCheckAll.setHapticFeedbackEnabled(true);
		cbCheckAll.setOnTouchListener(new HapticTouchListener(HapticFeedbackConstants.KEYBOARD_TAP));
		
		cbCheckAll.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The box's new state picks the action: selected checks every item of the current
				// fragment, unselected clears them.
				cbCheckAll.toggleSelectedStatus();
				
				if ( cbCheckAll.isSelected() ){
					checkAll();
				}
				else{
					unCheckAll();
				}
			}
		});
	
		// The header goes in first, then the action bar and ads; setupGMA also places the summary
		// fragment, so the content area is filled there.
		showHeaderFragment(); 
		customizeActionBar(); 
		setupGMA();
		setupInterstitials();
	}
	
	private void setupGMA(){
		
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(AD_UNIT_ID);
		// The banner starts hidden and is made visible only once an ad has loaded, so a failed
		// request takes no room in the layout.
		adView.setVisibility(View.GONE);
		
		adView.setAdListener(new AdListener() {
			
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
				super.onAdLoaded();
			}
		});
		
		FrameLayout layout = (FrameLayout) findViewById(R.id.fr_main_gma);
		layout.addView(adView);
		
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
	
		// The summary fragment is placed in the content area at the end of banner setup.
		showMainInfoFragment();
	}
	
	private void setupInterstitials(){
		
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(AD_UNIT_ID_INTER);
        
        // The listener keeps canShowInterstitial in step with the load result; the flag starts
        // false, so no interstitial is tried until a load succeeds.
        interstitial.setAdListener(new AdListener() {
	      
        	@Override
	    	public void onAdFailedToLoad(int errorCode) {
	    		super.onAdFailedToLoad(errorCode);
	    		canShowInterstitial = false;
	    	}
        	
        	@Override
        	public void onAdLoaded() {
	    		super.onAdLoaded();
	    		canShowInterstitial = true;
	    	}
    	});
	        
        AdRequest adRequestInter = new AdRequest.Builder().build();
        interstitial.loadAd(adRequestInter);
	}
	
	private void displayInterstitial(){
		
		// The ad is shown only when it reports itself loaded; otherwise the call does nothing.
		if ( interstitial.isLoaded() ){
			interstitial.show();
		}
	}
	
	@Override
	public void onBackPressed() {
		
		// On the summary with a loaded ad, the first back press shows the interstitial instead of
		// leaving, and clearing the flag lets the next press go through. Otherwise back pops a
		// folder fragment to the summary, or closes the activity when the back stack is empty.
		if ( canShowInterstitials() ){
			displayInterstitial();
			canShowInterstitial = false;
		}
		else{
			currentFragment = MainInfoFragment.TYPE_MAIN_FRAGMENT;
			super.onBackPressed();
		}
	}
	
	private boolean canShowInterstitials(){
		// Example: after a filter opens the videos fragment, currentFragment is
		// FOLDER_TYPE_VIDEOS, so this returns false even when an ad is loaded.
		return currentFragment == MainInfoFragment.TYPE_MAIN_FRAGMENT && canShowInterstitial;
	}
	
	@Override
	protected void onDestroy() {
		
		if (adView != null) {
			// The banner is destroyed before the activity is torn down.
			adView.destroy();
	    }
		
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		try {
		   // This runs on every resume, not only at creation.
		   wc = WhatsAppCleaner.getInstance();
		   wc.initWhatsAppFolders();
		   wc.setNoData(false);
		} 
		catch (FileNotFoundException e) {
			Log.e(TAG, e.toString());
			Toast.makeText(this, R.string.error_whatsapp_not_installed, Toast.LENGTH_LONG).show();
			// On failure the cleaner is marked as having no data and the user is told why; the
			// activity stays open.
			wc.setNoData(true);
		} catch (ExternalStorageException e) {
			Log.e(TAG, e.toString());
			// The message depends on isAvailable: false picks the unavailable text, true the
			// read-only text.
			Toast.makeText(this, !e.isAvailable() ? R.string.error_external_storage_unavailable : R.string.error_external_storage_read_only, Toast.LENGTH_LONG).show();
			wc.setNoData(true);
		}
		
		if ( adView != null ){
			adView.resume();
		}
		
		// The notification flag is off while this activity is in the foreground and set back on in
		// onPause.
		conf.setShowNotification(false);
	}
	
	@Override
	protected void onPause() {
		
		if (adView != null) {
		    adView.pause();
	    }
		
		conf.setShowNotification(true);
		
		super.onPause();
	}
	
	private ArrayList<BaseInfoItem> getCurrentFragmentSelectedItems(){
		
		// Returns the checked items of the fragment that currentFragment names; any value without
		// its own case, including FOLDER_TYPE_SECURITY_COPIES, falls to the default and reads the
		// security copies fragment.
		ArrayList<BaseInfoItem> result = null;
		
		switch (currentFragment) {
		
			case MainInfoFragment.TYPE_MAIN_FRAGMENT:
				// Main fragment
				result = frMainInfoFragment.getCheckedItems();
				break;
			case AppConstants.FOLDER_TYPE_PROFILE_PICTURES:
				result = frProfilePictures.getCheckedItems();
				break;
			case AppConstants.FOLDER_TYPE_PICTURES:
				result = frPictures.getCheckedItems();
				break;	
			case AppConstants.FOLDER_TYPE_VIDEOS:
				result = frVideos.getCheckedItems();
				break;
			case AppConstants.FOLDER_TYPE_WALLPAPERS:
				result = frWallpapers.getCheckedItems();
				break;	
			case AppConstants.FOLDER_TYPE_AUDIO_FILES:
				result = frAudio.getCheckedItems();
				break;
			case AppConstants.FOLDER_TYPE_VOICE_MESSAGES:
				result = frVoiceMessages.getCheckedItems();
				break;
			default:
				result = frSecurityCopies.getCheckedItems();
				break;
		}
		return result;	
	}
	
	/**
	 * Called after removal to refresh the shown fragment, using the same mapping as
	 * getCurrentFragmentSelectedItems.
	 */
	private void loadCurrentAsyncData(){
		
		switch (currentFragment) {
		
			case MainInfoFragment.TYPE_MAIN_FRAGMENT:
				frMainInfoFragment.loadAsyncData();
				break;
			case AppConstants.FOLDER_TYPE_PROFILE_PICTURES:
				frProfilePictures.loadAsyncData();
				break;
			case AppConstants.FOLDER_TYPE_PICTURES:
				frPictures.loadAsyncData();
				break;	
			case AppConstants.FOLDER_TYPE_VIDEOS:
				frVideos.loadAsyncData();
				break;
			case AppConstants.FOLDER_TYPE_WALLPAPERS:
				frWallpapers.loadAsyncData();
				break;
			case AppConstants.FOLDER_TYPE_AUDIO_FILES:
				frAudio.loadAsyncData();
				break;
			case AppConstants.FOLDER_TYPE_VOICE_MESSAGES:
				frVoiceMessages.loadAsyncData();
				break;	
			default:
				frSecurityCopies.loadAsyncData();
				break;
		}
	}
	
	private void showHeaderFragment(){
		
		// A new header is built on each call, and all its button listeners are set before it is
		// added.
		frHeader = new HeaderFragment();
		
    	frHeader.setOnBackPressedListener(new HeaderFragment.OnBackPressedListener() {
			
			@Override
			public void onBackPressed() {
				// The header's back button goes through the same path as the device back key,
				// interstitial included.
				MainActivity.this.onBackPressed();
			}
		});
    	
    	frHeader.setOnHomePressedListener(new HeaderFragment.OnHomePressedListener() {
			
			@Override
			public void onHomePressed() {
				
				// Home acts only inside a folder fragment, where it behaves like back; on the
				// summary it does nothing, so home never closes the activity or shows the
				// interstitial.
				if ( currentFragment != MainInfoFragment.TYPE_MAIN_FRAGMENT ){
					MainActivity.this.onBackPressed();
				}
			}
		});
    	
    	frHeader.setOnSharePressedListener(new HeaderFragment.OnSharePressedListener() {
			
			@Override
			public void onSharePressed() {
				
				// The shared text is the market link from the configuration, sent as plain text
				// through a chooser.
				String msg = SystemConfiguration.getInstance(MainActivity.this).getMarketLink();
				String subject = getString(R.string.txt_share_subject);
				
				Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, msg);
				shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
				startActivity(Intent.createChooser(shareIntent, getString(R.string.txt_share_with_title)));
			}
		});
    	
    	frHeader.setOnMoreAppsPressedListener(new HeaderFragment.OnMoreAppsPressedListener() {
			
			@Override
			public void onMoreAppsPressed() {
				Intent intent = new Intent(MainActivity.this, MoreAppsActivity.class);
				startActivity(intent);
			}
		});
    	
    	frHeader.setOnInfoPressedListener(new HeaderFragment.OnInfoPressedListener() {
			
			@Override
			public void onInfoPressed() {
				SystemConfiguration.getInstance(MainActivity.this).showInPlayStore();
			}
		});

		FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Replaces the header that a recreated activity gets back from its saved state, which has
        // no listeners.
        transaction.replace(R.id.fr_main_header, frHeader);
        transaction.commit();
	}
	
	private void showMainInfoFragment(){
		
		frMainInfoFragment = new MainInfoFragment();
		
		frMainInfoFragment.setOnCheckListener(new OnCheckListener() {
			
			@Override
			public void onCheck(boolean all, boolean check) {
				
				// The check-all box is selected only when both all and check are true; any other
				// pair clears it.
				cbCheckAll.setSelected(check && all);
			}
		});
		
		frMainInfoFragment.setOnFilterClickListener(new OnFilterClickListener() {
			
			@Override
			public void onFilterClick(int type) {
				showProperFragment(type);
			}
		});
		
		FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(R.id.fr_main_content, frMainInfoFragment);
        // commitAllowingStateLoss lets this run even after state has been saved; the summary is
        // not put on the back stack, so it is the base that back returns to.
        transaction.commitAllowingStateLoss();
        // The footer box is cleared to match the newly created fragment, and footer actions now go
        // to the summary.
        cbCheckAll.setSelected(false);
        currentFragment = MainInfoFragment.TYPE_MAIN_FRAGMENT;
	}
	
	private void showProperFragment(int type){	
		
		// type comes from the summary's filter click; a type with no case of its own shows a new
		// summary fragment instead.
		switch (type) {
		
			case AppConstants.FOLDER_TYPE_PROFILE_PICTURES:
				showProfilePicturesFragment();
				break;
			case AppConstants.FOLDER_TYPE_PICTURES:
				showPicturesFragment();
				break;
			case AppConstants.FOLDER_TYPE_VIDEOS:
				showVideosFragment();
				break;
			case AppConstants.FOLDER_TYPE_WALLPAPERS:
				showWallpapersFragment();
				break;
			case AppConstants.FOLDER_TYPE_AUDIO_FILES:
				showAudioFilesFragment();
				break;
			case AppConstants.FOLDER_TYPE_VOICE_MESSAGES:
				showVoiceMessagesFragment();
				break;
			case AppConstants.FOLDER_TYPE_SECURITY_COPIES:
				showSecurityCopiesFragment();
				break;
			default:
				showMainInfoFragment();
				break;
		}
	}
	
	private void showWallpapersFragment(){
	
		// Each folder fragment is shown the same way: a new instance, a check listener that drives
		// the footer box, and a replace pushed on the back stack under the class name.
		frWallpapers = new WallpapersFragment();
		
		frWallpapers.setOnCheckListener(new OnCheckListener() {
			
			@Override
			public void onCheck(boolean all, boolean check) {
				
				cbCheckAll.setSelected(check && all);
			}
		});
	
		FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(R.id.fr_main_content, frWallpapers);
        transaction.addToBackStack(WallpapersFragment.class.getName());
        transaction.commit();
        // currentFragment is set right away even though commit is applied later, so footer actions
        // reach this fragment from now on.
        currentFragment = AppConstants.FOLDER_TYPE_WALLPAPERS;
	}
	
	private void showProfilePicturesFragment(){
		
		frProfilePictures = new ProfilePicturesFragment();
		
		frProfilePictures.setOnCheckListener(new OnCheckListener() {
			
			@Override
			public void onCheck(boolean all, boolean check) {
				
				cbCheckAll.setSelected(check && all);
			}
		});
		
		FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(R.id.fr_main_content, frProfilePictures);
        transaction.addToBackStack(ProfilePicturesFragment.class.getName());
        transaction.commit();
        // As with every folder fragment, leaving it by back resets currentFragment to the summary
        // in onBackPressed.
        currentFragment = AppConstants.FOLDER_TYPE_PROFILE_PICTURES;
	}
	
	private void showPicturesFragment(){
		
		frPictures = new PicturesFragment();
		
		frPictures.setOnCheckListener(new OnCheckListener() {
			
			@Override
			public void onCheck(boolean all, boolean check) {
				
				cbCheckAll.setSelected(check && all);
			}
		});
		
		FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(R.id.fr_main_content, frPictures);
        transaction.addToBackStack(PicturesFragment.class.getName());
        transaction.commit();
        currentFragment = AppConstants.FOLDER_TYPE_PICTURES;
	}
	
	private void showVideosFragment(){
		
		frVideos = new VideosFragment();
		
		frVideos.setOnCheckListener(new OnCheckListener() {
			
			@Override
			public void onCheck(boolean all, boolean check) {
				
				cbCheckAll.setSelected(check && all);
			}
		});
		
		FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(R.id.fr_main_content, frVideos);
        transaction.addToBackStack(VideosFragment.class.getName());
        transaction.commit();
        currentFragment = AppConstants.FOLDER_TYPE_VIDEOS;
	}
	
	private void showAudioFilesFragment(){
		
		frAudio = new AudioFragment();
		
		frAudio.setOnCheckListener(new OnCheckListener() {
			
			@Override
			public void onCheck(boolean all, boolean check) {
				
				cbCheckAll.setSelected(check && all);
			}
		});
		
		FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(R.id.fr_main_content, frAudio);
        transaction.addToBackStack(AudioFragment.class.getName());
        transaction.commit();
        currentFragment = AppConstants.FOLDER_TYPE_AUDIO_FILES;
	}
	
	private void showVoiceMessagesFragment(){
		
		frVoiceMessages = new VoiceMessagesFragment();
		
		frVoiceMessages.setOnCheckListener(new OnCheckListener() {
			
			@Override
			public void onCheck(boolean all, boolean check) {
				
				cbCheckAll.setSelected(check && all);
			}
		});
		
		FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(R.id.fr_main_content, frVoiceMessages);
        transaction.addToBackStack(VoiceMessagesFragment.class.getName());
        transaction.commit();
        currentFragment = AppConstants.FOLDER_TYPE_VOICE_MESSAGES;
	}
	
	private void showSecurityCopiesFragment(){
		
		frSecurityCopies = new SecurityCopiesFragment();
		
		frSecurityCopies.setOnCheckListener(new OnCheckListener() {
			
			@Override
			public void onCheck(boolean all, boolean check) {
				
				cbCheckAll.setSelected(check && all);
			}
		});
		
		FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(R.id.fr_main_content, frSecurityCopies);
        transaction.addToBackStack(SecurityCopiesFragment.class.getName());
        transaction.commit();
        currentFragment = AppConstants.FOLDER_TYPE_SECURITY_COPIES;
	}
	
	private void checkAll(){
		
		// Unlike getCurrentFragmentSelectedItems, security copies has its own case here and the
		// default is the summary fragment.
		switch (currentFragment) {
		
			case AppConstants.FOLDER_TYPE_PROFILE_PICTURES:
				frProfilePictures.checkAll();
				break;
			case AppConstants.FOLDER_TYPE_PICTURES:
				frPictures.checkAll();
				break;	
			case AppConstants.FOLDER_TYPE_VIDEOS:
				frVideos.checkAll();
				break;
			case AppConstants.FOLDER_TYPE_WALLPAPERS:
				frWallpapers.checkAll();
				break;
			case AppConstants.FOLDER_TYPE_AUDIO_FILES:
				frAudio.checkAll();
				break;
			case AppConstants.FOLDER_TYPE_VOICE_MESSAGES:
				frVoiceMessages.checkAll();
				break;
			case AppConstants.FOLDER_TYPE_SECURITY_COPIES:
				frSecurityCopies.checkAll();
				break;
			default:
				frMainInfoFragment.checkAll();
				break;
		}
	}
	
	private void unCheckAll(){
		
		switch (currentFragment) {
		
			case AppConstants.FOLDER_TYPE_PROFILE_PICTURES:
				frProfilePictures.unCheckAll();
				break;
			case AppConstants.FOLDER_TYPE_PICTURES:
				frPictures.unCheckAll();
				break;	
			case AppConstants.FOLDER_TYPE_VIDEOS:
				frVideos.unCheckAll();
				break;
			case AppConstants.FOLDER_TYPE_WALLPAPERS:
				frWallpapers.unCheckAll();
				break;
			case AppConstants.FOLDER_TYPE_AUDIO_FILES:
				frAudio.unCheckAll();
				break;
			case AppConstants.FOLDER_TYPE_VOICE_MESSAGES:
				frVoiceMessages.unCheckAll();
				break;
			case AppConstants.FOLDER_TYPE_SECURITY_COPIES:
				frSecurityCopies.unCheckAll();
				break;
			default:
				frMainInfoFragment.unCheckAll();
				break;
		}
	}
	
	private void customizeActionBar(){
		
		// The title bar is replaced by a custom view holding a close button, a language button and
		// the app name.
		ActionBar actionBar = getSupportActionBar();
		
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);

	    LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View v = inflator.inflate(R.layout.layout_action_bar_custom, null);
	    
	    View btnClose = v.findViewById(R.id.btn_action_bar_close);
	    btnClose.setHapticFeedbackEnabled(true);
	    btnClose.setOnTouchListener(new HapticTouchListener(HapticFeedbackConstants.KEYBOARD_TAP));
	    btnClose.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Close ends the activity directly, without going through onBackPressed or the
				// interstitial.
				finish();
			}
		});
	    
	    View btnLanguage = v.findViewById(R.id.btn_action_bar_languages);
	    btnLanguage.setHapticFeedbackEnabled(true);
	    btnLanguage.setOnTouchListener(new HapticTouchListener(HapticFeedbackConstants.KEYBOARD_TAP));
	    btnLanguage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This activity applies the stored language only in onCreate.
				Intent intent = new Intent(MainActivity.this, LanguagesListActivity.class);
				startActivity(intent);
			}
		});
	    TextView txtTitle = (TextView) v.findViewById(R.id.txt_action_bar_title);
	    txtTitle.setText(R.string.app_name);
	    
	    actionBar.setCustomView(v);
	}

	/**
	 * Task used to delete whatsapp files
	 *
	 */
	private class RemoveItemsTask extends BaseCustomLoaderTask<BaseInfoItem, BaseInfoItem, String>{

		public RemoveItemsTask(Context context, String dialogMessage) {
			// context and progressDialog used below are inherited from the base loader task.
			super(context, dialogMessage);
		}

		@Override
		protected String doInBackground(BaseInfoItem... params) {
			
			// Stays null while every removal succeeds; the first failure turns it into an empty
			// string that failure lines are appended to.
			String result = null;
			
			for (BaseInfoItem item : params) {
			
				try {
					// Each item is published before its removal, so the dialog names the file
					// being deleted.
					publishProgress(item);
					if (!wc.removeFile(item.getFile())) {
						// A false return is turned into an IOException so it is reported the same
						// way as a thrown error.
						throw new IOException("Unable to remove " + item.getFile().getName());
					}
				} catch (Exception e) {
					if ( result == null ){
						result = "";
					}
					// Example: two failed items give two lines, each the parent folder, " - " and
					// the exception text; the whole text so far is logged after each failure.
					result += item.getFile().getParent() + " - " + e.toString() + "\n";
					Log.e(TAG, result);
				}
			}
			// A null result means no item failed.
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			// The shown fragment reloads first; the toast only tells all-success from any failure,
			// not which files failed.
			loadCurrentAsyncData();
			Toast.makeText(context, result == null ? R.string.txt_delete_successfull : R.string.error_removing_files, Toast.LENGTH_SHORT).show();
			// The check-all box is cleared after every removal, whatever the result.
			cbCheckAll.setSelected(false);
		}
		
		@Override
		protected void onProgressUpdate(BaseInfoItem... values) {

			// values[0] is the single item published per step; its text fills the format string
			// shown in the progress dialog.
			String msg = String.format(getString(R.string.async_deleting_folder_specific), values[0].getText());
			progressDialog.setMessage(msg);
		}
	}
}
