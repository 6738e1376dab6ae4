/*
 * Drives the Chapters picker and the reader it opens. The picker has three wheels: testament, book
 * and section. Turning one wheel changes the item count of the next, and Load opens a reader on
 * the chosen page while recording its title and page index in Static_Members. The helpers read
 * wheel items through each wheel's adapter and turn a wheel with a made-up drag.
 */
package com.valneren.ukjv_reborn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import kankan.wheel.widget.WheelView;

import org.junit.Test;

public class ChaptersTest extends AppTest {

	/** Drags wheel up by the given number of rows, so it turns to later items. */
	private static void drag(View wheel, int rows) {
		// One row is taken as a fifth of the wheel's height, so the drag length in rows holds for
		// a wheel that shows five rows.
		float row = wheel.getHeight() / 5f;
		// Sends a down, one move and an up at the same x. Only the distance between the y values
		// matters.
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 400 - rows * row, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 400 - rows * row, 0));
	}

	private static String item(Activity chapters, int wheelId, int index) {
		WheelView wheel = (WheelView) chapters.findViewById(wheelId);
		// The adapter builds a TextView for the index, with no recycled view and no parent.
		return ((TextView) wheel.getViewAdapter().getItem(index, null, null)).getText().toString();
	}

	private static int count(Activity chapters, int wheelId) {
		return ((WheelView) chapters.findViewById(wheelId)).getViewAdapter().getItemsCount();
	}

	@Test
	public void pickerOpensReaderAtBookStartOrChosenSection() throws Exception {
		unpackPages();
		Activity chapters = openTab(1);
		assertEquals("Old", item(chapters, R.id.wheelBooks, 0));
		// By default the first testament, Old, shows 39 books.
		assertEquals(39, count(chapters, R.id.wheelChapters));
		assertEquals(4, count(chapters, R.id.wheelSections)); // Genesis

		Activity reader = load(chapters);
		assertEquals("Genesis", ((TextView) reader.findViewById(R.id.txtChapterTitle)).getText().toString());
		assertEquals("Updated King James Version", ((TextView) reader.findViewById(R.id.txtBookTitle)).getText().toString());
		assertTrue(loadedPage(reader).contains("<title>Genesis 1</title>"));

		// One row on the testament wheel switches to the 27 books of the other testament. Three
		// rows on the book wheel then reach John, which has two sections.
		drag(chapters.findViewById(R.id.wheelBooks), 1);
		assertEquals(27, count(chapters, R.id.wheelChapters));
		drag(chapters.findViewById(R.id.wheelChapters), 3);
		assertEquals("John", item(chapters, R.id.wheelChapters, 3));
		assertEquals(2, count(chapters, R.id.wheelSections));
		// Choosing John's second section loads the page titled John 3.
		drag(chapters.findViewById(R.id.wheelSections), 1);

		reader = load(chapters);
		assertEquals("John", Static_Members._chapter_Title);
		assertTrue(loadedPage(reader).contains("<title>John 3</title>"));
		reader.findViewById(R.id.btnNext).performClick(); // John's last page: Next stays in John
		// Next left John's last page unchanged, so Previous lands one below it, at 56.
		reader.findViewById(R.id.btnPrevious).performClick();
		assertEquals(56, Static_Members._current_Page_Index);
	}

	@Test
	public void readerPagingStopsAtChapterBounds() throws Exception {
		unpackPages();
		Activity reader = load(openTab(1)); // Genesis, pages 1 to 4
		// Previous on the first page must not leave Genesis.
		reader.findViewById(R.id.btnPrevious).performClick();
		assertTrue(loadedPage(reader).contains("<title>Genesis 1</title>"));
		// From page 1, three presses reach page 4, Genesis's last, and the fourth press must leave
		// the reader there.
		for (int i = 0; i < 4; i++) {
			reader.findViewById(R.id.btnNext).performClick();
		}
		assertEquals(4, Static_Members._current_Page_Index);
		assertTrue(loadedPage(reader).contains("<title>Genesis 5</title>"));
		reader.findViewById(R.id.btnPrevious).performClick();
		assertTrue(loadedPage(reader).contains("<title>Genesis 3</title>"));

		// Back only finishes the reader.
		reader.findViewById(R.id.btnBack).performClick();
		assertTrue(reader.isFinishing());
	}

	@Test
	public void sectionCountTurnsOnlyALeadingNumeralIntoDigits() {
		DataBaseHelper db = new DataBaseHelper(openTab(1));
		db.openDataBase();
		assertEquals(3, db.getSectionCount("Isaiah"));
		assertEquals(3, db.getSectionCount("I Samuel"));
		assertEquals(2, db.getSectionCount("III John"));
		db.close();
	}

	@Test
	public void marketButtonOpensPublisherPage() throws Exception {
		Activity chapters = openTab(1);
		// The market button sends a view intent for a web page instead of opening a screen of the
		// app.
		chapters.findViewById(R.id.getApp).performClick();
		Intent intent = waitForNext(chapters);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("http://market.android.com/developer?pub=ExamplePublisher"), intent.getData());
	}
}
