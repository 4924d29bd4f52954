/*
 * Starts notification_service on every broadcast it receives, without checking the intent's
 * action; that service posts the word-of-the-day notification.
 */
package com.fentavan.dictionary.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StartupIntentReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, final Intent intent) {

		final Intent mServiceIntent = new Intent(context, notification_service.class);

		context.startService(mServiceIntent);
	}

}
