/*
 * Lets the user pick a chapter and section of the current book on three linked wheels, then opens
 * ChapterContent at that place. onCreate reads every chapter row of Static_Members._book_Id once.
 * It splits the titles into two lists by row position and keeps ids, start pages and page totals
 * in flat arrays indexed by that same position. The book wheel chooses which title list the
 * chapter wheel shows, and the chapter wheel sets the section numbers. While a wheel is being
 * dragged, its flag holds these refreshes back until scrolling stops. The choice is handed on
 * through Static_Members fields, not Intent extras.
 */
package com.valneren.ukjv_reborn;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class Chapters extends Activity {

	private WheelView wheelBooks;
	private WheelView wheelChapters;
	private WheelView wheelSections;

	/**
	 * While a flag is true, that wheel's onChanged does nothing, so the dependent wheel is not
	 * rebuilt at every item passed. onScrollingFinished clears the flag and refreshes once.
	 */
	private boolean booksScrolling = false;
	private boolean chaptersScrolling = false;

	/**
	 * Rows 0 to 38 of the chapter cursor go into chaptersOld and later rows into chaptersNew.
	 * Slots that are not filled stay null.
	 */
	private String[] chaptersOld = new String[39];
	private String[] chaptersNew = new String[27];
	/**
	 * These three arrays are indexed by cursor row position over both lists, so they hold at most
	 * 66 rows.
	 */
	private int[] chapterIds = new int[66];
	private int[] currentPageIndexes = new int[66];
	private int[] totalChapterPages = new int[66];

	String[] books = { "Old", "New" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chapters);

		chaptersOld = new String[39];
		chaptersNew = new String[27];

		DataBaseHelper myDbHelper = new DataBaseHelper(this);
		myDbHelper.openDataBase();
		// With a null keyword this returns all chapters of the book ordered by chapter_Id, so
		// index is a chapter's position in that order.
		Cursor cursor = myDbHelper.selectChapters(Static_Members._book_Id, null);
		if (cursor.moveToFirst()) {
			int index = 0;
			do {
				String strChapterName = cursor.getString(cursor.getColumnIndex("chapter_Title"));
				int chapterId = cursor.getInt(cursor.getColumnIndex("chapter_Id"));
				int currentPageIndex = cursor.getInt(cursor.getColumnIndex("chapter_PageNo"));
				// Computed from the next chapter's start page minus this one's.
				int totalChapterPage = myDbHelper.getTotalPageCount(Static_Members._book_Id, chapterId);

				if (index < 39) {
					chaptersOld[index] = strChapterName;
				}
				else {
					// For example, row 40 lands in chaptersNew[1], while its id goes to
					// chapterIds[40].
					chaptersNew[index - 39] = strChapterName;
				}
				chapterIds[index] = chapterId;
				currentPageIndexes[index] = currentPageIndex;
				totalChapterPages[index] = totalChapterPage;
				index += 1;
			} while (cursor.moveToNext());
		}
		// The cursor is released before the helper closes the database it reads from.
		myDbHelper.disposeCursor(cursor);
		myDbHelper.close();

		wheelBooks = findViewById(R.id.wheelBooks);
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, books);
		wheelBooks.setViewAdapter(adapter);
		wheelBooks.setCurrentItem(0);
		wheelBooks.setVisibleItems(5);

		wheelChapters = findViewById(R.id.wheelChapters);
		ArrayWheelAdapter<String> adapter2 = new ArrayWheelAdapter<String>(this, chaptersOld);
		wheelChapters.setViewAdapter(adapter2);
		wheelChapters.setCurrentItem(0);
		wheelChapters.setVisibleItems(5);

		wheelSections = findViewById(R.id.wheelSections);
		// The section wheel starts out filled for a fixed chapter name, not for whatever the
		// chapter wheel shows.
		updateSectionsOnStart();

		wheelBooks.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (!booksScrolling) {
					// The book wheel's item 0 selects chaptersOld and any other item selects
					// chaptersNew.
					updateChapters(newValue);
				}
			}
		});
		wheelBooks.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {
				booksScrolling = true;
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				booksScrolling = false;
				updateChapters(wheelBooks.getCurrentItem());
			}
		});

		wheelChapters.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (!chaptersScrolling) {
					// The chapter position within the list currently shown is enough here, because
					// updateSections reads the title back from the adapter.
					updateSections(newValue);
				}
			}
		});
		wheelChapters.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {
				chaptersScrolling = true;
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				chaptersScrolling = false;
				updateSections(wheelChapters.getCurrentItem());
			}
		});
	}

	/**
	 * Works like updateSections, but for the fixed name "Genesis" instead of a title read from the
	 * chapter wheel.
	 */
	private void updateSectionsOnStart() {
		String chapterName = "Genesis";
		DataBaseHelper myDbHelper = new DataBaseHelper(this);
		myDbHelper.openDataBase();
		int count = myDbHelper.getSectionCount(chapterName);
		Integer[] sections = new Integer[count];
		// The sections wheel shows 1 to count. If getSectionCount returns 4, the items are 1, 2, 3
		// and 4.
		for (int i = 1; i <= count; i++) {
			sections[i - 1] = i;
		}
		ArrayWheelAdapter<Integer> adapter = new ArrayWheelAdapter<Integer>(this, sections);
		wheelSections.setViewAdapter(adapter);
		wheelSections.setVisibleItems(5);
		wheelSections.setCurrentItem(0);
		myDbHelper.close();
	}

	protected void updateSections(int currentItem) {
		// The title is taken from the adapter's item view, so it matches whichever of the two
		// lists is shown.
		TextView textView = (TextView) wheelChapters.getViewAdapter().getItem(currentItem, null, null);
		String chapterName = textView.getText().toString();
		DataBaseHelper myDbHelper = new DataBaseHelper(this);
		myDbHelper.openDataBase();
		int count = myDbHelper.getSectionCount(chapterName);
		Integer[] sections = new Integer[count];
		for (int i = 1; i <= count; i++) {
			sections[i - 1] = i;
		}
		ArrayWheelAdapter<Integer> adapter = new ArrayWheelAdapter<Integer>(this, sections);
		wheelSections.setViewAdapter(adapter);
		wheelSections.setVisibleItems(5);
		wheelSections.setCurrentItem(0);
		myDbHelper.close();
	}

	/**
	 * Each switch resets the chapter wheel to its first item.
	 */
	private void updateChapters(int newValue) {
		if (newValue == 0) {
			ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, chaptersOld);
			wheelChapters.setViewAdapter(adapter);
			wheelChapters.setCurrentItem(0);
		}
		else {
			ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, chaptersNew);
			wheelChapters.setViewAdapter(adapter);
			wheelChapters.setCurrentItem(0);
		}
	}

	public void loadChapterClicked(View target) {
		int book = wheelBooks.getCurrentItem();
		int chapter = wheelChapters.getCurrentItem();

		// The second list starts at flat position 39, so item 2 on the chapter wheel maps to index
		// 41 of the arrays.
		if (book == 1) {
			Static_Members._chapter_Id = chapterIds[chapter + 39];
			Static_Members._current_Page_Index = currentPageIndexes[chapter + 39];
			Static_Members._total_Chapter_Pages = totalChapterPages[chapter + 39];
		}
		else {
			Static_Members._chapter_Id = chapterIds[chapter];
			Static_Members._current_Page_Index = currentPageIndexes[chapter];
			Static_Members._total_Chapter_Pages = totalChapterPages[chapter];
		}

		TextView textView = (TextView) wheelChapters.getViewAdapter().getItem(chapter, null, null);
		Static_Members._chapter_Title = textView.getText().toString();
		// A value of 1 means the chapter's first page. It stays so when section 1 is chosen.
		Static_Members.tempCurrentPageIndex = 1;
		// Wheel item 0 is section 1.
		int section = wheelSections.getCurrentItem() + 1;
		if (section != 1) {
			DataBaseHelper myDbHelper = new DataBaseHelper(this);
			myDbHelper.openDataBase();
			// getPageFromSection returns the absolute page recorded for that chapter title and
			// section number.
			int page = myDbHelper.getPageFromSection(Static_Members._chapter_Title, section);
			// The position within the chapter counts from the chapter's start page.
			Static_Members.tempCurrentPageIndex = page - Static_Members._current_Page_Index + 1;
			// For example, a chapter starting at page 120 with section 3 on page 125 gives a
			// position of 6 within the chapter, and 125 replaces the start page as the current
			// page.
			Static_Members._current_Page_Index = page;
			myDbHelper.close();
		}
		Intent intent = new Intent(Chapters.this, ChapterContent.class);
		// No extras are attached, so the chosen chapter reaches the next activity only through the
		// Static_Members fields set above.
		startActivity(intent);
	}

	// Marketplace Link
	public void linkClicked(View target) {
		// startActivity throws ActivityNotFoundException if no installed app handles ACTION_VIEW
		// for this URI.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("http://market.android.com/developer?pub=ExamplePublisher"));
		startActivity(intent);
	}

}
