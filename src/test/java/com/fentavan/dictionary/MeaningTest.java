/*
 * Robolectric tests of the Meaning screen, opened with a word extra just as main_activity opens
 * it. They check the word and its meaning from the copied databases and the bookmark and back
 * buttons. They also check text to speech, which speaks only once the voice data check has passed.
 * The databases are copied before each test so lookups find their files.
 */
package com.fentavan.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MeaningTest {

	@Before
	public void installDatabases() {
		main_activity.CreateDbFile(RuntimeEnvironment.getApplication());
	}

	private static Meaning open(String word) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Meaning.class).putExtra("word", word);
		return Robolectric.buildActivity(Meaning.class, intent).setup().get();
	}

	private static String text(Meaning activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheWordAndItsUrduMeaning() {
		Meaning known = open("river");
		assertEquals("river", text(known, R.id.txt_word));
		assertEquals("دریا", text(known, R.id.txt_meaning));

		// A word missing from the data still shows itself, with an empty meaning.
		Meaning unknown = open("rhubarb");
		assertEquals("rhubarb", text(unknown, R.id.txt_word));
		assertEquals("", text(unknown, R.id.txt_meaning));
	}

	@Test
	public void bookmarkAddsTheWordOnceAndBackCloses() {
		Meaning activity = open("river");

		activity.findViewById(R.id.imgBookmark).performClick();
		assertEquals("bookmark added", ShadowToast.getTextOfLatestToast());
		// A second bookmark tap must not add river twice.
		activity.findViewById(R.id.imgBookmark).performClick();
		assertEquals(Collections.singletonList("river"), BusGeneral.get_bookmarks());

		activity.findViewById(R.id.btnBack).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void speakAsksForVoiceDataUntilTheCheckPassesThenSpeaks() {
		Meaning activity = open("river");
		// Opening the screen starts a voice data check for a result; that check intent is kept
		// here so it can be answered later.
		Intent check = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());

		// Before the check is answered, speaking fails with a toast and starts the request to
		// install voice data.
		activity.findViewById(R.id.imgWords).performClick();
		assertEquals("Sorry!Text To Speech failed...", ShadowToast.getTextOfLatestToast());
		assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(activity).getNextStartedActivity().getAction());

		shadowOf(activity).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
		// Idling the main looper runs whatever handling of the result was queued, so the engine is
		// in place before the next tap.
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.imgWords).performClick();

		TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
		assertEquals("river", shadowOf(engine).getLastSpokenText());
	}
}
