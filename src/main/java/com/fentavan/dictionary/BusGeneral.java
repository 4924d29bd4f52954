/*
 * Serves word lookups, a daily word, bookmarks, recent words and a version record, all through one
 * shared static SQLite connection. Dictionary words are split across per-letter files such as
 * a_dictionary.db, and each file holds a table named after its letter, such as a_Group. Bookmarks
 * and recent words live in bookmarks.db. Most methods point DBACESS.DATABASE_NAME at the file they
 * need, close any open connection and reopen, so the connection belongs to the last file a method
 * chose. The static context must be set by a method that takes a Context before the methods that
 * take none are called.
 */
package com.fentavan.dictionary;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class BusGeneral {
	

/**
 * Both fields are replaced together whenever a method switches files, and no method keeps its own
 * connection.
 */
private static DBACESS mDbAccess = null;
private static SQLiteDatabase mDB = null;
/**
 * Bare file name of the current letter database. DBACESS turns its copy into a full path, so it is
 * copied into DBACESS.DATABASE_NAME just before each new helper is made.
 */
private static String DATABASE_NAME = "dictionary.db";
/**
 * Set by each method that takes a Context, and reused by the bookmark and recent methods that take
 * none.
 */
public static Context context;
public static int number;

public static String mWordOfTheDay = "";


/**
 * Opens DATABASE_NAME only when no connection is open. A connection that is already open is kept,
 * even on another file, so callers close mDB first when they need a different file.
 */
public static void CheckConnectionState()
{
	if(mDB == null || !mDB.isOpen())
	{	
		DBACESS.DATABASE_NAME = DATABASE_NAME;
		
		mDbAccess = new DBACESS(context);
    	mDB = mDbAccess.getReadableDatabase();		
	}	
}


/**
 * Maps the first letter of word to its file: "Apple" gives 'a' and a_dictionary.db. 'z' and any
 * first character that is not 'a' to 'y' fall to the default, z_dictionary.db. word must hold at
 * least one character, since charAt(0) is read.
 */
public static void Create_Db_Name(String word)
{
	
	
	//	selecting correct Database according to selected word
	switch(word.toLowerCase().charAt(0))
	{
	case 'a' : DATABASE_NAME = "a_"+"dictionary.db";
			   break;
	case 'b' : DATABASE_NAME = "b_"+"dictionary.db";
			   break;
	case 'c' : DATABASE_NAME = "c_"+"dictionary.db";
			   break;
	case 'd' : DATABASE_NAME = "d_"+"dictionary.db";
			   break;
	case 'e' : DATABASE_NAME = "e_"+"dictionary.db";
			   break;
	case 'f' : DATABASE_NAME = "f_"+"dictionary.db";
			   break;
	case 'g' : DATABASE_NAME = "g_"+"dictionary.db";
			   break;
	case 'h' : DATABASE_NAME = "h_"+"dictionary.db";
			   break;
	case 'i' : DATABASE_NAME = "i_"+"dictionary.db";
			   break;
	case 'j' : DATABASE_NAME = "j_"+"dictionary.db";
			   break;
	case 'k' : DATABASE_NAME = "k_"+"dictionary.db";
			   break;
	case 'l' : DATABASE_NAME = "l_"+"dictionary.db";
			   break;
	case 'm' : DATABASE_NAME = "m_"+"dictionary.db";
			   break;
	case 'n' : DATABASE_NAME = "n_"+"dictionary.db";
			   break;
	case 'o' : DATABASE_NAME = "o_"+"dictionary.db";
			   break;
	case 'p' : DATABASE_NAME = "p_"+"dictionary.db";
			   break;
	case 'q' : DATABASE_NAME = "q_"+"dictionary.db";
			   break;
	case 'r' : DATABASE_NAME = "r_"+"dictionary.db";
			   break;
	case 's' : DATABASE_NAME = "s_"+"dictionary.db";
			   break;
	case 't' : DATABASE_NAME = "t_"+"dictionary.db";
			   break;
	case 'u' : DATABASE_NAME = "u_"+"dictionary.db";
			   break;
	case 'v' : DATABASE_NAME = "v_"+"dictionary.db";
			   break;
	case 'w' : DATABASE_NAME = "w_"+"dictionary.db";
			   break;
	case 'x' : DATABASE_NAME = "x_"+"dictionary.db";
			   break;
	case 'y' : DATABASE_NAME = "y_"+"dictionary.db";
			   break;		
	default  : DATABASE_NAME = "z_"+"dictionary.db";
			   break;
	}
	// end selection block
}

public static String LoadMeaning(Context ctx, String word)
{
	String MEANING = "";
	Create_Db_Name(word.toLowerCase());
	context = ctx;

	// Closing here makes CheckConnectionState below open the file for this word's letter instead
	// of reusing the previous one.
	if(mDB != null && mDB.isOpen())
		mDB.close();
	
	if(word.length() < 1)
		return "";
	else
	{
	
		char ch  = word.toLowerCase().charAt(0);
		
		
		// Replaces the name set by Create_Db_Name with one built from the raw first character. For
		// any letter the two agree; only a non-letter gives a different name, such as
		// 1_dictionary.db.
		DATABASE_NAME = ch + "_" + "dictionary.db";
		
		CheckConnectionState();
		
		// A single-character word returns an empty meaning.
		if(word.length() > 1)
		{
			// 97 to 122 are 'a' to 'z'. Any other first character returns an empty meaning without
			// a query.
			if(ch >= 97 && ch <= 122)
			{
				String Tablename = ch + "_Group";
				String sql = "word = ?";
				
				// Exact match on the word column. When several rows match, the first one after
				// sorting by word is used.
				Cursor cur = mDB.query(Tablename, new String[]{"meaning"}, sql, new String[]{word}, null, null, "word");
				
				if(cur.moveToFirst())
				{
					MEANING = cur.getString(0).toString();
				}
				cur.close();
			}
			else
			{
				MEANING = "";
			}
		}
		else
			MEANING = "";
	}			
	return MEANING;
}

public static String LoadWordOfTheDay(Context ctx)
{
	
	context = ctx;
	
	SharedPreferences theWord = ctx.getSharedPreferences("DICTIONARY_URDU", Context.MODE_PRIVATE);
	
	Date date = new Date();
	 
    Calendar cal = Calendar.getInstance();

    cal.setTime(date);

    int DAY_OF_MONTH = cal.get(Calendar.DAY_OF_MONTH);
    // Counting months from year zero (year * 12 + month) keeps the same month of different years
    // apart, so a day saved a year earlier does not match.
    int MONTH = cal.get(Calendar.YEAR) * 12 + cal.get(Calendar.MONTH);

    

    int SAVED_DAY = 	theWord.getInt("DAY_OF_MONTH", -1);
    int SAVED_MONTH = theWord.getInt("MONTH", -1);

    mWordOfTheDay = theWord.getString("WORD_OF_DAY", "alpha");

    // A new word is picked when the saved day of month or month differs from today's, or when
    // nothing was saved yet ("alpha" is the unset default).
    if (DAY_OF_MONTH != SAVED_DAY || MONTH != SAVED_MONTH || mWordOfTheDay.equals("alpha") )
    {
    	
        char alphabet = 'a';
        
        Random	rand = new Random();

        // nextInt(24) gives 0 to 23, so the letter is one of 'a' to 'x'.
        alphabet = (char) (alphabet + rand.nextInt(24));


        Create_Db_Name(String.valueOf(alphabet).toLowerCase());
        
    	// Every word that starts with the chosen letter, sorted by word.
    	List<String> wordlist = Loadwords(ctx, String.valueOf(alphabet));
        
    	int listsize = wordlist.size() - 1;

        // The index is drawn from 0 to size-2; with 10 words it is 0 to 8.
        listsize = rand.nextInt(listsize);

        mWordOfTheDay = wordlist.get(listsize);

        
        
        SharedPreferences.Editor edt = theWord.edit();

        // The day, the month and the word are saved together, so later calls on the same day
        // return the same word.
        edt.putInt("DAY_OF_MONTH", DAY_OF_MONTH);
        edt.putInt("MONTH", MONTH);
        edt.putString("WORD_OF_DAY", mWordOfTheDay);

        edt.commit();
    }

	return mWordOfTheDay;	
}

/**
 * Returns the word column of every row whose word starts with the given prefix, sorted by word.
 * The whole prefix goes into LIKE, so "ab" matches "abate" and "about". The file and table come
 * from the prefix's first letter.
 */
public static List<String> Loadwords(Context ctx, String word)
{
	
	
	Create_Db_Name(word.toLowerCase());
	context = ctx;

	// Closed and reopened so that the query runs on this prefix's letter file.
	if(mDB != null && mDB.isOpen())
		mDB.close();
	CheckConnectionState();

	if(word.length() < 1)
	{
		return new ArrayList<String>();
	}
	else
	{
		char ch  = word.toLowerCase().charAt(0);
				
		if(ch >= 97 && ch <= 122)
		{
			String Tablename = ch + "_" + "Group";
			String sql = "word LIKE ?";
			
			Cursor cur = mDB.query(Tablename, new String[]{"word", "meaning"}, sql, new String[]{word + "%"}, null, null, "word");
			
			List<String> list= new ArrayList<String>();
			
			list.clear();
			if(cur.moveToFirst())
			{
				do
				{
					list.add(cur.getString(0));
					
				}while(cur.moveToNext());
			}
			cur.close();
			
			return list;
		}
		else
		{
			return new ArrayList<String>();
		}
	}		
}


/**
 * Removes every bookmark row with exactly this description. It returns true unless the delete
 * throws, so deleting a description that is not stored still returns true.
 */
public static boolean Delete_bookmark(String description, Context ctx)
{
	context = ctx;
	boolean save_book_mark = false;

	if(mDB != null && mDB.isOpen())
		mDB.close();
	
	// After the close above, this branch is always taken, so bookmarks.db is opened on every call.
	if(mDB == null || !mDB.isOpen())
	{	
		DBACESS.DATABASE_NAME = "bookmarks.db";
		
		mDbAccess = new DBACESS(context);
    	mDB = mDbAccess.getReadableDatabase();		
	}	
	
	try
	{ 
		
		
		mDB.delete("bookmarks", "description=?", new String[]{description});
		save_book_mark = true;
	}
	catch(Exception ex)
	{
		save_book_mark = false;
	}
	return save_book_mark;
}



/**
 * Empties the recent table in bookmarks.db. context must already be set by an earlier call.
 */
public static void delete_all_recent()
{
	if(mDB != null && mDB.isOpen())
		mDB.close();
	
	if(mDB == null || !mDB.isOpen())
	{	
		DBACESS.DATABASE_NAME = "bookmarks.db";
		
		mDbAccess = new DBACESS(context);
    	mDB = mDbAccess.getReadableDatabase();		
	}
	mDB.delete("recent", null, null);
}

/**
 * Empties the bookmarks table in bookmarks.db, using the context set by an earlier call.
 */
public static void delete_all_bookmarsk()
{
	if(mDB != null && mDB.isOpen())
		mDB.close();
	
	if(mDB == null || !mDB.isOpen())
	{	
		DBACESS.DATABASE_NAME = "bookmarks.db";
		
		mDbAccess = new DBACESS(context);
    	mDB = mDbAccess.getReadableDatabase();		
	}
	mDB.delete("bookmarks", null, null);
}


/**
 * Returns every stored recent word in the order the query yields them, without sorting.
 */
public static List<String> get_recents()
{
	
	List<String> store_recent = new ArrayList<String>();
	if(mDB != null && mDB.isOpen())
		mDB.close();
	
	if(mDB == null || !mDB.isOpen())
	{	
		DBACESS.DATABASE_NAME = "bookmarks.db";
		
		mDbAccess = new DBACESS(context);
    	mDB = mDbAccess.getReadableDatabase();		
	}
	Cursor cur = null;
	cur = mDB.query("recent", new String[]{"recent_words"}, null, null, null, null, null);
	
	if(cur.moveToFirst())
	{
		do
		{
			store_recent.add(cur.getString(0));
			
		}while(cur.moveToNext());
	}
	

	if(cur != null && !cur.isClosed())
		cur.close();
	
	return store_recent;
}

public static List<String> get_bookmarks()
{
if(mDB != null && mDB.isOpen())
	mDB.close();
	if(mDB == null || !mDB.isOpen())
	{	
		DBACESS.DATABASE_NAME = "bookmarks.db";
		
		mDbAccess = new DBACESS(context);
    	mDB = mDbAccess.getReadableDatabase();		
	}
	Cursor cur = null;
	List<String> store_bm = new ArrayList<String>();
	store_bm.clear();
	cur = mDB.query("bookmarks", new String[]{"description"}, null, null, null, null, null);

	if(cur.moveToFirst())
	{
		do
		{
			store_bm.add(cur.getString(0));
			
		}while(cur.moveToNext());
	}

	if(cur != null && !cur.isClosed())
		cur.close();

	return store_bm;
}

/**
 * Inserts description only when no bookmark row already has it, so repeated saves keep one row. It
 * returns true in both cases, and false only when a step throws.
 */
public static boolean save_bookmarks(Context ctx, String description)
{
if(mDB != null && mDB.isOpen())
	mDB.close();
	
	if(mDB == null || !mDB.isOpen())
	{	
		DBACESS.DATABASE_NAME = "bookmarks.db";
		
		mDbAccess = new DBACESS(context);
    	mDB = mDbAccess.getReadableDatabase();		
	}
	boolean save_book_mark = true;
	try
	{
		Cursor duplicate = mDB.rawQuery("select * from bookmarks where description = ?;", new String[]{description});
		if(!duplicate.moveToFirst())
		{
			ContentValues bookmark = new ContentValues();
			bookmark.put("description", description);
			mDB.insert("bookmarks", null, bookmark);
		}	
		duplicate.close();
		save_book_mark = true;
	}
	catch(Exception ex)
	{
	save_book_mark = false;
	ex.printStackTrace();
	}
	return save_book_mark;
}

/**
 * Same duplicate check as save_bookmarks, applied to the recent table's recent_words column.
 */
public static boolean save_recent(Context ctx, String desc)
{
	if(mDB != null && mDB.isOpen())
		mDB.close();
		
		if(mDB == null || !mDB.isOpen())
		{	
			DBACESS.DATABASE_NAME = "bookmarks.db";
			
			mDbAccess = new DBACESS(context);
	    	mDB = mDbAccess.getReadableDatabase();		
		}
		boolean save_recent = false;
		
		try
		{
			Cursor duplicate = mDB.rawQuery("select * from recent where recent_words = ?;", new String[]{desc});
			
			if(!duplicate.moveToFirst())
			{
				ContentValues recent = new ContentValues();
				recent.put("recent_words", desc);
				mDB.insert("recent", null, recent);
			}	
			duplicate.close();
			save_recent = true;
		}
		catch(Exception ex)
		{
			save_recent = false;
		}
		return save_recent;
}

/**
 * Writes into the file named by DATABASE_NAME. That is the last letter file chosen, or
 * dictionary.db if none has been chosen.
 */
public static void setVersionInfo(Context ctx, String version)
{
	context = ctx;

	if(mDB != null && mDB.isOpen())
		mDB.close();
	
	if(mDB == null || !mDB.isOpen())
	{	
		DBACESS.DATABASE_NAME = DATABASE_NAME;
		
		mDbAccess = new DBACESS(context);
    	mDB = mDbAccess.getReadableDatabase();		
	}	
	
	try
	{ 
		ContentValues cv = new ContentValues();
		
		cv.put("version", version);
		
		// Every row gets the new version; an empty table gets one row.
		if(mDB.update("versioninfo", cv, null, null) < 1)
			mDB.insert("versioninfo", null, cv);
	}
	catch(Exception ex)
	{
		ex.printStackTrace();
	}
}

/**
 * Reads from whichever database mDB already has open, and opens DATABASE_NAME only when none is
 * open. It returns the version in the first row, or an empty string when the table is empty or the
 * query throws.
 */
public static String getVersionInfo(Context ctx)
{
	context = ctx;

	CheckConnectionState();
	
	String version = "";
	Cursor cur = null;
	
	try
	{ 
		cur = mDB.rawQuery("SELECT version FROM versioninfo", null);

		if(cur != null)
		{
			if(cur.moveToFirst())
				version = cur.getString(0);
		}
		if(cur != null && !cur.isClosed())
			cur.close();
	}
	catch(Exception ex)
	{
		ex.printStackTrace();
	}

	return version;
}


}
