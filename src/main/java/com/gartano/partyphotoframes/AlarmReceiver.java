/*
 * Shows the reminder notification when the alarm fires and books the next alarm. It first books
 * the same PendingIntent as the boot receiver for 19:30 three days ahead. It then saves now plus
 * three days under the shared time key, so a reboot can restore the alarm. Finally it builds the
 * notification with the API suited to the running SDK level, and tapping the notification opens
 * the splash screen.
 */
package com.gartano.partyphotoframes;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver{

	private SharedPreferences myPrefs ;

	@Override
	public void onReceive(Context context, Intent intent) {

		String notificationTitle;
		String notificationContent;
		Notification n;


		notificationTitle = AppConstant.NOTIFICATION_TITLE;
		notificationContent = AppConstant.NOTIFICATION_CONTENT;


		Intent targetIntent = new Intent(context, SplashActivity.class);
		// With request code 42 and flags 0, an equal intent returns the existing PendingIntent if
		// one is still registered.
		PendingIntent pIntent = PendingIntent.getActivity(context, 42, targetIntent, 0);


		Intent alarmIntent = new Intent(context, AlarmReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 42, alarmIntent, 0);

		AlarmManager manager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){

			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(System.currentTimeMillis());
			cal.set(Calendar.HOUR_OF_DAY, 19);
			cal.set(Calendar.MINUTE, 30);

			// Today at 19:30, with the current seconds kept, plus 259200000 ms (three days); for
			// example, firing on Monday at 10:00 books Thursday at 19:30.
			manager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis()+259200000L,  pendingIntent);

		}else{

			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(System.currentTimeMillis());
			cal.set(Calendar.HOUR_OF_DAY, 19);
			cal.set(Calendar.MINUTE, 30);

			manager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis()+259200000L, pendingIntent);

		}




		Calendar cal = Calendar.getInstance();
		myPrefs = context.getSharedPreferences("myAppPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = myPrefs.edit();
		// The saved value is now plus three days, not the 19:30 time booked above: firing on
		// Monday at 10:00 saves Thursday at 10:00. The boot receiver then uses that time as it
		// stands, because it falls after today's 19:30.
		editor.putLong(AppConstant.MY_PREFERENCES_TIME, cal.getTimeInMillis()+259200000L);
		Log.i("Mire", " alarmbootreciever running "+cal.getTimeInMillis() );
		// commit writes synchronously, so the value is stored before the receiver returns.
		editor.commit();

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1) {
			// Below API 10, the notification is built with the old constructor and
			// setLatestEventInfo, and light, vibration and sound are turned on through flags and
			// defaults.
			n  = new Notification(R.drawable.icon, notificationContent, System.currentTimeMillis());
			n.setLatestEventInfo(context, notificationTitle, notificationContent, pIntent);
			n.flags |= Notification.FLAG_AUTO_CANCEL;
			n.flags |= Notification.FLAG_SHOW_LIGHTS;
			n.defaults |= Notification.DEFAULT_VIBRATE;
			n.ledARGB = Color.BLUE;
			n.defaults |= Notification.DEFAULT_SOUND;
		}
		/* API 10 to 16 - builder finished with getNotification() */
		else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ){
			n = new Notification.Builder(context)
			.setContentTitle(notificationTitle)
			.setContentText(notificationContent)
			.setSmallIcon(R.drawable.icon)
			.setVibrate(new long[]{0,100,300,300})
			.setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
			.setLights(Color.BLUE, 3000, 3000)
			.setAutoCancel(true)
			.setContentIntent(pIntent)
			.getNotification();

		}

		else {
			// build() is used from JELLY_BEAN_MR1 (API 17) onward.
			n = new Notification.Builder(context)
			.setContentTitle(notificationTitle)
			.setContentText(notificationContent)
			.setSmallIcon(R.drawable.icon)
			.setVibrate(new long[]{0,100,300,300})
			.setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
			.setLights(Color.BLUE, 3000, 3000)
			.setAutoCancel(true)
			.setContentIntent(pIntent)
			.build();
		}

		NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Because the id is fixed at 0, a new reminder replaces any reminder still showing instead
		// of stacking.
		nm.notify(0, n);
	}

}
