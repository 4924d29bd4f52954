/*
 * Refreshes each widget id passed to onUpdate with today's date, the word of the day and its
 * meaning. A tap on the widget background then opens main_activity. main_activity.CreateDbFile
 * runs once before the loop, so the dictionary data is prepared before BusGeneral looks up any
 * word.
 */
package com.fentavan.dictionary.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.widget.RemoteViews;

import com.fentavan.dictionary.BusGeneral;
import com.fentavan.dictionary.R;
import com.fentavan.dictionary.main_activity;

import java.util.Date;

public class SimpleWidgetProvider extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		final int count = appWidgetIds.length;

		main_activity.CreateDbFile(context);
		
		for (int i = 0; i < count; i++) {
			int widgetId = appWidgetIds[i];

			RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
					R.layout.dic_widget);
			
			// The word and its meaning are fetched again for each widget id rather than once for
			// the whole batch.
			String word_ofDay=BusGeneral.LoadWordOfTheDay(context);
			String Meaning=BusGeneral.LoadMeaning(context, word_ofDay);
			
			// The date is read from the device clock when the update runs, in a day, full month
			// name, four-digit year pattern.
			remoteViews.setTextViewText(R.id.txt_calender_date_widget, DateFormat.format("dd MMMM yyyy",new Date()));
			remoteViews.setTextViewText(R.id.txt_word_of_day_word_widget, word_ofDay);
			remoteViews.setTextViewText(R.id.txt_word_of_day_meaning_widget, Meaning);

			Intent intent = new Intent(context, main_activity.class);
			intent.setAction(Intent.ACTION_MAIN);
			// Request code 0 with FLAG_UPDATE_CURRENT gives every widget the same PendingIntent,
			// which is updated in place rather than duplicated.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);

			remoteViews.setOnClickPendingIntent(R.id.widget_main_bg, pendingIntent);
			appWidgetManager.updateAppWidget(widgetId, remoteViews);
		}

	}
}
