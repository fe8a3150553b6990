/*
 * Main screen that hosts a banner ad, a tab bar that swaps Home, Gallery and Info fragments into
 * one panel, and the results of picking or capturing a picture. Back never closes it directly:
 * onBackPressed first tries an exit interstitial from one of two ad libraries. Each library's
 * dismissal callback then shows the shared exit dialog, whose Yes button starts SplashActivity and
 * finishes this screen. A picture from the media store (request 0) or a camera shot saved to a
 * temp file (request 11) becomes the selected path in Global, and the flow moves on to
 * SelectFrameActivity.
 */
package com.gartano.partyphotoframes;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ironsource.mobilcore.AdUnitEventListener;
import com.ironsource.mobilcore.MobileCore;

import java.io.File;

public class MainActivity extends FragmentActivity {

	AdView adView;
	AdRequest adRequest;
	ImageButton btn_home, btn_gallery, btn_info, btn_more_apps, btn_rate_it;
	Global global;
	String previous_activity;
	DialogInterface.OnClickListener dialogClickListener;
	AlertDialog.Builder yesNoBuilder;
	/**
	 * The exit interstitial is created and first loaded in loadFacebookInterstitalExit, then
	 * reloaded after each dismissal.
	 */
	InterstitialAd interstitailFacebookExit;
	private Context mContext;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView or the platform throws, so this
		// order is required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);

		mContext = this;
		global = (Global) getApplicationContext();

