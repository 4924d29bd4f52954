package com.fentavan.dictionary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

public class main_activity extends Activity implements View.OnClickListener {

	EditText editWord_main;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		editWord_main = (EditText) findViewById(R.id.editWord_main);

		// The databases must be in place before MainPannel loads the word of the day.
		CreateDbFile(this);
		new MainPannel(this).setUpViews();
	}

	@Override
	public void onClick(View v) {
		// BusGeneral reads a word's first char before any length check, so an empty field opens
		// nothing.
		if (v.getId() == R.id.img_search_btn && editWord_main.getText().length() > 0)
			LaunchMeaningActivity(editWord_main.getText().toString());
	}

	public void LaunchMeaningActivity(String word) {
		Intent intent = new Intent(this, Meaning.class);
		intent.putExtra("word", word);
		startActivity(intent);
	}

	/**
	 * Copies each database in res/raw to getFilesDir()/databases/<name>.db, the folder DBACESS
	 * opens. A file that is there already is kept, so bookmarks and recents survive a restart.
	 */
	public static void CreateDbFile(Context context) {
		File folder = new File(context.getFilesDir(), "databases");
		folder.mkdirs();

		for (Field raw : R.raw.class.getFields()) {
			File db = new File(folder, raw.getName() + ".db");
			if (db.exists())
				continue;
			try {
				InputStream in = context.getResources().openRawResource(raw.getInt(null));
				OutputStream out = new FileOutputStream(db);
				byte[] buffer = new byte[8192];
				int read;
				while ((read = in.read(buffer)) > 0)
					out.write(buffer, 0, read);
				out.close();
				in.close();
			} catch (Exception ex) {
				// A half-written file would be kept by the check above on every later start.
				db.delete();
				Log.e("CreateDbFile", "FAILED " + db.getName());
			}
		}
	}
}
