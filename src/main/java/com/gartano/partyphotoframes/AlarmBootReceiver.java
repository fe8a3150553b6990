/*
 * On a broadcast, rebuilds the reminder alarm that fires AlarmReceiver, reading the next reminder
 * time that AlarmReceiver saves in shared preferences. Request code 42 and an equal intent give
 * the same PendingIntent that AlarmReceiver uses, so each set call replaces the pending alarm
 * rather than adding a second one.
 */
package com.gartano.partyphotoframes;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Calendar;

public class AlarmBootReceiver extends BroadcastReceiver {

	private SharedPreferences myPrefs ;

	@Override
	public void onReceive(Context context, Intent intent) {

		// Set the alarm here.
		Intent alarmIntent = new Intent(context, AlarmReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 42, alarmIntent, 0);

		myPrefs = context.getSharedPreferences("myAppPrefs", Context.MODE_PRIVATE);
		// 99999999 ms is about 28 hours after the epoch, so when no time is saved the missed-time
		// branch below always runs.
		long date_time = myPrefs.getLong(AppConstant.MY_PREFERENCES_TIME , 99999999);

		AlarmManager manager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		// Only the hour and minute are set; the day, seconds and milliseconds stay those of now.
		cal.set(Calendar.HOUR_OF_DAY, 19);
		cal.set(Calendar.MINUTE, 30);

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			// 259200000 ms is 3 days (3 × 86400000), so this aims at 19:30 three days from today;
			// the set call below, on the same PendingIntent, replaces it.
			manager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis()+259200000L,  pendingIntent);
		}else{
			manager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis()+259200000L, pendingIntent);
		}




		// A saved time before today's 19:30 is treated as missed and fires 15 minutes after
		// 19:30 today.
		if(date_time < cal.getTimeInMillis()){
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
				manager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis()+AlarmManager.INTERVAL_FIFTEEN_MINUTES, pendingIntent);
			}else{
				manager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis()+AlarmManager.INTERVAL_FIFTEEN_MINUTES, pendingIntent);
			}
		}else{
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
				manager.setExact(AlarmManager.RTC_WAKEUP, date_time, pendingIntent);
			}else{
				manager.set(AlarmManager.RTC_WAKEUP, date_time, pendingIntent);
			}
		}

		
		
	}
}