		// Only the positive button is handled. No falls through the switch and the dialog just
		// closes.
		dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					Intent intent = new Intent(MainActivity.this,
							SplashActivity.class);
					// CLEAR_TOP removes any activities above an existing SplashActivity in the
					// task, and the LOGOUT flag is put on the intent.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("LOGOUT", true);
					startActivity(intent);
					finish();
					break;
				}
			}
		};

		// One builder is kept, so each show() call, whether from Back or from an ad callback,
		// builds a fresh dialog with the same buttons.
		yesNoBuilder = new AlertDialog.Builder(mContext);
		yesNoBuilder.setMessage("Are you sure you want to exit?")
				.setNegativeButton("No", dialogClickListener)
				.setPositiveButton("Yes", dialogClickListener);

		adView = (AdView) findViewById(R.id.activity_main_adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {
			// Hide the advert banner when it fails to load
			@Override
			public void onAdFailedToLoad(int errorCode) {
				// A banner that fails to load is removed from the top layout and destroyed, so it
				// takes no space.
				RelativeLayout r = (RelativeLayout) findViewById(R.id.activity_main_top_relative);
				r.removeView(adView);
				adView.destroy();
				super.onAdFailedToLoad(errorCode);
			}
		});
		
		loadFacebookInterstitalExit();

		// mobile core implementation
		MobileCore
				.setAdUnitEventListener(new com.ironsource.mobilcore.AdUnitEventListener() {

					@Override
					public void onAdUnitEvent(
							MobileCore.AD_UNITS adUnit,
							com.ironsource.mobilcore.AdUnitEventListener.EVENT_TYPE eventType,
							MobileCore.AD_UNIT_TRIGGER... trigger) {

						// Once the interstitial unit has initialised, it is loaded, so
						// MobileCore.isReady in onBackPressed can later return true.
						if (adUnit == MobileCore.AD_UNITS.INTERSTITIAL
								&& eventType == AdUnitEventListener.EVENT_TYPE.AD_UNIT_INIT_SUCCEEDED) {
							MobileCore.loadAdUnit(MobileCore.AD_UNITS.INTERSTITIAL,
									MobileCore.AD_UNIT_TRIGGER.DEFAULT);
						}

						else if (adUnit == MobileCore.AD_UNITS.INTERSTITIAL
								&& eventType == AdUnitEventListener.EVENT_TYPE.AD_UNIT_DISMISSED) {

							// Only the dismissal of an interstitial shown with the DEFAULT
							// trigger, the trigger onBackPressed uses, reloads the unit for the
							// next Back and opens the exit dialog.
							for (MobileCore.AD_UNIT_TRIGGER myTrigger : trigger) {
								if (myTrigger
										.equals(MobileCore.AD_UNIT_TRIGGER.DEFAULT)) {
									MobileCore.loadAdUnit(MobileCore.AD_UNITS.INTERSTITIAL,
											MobileCore.AD_UNIT_TRIGGER.DEFAULT);
									yesNoBuilder.show();
								}
							}
						} else if (adUnit == MobileCore.AD_UNITS.INTERSTITIAL
								&& eventType == AdUnitEventListener.EVENT_TYPE.AD_UNIT_SHOW_ERROR) {
							// If the interstitial cannot be shown, the exit dialog appears at
							// once, so Back still leads to an exit.
							for (MobileCore.AD_UNIT_TRIGGER myTrigger : trigger) {
								if (myTrigger
										.equals(MobileCore.AD_UNIT_TRIGGER.DEFAULT)) {
									yesNoBuilder.show();
								}
							}
						}
					}
				});

		// The listener above is set before this call, so it is in place for the init-succeeded
		// event that starts the first load.
		MobileCore.init(this, getString(R.string.mobile_core_hash_code_id),
				MobileCore.LOG_TYPE.DEBUG, MobileCore.AD_UNITS.INTERSTITIAL);

		btn_home = (ImageButton) findViewById(R.id.main_activity_home_button);
		btn_gallery = (ImageButton) findViewById(R.id.main_activity_gallery_button);
		btn_info = (ImageButton) findViewById(R.id.main_activity_info_button);
		btn_rate_it = (ImageButton) findViewById(R.id.main_activity_rate_button);
		btn_more_apps = (ImageButton) findViewById(R.id.main_activity_more_apps_button);
		// Home is the default tab: the gallery and info buttons are cleared and home is selected,
		// which keeps exactly one tab button selected.
		if (btn_gallery.isSelected() == true) {
			btn_gallery.setSelected(false);
		}
		if (btn_info.isSelected() == true) {
			btn_info.setSelected(false);
		}
		btn_home.setSelected(true);

		Intent intent = getIntent();
		// Only a launch that carries extras is checked. When the tag says the launch came from the
		// finished screen, the Gallery tab is selected and its fragment goes into the panel
		// without a back stack entry.
		if (intent.getExtras() != null) {
			previous_activity = intent.getStringExtra(AppConstant.BUNDLE_ACTIVITY_TAG);
			if (previous_activity.equals(AppConstant.GALLERY_BUNDLE_ACTIVITY_TAG_FINISHED)) {
				if (btn_home.isSelected() == true) {
					btn_home.setSelected(false);
				}
				if (btn_info.isSelected() == true) {
					btn_info.setSelected(false);
				}
				btn_gallery.setSelected(true);

				Fragment fr;
				fr = new FragmentGallery();

				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fm.beginTransaction();

				fragmentTransaction.replace(R.id.main_activity_fragment_panel,
						fr);
				fragmentTransaction.commit();
			}
		}

		// Each tab tap clears the other two buttons, selects its own and puts a new fragment
		// instance into the panel, so the gallery rescans the folder on every visit.
		btn_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (btn_gallery.isSelected() == true) {
					btn_gallery.setSelected(false);
				}
				if (btn_info.isSelected() == true) {
					btn_info.setSelected(false);
				}
				btn_home.setSelected(true);

				Fragment fr;
				fr = new FragmentHome();

				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fm.beginTransaction();

				fragmentTransaction.replace(R.id.main_activity_fragment_panel,
						fr);
				fragmentTransaction.addToBackStack(null);
				fragmentTransaction.commit();
			}
		});

		btn_gallery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (btn_home.isSelected() == true) {
					btn_home.setSelected(false);
				}
				if (btn_info.isSelected() == true) {
					btn_info.setSelected(false);
				}
				btn_gallery.setSelected(true);

				Fragment fr;
				fr = new FragmentGallery();

				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fm.beginTransaction();

				fragmentTransaction.replace(R.id.main_activity_fragment_panel,
						fr);
				fragmentTransaction.addToBackStack(null);
				fragmentTransaction.commit();
			}
		});

		btn_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (btn_home.isSelected() == true) {
					btn_home.setSelected(false);
				}
				if (btn_gallery.isSelected() == true) {
					btn_gallery.setSelected(false);
				}
				btn_info.setSelected(true);

				Fragment fr;
				fr = new FragmentInfo();

				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fm.beginTransaction();

				fragmentTransaction.replace(R.id.main_activity_fragment_panel,
						fr);
				fragmentTransaction.addToBackStack(null);
				fragmentTransaction.commit();
			}
		});

		btn_rate_it.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The rating and more-apps links come from string resources and open in whatever
				// app handles ACTION_VIEW for them.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(getResources().getString(R.string.rate_link))));
			}
		});

		btn_more_apps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(getResources().getString(R.string.more_apps_link))));
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 0 is a picture picked from the media store and request 11 is a camera capture
		// into the temp folder. Other codes are ignored.
		switch (requestCode) {
		case 0:
			if (requestCode == 0 && resultCode == RESULT_OK && null != data) {
				Uri selectedImage = data.getData();
				// DATA is the media store column that holds the file's path on disk, so the
				// picture is kept as a path rather than a content Uri.
				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				Cursor cursor = getContentResolver().query(selectedImage,
						filePathColumn, null, null, null);
				// A picture with no file on the device (no row, or no path in it) stays unpicked.
				String picturePath = null;
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						picturePath = cursor.getString(columnIndex);
					}
					cursor.close();
				}
				if (picturePath == null) {
					Toast.makeText(this, R.string.unreadable_picture, Toast.LENGTH_SHORT).show();
					break;
				}

				global.setSelectedPicturePath("file://" + picturePath);

				Intent i = new Intent(this, SelectFrameActivity.class);
				startActivity(i);
				finish();
			}
			break;

		case 11:
			if (requestCode == 11 && resultCode == RESULT_OK) {
				// f starts as the temp folder and is replaced by the file named
				// TEMP_CAMERA_PICTURE_NAME if one exists. With no match, f remains the folder.
				File f = new File(Environment.getExternalStorageDirectory()
						+ "/" + AppConstant.PHOTO_FOLDER_NAME + "/" + AppConstant.TEMP_FOLDER_NAME);
				for (File temp : f.listFiles()) {
					if (temp.getName().equals(AppConstant.TEMP_CAMERA_PICTURE_NAME)) {
						f = temp;
						break;
					}
				}
				// The media scanner is asked to index the temp picture, and then any MediaStore
				// row whose DATA equals that same full path is deleted.
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
						Uri.parse("file://"
								+ Environment.getExternalStorageDirectory()
								+ "/" + AppConstant.PHOTO_FOLDER_NAME + "/" + AppConstant.TEMP_FOLDER_NAME
								+ "/" + AppConstant.TEMP_CAMERA_PICTURE_NAME)));
				getContentResolver()
						.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								MediaStore.Images.Media.DATA + "=?",
								new String[] { Environment.getExternalStorageDirectory()
										+ "/" + AppConstant.PHOTO_FOLDER_NAME + "/" + AppConstant.TEMP_FOLDER_NAME
										+ "/" + AppConstant.TEMP_CAMERA_PICTURE_NAME });

				global.setSelectedPicturePath("file://" + f.getAbsolutePath());
				Intent i = new Intent(this, SelectFrameActivity.class);
				startActivity(i);
				finish();
			}
			// After a cancelled capture the temp file and its media row are removed.
			if (requestCode == 11 && resultCode == RESULT_CANCELED) {
				File f = new File(Environment.getExternalStorageDirectory()
						+ "/" + AppConstant.PHOTO_FOLDER_NAME + "/" + AppConstant.TEMP_FOLDER_NAME);

				for (File temp : f.listFiles()) {
					if (temp.getName().equals(AppConstant.TEMP_CAMERA_PICTURE_NAME)) {
						f = temp;
						break;
					}
				}

				// The media row is removed only when the file itself was deleted, matched on the
				// same absolute path.
				boolean deleted = f.delete();
				if (deleted) {
					ContentResolver contentResolver = getContentResolver();
					contentResolver
							.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									MediaStore.Images.Media.DATA + "=?",
									new String[] { f.getAbsoluteFile()
											.toString() });
				}
			}
			break;
		}
	}

	/**
	 * Its public void method taking a View has the form that layout android:onClick handlers use.
	 * The tapped view is matched by identity against the gallery and info buttons, and the chosen
	 * fragment goes into home_fragment_home, not the main panel, with no back stack entry.
	 */
	public void selectFragment(View view) {
		Fragment fr = null;

		if (view == findViewById(R.id.main_activity_gallery_button)) {
			fr = new FragmentGallery();
		} else if (view == findViewById(R.id.main_activity_info_button)) {
			fr = new FragmentInfo();
		}

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		fragmentTransaction.replace(R.id.home_fragment_home, fr);
		fragmentTransaction.commit();
	}

	@Override
	public void onBackPressed() {
		// Fallback order is a loaded com.facebook.ads interstitial, then a ready MobileCore
		// interstitial, then the dialog directly. super is never called, so Back leaves only
		// through the dialog's Yes.
		if (interstitailFacebookExit.isAdLoaded()) {
			interstitailFacebookExit.show();
		} else if (MobileCore.isReady(MobileCore.AD_UNITS.INTERSTITIAL,
				MobileCore.AD_UNIT_TRIGGER.DEFAULT)) {
			MobileCore.showInterstitial(this,
					MobileCore.AD_UNIT_TRIGGER.DEFAULT, null);
		} else {
			yesNoBuilder.show();
		}
	}

	private void loadFacebookInterstitalExit() {
		interstitailFacebookExit = new InterstitialAd(MainActivity.this,
				getString(R.string.facebook_id_3_exit));

		// Registers a device hash so that this device is served test ads.
		AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

		interstitailFacebookExit.setAdListener(new InterstitialAdListener() {

			// Load errors are ignored, so isAdLoaded stays false and Back falls through to the
			// next option.
			@Override
			public void onError(Ad ad, AdError error) {
			}

			@Override
			public void onAdLoaded(Ad ad) {
			}

			@Override
			public void onAdClicked(Ad ad) {
				 // Ad was clicked.
			}

			@Override
			public void onInterstitialDisplayed(Ad ad) {
				// Interstitial displayed.
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
			// Reloading right after dismissal prepares the ad for the next Back press, and the
			// exit dialog follows the ad.
			interstitailFacebookExit.loadAd();
			yesNoBuilder.show();
			}

		});
		interstitailFacebookExit.loadAd();
	}
	
	@Override
	public void onDestroy() {

		if (interstitailFacebookExit != null) {
			interstitailFacebookExit.destroy();
		}
		adView.destroy();
		// The listener is static, so it is cleared to let go of this screen.
		MobileCore.setAdUnitEventListener(null);

		super.onDestroy();

	}
}
