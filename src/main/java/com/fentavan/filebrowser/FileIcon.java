/*
 * Holds one file browser entry: its name, display label, path, directory flag and selection mark,
 * plus drawable ids for four icon sizes. The constructor sets FullName to the last "/"-separated
 * segment of the path. It then looks up drawables named ic_<name> with the suffixes _xlarge,
 * _large, _small and _vsmall. If any of the four is missing, all four fall back to the ic_blank
 * set, so an entry never mixes sizes from different icon families. getResIconID returns the id for
 * the requested size.
 */
package com.fentavan.filebrowser;

import android.content.Context;

import java.io.FileFilter;

public class FileIcon {
	public String FullName;
	public String DisplayName;
	public String Path;
	public boolean isDirectory;
	public boolean isSelected = false;
	public FileFilter mfilter = null;

	private Context mContext;

	public enum ICON_TYPE {
		ICON_XLARGE, ICON_LARGE, ICON_SMALL, ICON_VSMALL
	}

	private int mResIconXLarge;
	private int mResIconLarge;
	private int mResIconSmall;
	private int mResIconVsmall;

	FileIcon(boolean isDir, String path, String name, String drawable_name,
			Context ctx, FileFilter filter) {

		// For example /sdcard/Music/song.mp3 gives song.mp3; a path ending in "/" still gives its
		// last named segment, because split drops trailing empty strings.
		FullName = path.split("/")[path.split("/").length - 1];

		mContext = ctx;
		if (filter != null)
			mfilter = filter;
		isDirectory = isDir;
		Path = path;
		DisplayName = name;
		// A directory always goes through the lookup, even when drawable_name is "default".
		if (isDir == false && drawable_name.equals("default")) {

			mResIconXLarge = R.drawable.ic_blank_xlarge;
			mResIconLarge = R.drawable.ic_blank_large;
			mResIconSmall = R.drawable.ic_blank_small;
			mResIconVsmall = R.drawable.ic_blank_vsmall;
		} else {
			boolean failed = false;
			mResIconXLarge = resolveResourceID("_xlarge", drawable_name);
			if (mResIconXLarge == 0)
				failed = true;
			mResIconLarge = resolveResourceID("_large", drawable_name);
			if (mResIconLarge == 0)
				failed = true;

			mResIconSmall = resolveResourceID("_small", drawable_name);
			if (mResIconSmall == 0)
				failed = true;

			mResIconVsmall = resolveResourceID("_vsmall", drawable_name);
			if (mResIconVsmall == 0)
				failed = true;
			if (failed == true) {
				mResIconXLarge = R.drawable.ic_blank_xlarge;
				mResIconLarge = R.drawable.ic_blank_large;
				mResIconSmall = R.drawable.ic_blank_small;
				mResIconVsmall = R.drawable.ic_blank_vsmall;
			}
		}

	}

	private int resolveResourceID(String dr_size, String drawable_name) {
		int rvalue = 0;
		try {
			// getIdentifier returns 0 when no drawable has that name. For example, drawable_name "
			// pdf " with "_small" looks up ic_pdf_small.
			rvalue = mContext
					.getResources()
					.getIdentifier(
							"ic_" + drawable_name.trim() + dr_size,
							"drawable",
							mContext.getApplicationInfo().packageName);

		} catch (Exception ex) {
		}
		return rvalue;
	}

	public int getResIconID(ICON_TYPE type) {
		int rValue;
		switch (type) {
		case ICON_XLARGE:
			rValue = mResIconXLarge;
			break;
		case ICON_LARGE:
			rValue = mResIconLarge;
			break;
		case ICON_SMALL:
			rValue = mResIconSmall;
			break;
		case ICON_VSMALL:
			rValue = mResIconVsmall;
			break;
		default:
			rValue = mResIconSmall;
			break;
		}
		return rValue;
	}
}
