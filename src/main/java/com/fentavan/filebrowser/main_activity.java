/*
 * Runs the file browser screen, which keeps a grid of FileIcon entries, a breadcrumb bar of
 * TextViews and a history stack of paths in step. onCreate loads the saved configuration, builds
 * the copy-paste toolbar and shows the home page, a fixed set of storage shortcuts.
 * NavigateToDirectory lists a folder, pushes its path and appends a crumb. Crumb clicks, the back
 * key and refreshCurrentFolder trim the stack and bar, then navigate again and let that call push
 * and append once more. A tap on an item either toggles its selection in select mode, or opens a
 * folder or hands a file to another app.
 */
package com.fentavan.filebrowser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentavan.filebrowser.utils.MimeTypes;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class main_activity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener,AdapterView.OnItemLongClickListener {

    Context mContext;
    GridView mRightGrid;

    public CopyPasteToolbar mCopyPasteToolbar;

    private TextView txtDumy2;
    LinearLayout LinearLayout_BattomBar;

    /**
     * NavigateToHome clears the stack and pushes "HOME", and each NavigateToDirectory that lists
     * something pushes its path. A size of 1 therefore means only the home page is on the stack.
     */
    Stack<String> mHistoryStack = new Stack<String>();
    /**
     * Backing list of the grid's adapter; each navigation clears and refills it, then hands it to
     * a new adapter.
     */
    List<FileIcon> mMainPageList = new ArrayList<FileIcon>();
    /** The filter of the folder on screen, such as the Videos one, so a refresh keeps it. */
    FileFilter mShownFilter;

    static main_activity mInstance;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.main_layout);
        // Loaded before SetupViews, which reads Global.Display_IconStyle to choose the column
        // count.
        Global.LoadConfig(mContext);
        mHistoryStack.clear();
        mMainPageList.clear();
        mCopyPasteToolbar = new CopyPasteToolbar(this);
        SetupViews();
        // NavigateToHome runs last because it needs the grid and bottom bar found by SetupViews.
        // It also caches txtDumy2, which NavigateToDirectory then uses without a null check.
        mCopyPasteToolbar.setupViews();
        NavigateToHome();
    }

    /**
     * Maps the saved icon style to a column count. ICON_LARGE and any other style fall through to
     * 3, the same counts floatingMenus sets when a size is picked.
     */
    private void SetupViews() {
        LinearLayout_BattomBar=(LinearLayout) findViewById(R.id.LinearLayout_BattomBar);
        mRightGrid = (GridView) findViewById(R.id.main_gridright);

        if (Global.Display_IconStyle == FileIcon.ICON_TYPE.ICON_XLARGE)
        {
            mRightGrid.setNumColumns(2);
        }
        else if (Global.Display_IconStyle == FileIcon.ICON_TYPE.ICON_VSMALL)
        {
            mRightGrid.setNumColumns(5);
        }
        else if (Global.Display_IconStyle == FileIcon.ICON_TYPE.ICON_SMALL)
        {
            mRightGrid.setNumColumns(4);
        }
        else
        {
            mRightGrid.setNumColumns(3);
        }
    }

    /**
     * Pops the shown path and lists it again with its filter, which pushes it back if the listing
     * is not empty.
     * The breadcrumb bar already ends with that folder, so it stays as it is.
     */
    public void refreshCurrentFolder() {
        if (mHistoryStack.size() >1) {
            NavigateToDirectory(mHistoryStack.pop(),mShownFilter);
        }
        else
        {
            NavigateToHome();
        }
    }

    @SuppressLint("NewApi")
    private void NavigateToHome() {
        mMainPageList.clear();
        mHistoryStack.clear();
        // onBackPressed compares against this marker to decide between rebuilding the home page
        // and listing a path.
        mHistoryStack.push("HOME");
        mMainPageList.add(new FileIcon(true,Environment.getExternalStorageDirectory().getAbsolutePath(), "SD CARD", "sd",mContext,null));
        // A relative path: new File("./").getName() gives ".", which NavigateToDirectory labels
        // "Root" in the breadcrumb.
        mMainPageList.add(new FileIcon(true,"./", "Root", "root",mContext,null));
        mMainPageList.add(new FileIcon(true,Environment.getRootDirectory().getAbsolutePath(), "System", "system",mContext,null));
        mMainPageList.add(new FileIcon(true,Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), "Documents", "document",mContext,null));
        mMainPageList.add(new FileIcon(true,Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath(), "Music", "music",mContext,null));
        // Videos and Pictures open the same Camera folder and differ only in their filters, which
        // reach NavigateToDirectory through the item's mfilter. Each filter lower-cases the whole
        // path, so "CLIP.MP4" matches "mp4".
        mMainPageList.add(new FileIcon(true,Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()+"/Camera", "Videos", "videos",mContext, new FileFilter() {
            @SuppressLint("DefaultLocale")
            @Override
            public boolean accept(File current) {
                return current.getAbsolutePath().toLowerCase().endsWith("mp4") ||
                        current.getAbsolutePath().toLowerCase().endsWith("3gp") ||
                        current.getAbsolutePath().toLowerCase().endsWith("webm") ||
                        current.getAbsolutePath().toLowerCase().endsWith("mkv");
            }
        }));
        mMainPageList.add(new FileIcon(true,Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()+"/Camera", "Pictures", "pictures",mContext, new FileFilter() {
            @SuppressLint("DefaultLocale")
            @Override
            public boolean accept(File current) {
                return current.getAbsolutePath().toLowerCase().endsWith("jpg") ||
                        current.getAbsolutePath().toLowerCase().endsWith("jpeg") ||
                        current.getAbsolutePath().toLowerCase().endsWith("png") ||
                        current.getAbsolutePath().toLowerCase().endsWith("tif");
            }
        }));
        mMainPageList.add(new FileIcon(true,Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), "Downloads", "downloads",mContext,null));

        mRightGrid.setAdapter(new directory_Adapter(mContext, 0, 0, mMainPageList));
        // Only the click listener is set here. A long-click listener set by an earlier folder
        // listing stays on the grid, which is why onItemLongClick checks for the home page.
        mRightGrid.setOnItemClickListener(this);
        mRightGrid.deferNotifyDataSetChanged();
        mRightGrid.invalidate();

        //addressBar
        LinearLayout_BattomBar.removeAllViews();
        // Looked up once; the dumy view only lends its layout parameters to each new crumb.
        if (txtDumy2 == null)
            txtDumy2 = (TextView) findViewById(R.id.dumy);
        TextView txtNew = new TextView(mContext);
        txtNew.setLayoutParams(txtDumy2.getLayoutParams());
        txtNew.setText("Home");
        Drawable image = mContext.getResources().getDrawable(R.drawable.ic_home_vsmall, mContext.getTheme());
        image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
        txtNew.setCompoundDrawables(image, null, null, null);
        txtNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigateToHome();
            }
        });
        // The bar now holds only this crumb, so the first folder opened from home finds one child
        // and gets appended.
        LinearLayout_BattomBar.addView(txtNew);
    }

    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FileIcon fi = (FileIcon) parent.getItemAtPosition(position);

        // In select mode a tap only flips the item's selection. Otherwise the path is checked with
        // a "/" prefix: File collapses the doubled slash of an absolute path, and the relative
        // Root entry becomes "/./".
        if(mCopyPasteToolbar.GetSelectModeEnabled())
        {
            fi.isSelected = !fi.isSelected;
            reDrawGrid();
        }
        else if (!new File("/" + fi.Path).exists())
            Toast.makeText(mContext, "Doesn't Exists", Toast.LENGTH_SHORT).show();
        else if (fi.isDirectory)
            NavigateToDirectory(fi.Path, fi.mfilter);
        else {
            // Any existing entry that is not a directory is handed to another app.
            openUnknownFile(new File(fi.Path));
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,long id) {

        // Size 1 means the home page; there the long press is not consumed and no selection
        // starts.
        if (mHistoryStack.size() == 1)
            Toast.makeText(mContext, "No Selection at HOME", Toast.LENGTH_SHORT).show();
        else {
            FileIcon fi = (FileIcon) parent.getItemAtPosition(position);
            fi.isSelected = !fi.isSelected;
            // A long press both selects the item and switches the toolbar into select mode, so
            // later taps toggle selection.
            mCopyPasteToolbar.SetSelectModeEnabled(true);
            reDrawGrid();
            return true;
        }
        return false;
    }

    void reDrawGrid() {
        // Setting the same adapter again makes the grid rebuild its item views, so changed
        // isSelected flags are drawn.
        mRightGrid.setAdapter(mRightGrid.getAdapter());
    }
    
    
    
    public void openUnknownFile(File file) {
        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_VIEW);
        // The MIME type from MimeTypes lets the system pick a viewer. If no activity handles it,
        // the exception is caught and a toast is shown.
        String type = MimeTypes.getMimeType(file);
        intent.setDataAndType(Uri.fromFile(file), type);

        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, "No Application to Open this File", Toast.LENGTH_SHORT).show();
        }

    }

    @SuppressLint("NewApi")
    void NavigateToDirectory(String path, FileFilter fileter) {
        File direct = new File(path);
        // Folders named documents, music or download, compared lower-cased, are created when
        // missing.
        if ((direct.getName().toLowerCase().equals("documents") || direct.getName().toLowerCase().equals("music") || direct.getName().toLowerCase().equals("download")) && !direct.exists())
            direct.mkdir();

        File[] files;
        if (fileter == null)
            files = direct.listFiles();
        else
            files = direct.listFiles(fileter);

        // listFiles gives null when the path can't be listed. That case, and an empty or fully
        // filtered result, leave the grid, stack and bar as they were; only an empty stack falls
        // back to home.
        if (files == null || files.length <= 0) {
            Toast.makeText(mContext, "Directory Empty", Toast.LENGTH_SHORT).show();

            if (mHistoryStack.size() < 1)
                NavigateToHome();

            return;
        }

        mMainPageList.clear();


        for (File f : files) {
            FileIcon fi;
            if (f.isDirectory())
                fi = new FileIcon(true, f.getAbsolutePath(), f.getName(), "folder_default",mContext,null);
            else {
                // Extension is the text after the last dot of the file name: "a.tar.gz" gives
                // "gz", and a name without a dot gives the whole name. A name of only dots splits
                // into an empty array, so the index throws and "default" remains.
                String Extension = "default";
                try {
                    String[] templist = f.getAbsolutePath().split("/");
                    String[] temp1 = templist[templist.length - 1].split("\\.");
                    Extension = temp1[temp1.length - 1];
                } catch (Exception ex) {
                }
                fi = new FileIcon(false, f.getAbsolutePath(), f.getName(), Extension,mContext,null);
            }
            mMainPageList.add(fi);
        }

        // Only a successful listing pushes, so the stack depth counts the folders shown since
        // home.
        mHistoryStack.push(path);
        mShownFilter = fileter;
        mRightGrid.setAdapter(new directory_Adapter(mContext, 0, 0, mMainPageList));
        mRightGrid.setOnItemClickListener(this);
        mRightGrid.setOnItemLongClickListener(this);
        mRightGrid.deferNotifyDataSetChanged();
        mRightGrid.invalidate();

        TextView txtNew = new TextView(mContext);
        txtNew.setLayoutParams(txtDumy2.getLayoutParams());
        // A folder named "0" is labelled "sdCard0" and the Root entry's "." is labelled "Root".
        // The duplicate check below compares this label.
        if (direct.getName().equals("0"))
            txtNew.setText("sdCard0");
        else if (direct.getName().equals("."))
            txtNew.setText("Root");
        else
            txtNew.setText(direct.getName());

        // a breadcrumb is only appended after an existing one, and never twice for the same folder:
        // the last crumb is compared with the label this folder gets
        if (LinearLayout_BattomBar.getChildCount() < 1 || ((TextView) LinearLayout_BattomBar.getChildAt(LinearLayout_BattomBar.getChildCount() - 1)).getText().toString().equals(txtNew.getText().toString()))
            return;

        Drawable image = mContext.getResources().getDrawable(R.drawable.ic_folder_default_vsmall, mContext.getTheme());
        image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
        txtNew.setCompoundDrawables(image, null, null, null);
        // Captured before addView, so this equals the crumb's own index. A click removes this
        // crumb and every later one, cuts the history to the same depth, and the navigation then
        // appends it again. For example, with Home, A, B, C and B at index 2, two views go,
        // leaving Home, A, and B is re-added.
        final int oldChildCount = LinearLayout_BattomBar.getChildCount();
        txtNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LinearLayout_BattomBar.getChildCount() >= oldChildCount)
                    LinearLayout_BattomBar.removeViews(oldChildCount, LinearLayout_BattomBar.getChildCount() - oldChildCount);
                if (mHistoryStack.size() > oldChildCount)
                    mHistoryStack.setSize(oldChildCount);
                // The crumb reopens its folder with no filter, so a crumb for a filtered folder
                // such as Videos shows all its files.
                NavigateToDirectory(direct.getAbsolutePath(), null);
            }
        });
        LinearLayout_BattomBar.addView(txtNew);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves select mode and clears the selection without navigating. At the home
        // page (stack size 1) or with an empty stack, the default back handling runs.
        if(mCopyPasteToolbar.GetSelectModeEnabled()) {
            mCopyPasteToolbar.SetSelectModeEnabled(false);
            mCopyPasteToolbar.clearSelection();
            this.reDrawGrid();
        }
        else if (!mHistoryStack.isEmpty() && mHistoryStack.size() != 1) {
            if (mHistoryStack.size() > 1) {
                // Pops the shown path and the one before it, and drops the last crumb; navigating
                // to that earlier path then pushes it again. Example: with stack HOME, /a, /a/b
                // and crumbs Home, a, b, both paths go and the bar becomes Home, a.
                // NavigateToDirectory("/a") then pushes /a but appends no crumb, since "a" already
                // ends the bar.
                mHistoryStack.pop();
                String s = mHistoryStack.pop();
                if (LinearLayout_BattomBar.getChildCount() > 0)
                    LinearLayout_BattomBar.removeViews(LinearLayout_BattomBar.getChildCount() - 1, 1);//remove last
                // HOME rebuilds the home page and its bar; a path is listed again only if it still
                // exists.
                if (s.equals("HOME"))
                    NavigateToHome();
                else if (new File(s).exists())
                    NavigateToDirectory(s, null);
            }
        } else
            super.onBackPressed();

    }

    public static final String FOLDER = "FolderExtra";

}
