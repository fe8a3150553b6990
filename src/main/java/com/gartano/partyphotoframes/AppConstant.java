/*
 * Holds shared constants: accepted image extensions, grid layout numbers, file and folder names
 * for saved and temporary pictures, notification text, preference keys, and the intent extra key
 * and values that tell a screen which screen opened it.
 */
package com.gartano.partyphotoframes;

import java.util.Arrays;
import java.util.List;

public class AppConstant {

	public static final String API_SECRET_AVIARY = "YOUR_AVIARY_API_SECRET";

	public static final List<String> FILE_EXTN = Arrays.asList("jpg", "jpeg", "png");

	public static final int NUM_OF_COLUMNS = 2;
	public static final int GRID_PADDING = 8;
	
	public static final String TEMP_CAMERA_PICTURE_NAME = "temp.jpg";
	public static final String TEMP_EDITED_PICTURE_NAME = "edited_temp.jpg";

	public static final String PHOTO_FOLDER_NAME="Party Photo Frames";
	public static final String TEMP_FOLDER_NAME="Temp";
	public static final String PHOTO_FOLDER_PICTURE_PREFIX = "Photo_";
	
	public static final String NOTIFICATION_TITLE="Party Photo Frames";
	public static final String NOTIFICATION_CONTENT="Choose or edit another photo frame...";
	
	public static final String MY_PREFERENCES = "start_alarm_time";
	/**
	 * Key under which AlarmReceiver stores the next reminder time and AlarmBootReceiver reads it.
	 */
	public static final String MY_PREFERENCES_TIME = "start";
	
	public static final String GALLERY_BUNDLE_ACTIVITY_TAG_MAIN = "main";
	public static final String GALLERY_BUNDLE_ACTIVITY_TAG_FINISHED = "finished";
	
	public static final String FINISHED_BUNDLE_ACTIVITY_TAG_GALLERY = "gallery";
	public static final String FINISHED_BUNDLE_ACTIVITY_TAG_SELECTED_IMAGE = "selected_image";
	/**
	 * Intent extra key; its values are the GALLERY_ and FINISHED_ tag constants, which tell the
	 * opened screen which screen launched it.
	 */
	public static final String BUNDLE_ACTIVITY_TAG = "activity";
	public static final String PHOTO_ALBUM = "MenInDemo";
	
	
	
}
