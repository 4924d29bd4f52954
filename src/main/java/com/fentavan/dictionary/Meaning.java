/*
 * Shows one word with its meaning and offers speech, bookmarking and a back button. The word
 * arrives in the intent's "word" extra, or stays "Error" when the intent has no extras. Its
 * meaning is read through BusGeneral and shown in a font from assets. The speech engine is created
 * only after the voice-data check started in onCreate reports a pass to onActivityResult; until
 * then, speaking opens the engine's install screen instead.
 */
package com.fentavan.dictionary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

public class Meaning extends Activity implements TextToSpeech.OnInitListener{

	private TextToSpeech myTTS;
	/**
	 * Request code that links the result in onActivityResult to the check started in onCreate.
	 */
	private int MY_DATA_CHECK_CODE = 0;
	String word = "Error";

	/**
	 * Flushes any speech in progress before speaking. With no engine yet, it shows a toast and
	 * opens the engine's voice-data install screen.
	 */
	private void speakWords(String speech) {
		if (myTTS != null)
			myTTS.speak(speech, TextToSpeech.QUEUE_FLUSH, null);
		else {
			
			Toast.makeText(this, "Sorry!Text To Speech failed...",
					Toast.LENGTH_SHORT).show();
			Intent installTTSIntent = new Intent();
			installTTSIntent
					.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
			startActivity(installTTSIntent);
		}
	}

	/**
	 * Any result other than a pass leaves myTTS null.
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
				if (requestCode == MY_DATA_CHECK_CODE) {
					if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
						myTTS = new TextToSpeech(getApplicationContext(), this);
					}
				}
				
	}

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.sentencelayout);
		// The engine is made in onActivityResult once this check passes.
		startActivityForResult(new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA), MY_DATA_CHECK_CODE);
		Bundle extras = getIntent().getExtras();
		
		if(extras != null) {
		    word = extras.getString("word");
		    
		}

		String meaning;
		BusGeneral.Create_Db_Name(word.toLowerCase());		
		meaning = BusGeneral.LoadMeaning(this, word);
		
		TextView txt_word = (TextView) findViewById(R.id.txt_word);		
		txt_word.setText(word);
		
		
		
		TextView txt_meaning = (TextView) findViewById(R.id.txt_meaning);
		Typeface font2 = Typeface.createFromAsset(getAssets(),
				"Font/arabic simple.ttf");
		txt_meaning.setTypeface(font2);
		txt_meaning.setTextSize(30);
		txt_meaning.setTextColor(Color.WHITE);
		txt_meaning.setText(meaning);
		
		ImageView imgWords = (ImageView) findViewById(R.id.imgWords);
		imgWords.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				speakWords(word);
			}
		});
		
		ImageView imgBookmark = (ImageView) findViewById(R.id.imgBookmark);
		imgBookmark.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {			
				// Saving a word that is already bookmarked also reports success.
				if(BusGeneral.save_bookmarks(getApplicationContext(), word)) {
					Toast.makeText(getApplicationContext(), "bookmark added",Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getApplicationContext(),"Error! bookmark not added", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		Button btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
				
			}
		});

		
	}

	//implement the abstract method onInit
		public void onInit(int initStatus)
		{
			//check for successful instantiation
			if (initStatus == TextToSpeech.SUCCESS)
			{
				// UK English is set only when the result equals LANG_AVAILABLE; any other result
				// leaves the engine's language unchanged.
				if(myTTS.isLanguageAvailable(Locale.UK)==TextToSpeech.LANG_AVAILABLE)
						myTTS.setLanguage(Locale.UK);
			}
			else
			if (initStatus == TextToSpeech.ERROR)
			{
				Toast.makeText(this, "Sorry! Word Speech failed...",
						Toast.LENGTH_LONG).show();
			}
		}
}
