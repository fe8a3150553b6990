/*
 * Decodes the picture at the wallpaper path Global holds, makes it the system wallpaper and closes
 * without showing a layout. An unreadable file is turned into an IOException, so it ends in the
 * same failure toast as a failing setBitmap. finish runs in both cases.
 */
package com.gartano.partyphotoframes;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.io.IOException;

/**
 * Sets the picture at Global's wallpaper path as the wallpaper, says how it went and closes.
 */
public class WallpaperActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Global mGlobal = (Global) getApplicationContext();
		Bitmap bitmap = BitmapFactory.decodeFile(Uri.parse(mGlobal.getWallpaperPicturePath()).getPath());
		try {
			if (bitmap == null) {
				throw new IOException("Unreadable picture");
			}
			WallpaperManager.getInstance(this).setBitmap(bitmap);
			Toast.makeText(this, "Wallpaper set.", Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, "The wallpaper could not be set.", Toast.LENGTH_SHORT).show();
		}
		finish();
	}
}
