/*
 * Holds the state that screens pass to each other: picture paths, bitmaps, a few flags and a
 * counter, each with a plain getter and setter. Activities and fragments reach it by casting
 * getApplicationContext(), so each process has one shared copy, and every write is seen by the
 * next screen that reads it. Nothing is saved, so every value returns to its default when the
 * process restarts. onCreate also starts the editing library's service before any screen runs.
 */
package com.gartano.partyphotoframes;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import com.aviary.android.feather.common.AviaryIntent;

import java.io.File;

public class Global extends Application {

	private int splashCount = 0;
	private String selected_picture_path = "", finished_picture_path = "",
			gallery_picture_path = "", wallpaper_picture_path="", edited_picture_path;
	private Boolean isFrameselectButton = false, isSelectedPictureEdited=false;
	/**
	 * A bitmap held here stays in memory until it is replaced or the process ends, because this
	 * object lives as long as the app.
	 */
	private Bitmap selected_picture, finished_picture, gallery_picture, edited_picture;
	private File file;

	@Override
	public void onCreate() {
		super.onCreate();

		// Builds the init intent for the editing library's content service and starts it once per
		// process.
		Intent cdsIntent = AviaryIntent.createCdsInitIntent(
				getBaseContext(), "YOUR_AVIARY_API_KEY", null);
		startService(cdsIntent);

	}

	public Boolean getIsSelectedPictureEdited() {
		return isSelectedPictureEdited;
	}

	public void setIsSelectedPictureEdited(Boolean isSelectedPictureEdited) {
		this.isSelectedPictureEdited = isSelectedPictureEdited;
	}

	public String getEditedPicturePath() {
		return edited_picture_path;
	}

	public void setEditedPicturePath(String edited_picture_path) {
		this.edited_picture_path = edited_picture_path;
	}

	public Bitmap getEditedPicture() {
		return edited_picture;
	}

	public void setEditedPicture(Bitmap edited_picture) {
		this.edited_picture = edited_picture;
	}

	public String getFinishedPicturePath() {
		return finished_picture_path;
	}

	public void setFinishedPicturePath(String finished_picture_path) {
		this.finished_picture_path = finished_picture_path;
	}

	public Bitmap getFinishedPicture() {
		return finished_picture;
	}

	public void setFinishedPicture(Bitmap finished_picture) {
		this.finished_picture = finished_picture;
	}

	public Boolean getIsFrameselectButton() {
		return isFrameselectButton;
	}

	public void setIsFrameselectButton(Boolean isFrameselectButton) {
		this.isFrameselectButton = isFrameselectButton;
	}

	public Bitmap getGalleryPicture() {
		return gallery_picture;
	}

	public void setGalleryPicture(Bitmap bitmap) {
		this.gallery_picture = bitmap;
	}

	public String getGalleryPicturePath() {
		return gallery_picture_path;
	}

	public void setGalleryPicturePath(String picture_from_gallery_path) {
		this.gallery_picture_path = picture_from_gallery_path;
	}

	public Bitmap getSelectedPicture() {
		return selected_picture;
	}

	public void setSelectedPicture(Bitmap bitmap) {
		this.selected_picture = bitmap;
	}

	public String getSelectedPicturePath() {
		return selected_picture_path;
	}

	public void setSelectedPicturePath(String path) {
		this.selected_picture_path = path;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public int getSplashCount() {
		return splashCount;
	}

	public void setSplashCount(int splashCount) {
		this.splashCount = splashCount;
	}

	public void setWallpaperPicturePath(String path) {
		this.wallpaper_picture_path = path;
	}

	public String getWallpaperPicturePath() {

		return wallpaper_picture_path;
	}
}
