/*
 * Checks the home tab's two ways into the frame screen: a camera shot written to the temp file,
 * and a picture picked from the device. Each test plays the outside app's part by handing a result
 * straight to MainActivity with receiveResult. It then checks the path Global holds and whether
 * SelectFrameActivity was started. DevicePictures, registered under the media store's authority in
 * setUp, turns a picked content Uri into a file path.
 */
package com.gartano.partyphotoframes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Before
	public void setUp() {
		Robolectric.setupContentProvider(DevicePictures.class, MediaStore.AUTHORITY);
	}

	@Test
	public void cameraShotOpensFrameScreenAndCancelDeletesIt() throws Exception {
		MainActivity main = MainActivityTest.startApp();
		File temp = takePhoto(main);
		assertEquals(new File(Environment.getExternalStorageDirectory(),
				"Party Photo Frames/Temp/temp.jpg"), temp);
		// The peek in takePhoto left the request queued, so getNextStartedActivity here takes the
		// same camera intent that receiveResult answers.
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, null);
		assertEquals("file://" + temp.getAbsolutePath(),
				((Global) main.getApplication()).getSelectedPicturePath());
		assertEquals(SelectFrameActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// A fresh MainActivity, so the cancel case starts with an empty started-activity queue.
		MainActivity again = Robolectric.setupActivity(MainActivity.class);
		takePhoto(again);
		shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		// A cancelled shot must delete the temp file the camera left and open nothing.
		assertFalse(temp.exists());
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	/** Taps Camera and plays the camera's part: writes the shot where the intent asks. */
	static File takePhoto(MainActivity main) throws Exception {
		main.findViewById(R.id.fragment_home_camera_button).performClick();
		ShadowActivity.IntentForResult capture = shadowOf(main).peekNextStartedActivityForResult();
		assertEquals(11, capture.requestCode);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		File temp = new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// An empty file is enough, since only its existence and path are checked.
		new FileOutputStream(temp).close();
		return temp;
	}

	@Test
	public void galleryPickOpensFrameScreenWithPickedPicture() {
		MainActivity main = MainActivityTest.startApp();
		main.findViewById(R.id.fragment_home_gallery_button).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(main).peekNextStartedActivityForResult();
		assertEquals(0, pick.requestCode);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());

		Intent picked = new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7"));
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, picked);
		assertEquals("file:///storage/Pictures/7.jpg",
				((Global) main.getApplication()).getSelectedPicturePath());
		assertEquals(SelectFrameActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		MainActivity again = Robolectric.setupActivity(MainActivity.class);
		again.findViewById(R.id.fragment_home_gallery_button).performClick();
		// The id "online" has no file path in the provider. The pick must end in a toast, with no
		// new screen, and MainActivity must stay open.
		shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "online")));
		assertEquals("This picture can't be read.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(again).getNextStartedActivity());
		assertFalse(again.isFinishing());
	}

	/**
	 * The device's media provider: each picture's file is named after its id, a picture kept only
	 * online has none, and a file handed to the camera is scanned as its own Uri.
	 */
	public static class DevicePictures extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Returns one row whatever the query asks for, with only the DATA column, holding the
			// file path or null.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			String id = uri.getLastPathSegment();
			cursor.addRow(new Object[] { id.equals("online") ? null : "/storage/Pictures/" + id + ".jpg" });
			return cursor;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle scanned = new Bundle();
			scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return scanned;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// The tests need no writes, so these do nothing.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
