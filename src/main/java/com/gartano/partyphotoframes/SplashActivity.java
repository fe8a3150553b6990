package com.gartano.partyphotoframes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

/**
 * The launcher: shows the splash briefly, then opens MainActivity. Started with the LOGOUT extra,
 * it finishes at once, which closes the app.
 */
public class SplashActivity extends Activity {

	private static final long SPLASH_TIME = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Checked before any window setup or layout, so the closing launch shows nothing and
		// schedules no start of MainActivity.
		if (getIntent().getBooleanExtra("LOGOUT", false)) {
			finish();
			return;
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(SplashActivity.this, MainActivity.class));
				// Finished so that Back from MainActivity does not return to the splash.
				finish();
			}
		}, SPLASH_TIME);
	}
}
