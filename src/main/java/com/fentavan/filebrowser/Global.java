/*
 * Holds the file browser's icon size choice in one static field and stores it in private
 * preferences as an int: 0 XLARGE, 1 LARGE, 2 SMALL, 3 VSMALL. SaveConfig and LoadConfig share
 * this mapping, and a missing or unknown stored value loads as ICON_LARGE. Until LoadConfig runs,
 * the field keeps its ICON_LARGE default.
 */
package com.fentavan.filebrowser;

import android.content.Context;
import android.content.SharedPreferences;

public class Global {
	public static FileIcon.ICON_TYPE Display_IconStyle = FileIcon.ICON_TYPE.ICON_LARGE;
	

	private static final String AppPrefName = "FilebrowserPref";
	private static final String DISPLAY_MODE_PREF = "display_mode_pref";

	//Saves current config to shared preferences
	public static void SaveConfig(Context context) {

		// getting application preferences
		SharedPreferences pref = context.getSharedPreferences(AppPrefName,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		// saving the icon display mode
		switch(Display_IconStyle)
		{
		case ICON_XLARGE:
			editor.putInt(DISPLAY_MODE_PREF, 0);
			break;
		case ICON_LARGE:
			editor.putInt(DISPLAY_MODE_PREF, 1);
			break;
		case ICON_SMALL:
			editor.putInt(DISPLAY_MODE_PREF, 2);
			break;
		case ICON_VSMALL:
			editor.putInt(DISPLAY_MODE_PREF, 3);
			break;
		default:
			editor.putInt(DISPLAY_MODE_PREF, 1);
			break;
		}

		// apply() writes to disk asynchronously, so SaveConfig returns before the write ends,
		// while later reads in the same process already see the new value.
		editor.apply();
	}

	public static void LoadConfig(Context context) {
		// getting application preferences
		SharedPreferences pref = context.getSharedPreferences(AppPrefName, Context.MODE_PRIVATE);

		// loading the icon display mode
		switch(pref.getInt(DISPLAY_MODE_PREF, 1))
		{
		case 0:
			Display_IconStyle = FileIcon.ICON_TYPE.ICON_XLARGE;
			break;
		case 1:
			Display_IconStyle = FileIcon.ICON_TYPE.ICON_LARGE;
			break;
		case 2:
			Display_IconStyle = FileIcon.ICON_TYPE.ICON_SMALL;
			break;
		case 3:
			Display_IconStyle = FileIcon.ICON_TYPE.ICON_VSMALL;
			break;
		default:
			Display_IconStyle = FileIcon.ICON_TYPE.ICON_LARGE;
			break;

		}
	}

}
