/*
 * Shows a finished picture full screen and lets the user share it or return to the gallery.
 * onCreate picks the picture path from the Global application object according to the launching
 * screen, displays it with Picasso and turns the path into a URI for sharing. The gallery and back
 * actions set a flag, then show an AdMob interstitial if one is loaded, else a Facebook one, else
 * go straight to MainActivity. When an ad closes, its listener reads the flags to complete the
 * same navigation.
 */
package com.gartano.partyphotoframes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.squareup.picasso.Picasso;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

public class FinishedActivity extends Activity {
	ImageView iv;

	Global mGlobal;

	/**
	 * Created in loadAdMobInterstitialTwo and reloaded after each close, so a later press can show
	 * a new ad.
	 */
	com.google.android.gms.ads.InterstitialAd interstitialAdMobTwo;
	AdRequest adRequestTwo;
	AdRequest adRequestThree;

	InterstitialAd interstitailFacebookGallery;

	Bitmap b;

	Bitmap bitmap;
	
	String previous_activity;
	ImageButton  btnConfirm,btnSetWallpaper;
	LinearLayout right_main,right_main_confirm;
	int screenWidth,screenHeight;
	ImageButton btnShare,btnBack;
	ImageButton btnGallery;
	/**
	 * These flags tell the ad-close callbacks which navigation to complete; if neither is set,
	 * closing an ad does nothing further.
	 */
	boolean galleryButtonPressed=false;
	boolean homeButtonPressed=false;
	boolean backButtonPressed=false;
	String bitmapPath = "";
	URL pictureUrl;
	Uri pictureUri;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_finish);

		//Load ads
		loadFacebookInterstitalGallery();

		// Must run before requestNewAdMobInterstitialTwo, which loads into the object created
		// here.
		loadAdMobInterstitialTwo();

		requestNewAdMobInterstitialTwo();


		mGlobal = (Global) getApplicationContext();

		iv = (ImageView) findViewById(R.id.imgDisplay);
		/**
		 * previous activity to brak out what kind of image is bing passed -
		 * gallery or selected
		 **/
		previous_activity = this.getIntent().getStringExtra(AppConstant.BUNDLE_ACTIVITY_TAG);
		// The intent must carry the activity extra, because equals is called on it directly.
		if (previous_activity.equals(AppConstant.FINISHED_BUNDLE_ACTIVITY_TAG_GALLERY)) {
			/** finished was opened from gallery **/
			if (mGlobal.getGalleryPicturePath() != null) {
				bitmapPath = mGlobal.getGalleryPicturePath();

			}else{
				bitmapPath = mGlobal.getFinishedPicturePath();
			}

		} else if (previous_activity.equals(AppConstant.FINISHED_BUNDLE_ACTIVITY_TAG_SELECTED_IMAGE)) {
			bitmapPath = mGlobal.getFinishedPicturePath();
		}


		// skipMemoryCache makes Picasso decode the file again instead of showing a cached bitmap,
		// so a file rewritten at the same path is shown as it is now.
		Picasso
		.with(this)
		.load(Uri.parse(bitmapPath))
		.skipMemoryCache()
		.fit()
		.noFade()
		.centerInside()
		.placeholder(R.drawable.loading)
		.into(iv);





		/** button declaration **/
		btnShare = (ImageButton) findViewById(R.id.done_share_btn);
		btnGallery = (ImageButton) findViewById(R.id.done_gallery_btn);

		// get image path; spaces are encoded, as the folder name holds them and toURI rejects them
		try {
			pictureUrl = new URL(bitmapPath.replace(" ", "%20"));
			pictureUri = Uri.parse(pictureUrl.toURI().toString());
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} 

		// branch GALLERY BUTTON
		btnGallery.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				galleryButtonPressed=true;

				//Show Interstitail ADS
				if(interstitialAdMobTwo.isLoaded()){
					interstitialAdMobTwo.show();
				}else if(interstitailFacebookGallery.isAdLoaded()){
					interstitailFacebookGallery.show();
				}else{
					Intent i = new Intent(FinishedActivity.this, MainActivity.class);
					i.putExtra(AppConstant.BUNDLE_ACTIVITY_TAG, AppConstant.GALLERY_BUNDLE_ACTIVITY_TAG_FINISHED);
					// NEW_TASK with CLEAR_TASK starts MainActivity in a fresh task, removing this
					// activity and any earlier ones from the back stack.
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(i); 						
					finish();

				}


			}
		});

		/** Button - SHARE BUTTON **/
		btnShare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {


				Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
				sharingIntent.setType("image/*");
				sharingIntent.putExtra(Intent.EXTRA_STREAM, pictureUri);
				startActivity(Intent.createChooser(sharingIntent, "Share image using")); // message in dialogue where chooser is shown

			}
		});
	}


	// press back on phone returns to the gallery or the selected image
	@Override
	public void onBackPressed() {
		// Only the gallery case shows an ad; the other cases just close this screen and return to
		// the previous one in the stack.
		if (previous_activity.equals(AppConstant.FINISHED_BUNDLE_ACTIVITY_TAG_GALLERY)) {

			backButtonPressed=true;

			//Show Interstitail ADS
			if(interstitialAdMobTwo.isLoaded()){
				interstitialAdMobTwo.show();
			}else if(interstitailFacebookGallery.isAdLoaded()){
				interstitailFacebookGallery.show();
			}else{
				Intent i = new Intent(FinishedActivity.this, MainActivity.class);
				i.putExtra(AppConstant.BUNDLE_ACTIVITY_TAG, AppConstant.GALLERY_BUNDLE_ACTIVITY_TAG_FINISHED);
				// No task-clearing flags are set here, so MainActivity is started on top of the
				// current stack.
				startActivity(i); 	
				finish();

			}


		} else if (previous_activity
				.equals(AppConstant.FINISHED_BUNDLE_ACTIVITY_TAG_SELECTED_IMAGE)) {
			finish();
		} else {
			finish();
		}
	}



	/**
	 * Interstital ADS
	 * */

	private void requestNewAdMobInterstitialTwo(){
		adRequestTwo = new AdRequest.Builder().build();
		interstitialAdMobTwo.loadAd(adRequestTwo);
	}


	private void loadAdMobInterstitialTwo(){
		// Create an AdMob interstitial.
		interstitialAdMobTwo = new com.google.android.gms.ads.InterstitialAd(this);
		interstitialAdMobTwo.setAdUnitId(getResources().getString(R.string.admob_intersitial_id_2_gallery));

		interstitialAdMobTwo.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {					    	
				// Reloads first so an ad is ready for a later press, then completes the navigation
				// the flags chose; the gallery case is checked before the back case.
				requestNewAdMobInterstitialTwo();	

				if(galleryButtonPressed){

					Intent i = new Intent(FinishedActivity.this, MainActivity.class);
					i.putExtra(AppConstant.BUNDLE_ACTIVITY_TAG, AppConstant.GALLERY_BUNDLE_ACTIVITY_TAG_FINISHED);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(i); 	
					finish();

				}else if(backButtonPressed){
					
					Intent i = new Intent(FinishedActivity.this, MainActivity.class);
					i.putExtra(AppConstant.BUNDLE_ACTIVITY_TAG, AppConstant.GALLERY_BUNDLE_ACTIVITY_TAG_FINISHED);
					// Matches the direct path in onBackPressed: no task-clearing flags are set.
					startActivity(i); 	
					finish();
									
				}	  
			}
		});
	}

	private void loadFacebookInterstitalGallery(){
		// Instantiate an InterstitialAd object.
		interstitailFacebookGallery = new InterstitialAd(this, getString(R.string.facebook_id_2_gallery));
		// Set listeners for the Interstitial Ad
		interstitailFacebookGallery.setAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {
				// Interstitial ad displayed callback

			}

			@Override
			public void onInterstitialDismissed(Ad ad) { 
				
				// Mirrors the AdMob close handler, but both branches here clear the task, and no
				// new Facebook ad is requested after a dismissal.
				if(galleryButtonPressed){
					
					Intent i = new Intent(FinishedActivity.this, MainActivity.class);
					i.putExtra(AppConstant.BUNDLE_ACTIVITY_TAG, AppConstant.GALLERY_BUNDLE_ACTIVITY_TAG_FINISHED);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(i); 						
					finish();
					
				}else if(backButtonPressed){
					
					Intent i = new Intent(FinishedActivity.this, MainActivity.class);
					i.putExtra(AppConstant.BUNDLE_ACTIVITY_TAG, AppConstant.GALLERY_BUNDLE_ACTIVITY_TAG_FINISHED);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(i); 						
					finish();
					
				}

			}

			@Override
			public void onError(Ad ad, AdError error) {
				// Ad error callback 

			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Interstitial ad is loaded and ready to be displayed

			}

			@Override
			public void onAdClicked(Ad ad) {
				// Ad clicked callback

			}
		});
		// The load is asynchronous; until it completes, isAdLoaded reports false and the press
		// handlers fall through to direct navigation.
		interstitailFacebookGallery.loadAd();
	}


}
