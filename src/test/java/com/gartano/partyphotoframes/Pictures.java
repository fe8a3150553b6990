package com.gartano.partyphotoframes;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** Plain pictures of one colour for the tests (they need native graphics). */
class Pictures {

	/**
	 * Writes a 100×100 JPEG of one colour, making its folders first.
	 */
	static File write(File file, int color) throws IOException {
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		return file;
	}

	/** Whether two colours are alike, as a JPEG keeps them. */
	static boolean alike(int expected, int actual) {
		// JPEG is lossy, so each channel may be off by up to 23.
		return Math.abs(Color.red(expected) - Color.red(actual)) < 24
				&& Math.abs(Color.green(expected) - Color.green(actual)) < 24
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 24;
	}

	/** Waits up to five seconds for the image view to show a picture of that colour at its middle. */
	static boolean shows(ImageView view, int color) throws InterruptedException {
		// 100 rounds of 50 ms make the five seconds.
		for (int i = 0; i < 100; i++) {
			// the clock moves on too, for Picasso's batching delay on its own thread
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Drawable shown = view.getDrawable();
			if (shown instanceof BitmapDrawable) {
				Bitmap bitmap = ((BitmapDrawable) shown).getBitmap();
				if (alike(color, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2))) {
					return true;
				}
			}
			// Real time for the loading thread, since moving the fake clock alone does not run it.
			Thread.sleep(50);
		}
		return false;
	}
}
