/*
 * Robolectric tests of the file browser's main_activity, which shows a home page of places, a grid
 * of FileIcon items, a breadcrumb bar and a copy, cut and paste toolbar. The tests build real
 * files under the emulated external storage and drive the screen by tapping and long-pressing grid
 * items by display name. They also press toolbar buttons and back, then check the grid, the
 * crumbs, toasts, dialogs and started intents. Paste work runs on another thread, so tests that
 * paste poll with a deadline and idle the main looper to let the queued grid refresh run.
 */
package com.fentavan.filebrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FileBrowserTest {

    private File sdCard;

    @Before
    public void setUp() throws IOException {
        // Robolectric's external storage folder may not exist yet; making it lets each test write
        // files under it.
        sdCard = Environment.getExternalStorageDirectory();
        sdCard.mkdirs();
    }

    private static File write(File file, String text) throws IOException {
        // Parent folders are made first so nested paths such as trip/photos/beach.jpg can be
        // written in one call.
        file.getParentFile().mkdirs();
        FileWriter out = new FileWriter(file);
        out.write(text);
        out.close();
        return file;
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static List<String> names(main_activity activity) {
        List<String> names = new ArrayList<String>();
        // Reads each FileIcon's DisplayName in adapter order, which is the order the grid lists
        // them.
        ListAdapter adapter = activity.mRightGrid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++)
            names.add(((FileIcon) adapter.getItem(i)).DisplayName);
        return names;
    }

    private static Set<String> nameSet(main_activity activity) {
        return new HashSet<String>(names(activity));
    }

    private static List<String> crumbs(main_activity activity) {
        List<String> crumbs = new ArrayList<String>();
        for (int i = 0; i < activity.LinearLayout_BattomBar.getChildCount(); i++)
            crumbs.add(((TextView) activity.LinearLayout_BattomBar.getChildAt(i)).getText().toString());
        return crumbs;
    }

    private static void tap(main_activity activity, String name) {
        GridView grid = activity.mRightGrid;
        // The position is found by display name, so each tap acts on whatever the grid currently
        // lists.
        grid.performItemClick(null, names(activity).indexOf(name), 0);
    }

    private static void longPress(main_activity activity, String name) {
        GridView grid = activity.mRightGrid;
        // The grid's long-click listener is called directly with the position found by name.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, names(activity).indexOf(name), 0);
    }

    private static void press(main_activity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
    }

    private static int selectedCount(main_activity activity) {
        int count = 0;
        ListAdapter adapter = activity.mRightGrid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++)
            if (((FileIcon) adapter.getItem(i)).isSelected)
                count++;
        return count;
    }

    /** The paste runs on its own thread; its results reach the grid through the main looper. */
    private static void waitForGrid(main_activity activity, Set<String> expected) throws InterruptedException {
        // Polls every 20 ms for up to 10 seconds, idling the main looper each round so refreshes
        // posted by the paste thread reach the grid; the set compare ignores order.
        long end = System.currentTimeMillis() + 10000;
        while (!nameSet(activity).equals(expected)) {
            if (System.currentTimeMillis() > end)
                fail("grid shows " + names(activity) + ", expected " + expected);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits until the paste thread has emptied the clipboard, then runs the refresh it queued. */
    private static void waitForPaste(main_activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Idling first runs anything the paste press queued on the main thread before the
        // clipboard is polled.
        shadowOf(Looper.getMainLooper()).idle();
        // The paste counts as done once both the copy and cut lists are empty.
        while (!activity.mCopyPasteToolbar.mCopyList.isEmpty() || !activity.mCopyPasteToolbar.mCutList.isEmpty()) {
            if (System.currentTimeMillis() > end)
                fail("paste did not finish");
            Thread.sleep(20);
        }
        // A last idle runs the refresh queued after the lists emptied.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** GridView counts its columns when it is laid out. */
    private static int columns(main_activity activity) {
        // Idling lets the grid be laid out, so the column count reflects the last icon size.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.mRightGrid.getNumColumns();
    }

    private main_activity openSdCard() {
        main_activity activity = Robolectric.setupActivity(main_activity.class);
        // The home page lists the storage place under the name SD CARD; tapping it opens that
        // folder.
        tap(activity, "SD CARD");
        return activity;
    }

    @Test
    public void startListsTheEightPlacesAtHome() {
        main_activity activity = Robolectric.setupActivity(main_activity.class);

        // Home lists exactly these eight places in this order, and the crumb bar holds only Home.
        assertEquals(Arrays.asList("SD CARD", "Root", "System", "Documents", "Music", "Videos", "Pictures", "Downloads"),
                names(activity));
        assertEquals(Arrays.asList("Home"), crumbs(activity));
    }

    @Test
    public void openingFoldersListsThemAndBackReturns() throws IOException {
        write(new File(sdCard, "trip/notes.txt"), "day one");
        write(new File(sdCard, "trip/photos/beach.jpg"), "jpg");
        new File(sdCard, "empty").mkdirs();
        main_activity activity = openSdCard();
        Set<String> sdPage = nameSet(activity);
        assertTrue(sdPage.containsAll(Arrays.asList("trip", "empty")));

        tap(activity, "trip");
        assertEquals(new HashSet<String>(Arrays.asList("notes.txt", "photos")), nameSet(activity));
        // Crumbs start at Home, then the storage folder's own name, then each opened folder.
        assertEquals(Arrays.asList("Home", sdCard.getName(), "trip"), crumbs(activity));

        activity.onBackPressed();
        assertEquals(sdPage, nameSet(activity));
        assertEquals(Arrays.asList("Home", sdCard.getName()), crumbs(activity));

        tap(activity, "trip");
        tap(activity, "photos");
        // Crumb 1 is the storage folder, so tapping it jumps two levels up from photos.
        activity.LinearLayout_BattomBar.getChildAt(1).performClick();
        assertEquals(sdPage, nameSet(activity));
        activity.onBackPressed();
        assertEquals(Arrays.asList("Home"), crumbs(activity));
        tap(activity, "SD CARD");

        tap(activity, "empty");
        // An empty folder is not opened: a toast shows and the grid keeps the storage page.
        assertEquals("Directory Empty", ShadowToast.getTextOfLatestToast());
        assertEquals(sdPage, nameSet(activity));

        activity.onBackPressed();
        assertEquals(Arrays.asList("Home"), crumbs(activity));
        tap(activity, "Videos");
        // The Videos place is expected not to exist here, so tapping it toasts instead of opening.
        assertEquals("Doesn't Exists", ShadowToast.getTextOfLatestToast());

        tap(activity, "Root");
        tap(activity, "src");
        activity.onBackPressed();
        assertEquals(Arrays.asList("Home", "Root"), crumbs(activity));
        tap(activity, "src");
        // Crumb 0 returns home in one step from two levels down, and back at home finishes the
        // activity.
        activity.LinearLayout_BattomBar.getChildAt(0).performClick();
        assertEquals(Arrays.asList("Home"), crumbs(activity));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingAFileViewsItWithItsMimeType() throws IOException {
        File text = write(new File(sdCard, "docs/notes.txt"), "text");
        File pdf = write(new File(sdCard, "docs/report.pdf"), "pdf");
        write(new File(sdCard, "docs/README"), "no extension");
        main_activity activity = openSdCard();
        tap(activity, "docs");

        tap(activity, "notes.txt");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(text), view.getData());
        // The view intent carries the file URI and the type MimeTypes gives for its extension,
        // here txt and pdf.
        assertEquals("text/plain", view.getType());

        tap(activity, "report.pdf");
        view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.fromFile(pdf), view.getData());
        assertEquals("application/pdf", view.getType());

        tap(activity, "README");
        // README has no dot, so the intent carries no type.
        assertNull(shadowOf(activity).getNextStartedActivity().getType());

        // With activity checks on, Robolectric refuses a start that no installed activity
        // resolves, so the app's no-application toast shows.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(activity, "notes.txt");
        assertEquals("No Application to Open this File", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void iconSizeButtonsSetTheColumnsAndTheNextStartReadsTheChoice() {
        RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
        Global.SaveConfig(RuntimeEnvironment.getApplication());
        main_activity activity = Robolectric.setupActivity(main_activity.class);

        // Each size button sets the grid's columns: large 3, medium 4, small 5, extra large 2.
        press(activity, R.id.popup_btn_large);
        assertEquals(3, columns(activity));
        press(activity, R.id.popup_btn_medium);
        assertEquals(4, columns(activity));
        press(activity, R.id.popup_btn_small);
        assertEquals(5, columns(activity));
        press(activity, R.id.popup_btn_xlarge);
        assertEquals(2, columns(activity));

        // Overwriting the static style before a new start shows that the start reloads the saved
        // extra large choice rather than keeping the value in memory.
        Global.Display_IconStyle = FileIcon.ICON_TYPE.ICON_LARGE;
        main_activity next = Robolectric.setupActivity(main_activity.class);
        assertEquals(FileIcon.ICON_TYPE.ICON_XLARGE, Global.Display_IconStyle);
        assertEquals(2, columns(next));

        press(next, R.id.popup_btn_medium);
        // A new start right after each press sees that size, so each press saves the choice at
        // once.
        assertEquals(4, columns(Robolectric.setupActivity(main_activity.class)));
        press(next, R.id.popup_btn_small);
        assertEquals(5, columns(Robolectric.setupActivity(main_activity.class)));
    }

    @Test
    public void selectModeMarksAndClearsItems() throws IOException {
        write(new File(sdCard, "box/a.txt"), "a");
        write(new File(sdCard, "box/b.txt"), "b");
        main_activity activity = openSdCard();
        tap(activity, "box");

        press(activity, R.id.popup_btn_select);
        assertTrue(activity.mCopyPasteToolbar.GetSelectModeEnabled());
        // In select mode a tap marks the file instead of opening it, so no activity starts.
        tap(activity, "a.txt");
        assertEquals(1, selectedCount(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Turning select mode off also clears the marks.
        press(activity, R.id.popup_btn_select);
        assertFalse(activity.mCopyPasteToolbar.GetSelectModeEnabled());
        assertEquals(0, selectedCount(activity));

        // Select all marks both files, and select none clears them and leaves select mode off.
        press(activity, R.id.popup_btn_select_all);
        assertEquals(2, selectedCount(activity));
        press(activity, R.id.popup_btn_select_none);
        assertEquals(0, selectedCount(activity));
        assertFalse(activity.mCopyPasteToolbar.GetSelectModeEnabled());

        // A long press both marks the item and turns select mode on.
        longPress(activity, "b.txt");
        assertEquals(1, selectedCount(activity));
        assertTrue(activity.mCopyPasteToolbar.GetSelectModeEnabled());
        // Back first leaves select mode and clears the marks while staying in box, as the crumbs
        // show.
        activity.onBackPressed();
        assertFalse(activity.mCopyPasteToolbar.GetSelectModeEnabled());
        assertEquals(0, selectedCount(activity));
        assertEquals(Arrays.asList("Home", sdCard.getName(), "box"), crumbs(activity));
    }

    /** SD CARD/from holds a.txt and inner/b.txt, SD CARD/to holds keep.txt; the grid shows from. */
    private main_activity openFromBesideTo() throws IOException {
        write(new File(sdCard, "from/a.txt"), "alpha");
        write(new File(sdCard, "from/inner/b.txt"), "beta");
        write(new File(sdCard, "to/keep.txt"), "keep");
        main_activity activity = openSdCard();
        tap(activity, "from");
        return activity;
    }

    @Test
    public void copyThenPasteCopiesFilesAndFolders() throws Exception {
        main_activity activity = openFromBesideTo();
        press(activity, R.id.popup_btn_select_all);
        // The clipboard keeps the selection while the test walks back and into to.
        press(activity, R.id.popup_btn_copy);
        activity.onBackPressed();
        tap(activity, "to");

        press(activity, R.id.popup_btn_paste);
        // Paste works off the main thread, so the test waits until the grid shows the pasted items
        // beside keep.txt.
        waitForGrid(activity, new HashSet<String>(Arrays.asList("keep.txt", "a.txt", "inner")));
        assertEquals(Arrays.asList("Home", sdCard.getName(), "to"), crumbs(activity));

        assertEquals("alpha", read(new File(sdCard, "to/a.txt")));
        assertEquals("beta", read(new File(sdCard, "to/inner/b.txt")));
        // Copying leaves the sources in place.
        assertEquals("alpha", read(new File(sdCard, "from/a.txt")));
        assertEquals("beta", read(new File(sdCard, "from/inner/b.txt")));

        // Pasting keep.txt back into its own folder must leave its content unchanged.
        longPress(activity, "keep.txt");
        press(activity, R.id.popup_btn_copy);
        press(activity, R.id.popup_btn_paste);
        waitForPaste(activity);
        assertEquals("keep", read(new File(sdCard, "to/keep.txt")));
    }

    @Test
    public void cutThenPasteMovesOnYesAndKeepsBothOnNo() throws Exception {
        main_activity activity = openFromBesideTo();
        press(activity, R.id.popup_btn_select);
        tap(activity, "a.txt");
        tap(activity, "inner");
        press(activity, R.id.popup_btn_cut);
        activity.onBackPressed();
        tap(activity, "to");

        press(activity, R.id.popup_btn_paste);
        // A cut paste asks first; the negative answer moves nothing and leaves both trees as they
        // were.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("keep.txt"), Arrays.asList(new File(sdCard, "to").list()));
        assertTrue(new File(sdCard, "from/a.txt").exists());
        assertTrue(new File(sdCard, "from/inner/b.txt").exists());

        press(activity, R.id.popup_btn_paste);
        // The positive answer moves the items and removes them, with the emptied inner folder,
        // from from.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForGrid(activity, new HashSet<String>(Arrays.asList("keep.txt", "a.txt", "inner")));

        assertEquals("alpha", read(new File(sdCard, "to/a.txt")));
        assertEquals("beta", read(new File(sdCard, "to/inner/b.txt")));
        assertFalse(new File(sdCard, "from/a.txt").exists());
        assertFalse(new File(sdCard, "from/inner").exists());

        // more/to/inner cannot be renamed onto the full to/inner, so its files are moved one by one
        write(new File(sdCard, "more/to/inner/c.txt"), "gamma");
        activity.onBackPressed();
        tap(activity, "more");
        longPress(activity, "to");
        press(activity, R.id.popup_btn_cut);
        activity.onBackPressed();
        // Back has returned the grid to the storage folder, so more/to is pasted onto the existing
        // to.
        press(activity, R.id.popup_btn_paste);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForPaste(activity);
        // Both the moved c.txt and the b.txt already in to/inner remain, and more/to is gone.
        assertEquals("gamma", read(new File(sdCard, "to/inner/c.txt")));
        assertEquals("beta", read(new File(sdCard, "to/inner/b.txt")));
        assertFalse(new File(sdCard, "more/to").exists());
    }

    @Test
    public void toolbarRefusesAtHomeWithAnEmptyClipboardAndInAFolderItCannotWrite() throws IOException {
        main_activity activity = Robolectric.setupActivity(main_activity.class);
        // At home each of these buttons is refused with the same toast; the reset makes each check
        // see only that press's toast.
        for (int id : new int[]{R.id.popup_btn_copy, R.id.popup_btn_cut, R.id.popup_btn_paste, R.id.popup_btn_select}) {
            ShadowToast.reset();
            press(activity, id);
            assertEquals("No Selection at HOME", ShadowToast.getTextOfLatestToast());
        }

        write(new File(sdCard, "from/a.txt"), "alpha");
        File target = new File(sdCard, "gone");
        write(new File(target, "keep.txt"), "keep");
        tap(activity, "SD CARD");
        tap(activity, "gone");
        ShadowToast.reset();
        // With nothing copied or cut, paste in gone shows neither a toast nor a dialog.
        press(activity, R.id.popup_btn_paste);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        activity.onBackPressed();
        tap(activity, "from");
        press(activity, R.id.popup_btn_select_all);
        press(activity, R.id.popup_btn_copy);
        activity.onBackPressed();
        tap(activity, "gone");
        // Deleting the folder after opening it leaves the grid in a folder that can't be written,
        // which paste reports with a toast.
        new File(target, "keep.txt").delete();
        target.delete();
        press(activity, R.id.popup_btn_paste);
        assertEquals("Current Folder is Read_Only", ShadowToast.getTextOfLatestToast());

        // Crumb 0 goes home, where select all is refused too and marks nothing.
        activity.LinearLayout_BattomBar.getChildAt(0).performClick();
        press(activity, R.id.popup_btn_select_all);
        assertEquals("No Selection at HOME", ShadowToast.getTextOfLatestToast());
        assertEquals(0, selectedCount(activity));
    }
}
