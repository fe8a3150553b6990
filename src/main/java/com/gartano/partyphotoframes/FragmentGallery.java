package com.gartano.partyphotoframes;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Toast;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

public class FragmentGallery extends Fragment {

	private AdapterGridGallery adapter;
	private GridView gridView;
	private Global mGlobal;
	
	File imageDir,  mediaFiles[];
	private Context mContext;
	ImageButton btn_back;

	// IMAGES ARRAY DECLARATION
	ArrayList<String> pathArray = new ArrayList<String>();
	
	String name = null, previous_activity;
	Intent in;
	
	boolean isDeleted;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_gallery_pressed, container, false);
		
		// IMAGE DIRECTORY DECLARATION
		imageDir = new File(Environment.getExternalStorageDirectory().toString()
				+ "/" + AppConstant.PHOTO_FOLDER_NAME);

		mContext = getActivity();
		isDeleted = false;
		mGlobal = (Global) mContext.getApplicationContext();
		
		previous_activity = getActivity().getIntent().getStringExtra(AppConstant.BUNDLE_ACTIVITY_TAG);

		// A folder that exists but is empty gives an empty array, not null, so this branch still
		// runs and shows an empty grid with no toast.
		if (imageDir.exists() && (imageDir.list() != null)) {
			mediaFiles = imageDir.listFiles();
			
			for (File file : mediaFiles) {
				// Subfolders, such as the temp folder inside the photo folder, are skipped, so
				// only plain files become grid entries.
				if (file.isFile())
					pathArray.add("file://" + file.getPath());
			}
			Collections.sort(pathArray, Collections.reverseOrder());
			gridView = (GridView) view.findViewById(R.id.fragment_gallery_grid_view);
			adapter = new AdapterGridGallery(pathArray, getActivity());
			gridView.setAdapter(adapter);
			
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
						{
							mGlobal.setGalleryPicturePath(pathArray.get(position));
							
							Intent i = new Intent(getActivity(), FinishedActivity.class);
							i.putExtra(AppConstant.BUNDLE_ACTIVITY_TAG, AppConstant.FINISHED_BUNDLE_ACTIVITY_TAG_GALLERY);
							startActivity(i);
							getActivity().finish();
						}
					});
			
			registerForContextMenu(gridView);
		} else if (imageDir.exists() == false || imageDir.list() == null) {
			Toast.makeText(getActivity(), "You don't have any pictures.", Toast.LENGTH_SHORT).show();
		}

		return view;
	}

	// METHOD WHICH WILL CREATE OUR CONTEXT MENU
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) 
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("Context Menu");
		// All four items share the pressed view's id, so onContextItemSelected tells them apart
		// only by title.
		menu.add(0, v.getId(), 0, "Delete");
		menu.add(0, v.getId(), 0, "Set As Wallpaper");
		menu.add(0, v.getId(), 0, "Share Picture");
		menu.add(0, v.getId(), 0, "Cancel");
	}

	// METHOD WHICH WILL HANDLE DYNAMIC MENU ITEM SELECTION
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		String deletePath, wallPath;
		if (item.getTitle() == "Delete") {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
			// info.position is the grid position, and it indexes pathArray directly because the
			// adapter was built from that list.
			deletePath = pathArray.get(info.position);
			URI u = null;
			try {
				Uri.parse(new URL(deletePath).toString());
				u = URI.create(deletePath.replace(" ", "%20"));
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			}

			File fileToDelete = new File(u);
			if (fileToDelete.delete()) {
				// The list entry is removed first, then the MediaStore row whose DATA equals the
				// file's path, so the media index no longer lists it. A new adapter over the
				// shorter list then redraws the grid.
				pathArray.remove(info.position);
				ContentResolver contentResolver = getActivity().getContentResolver();
				contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA
								+ "=?", new String[] { fileToDelete.getPath() });
				gridView.setAdapter(new AdapterGridGallery(pathArray, mContext));
			} else {
				Toast.makeText(getActivity(), "Remove unsuccessful.", Toast.LENGTH_SHORT).show();
			}
			isDeleted = true;
		} else if (item.getTitle() == "Set As Wallpaper") {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
			wallPath = pathArray.get(info.position);
			mGlobal.setWallpaperPicturePath(wallPath);
			Intent i = new Intent(mContext, WallpaperActivity.class);
			startActivity(i);

		} else if (item.getTitle() == "Share Picture") {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
			String sharePath = pathArray.get(info.position);
			
			// paths in pathArray already carry the file:// scheme
			Uri bmpUri = Uri.parse(sharePath);
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("image/*");
			sharingIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
			startActivity(Intent.createChooser(sharingIntent, "Share image using"));

		} else if (item.getTitle() == "Cancel") {
		
		} else {
			// Returning false leaves menu items not listed here to other handlers. The four own
			// items, Cancel included, are consumed with true.
			return false;
		}
		return true;
	}
}
