/*
 * Starts one of two outside activities whose answer the hosting activity handles: the camera, told
 * to write its shot into a temp file, or the device's picture picker. The fragment keeps no state
 * beyond its two buttons. The request codes 11 and 0 are how the activity's result handler tells
 * the two apart, so they must match it.
 */
package com.gartano.partyphotoframes;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.File;

/**
 * Home tab: takes a photo with the camera (request 11) or picks one from the device's pictures
 * (request 0). Both requests go through the hosting activity, whose onActivityResult takes them.
 */
public class FragmentHome extends Fragment {

	Button btn_camera, btn_gallery;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_home, container, false);

		btn_camera = (Button) view.findViewById(R.id.fragment_home_camera_button);
		btn_gallery = (Button) view.findViewById(R.id.fragment_home_gallery_button);

		btn_camera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The camera app writes into this folder but does not create it, so it is made
				// first; mkdirs just returns false when the folder already exists.
				File tempDir = new File(Environment.getExternalStorageDirectory() + "/"
						+ AppConstant.PHOTO_FOLDER_NAME + "/" + AppConstant.TEMP_FOLDER_NAME);
				tempDir.mkdirs();
				Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				i.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(tempDir, AppConstant.TEMP_CAMERA_PICTURE_NAME)));
				// The call is made on the activity, not the fragment, so the result arrives in the
				// activity's onActivityResult with request code 11 unchanged.
				getActivity().startActivityForResult(i, 11);
			}
		});

		btn_gallery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				getActivity().startActivityForResult(i, 0);
			}
		});

		return view;
	}
}
