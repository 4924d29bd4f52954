/*
 * Robolectric tests of BusGeneral's lookups and saved lists, run against the databases
 * main_activity.CreateDbFile copies before every test. They cover prefix word lists in order and
 * whole-word meaning lookups that give an empty string on a miss. They also cover bookmarks and
 * recents that keep one entry per word, and a version value tied to the dictionary file the last
 * lookup chose. The last case is a word of the day that is picked afresh when the stored day
 * differs from today.
 */
package com.fentavan.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BusGeneralTest {

	private Context context;

	@Before
	public void installDatabases() {
		context = RuntimeEnvironment.getApplication();
		main_activity.CreateDbFile(context);
		// The bookmark and recent calls read the context an earlier lookup left behind.
		BusGeneral.LoadMeaning(context, "apple");
	}

	@Test
	public void loadwordsGivesThePrefixMatchesInOrder() {
		// The list holds only words that start with the prefix, in the order shown, and is empty
		// when nothing matches, as with a digit.
		assertEquals(Arrays.asList("answer", "ant"), BusGeneral.Loadwords(context, "an"));
		assertEquals(Arrays.asList("air", "answer", "ant", "apple"), BusGeneral.Loadwords(context, "a"));
		assertEquals(Collections.emptyList(), BusGeneral.Loadwords(context, "7"));
	}

	@Test
	public void loadMeaningMatchesWholeWordsOnly() {
		assertEquals("سیب", BusGeneral.LoadMeaning(context, "apple"));
		assertEquals("", BusGeneral.LoadMeaning(context, "app"));
		assertEquals("", BusGeneral.LoadMeaning(context, "a"));
		assertEquals("", BusGeneral.LoadMeaning(context, "7up"));
	}

	@Test
	public void bookmarksAreSavedOnceListedAndDeleted() {
		assertTrue(BusGeneral.save_bookmarks(context, "apple"));
		// Saving the same word twice still reports success, but the word is listed once.
		assertTrue(BusGeneral.save_bookmarks(context, "apple"));
		assertTrue(BusGeneral.save_bookmarks(context, "river"));
		assertEquals(Arrays.asList("apple", "river"), BusGeneral.get_bookmarks());

		assertTrue(BusGeneral.Delete_bookmark("apple", context));
		assertEquals(Collections.singletonList("river"), BusGeneral.get_bookmarks());

		BusGeneral.delete_all_bookmarsk();
		assertEquals(Collections.emptyList(), BusGeneral.get_bookmarks());
	}

	@Test
	public void recentsAreSavedOnceListedAndCleared() {
		assertTrue(BusGeneral.save_recent(context, "apple"));
		assertTrue(BusGeneral.save_recent(context, "river"));
		// Re-saving apple adds no second entry and leaves it first.
		assertTrue(BusGeneral.save_recent(context, "apple"));
		assertEquals(Arrays.asList("apple", "river"), BusGeneral.get_recents());

		BusGeneral.delete_all_recent();
		assertEquals(Collections.emptyList(), BusGeneral.get_recents());
	}

	@Test
	public void versionIsWrittenToTheLastSelectedDictionaryFile() {
		// Loading b words makes the b dictionary the current file, so the version is read from and
		// written to it, while the c file keeps its own 1.0.
		BusGeneral.Loadwords(context, "b");
		assertEquals("1.0", BusGeneral.getVersionInfo(context));

		BusGeneral.setVersionInfo(context, "2.0");
		assertEquals("2.0", BusGeneral.getVersionInfo(context));

		BusGeneral.Loadwords(context, "c");
		assertEquals("1.0", BusGeneral.getVersionInfo(context));
	}

	@Test
	public void aRestartKeepsTheSavedBookmarks() {
		BusGeneral.save_bookmarks(context, "river");

		main_activity.CreateDbFile(context);

		assertEquals(Collections.singletonList("river"), BusGeneral.get_bookmarks());
	}

	@Test
	public void aNewDayPicksAWordFromTheData() {
		// Gives a day in 1..28 that never equals today: on the 28th, 28 % 28 + 1 = 1; on the 5th
		// it is 6; on the 31st, 31 % 28 + 1 = 4.
		int anotherDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) % 28 + 1;
		context.getSharedPreferences("DICTIONARY_URDU", Context.MODE_PRIVATE).edit()
				.putInt("DAY_OF_MONTH", anotherDay).putString("WORD_OF_DAY", "another").commit();

		String word = BusGeneral.LoadWordOfTheDay(context);

		assertNotEquals("another", word);
		assertNotEquals("", BusGeneral.LoadMeaning(context, word));
	}
}
