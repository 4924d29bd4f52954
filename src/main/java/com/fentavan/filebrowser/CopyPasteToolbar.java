/*
 * Keeps a copy-or-cut clipboard of FileIcon entries taken from mRightGrid and pastes them into the
 * folder on top of mHistoryStack. Clicks on the popup buttons reach onClick, which toggles select
 * mode, marks grid items and fills mCopyList or mCutList. Command_paste checks the target folder,
 * asks for confirmation before a move, and starts a backgroundCopyMoveThread. The worker does the
 * file work off the UI thread and reports back only through mHandler messages, which show or hide
 * the progress dialog and finally refresh the grid. setupViews must run before any paste, because
 * the handler uses the ProgressDialog it creates.
 */
package com.fentavan.filebrowser;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class CopyPasteToolbar implements View.OnClickListener {
	private final main_activity mfileBrowserMain;
	private floatingMenus menus;
	private boolean isSelectModeEnabled = false;

	/**
	 * Command_copy and Command_cut each clear both lists before filling one, so at most one list
	 * holds entries at any time.
	 */
	List<FileIcon> mCopyList = new ArrayList<FileIcon>();
	List<FileIcon> mCutList = new ArrayList<FileIcon>();

	/**
	 * Message codes for mHandler; the values only need to differ from each other.
	 */
	public final int MSG_REFRESH_CURRENT_FOLDER = 111254;
	public final int MSG_SHOW_COPY_PROGRESS_DIALOG = 111255;
	public final int MSG_SHOW_CUT_PROGRESS_DIALOG = 111256;
	public final int MSG_HIDE_PROGRESS_DIALOG = 111257;

	/**
	 * Stays null until setupViews runs.
	 */
	ProgressDialog pd;
	/**
	 * Handler(Callback) binds to the looper of the thread that builds this object, so the callback
	 * and its dialog calls run there, not on the worker.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Only the four codes below return true; any other code is reported as unhandled.
			boolean rvalue = false;
			switch (msg.what) {
			// Sent last by the worker after a paste, so the folder reloads and select mode and
			// marks are reset only once all file work is done.
			case MSG_REFRESH_CURRENT_FOLDER:
				mfileBrowserMain.refreshCurrentFolder();
				SetSelectModeEnabled(false);
				clearSelection();
				rvalue = true;
				break;
			case MSG_SHOW_COPY_PROGRESS_DIALOG:
				pd.setTitle("Copying");
				// msg.obj carries the current item's label. show() is called only when the dialog
				// is hidden, so repeated progress messages just change its text.
				pd.setMessage((String) msg.obj);

				if (!pd.isShowing())
					pd.show();
				rvalue = true;
				break;
			case MSG_SHOW_CUT_PROGRESS_DIALOG:
				pd.setTitle("Moving");
				pd.setMessage((String) msg.obj);
				if (!pd.isShowing())
					pd.show();
				rvalue = true;
				break;
			case MSG_HIDE_PROGRESS_DIALOG:
				if (pd.isShowing())
					pd.dismiss();
				rvalue = true;
				break;
			}
			return rvalue;
		}
	});
	
	/**
	 * Set by Command_paste just before a worker starts and read by that worker for every
	 * destination path; a later paste overwrites it.
	 */
	private File Targetdir;

	CopyPasteToolbar(main_activity fileBrowserMain) {
		mfileBrowserMain = fileBrowserMain;
		menus = new floatingMenus(mfileBrowserMain);
	}

	public void setupViews() {
		menus.setUpViews();

		pd = new ProgressDialog(mfileBrowserMain.mContext);
		pd.setTitle("Cut/Copy");
		pd.setMessage("Performing copy/move Operation, please wait...");
		pd.setCancelable(false);
	}

	@Override
	public void onClick(View v) {
		// A history stack of size 1 is the browser's home view, where every popup action is
		// refused with a toast.
		if(mfileBrowserMain.mHistoryStack.size()==1)
		{
			Toast.makeText(mfileBrowserMain.mContext, "No Selection at HOME", Toast.LENGTH_SHORT).show();
		}
		else
		{
			int id = v.getId();
			if (id == R.id.popup_btn_select_all) {
				SetSelectModeEnabled(true);
				SelectAll();
			} else if (id == R.id.popup_btn_select_none) {
				SetSelectModeEnabled(false);
				clearSelection();
			} else if (id == R.id.popup_btn_select) {
				// The select button toggles the mode, and leaving the mode also clears every mark.
				SetSelectModeEnabled(!GetSelectModeEnabled());
				if (!GetSelectModeEnabled())
					clearSelection();
			} else if (id == R.id.popup_btn_copy) {
				// Copy and cut act only in select mode. Both leave select mode afterwards but keep
				// the grid marks until a refresh or clear.
				if (GetSelectModeEnabled()) {
					Command_copy();
					SetSelectModeEnabled(false);
				}
			} else if (id == R.id.popup_btn_cut) {
				if (GetSelectModeEnabled()) {
					Command_cut();
					SetSelectModeEnabled(false);
				}
			} else if (id == R.id.popup_btn_paste) {
				// The paste button leaves select mode even when the clipboard is empty and no
				// paste runs.
				if (mCopyList != null && mCutList!=null
						&& ( mCopyList.size() > 0 || mCutList.size()>0))
					Command_paste();
				SetSelectModeEnabled(false);
			}
		}
	}

	/**
	 * Unmarks every adapter item, then redraws so the grid shows the change.
	 */
	public void clearSelection() {
		for (int i = 0; i < mfileBrowserMain.mRightGrid.getAdapter()
				.getCount(); i++) {
			((FileIcon) mfileBrowserMain.mRightGrid.getAdapter().getItem(i)).isSelected = false;
		}
		mfileBrowserMain.reDrawGrid();
	}

	public void SelectAll() {
		for (int i = 0; i < mfileBrowserMain.mRightGrid.getAdapter()
				.getCount(); i++) {
			((FileIcon) mfileBrowserMain.mRightGrid.getAdapter().getItem(i)).isSelected = true;
		}
		mfileBrowserMain.reDrawGrid();
	}

	/**
	 * Stops at the first marked item; returns false for an empty adapter.
	 */
	public boolean isSomethineSelected() {
		boolean rvalue = false;

		for (int i = 0; i < mfileBrowserMain.mRightGrid.getAdapter()
				.getCount(); i++) {
			if (((FileIcon) mfileBrowserMain.mRightGrid.getAdapter().getItem(i)).isSelected) {
				rvalue = true;
				break;
			}
		}
		return rvalue;
	}

	/**
	 * Snapshots the marked items, for example grid [A*, B, C*] gives mCopyList [A, C] with
	 * mCutList empty.
	 */
	public void Command_copy() {
		mCopyList.clear();
		mCutList.clear();
		for (int i = 0; i < mfileBrowserMain.mRightGrid.getAdapter()
				.getCount(); i++) {
			FileIcon icon = (FileIcon) mfileBrowserMain.mRightGrid
					.getAdapter().getItem(i);
			if (icon.isSelected) {
				mCopyList.add(icon);
			}
		}

		if (mCopyList.size() < 1)
			Toast.makeText(mfileBrowserMain.mContext, "Nothing Copied",Toast.LENGTH_SHORT).show();
	}

	public void Command_cut() {
		mCopyList.clear();
		mCutList.clear();
		for (int i = 0; i < mfileBrowserMain.mRightGrid.getAdapter()
				.getCount(); i++) {
			FileIcon icon = (FileIcon) mfileBrowserMain.mRightGrid
					.getAdapter().getItem(i);
			if (icon.isSelected) {
				mCutList.add(icon);
			}
		}

		if (mCutList.size() < 1)
			Toast.makeText(mfileBrowserMain.mContext, "Nothing Copied",Toast.LENGTH_SHORT).show();
	}

	/**
	 * Checks run in order: the clipboard is not empty, the browser is not at home, and the current
	 * folder exists and is writable. The first failed check shows a toast and stops.
	 */
	public void Command_paste() {
		if (mCopyList.size() < 1 && mCutList.size() < 1)
			Toast.makeText(mfileBrowserMain.mContext, "Clipboard Empty",Toast.LENGTH_SHORT).show();
		else {
			
			if(mfileBrowserMain.mHistoryStack.size()<=1)
			{
				Toast.makeText(mfileBrowserMain.mContext, "Can not paste at Home",Toast.LENGTH_SHORT).show();
				return;
			}
			
			// The top entry of the history stack is the folder currently shown, and the paste
			// lands there.
			String CurrentPath = mfileBrowserMain.mHistoryStack.get(mfileBrowserMain.mHistoryStack.size()-1);
			Targetdir = new File(CurrentPath);
			
			if(!Targetdir.exists() || !Targetdir.canWrite())
			{
				Toast.makeText(mfileBrowserMain.mContext, "Current Folder is Read_Only",Toast.LENGTH_SHORT).show();
				return;
			}
			
			// A copy starts at once. A move starts only from the dialog's YES button; NO just
			// dismisses.
			if (mCopyList.size() > 0) {
				backgroundCopyMoveThread th = new backgroundCopyMoveThread(true);
				th.start();
			} else if (mCutList.size() > 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						mfileBrowserMain.mContext);

				final AlertDialog alert = builder.create();
				alert.setTitle("Do you really want to move Files And/Or Directories");
				alert.setMessage("Doing this, the selected files/directories will no longer be available at old location which might cause problems in your phone/tablet. Are you sure about it?");
				alert.setIcon(android.R.drawable.ic_dialog_alert);

				alert.setButton(AlertDialog.BUTTON_NEGATIVE, "NO",
						new AlertDialog.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

				alert.setButton(AlertDialog.BUTTON_POSITIVE, "YES",
						new AlertDialog.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								backgroundCopyMoveThread th = new backgroundCopyMoveThread(
										false);
								th.start();
							}
						});
				alert.show();
			}
		}
	}

	/**
	 * Runs one paste. When isCopy is true it copies mCopyList; when false it moves mCutList.
	 * Each entry goes to Targetdir + "/" + FullName.
	 */
	class backgroundCopyMoveThread extends Thread {
		boolean isCopy = true;

		public backgroundCopyMoveThread(boolean copy) {
			isCopy = copy;
		}

		@Override
		public void run() {
			super.run();
			if (!isCopy) {
				// For example Targetdir /sdcard/Docs and FullName a.txt give the destination
				// /sdcard/Docs/a.txt.
				for (int i = 0; i < mCutList.size(); i++)
					MoveFileOrDirectory(mCutList.get(i).Path, Targetdir + "/"
							+ mCutList.get(i).FullName);
			} else {
				for (int i = 0; i < mCopyList.size(); i++)
					copyFileOrDirectory(mCopyList.get(i).Path, Targetdir + "/"
							+ mCopyList.get(i).FullName);
			}
			// These messages queue after every progress message the loop sent, so the dialog hides
			// and the grid refreshes only after the last item.
			mHandler.sendEmptyMessage(MSG_HIDE_PROGRESS_DIALOG);
			// Clearing here leaves an empty clipboard, so pressing paste again shows "Clipboard
			// Empty" instead of repeating the operation.
			mCopyList.clear();
			mCutList.clear();
			mHandler.sendEmptyMessage(MSG_REFRESH_CURRENT_FOLDER);

		}

		public void MoveFileOrDirectory(String srcPath, String destPath) {
			File src = new File(srcPath);
			// Anything that is not a regular file is handled as a directory. Each direct child is
			// moved whole by a rename, recursing only where that rename fails, and then the source
			// directory is deleted.
			if (!src.isFile()) {
				String[] files = src.list();
				for (String file : files) {
					Message msg = new Message();
					msg.what = MSG_SHOW_CUT_PROGRESS_DIALOG;
					// file is a bare child name, so the label is just that name.
					msg.obj = "Moving '" + new File(file).getName() + "'";
					mHandler.sendMessage(msg);

					String src1 = new File(src, file).getPath();
					// For example destPath /x/D and child f give /x/D/f, and MoveFile creates /x/D
					// when it is missing.
					String dst1 = new File(destPath, file).getPath();

					MoveFile(src1, dst1);
				}
				// File.delete removes only an empty directory, so a source with any child left
				// unmoved stays where it is.
				src.delete();
			} else {
				// The progress text is sent only after the move, and always reports 1/1 100%.
				MoveFile(src.getAbsolutePath(), destPath);
				Message msg = new Message();
				msg.what = MSG_SHOW_CUT_PROGRESS_DIALOG;
				msg.obj = "Moving '" + src.getName() + "' [1/1 100%]";
				mHandler.sendMessage(msg);
			}
		}

		public void MoveFile(String Source, String Destination) {
			File OldFile = new File(Source);
			File NewFile = new File(Destination);

			// create any missing parent directories of the destination
			if (NewFile.getParentFile().exists() == false) {
				NewFile.getParentFile().mkdirs();
			}

			// Moves by renaming the source onto the destination path. Where the rename fails, as across
			// storage volumes, a file is copied and then deleted, and a directory that is not moved
			// into itself has its children moved one by one.
			if (!OldFile.renameTo(new File(Destination))) {
				try {
					if (!OldFile.isDirectory()) {
						copyFile(OldFile, NewFile);
						OldFile.delete();
					} else if (!NewFile.getPath().startsWith(OldFile.getPath() + "/"))
						MoveFileOrDirectory(Source, Destination);
				} catch (IOException e) {
					// The error is printed and the caller's loop goes on with the next entry.
					e.printStackTrace();
				}
			}
		}

		/**
		 * Recurses depth-first. No directory is created here; copyFile creates each file's missing
		 * parents, so an empty source directory produces nothing at the destination.
		 */
		public void copyFileOrDirectory(String srcpath, String dstpath) {
			try {
				File src = new File(srcpath);
				File dst = new File(dstpath);

				if (src.isDirectory()) {
					String files[] = src.list();
					for (String file : files) {
						Message msg = new Message();
						msg.what = MSG_SHOW_COPY_PROGRESS_DIALOG;
						msg.obj = "Copying '" + new File(file).getName() + "'";
						mHandler.sendMessage(msg);

						String src1 = new File(src, file).getPath();
						String dst1 = new File(dst, file).getPath();
						copyFileOrDirectory(src1, dst1);
					}
				}
				else {
					copyFile(new File(srcpath), new File(dstpath));
				}
			} catch (Exception e) {
				// Each recursive call catches its own exceptions, so a failed file or subfolder is
				// printed and skipped while its siblings are still copied.
				e.printStackTrace();
			}
		}

		/**
		 * Copies the whole file with one transferFrom starting at position 0. An existing
		 * destination is opened with FileOutputStream, which truncates it first, so a file pasted
		 * onto itself is left as it is.
		 */
		public void copyFile(File sourceFile, File destFile) throws IOException {
			// Canonical paths resolve "." segments and symbolic links, so /a/./f and /a/f count as
			// the same file and the copy is skipped.
			if (sourceFile.getCanonicalPath().equals(destFile.getCanonicalPath()))
				return;

			// create the destination's parent directories before copying
			if (destFile.getParentFile().exists() == false)
				destFile.getParentFile().mkdirs();

			if (!destFile.exists()) {
				destFile.createNewFile();
			}

			FileChannel source = null;
			FileChannel destination = null;

			try {
				source = new FileInputStream(sourceFile).getChannel();
				destination = new FileOutputStream(destFile).getChannel();
				destination.transferFrom(source, 0, source.size());
			} finally {
				// Closing in finally runs even when transferFrom throws.
				if (source != null) {
					source.close();
				}
				if (destination != null) {
					destination.close();
				}
			}
		}
	}

	public void SetSelectModeEnabled(boolean b) {
		isSelectModeEnabled = b;
	}

	public boolean GetSelectModeEnabled() {
		return isSelectModeEnabled;
	}

}
