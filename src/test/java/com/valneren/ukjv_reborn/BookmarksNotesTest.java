/*
 * Checks bookmarks and notes from both ends. On one side are the reader's buttons that store them
 * in the database. On the other are the Bookmarks and Notes tabs that list them, reopen them, and
 * delete them after a confirming dialog. The helpers read the latest alert dialog, press its
 * buttons, take row titles from the tables, count bookmarks straight through DataBaseHelper, and
 * fill in and save the add-note screen. Each test starts from the reader that the Chapters tab
 * opens for its default choice.
 */
package com.valneren.ukjv_reborn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class BookmarksNotesTest extends AppTest {

	private static String latestMessage() {
		// Only the most recent alert dialog is read, so each call must follow the action that
		// showed it.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling runs what the button's handler posts to the main looper, such as the dismissal,
		// before the next check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static TableLayout rows(Activity list) {
		return (TableLayout) list.findViewById(R.id.bookmarkTableLayout);
	}

	private static String rowText(TableLayout rows, int index) {
		// Child 1 of each row is its title text, which the list prefixes with a dash.
		return ((TextView) ((TableRow) rows.getChildAt(index)).getChildAt(1)).getText().toString();
	}

	private static int bookmarkCount(Activity context) {
		// Opens its own helper and closes both cursor and helper again, so counting leaves nothing
		// open.
		DataBaseHelper db = new DataBaseHelper(context);
		db.openDataBase();
		Cursor cursor = db.getBookmarks();
		int count = cursor.getCount();
		cursor.close();
		db.close();
		return count;
	}

	private static Activity openAddNote(Activity from, int button) throws Exception {
		from.findViewById(button).performClick();
		return start(waitForNext(from));
	}

	private static void saveNote(Activity addNote, String title, String text) {
		((EditText) addNote.findViewById(R.id.txtEditTitle)).setText(title);
		((EditText) addNote.findViewById(R.id.txtEditNote)).setText(text);
		// A note counts as saved only once the confirmation dialog shows. Answering that dialog
		// must close the add-note screen.
		addNote.findViewById(R.id.btnAddNote).performClick();
		assertEquals("Notes Added!", latestMessage());
		answer(DialogInterface.BUTTON_NEUTRAL);
		assertTrue(addNote.isFinishing());
	}

	@Test
	public void bookmarkButtonStoresAPageOnce() throws Exception {
		Activity reader = load(openTab(1));
		// Pressed twice on the same page: the first press confirms, and the second must not add
		// another row.
		reader.findViewById(R.id.btnBookMarks).performClick();
		assertEquals("Page BookMarked!", latestMessage());
		reader.findViewById(R.id.btnBookMarks).performClick();
		assertEquals(1, bookmarkCount(reader));
	}

	@Test
	public void bookmarksTabListsOpensAndDeletes() throws Exception {
		Activity reader = load(openTab(1));
		reader.findViewById(R.id.btnNext).performClick();
		reader.findViewById(R.id.btnBookMarks).performClick(); // Genesis, page 2
		DataBaseHelper db = new DataBaseHelper(reader);
		db.openDataBase();
		// A second bookmark with a long title is written directly, so that the list's shortening
		// of long titles can be checked.
		db.insertBookmark(22, 19, "Psalms of David, the sweet psalmist of Israel", 40);
		db.close();

		Activity bookmarks = openTab(2);
		TableLayout rows = rows(bookmarks);
		// Rows are expected in this order, Genesis first. Long titles are cut short and end in
		// three dots.
		assertEquals(" - Genesis", rowText(rows, 0));
		assertEquals(" - Psalms of David, the sweet psalmis...", rowText(rows, 1));

		// A short click opens the bookmarked page in a new reader and sets the shared page index
		// to that page.
		rows.getChildAt(0).performClick();
		Activity opened = start(waitForNext(bookmarks));
		assertEquals(2, Static_Members._current_Page_Index);
		assertEquals("Genesis", ((TextView) opened.findViewById(R.id.txtChapterTitle)).getText().toString());
		opened.findViewById(R.id.btnPrevious).performClick(); // the bookmark is Genesis's second page
		assertEquals(1, Static_Members._current_Page_Index);

		// A long click asks before deleting. The negative answer must keep both rows. The positive
		// answer removes the row from both the table and the database.
		rows.getChildAt(1).performLongClick();
		assertEquals("Do you want to delete the bookmark?", latestMessage());
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, rows.getChildCount());
		rows.getChildAt(1).performLongClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("The bookmark deleted!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, rows.getChildCount());
		assertEquals(1, bookmarkCount(bookmarks));
	}

	@Test
	public void notesButtonAddsANoteThenUpdatesIt() throws Exception {
		Activity reader = load(openTab(1));
		Activity addNote = openAddNote(reader, R.id.btnNotes);
		assertEquals(View.VISIBLE, addNote.findViewById(R.id.btnAddNote).getVisibility());
		saveNote(addNote, "Creation", "In the beginning");

		// Opening notes again on the same page shows the saved title. Saving a new text there
		// replaces the note instead of adding one, as the count of one shows.
		addNote = openAddNote(reader, R.id.btnNotes);
		assertEquals("Creation", ((EditText) addNote.findViewById(R.id.txtEditTitle)).getText().toString());
		saveNote(addNote, "Creation", "God created the heaven and the earth");
		DataBaseHelper db = new DataBaseHelper(reader);
		db.openDataBase();
		Cursor note = db.getAllNotes();
		assertEquals(1, note.getCount());
		note.moveToFirst();
		assertEquals("God created the heaven and the earth", note.getString(note.getColumnIndex("notes_Text")));
		note.close();
		db.close();
	}

	@Test
	public void notesTabListsOpensAndDeletes() throws Exception {
		Activity reader = load(openTab(1));
		saveNote(openAddNote(reader, R.id.btnNotes), "First day", "Light");
		// Moving to the next page gives the second note a different page.
		reader.findViewById(R.id.btnNext).performClick();
		saveNote(openAddNote(reader, R.id.btnNotes), "The garden eastward in Eden, and the tree of life", "Eden");

		Activity notes = openTab(3);
		TableLayout rows = rows(notes);
		assertEquals(" - First day", rowText(rows, 0));
		assertEquals(" - The garden eastward in Eden, and ...", rowText(rows, 1));

		rows.getChildAt(0).performClick();
		Activity addNote = start(waitForNext(notes));
		// Opened from the list, the note screen hides its add button and shows the stored text.
		assertEquals(View.INVISIBLE, addNote.findViewById(R.id.btnAddNote).getVisibility());
		assertEquals("Light", ((EditText) addNote.findViewById(R.id.txtEditNote)).getText().toString());

		rows.getChildAt(0).performLongClick();
		assertEquals("Do you want to delete the note?", latestMessage());
		// Only the chosen row is removed, so the one left is the second note.
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("The note deleted!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, rows.getChildCount());
		assertFalse(rowText(rows, 0).contains("First day"));
	}
}
