/*
 * Checks the main screen reached through the real start path. The splash runs, its two-second
 * delay is played out, and MainActivity is built from the intent the splash started. HomeTest and
 * GalleryTest share startApp. The tests cover the tabs, the store links and the exit dialog, whose
 * Yes path goes back through SplashActivity to close the app.
 */
package com.gartano.partyphotoframes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLegacyTypeface;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static MainActivity startApp() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		// Runs the splash's delayed start; afterwards the splash must have finished.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// Runs whatever MainActivity posted to the main looper during setup, before callers look
		// up its views.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	@Test
	public void startShowsMainScreenWithHomeTab() {
		MainActivity main = startApp();
		assertTrue(main.findViewById(R.id.main_activity_home_button).isSelected());
		assertFalse(main.findViewById(R.id.main_activity_gallery_button).isSelected());
		assertTrue(main.findViewById(R.id.fragment_home_camera_button).isShown());
		assertNull("the banner is gone after its failed load", main.findViewById(R.id.activity_main_adView));
	}

	@Test
	public void infoTabShowsCreditsInBundledFont() {
		MainActivity main = startApp();
		main.findViewById(R.id.main_activity_info_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.findViewById(R.id.main_activity_info_button).isSelected());
		assertFalse(main.findViewById(R.id.main_activity_home_button).isSelected());
		TextView credits = (TextView) main.findViewById(R.id.fragment_info_text_textview);
		assertTrue(credits.getText().toString().startsWith("Party Photo Frames"));
		// The font comes from the app's assets, and the Typeface shadow keeps its asset path as
		// the family name.
		assertEquals("fonts/verdanab.ttf", ((ShadowLegacyTypeface) Shadow.extract(credits.getTypeface()))
				.getFontDescription().getFamilyName());
	}

	@Test
	public void rateAndMoreAppsOpenStoreLinks() {
		MainActivity main = startApp();
		main.findViewById(R.id.main_activity_rate_button).performClick();
		Intent rate = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.gartano.partyphotoframes", rate.getDataString());
		main.findViewById(R.id.main_activity_more_apps_button).performClick();
		assertEquals(main.getString(R.string.more_apps_link),
				shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void backAsksBeforeExitAndYesClosesThroughSplash() {
		MainActivity main = startApp();
		main.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage().toString());
		// No, the negative button, must leave the app running and start nothing.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(main.isFinishing());
		assertNull(shadowOf(main).getNextStartedActivity());

		main.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
		Intent logout = shadowOf(main).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), logout.getComponent().getClassName());
		// The splash started by Yes must finish during setup, which SplashActivity does only for
		// an intent with the LOGOUT extra set.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, logout).setup().get();
		assertTrue(splash.isFinishing());
		// Idling past the splash delay shows that no delayed start was posted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull("nothing opens after the logout", shadowOf(splash).getNextStartedActivity());
	}
}
