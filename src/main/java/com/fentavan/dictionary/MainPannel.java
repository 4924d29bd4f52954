/*
 * Fills the main screen: it finds the views, shows today's date as day, full month name and year,
 * and loads the word of the day and then its meaning through BusGeneral. Clicks on the search
 * button and the word field go to the activity, while a click on the daily word is handled here.
 */
package com.fentavan.dictionary;

import android.graphics.Color;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;

public class MainPannel implements View.OnClickListener{

	private final main_activity mMain_Activity;
	ImageView img_search_btn;
	TextView editWord_main, txt_calender_date, txt_word_of_day_word, txt_word_of_day_meaning;
	
	MainPannel (main_activity ma)
	{
		
		mMain_Activity = ma;
	}
	
	/**
	 * Must run after the activity's layout is set, since every view is found by its id.
	 */
	public void setUpViews()
	{
		
		editWord_main = (TextView)mMain_Activity.findViewById(R.id.editWord_main);
		img_search_btn = (ImageView)mMain_Activity.findViewById(R.id.img_search_btn);
		txt_calender_date = (TextView)mMain_Activity.findViewById(R.id.txt_calender_date);
		txt_word_of_day_word = (TextView)mMain_Activity.findViewById(R.id.txt_word_of_day_word);
		txt_word_of_day_meaning = (TextView)mMain_Activity.findViewById(R.id.txt_word_of_day_meaning);

		
		img_search_btn.setOnClickListener(mMain_Activity);
		editWord_main.setOnClickListener(mMain_Activity);
		
		
		
		String dateFormat = "dd MMMM yyyy";

		txt_calender_date.setText(DateFormat.format(dateFormat, new Date()));
		
		txt_word_of_day_word.setOnClickListener(this);
		
		// The word is fetched first because LoadMeaning needs it to choose the letter file.
		String word = BusGeneral
				.LoadWordOfTheDay(mMain_Activity);

		String worddetails = BusGeneral.LoadMeaning(
				mMain_Activity, word);
		
		
		txt_word_of_day_word.setText(word);
		txt_word_of_day_meaning.setText(worddetails);
	}
	
	
	/**
	 * Turns the text orange, then a Handler on the current thread restores the dark colour after
	 * 250 ms.
	 */
	private void highLightText(final TextView txt) {
		
		txt.setTextColor(Color.rgb(253, 139, 37));
		final Handler mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {
			public void run() {
				txt.setTextColor(Color.rgb(57, 67, 87));
			}
		}, 250);
	}

	@Override
	public void onClick(View v) {
		// Opens the meaning screen for the word currently shown.
		switch (v.getId())
		{
		case R.id.txt_word_of_day_word:
			mMain_Activity.LaunchMeaningActivity(txt_word_of_day_word.getText().toString());
			break;
			
		
		}
				
	}
}
