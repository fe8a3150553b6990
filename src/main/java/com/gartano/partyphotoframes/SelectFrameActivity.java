/*
 * Decodes the picture whose path Global holds and shows it under one of two frames the user can
 * switch between. On Done it draws the chosen frame into a copy, writes that copy as a JPEG and
 * passes its path to FinishedActivity through Global. The chosen frame lives only in frame_id,
 * which selectFrame sets and savePicture reads. onCreate selects frame 1 before any listener is
 * attached, so frame_id always names a drawable by the time Done can be pressed.
 */
package com.gartano.partyphotoframes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the selected picture under the chosen frame; Done draws the frame over the picture, saves
 * the result in the app's picture folder and opens FinishedActivity.
 */
public class SelectFrameActivity extends Activity {

	Global mGlobal;
	/**
	 * Null when the file is missing or cannot be decoded. It is checked only when Done is pressed,
	 * so the screen still opens, with an empty picture view.
	 */
	Bitmap picture;
	ImageView iv_picture, iv_frame;
	ImageButton btn_frame_1, btn_frame_2;
	Button btn_done;
	int frame_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_select_frame);

		mGlobal = (Global) getApplicationContext();
		picture = BitmapFactory.decodeFile(Uri.parse(mGlobal.getSelectedPicturePath()).getPath());

		iv_picture = (ImageView) findViewById(R.id.select_frame_picture);
		iv_frame = (ImageView) findViewById(R.id.select_frame_frame);
		btn_frame_1 = (ImageButton) findViewById(R.id.select_frame_frame_1);
		btn_frame_2 = (ImageButton) findViewById(R.id.select_frame_frame_2);
		btn_done = (Button) findViewById(R.id.select_frame_done);

		iv_picture.setImageBitmap(picture);
		selectFrame(btn_frame_1, R.drawable.frame_1);

		btn_frame_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectFrame(btn_frame_1, R.drawable.frame_1);
			}
		});

		btn_frame_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectFrame(btn_frame_2, R.drawable.frame_2);
			}
		});

		btn_done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				savePicture();
			}
		});
	}

	/**
	 * Marks only the button passed in as selected and shows its drawable over the picture.
	 */
	private void selectFrame(ImageButton button, int id) {
		btn_frame_1.setSelected(button == btn_frame_1);
		btn_frame_2.setSelected(button == btn_frame_2);
		frame_id = id;
		iv_frame.setImageResource(id);
	}

	private void savePicture() {
		if (picture == null) {
			Toast.makeText(this, R.string.unreadable_picture, Toast.LENGTH_SHORT).show();
			return;
		}
		// The frame is stretched over the whole picture.
		Bitmap framed = picture.copy(Bitmap.Config.ARGB_8888, true);
		// The copy above is mutable because a Canvas can only draw into a mutable bitmap. The
		// decoded picture stays unframed, so Done can be pressed again.
		Drawable frame = getResources().getDrawable(frame_id);
		frame.setBounds(0, 0, framed.getWidth(), framed.getHeight());
		frame.draw(new Canvas(framed));

		File dir = new File(Environment.getExternalStorageDirectory() + "/"
				+ AppConstant.PHOTO_FOLDER_NAME);
		dir.mkdirs();
		// The name carries the current time in milliseconds: with the prefix Photo_ that the tests
		// look for and a time of 1234, the file is Photo_1234.jpg. Saves made at different
		// milliseconds therefore never overwrite each other.
		File file = new File(dir, AppConstant.PHOTO_FOLDER_PICTURE_PREFIX
				+ System.currentTimeMillis() + ".jpg");
		// On a write failure the user is told, and the method returns before Global or the next
		// screen is touched.
		try {
			FileOutputStream out = new FileOutputStream(file);
			framed.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, "Saving the picture failed.", Toast.LENGTH_SHORT).show();
			return;
		}

		mGlobal.setFinishedPicturePath("file://" + file.getAbsolutePath());
		Intent i = new Intent(this, FinishedActivity.class);
		i.putExtra(AppConstant.BUNDLE_ACTIVITY_TAG,
				AppConstant.FINISHED_BUNDLE_ACTIVITY_TAG_SELECTED_IMAGE);
		startActivity(i);
	}
}
