/*
 * Checks the gallery tab against real JPEG files in the app's folder on external storage. It
 * covers the newest-first listing, the empty case, opening a picture in FinishedActivity, the way
 * back to the gallery tab, and the long-press menu's share, wallpaper and delete entries.
 * HomeTest's provider answers media store lookups. savePictures must run before the activity
 * starts, or the grid will not list the files.
 */
package com.gartano.partyphotoframes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

	File folder = new File(Environment.getExternalStorageDirectory(), "Party Photo Frames");
	File older, newer;
	MainActivity main;
	GridView grid;

	/**
	 * With click false, the activity is expected to open on the gallery tab by itself, as it does
	 * after returning from FinishedActivity.
	 */
	void openGallery(MainActivity activity, boolean click) {
		main = activity;
		if (click) {
			main.findViewById(R.id.main_activity_gallery_button).performClick();
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.findViewById(R.id.main_activity_gallery_button).isSelected());
		grid = (GridView) main.findViewById(R.id.fragment_gallery_grid_view);
	}

	/**
	 * Red goes to the lower-numbered name and blue to the higher one, so the colour shows which
	 * file a screen took. The empty Temp folder must not be listed.
	 */
	void savePictures() throws Exception {
		older = Pictures.write(new File(folder, "Photo_1000.jpg"), Color.RED);
		newer = Pictures.write(new File(folder, "Photo_2000.jpg"), Color.BLUE);
		new File(folder, "Temp").mkdirs();
	}

	@Before
	public void setUp() {
		Robolectric.setupContentProvider(HomeTest.DevicePictures.class, MediaStore.AUTHORITY);
	}

	@Test
	public void galleryListsSavedPicturesNewestFirstOrSaysThereAreNone() throws Exception {
		// Started before any picture exists, the gallery toasts and sets no adapter.
		openGallery(MainActivityTest.startApp(), true);
		assertEquals("You don't have any pictures.", ShadowToast.getTextOfLatestToast());
		assertNull(grid.getAdapter());

		savePictures();
		openGallery(MainActivityTest.startApp(), true);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("file://" + newer.getPath(), grid.getAdapter().getItem(0));
		assertEquals("file://" + older.getPath(), grid.getAdapter().getItem(1));
	}

	@Test
	public void tapOpensFinishedScreenThatShowsAndSharesThePicture() throws Exception {
		savePictures();
		openGallery(MainActivityTest.startApp(), true);
		// Position 0 is the newer, blue picture, which FinishedActivity must both show and share.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertTrue(main.isFinishing());
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals("gallery", open.getStringExtra(AppConstant.BUNDLE_ACTIVITY_TAG));
		FinishedActivity finished = Robolectric.buildActivity(FinishedActivity.class, open).setup().get();
		assertTrue(Pictures.shows((ImageView) finished.findViewById(R.id.imgDisplay), Color.BLUE));

		finished.findViewById(R.id.done_share_btn).performClick();
		assertSharesPicture(shadowOf(finished).getNextStartedActivity(), newer);
	}

	@Test
	public void finishedScreenFromGalleryLeadsBackToGalleryTab() throws Exception {
		savePictures();
		((Global) RuntimeEnvironment.getApplication()).setGalleryPicturePath("file://" + newer.getPath());
		Intent fromGallery = new Intent(RuntimeEnvironment.getApplication(), FinishedActivity.class)
				.putExtra(AppConstant.BUNDLE_ACTIVITY_TAG, "gallery");

		FinishedActivity finished = Robolectric.buildActivity(FinishedActivity.class, fromGallery).setup().get();
		finished.findViewById(R.id.done_gallery_btn).performClick();
		assertTrue(finished.isFinishing());
		openGallery(Robolectric.buildActivity(MainActivity.class,
				shadowOf(finished).getNextStartedActivity()).setup().get(), false);
		assertEquals(2, grid.getAdapter().getCount());

		finished = Robolectric.buildActivity(FinishedActivity.class, fromGallery).setup().get();
		// Back from a gallery-tagged screen must also finish it and start MainActivity on the
		// gallery tab.
		finished.onBackPressed();
		assertTrue(finished.isFinishing());
		openGallery(Robolectric.buildActivity(MainActivity.class,
				shadowOf(finished).getNextStartedActivity()).setup().get(), false);
	}

	/** Long-presses the first picture and picks the menu entry with that title. */
	void longPress(String title) {
		grid.getChildAt(0).performLongClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		List<String> titles = new ArrayList<String>();
		// The menu's list holds MenuItem objects, so their titles are read back to find the index
		// to click.
		for (int i = 0; i < menu.getListView().getCount(); i++) {
			titles.add(((MenuItem) menu.getListView().getItemAtPosition(i)).getTitle().toString());
		}
		assertEquals(Arrays.asList("Delete", "Set As Wallpaper", "Share Picture", "Cancel"), titles);
		// The click goes by position. An entry moved in the menu therefore fails the titles check
		// above instead of pressing the wrong entry.
		shadowOf(menu).clickOnItem(titles.indexOf(title));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void longPressDeletesSetsWallpaperAndShares() throws Exception {
		savePictures();
		openGallery(MainActivityTest.startApp(), true);

		longPress("Share Picture");
		assertSharesPicture(shadowOf(main).getNextStartedActivity(), newer);

		longPress("Set As Wallpaper");
		Intent wallpaper = shadowOf(main).getNextStartedActivity();
		assertEquals(WallpaperActivity.class.getName(), wallpaper.getComponent().getClassName());
		WallpaperActivity setter = Robolectric.buildActivity(WallpaperActivity.class, wallpaper).setup().get();
		// WallpaperActivity does all its work in onCreate and finishes, so setup alone sets the
		// wallpaper.
		assertTrue(setter.isFinishing());
		assertEquals("Wallpaper set.", ShadowToast.getTextOfLatestToast());
		assertNotNull(shadowOf(WallpaperManager.getInstance(setter)).getBitmap(WallpaperManager.FLAG_SYSTEM));

		longPress("Delete");
		// Delete acts only on the first, newer picture, and the grid's adapter refreshes to the
		// one left.
		assertFalse(newer.exists());
		assertTrue(older.exists());
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("file://" + older.getPath(), grid.getAdapter().getItem(0));
	}

	static void assertSharesPicture(Intent chooser, File picture) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("file", stream.getScheme());
		assertEquals(picture.getPath(), stream.getPath());
	}
}
