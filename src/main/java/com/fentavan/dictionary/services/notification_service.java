package com.fentavan.dictionary.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.fentavan.dictionary.BusGeneral;
import com.fentavan.dictionary.R;
import com.fentavan.dictionary.main_activity;

public class notification_service extends Service {
	private static final String TAG = "Urdu dictionary Service";

	@Override
	public IBinder onBind(Intent intent) {

		// Used only as a started service; binding returns no binder.
		return null;
	}

	@Override
	public void onStart(Intent intent, int startid) {
		// Every start posts the notification again. Because the id below is the fixed 456123, a
		// later start replaces the earlier notification rather than adding another.
		NotificationCompat.Builder mBuilder =
		        new NotificationCompat.Builder(this)
		        .setSmallIcon(R.drawable.ic_speaker)
		        .setContentTitle("Urdu Dictionary")
		        .setContentText("Word of the day: "+BusGeneral.LoadWordOfTheDay(getApplicationContext()));
		// Creates an Intent for the Activity
		Intent notifyIntent =
		        new Intent(this, main_activity.class);

		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

		// Adds the back stack for the Intent (but not the Intent itself)
		stackBuilder.addParentStack(main_activity.class);

		// Adds the Intent that starts the Activity to the top of the stack
		stackBuilder.addNextIntent(notifyIntent);

		// Creates the PendingIntent
		PendingIntent notifyPendingIntent =
		        stackBuilder.getPendingIntent(
		            0,
		            PendingIntent.FLAG_UPDATE_CURRENT
		        );

		mBuilder.setContentIntent(notifyPendingIntent);
		// Gets an instance of the NotificationManager service
		NotificationManager mNotificationManager =
		    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Builds the notification and issues it.
		int mId=456123;
		mNotificationManager.notify(mId, mBuilder.build());
	}

	@Override
	public void onDestroy() {
	}

}
