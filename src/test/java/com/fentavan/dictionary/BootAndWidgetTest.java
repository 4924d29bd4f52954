/*
 * Robolectric tests of the two ways the dictionary reaches the user outside its main screen. One
 * is a boot broadcast that starts notification_service, which posts the word of the day. The other
 * is the home screen widget, which shows the date, the word and its meaning. Each test first
 * starts main_activity through wordOnTheMainScreen to learn today's word, then compares what the
 * notification or widget shows against it. Both tests end by checking that a tap leads to
 * main_activity.
 */
package com.fentavan.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fentavan.dictionary.services.notification_service;
import com.fentavan.dictionary.widgets.SimpleWidgetProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class BootAndWidgetTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
	}

	/** The word that the main screen shows today. */
	private static String wordOnTheMainScreen() {
		// setupActivity runs onCreate, which copies the databases and fills the word-of-the-day
		// view, so this also readies the data the later steps read.
		main_activity main = Robolectric.setupActivity(main_activity.class);
		return ((TextView) main.findViewById(R.id.txt_word_of_day_word)).getText().toString();
	}

	@Test
	public void bootPostsTheWordOfTheDayNotificationThatOpensTheDictionary() {
		// Android delivers BOOT_COMPLETED only to an app that has been opened once.
		String word = wordOnTheMainScreen();

		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// The broadcast is dispatched through the main looper; idling it runs the boot receiver so
		// the service start it asks for is recorded.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(notification_service.class.getName(), started.getComponent().getClassName());

		// Starting the service by hand with the recorded intent is what posts the notification;
		// startCommand is given flags 0 and start id 1.
		Robolectric.buildService(notification_service.class, started).create().startCommand(0, 1);

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(456123);
		assertEquals("Urdu Dictionary", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Word of the day: " + word, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// A pending intent can hold several intents; the last one is the screen a tap on the
		// notification lands on.
		Intent[] opened = shadowOf(notification.contentIntent).getSavedIntents();
		assertEquals(main_activity.class.getName(), opened[opened.length - 1].getComponent().getClassName());
	}

	@Test
	public void widgetShowsTheWordOfTheDayAndOpensTheDictionary() {
		String word = wordOnTheMainScreen();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

		// createWidget runs the provider's update for the given layout, and getViewFor returns the
		// resulting view to inspect.
		int id = widgets.createWidget(SimpleWidgetProvider.class, R.layout.dic_widget);
		View view = widgets.getViewFor(id);

		assertEquals(new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(new Date()),
				((TextView) view.findViewById(R.id.txt_calender_date_widget)).getText().toString());
		assertEquals(word, ((TextView) view.findViewById(R.id.txt_word_of_day_word_widget)).getText().toString());
		assertEquals(BusGeneral.LoadMeaning(app, word),
				((TextView) view.findViewById(R.id.txt_word_of_day_meaning_widget)).getText().toString());

		// Clearing earlier starts makes the next started activity the one fired by the click on
		// the widget background.
		shadowOf(app).clearNextStartedActivities();
		assertTrue(view.findViewById(R.id.widget_main_bg).performClick());
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(main_activity.class.getName(), opened.getComponent().getClassName());
		assertEquals(Intent.ACTION_MAIN, opened.getAction());
	}
}
