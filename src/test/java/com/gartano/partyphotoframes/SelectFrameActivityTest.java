/*
 * Runs SelectFrameActivity on a real JPEG picture with native graphics. Choosing frame 2 and
 * pressing Done must save one framed JPEG in the app's folder, store its path in Global and open
 * FinishedActivity. An unreadable picture must save nothing. savedPictures lists only Photo_*.jpg
 * files directly in the folder, so the source picture in Temp is never counted.
 */
package com.gartano.partyphotoframes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectFrameActivityTest {

	File folder = new File(Environment.getExternalStorageDirectory(), "Party Photo Frames");

	File[] savedPictures() {
		// listFiles returns null, not an empty array, when the folder does not exist.
		return folder.listFiles((dir, name) -> name.startsWith("Photo_") && name.endsWith(".jpg"));
	}

	@Test
	public void doneSavesFramedPictureAndOpensFinishedScreen() throws Exception {
		File picture = Pictures.write(new File(folder, "Temp/temp.jpg"), Color.GREEN);
		Global global = (Global) RuntimeEnvironment.getApplication();
		global.setSelectedPicturePath("file://" + picture.getAbsolutePath());
		SelectFrameActivity activity = Robolectric.setupActivity(SelectFrameActivity.class);
		assertTrue(activity.findViewById(R.id.select_frame_frame_1).isSelected());
		activity.findViewById(R.id.select_frame_frame_2).performClick();
		assertTrue(activity.findViewById(R.id.select_frame_frame_2).isSelected());
		activity.findViewById(R.id.select_frame_done).performClick();

		File[] saved = savedPictures();
		assertEquals(1, saved.length);
		Bitmap framed = BitmapFactory.decodeFile(saved[0].getPath());
		// The copy keeps the 100×100 size and the frame is stretched over it. Pixel (3, 50) on the
		// left edge must therefore carry frame 2's colour, and (50, 50) the green of the picture.
		assertTrue("frame 2's colour at the edge", Pictures.alike(0xFF1976D2, framed.getPixel(3, 50)));
		assertTrue("the picture in the middle", Pictures.alike(Color.GREEN, framed.getPixel(50, 50)));
		assertEquals("file://" + saved[0].getAbsolutePath(), global.getFinishedPicturePath());

		Intent finished = shadowOf(activity).getNextStartedActivity();
		assertEquals(AppConstant.FINISHED_BUNDLE_ACTIVITY_TAG_SELECTED_IMAGE,
				finished.getStringExtra(AppConstant.BUNDLE_ACTIVITY_TAG));
		FinishedActivity shown = Robolectric.buildActivity(FinishedActivity.class, finished).setup().get();
		assertTrue(Pictures.shows((ImageView) shown.findViewById(R.id.imgDisplay), Color.GREEN));
		// Opened with the selected-image tag, FinishedActivity's Back just finishes, returning to
		// the frame screen underneath.
		shown.onBackPressed();
		assertTrue("Back returns to the frame screen", shown.isFinishing());
		assertNull(shadowOf(shown).getNextStartedActivity());
	}

	@Test
	public void unreadablePictureIsNotSaved() {
		((Global) RuntimeEnvironment.getApplication()).setSelectedPicturePath("file:///nowhere/missing.jpg");
		SelectFrameActivity activity = Robolectric.setupActivity(SelectFrameActivity.class);
		activity.findViewById(R.id.select_frame_done).performClick();
		assertEquals("This picture can't be read.", ShadowToast.getTextOfLatestToast());
		// Null here means Done never even created the folder.
		assertNull(savedPictures());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
