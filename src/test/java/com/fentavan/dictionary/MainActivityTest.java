/*
 * Robolectric tests of the dictionary's main screen: the date and word of the day shown at start,
 * the search button that hands the typed word to Meaning, and the word of the day that opens
 * Meaning when tapped. The shown meaning is checked against a direct SQLite read of the copied
 * database, so this check does not depend on BusGeneral.
 */
package com.fentavan.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static String text(main_activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Reads the meaning straight from the copied database file, not through BusGeneral. */
	private static String meaningInData(main_activity activity, String word) {
		// The first letter picks both the file and the table: river reads
		// databases/r_dictionary.db, table r_Group.
		char letter = word.charAt(0);
		File file = new File(activity.getFilesDir(), "databases/" + letter + "_dictionary.db");
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		// The word is bound as a query parameter; a word with no row gives null rather than an
		// empty string.
		Cursor cur = db.rawQuery("SELECT meaning FROM " + letter + "_Group WHERE word = ?", new String[]{word});
		String meaning = cur.moveToFirst() ? cur.getString(0) : null;
		cur.close();
		db.close();
		return meaning;
	}

	@Test
	public void startShowsTodayAndTheWordOfTheDayWithItsMeaning() {
		main_activity activity = Robolectric.setupActivity(main_activity.class);

		assertEquals(new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(new Date()),
				text(activity, R.id.txt_calender_date));
		String word = text(activity, R.id.txt_word_of_day_word);
		assertFalse(word.isEmpty());
		assertEquals(meaningInData(activity, word), text(activity, R.id.txt_word_of_day_meaning));

		// A second start on the same day must show the same word, not pick a new one.
		main_activity again = Robolectric.setupActivity(main_activity.class);
		assertEquals(word, text(again, R.id.txt_word_of_day_word));
	}

	@Test
	public void searchOpensTheTypedWordAndNothingWhenEmpty() {
		main_activity activity = Robolectric.setupActivity(main_activity.class);
		EditText field = (EditText) activity.findViewById(R.id.editWord_main);

		// With an empty field the length check in onClick skips the launch, so no activity is
		// recorded.
		field.setText("");
		activity.findViewById(R.id.img_search_btn).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());

		field.setText("river");
		activity.findViewById(R.id.img_search_btn).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Meaning.class.getName(), started.getComponent().getClassName());
		assertEquals("river", started.getStringExtra("word"));
	}

	@Test
	public void tappingTheWordOfTheDayOpensIt() {
		main_activity activity = Robolectric.setupActivity(main_activity.class);
		String word = text(activity, R.id.txt_word_of_day_word);

		// Clicking the word view must pass the word it shows as the word extra.
		activity.findViewById(R.id.txt_word_of_day_word).performClick();

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Meaning.class.getName(), started.getComponent().getClassName());
		assertEquals(word, started.getStringExtra("word"));
	}
}
