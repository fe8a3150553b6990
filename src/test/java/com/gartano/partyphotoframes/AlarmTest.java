/*
 * Drives the app's boot and reminder broadcasts against Robolectric's alarm and notification
 * shadows. Boot must schedule the next reminder, and firing that reminder must post a notification
 * and schedule the one after it. setUp fixes today1930, which every expected trigger time is built
 * from. It is today at 19:30, keeping the seconds and milliseconds of the moment setUp runs.
 */
package com.gartano.partyphotoframes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

	/**
	 * Three days in milliseconds: 3 × 24 × 3600 × 1000 = 259200000.
	 */
	static final long THREE_DAYS = 259200000L;

	Application app;
	ShadowAlarmManager alarms;
	long today1930;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		cal.set(Calendar.HOUR_OF_DAY, 19);
		cal.set(Calendar.MINUTE, 30);
		today1930 = cal.getTimeInMillis();
	}

	/** The clock runs on while the receivers work: a second either way is the same time. */
	static void assertAbout(String what, long expected, long actual) {
		assertEquals(what, (double) expected, (double) actual, 1000.0);
	}

	@Test
	public void bootSchedulesReminderFromSavedTime() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		ShadowLooper.idleMainLooper();
		// With nothing saved, the alarm is expected at 19:30 plus 900000 ms, that is 19:45 today.
		assertAbout("no saved time: 15 minutes after 19:30 today", today1930 + 900000,
				alarms.peekNextScheduledAlarm().triggerAtTime);

		long later = today1930 + 2 * THREE_DAYS;
		// A time saved under MY_PREFERENCES_TIME, here six days on, must be used exactly as
		// stored.
		app.getSharedPreferences("myAppPrefs", Context.MODE_PRIVATE).edit()
				.putLong(AppConstant.MY_PREFERENCES_TIME, later).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		ShadowLooper.idleMainLooper();
		assertEquals(later, alarms.peekNextScheduledAlarm().triggerAtTime);
	}

	@Test
	public void reminderNotifiesAndSchedulesTheNext() throws Exception {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		ShadowLooper.idleMainLooper();
		// Sending the scheduled PendingIntent plays the alarm going off.
		alarms.peekNextScheduledAlarm().operation.send();
		ShadowLooper.idleMainLooper();

		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(0);
		assertEquals("Party Photo Frames", n.extras.getString(Notification.EXTRA_TITLE));
		Intent opens = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
		// The two expectations differ: the next alarm keeps the 19:30 time of day three days on,
		// while the stored preference is counted from now.
		assertAbout("19:30 three days on", today1930 + THREE_DAYS,
				alarms.peekNextScheduledAlarm().triggerAtTime);
		assertAbout("saved: now plus three days", System.currentTimeMillis() + THREE_DAYS,
				app.getSharedPreferences("myAppPrefs", Context.MODE_PRIVATE)
						.getLong(AppConstant.MY_PREFERENCES_TIME, 0));
	}
}
