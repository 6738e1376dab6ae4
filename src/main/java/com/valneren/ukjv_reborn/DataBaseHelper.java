/*
 * Gives the app one SQLite file that ships in its assets and holds books, chapters, pages, notes
 * and bookmarks. On first use the file is copied into the app's database directory, and it is then
 * opened read-write in dbEBook. The constructor sets the shared Static_Members.DB_PATH that
 * checkDataBase, copyDataBase and openDataBase rely on. openDataBase must run before any query
 * method, because they all use dbEBook, and close releases it. The schema comes wholly from the
 * copied file, which is why onCreate and onUpgrade do nothing. A keyword search in selectBooks
 * reads the books' HTML page files from disk instead of the database and records hits in
 * Static_Members.bookMembers.
 */
package com.valneren.ukjv_reborn;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class DataBaseHelper extends SQLiteOpenHelper {

	/**
	 * The inner loop runs while the count is at most this limit and the outer loop stops once the
	 * count exceeds it, so a search ends after 21 hits.
	 */
	private static final int SEARCH_LIMIT = 20;
	/**
	 * Root directory of the per-book page files, taken from Static_Members.ZIP_PATH.
	 */
	private static final String PATH = Static_Members.ZIP_PATH + "/";
	private final Context myContext;
	private SQLiteDatabase dbEBook;


	public DataBaseHelper(Context context) {
		super(context, Static_Members.DB_NAME, null, 1);
		this.myContext = context;
		// Every new instance overwrites this shared path with the parent directory of the database
		// file plus a slash.
		Static_Members.DB_PATH = context.getDatabasePath(Static_Members.DB_NAME).getParent() + "/";
	}

	/**
	 * If the file is not yet usable, getReadableDatabase first makes SQLiteOpenHelper create the
	 * database file at that path, and copyDataBase then overwrites it with the asset. A copy
	 * failure is rethrown as an Error, not an IOException.
	 */
	public void createDataBase() throws IOException {
		boolean dbExist = checkDataBase();
		if (!dbExist) {
			this.getReadableDatabase();
			try {
				copyDataBase();
			} catch (IOException e) {
				throw new Error("Error copying database");
			}
		}
	}

	/**
	 * Presence is tested by opening the file read-only. Any SQLiteException, from a missing file
	 * or one SQLite cannot open, counts as absent and leads to a fresh copy.
	 */
	private boolean checkDataBase() {
		SQLiteDatabase checkDB = null;
		try {
			checkDB = SQLiteDatabase.openDatabase(
					Static_Members.DB_PATH + Static_Members.DB_NAME, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
		}
		if (checkDB != null) {
			checkDB.close();
		}
		return checkDB != null;
	}

	private void copyDataBase() throws IOException, SQLiteException {
		InputStream myInput = myContext.getAssets().open(Static_Members.DB_NAME);
		String outFileName = Static_Members.DB_PATH + Static_Members.DB_NAME;
		OutputStream myOutput = new FileOutputStream(outFileName);
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream, which ends the 1 KB chunk copy.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	/**
	 * Each call runs the existence check again and replaces dbEBook with a new read-write
	 * connection.
	 */
	public void openDataBase() throws SQLiteException {
		try {
			createDataBase();
		} catch (IOException e) {
			throw new Error("Unable to create database");
		}
		try {
			dbEBook = SQLiteDatabase
					.openDatabase(
							Static_Members.DB_PATH + Static_Members.DB_NAME, null,
							SQLiteDatabase.OPEN_READWRITE);
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	@Override
	public synchronized void close() {
		if (dbEBook != null)
			dbEBook.close();
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	// Methods
	public void disposeCursor(Cursor cursor) {
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}

	/**
	 * With a null keyword, returns one cursor over all books, with Static_Members.BOOKS_PROJECTION
	 * passed as the selection. With a keyword, it returns one single-book cursor per hit, in the
	 * same order as the entries added to Static_Members.bookMembers. The caller closes the
	 * returned cursors.
	 */
	public List<Cursor> selectBooks(String searchKeyWord) {
		// The shared hit list is emptied on every call, including when no keyword is given.
		Static_Members.bookMembers.clear();
		List<Cursor> cursors = new ArrayList<Cursor>();

		try {
			Cursor cursorBooksAll = dbEBook.query("books",
					new String[] { "_id", "book_Title", "book_Version",
							"book_Author", "book_Description", "icon",
							"book_totalPages", "preference" },
					Static_Members.BOOKS_PROJECTION, null, null, null, "_id asc");
			if (searchKeyWord != null) {
				int totalPagesFound = 0;
				int cursorSize = cursorBooksAll.getCount();
				List<Integer> indexList = new ArrayList<Integer>();
				for (int i = 0; i < cursorSize; i++) {
					indexList.add(i);
				}
				while (indexList.size() > 0) {
					// Reshuffling before each take visits the books in a random order, each book
					// at most once.
					Collections.shuffle(indexList);
					int cursIndex = indexList.get(0);
					indexList.remove(0);
					 if (totalPagesFound > SEARCH_LIMIT) break;
					cursorBooksAll.moveToPosition(cursIndex);
					int book_Id = cursorBooksAll.getInt(cursorBooksAll
							.getColumnIndex("_id"));
					String bookTitle = cursorBooksAll.getString(cursorBooksAll.getColumnIndex("book_Title"));
					int bookTotalPages = cursorBooksAll.getInt(cursorBooksAll
							.getColumnIndex("book_totalPages"));

					// For a title "My Book" this builds PATH + "My_Book/book_My_Book".
					StringBuilder mainPath = new StringBuilder(PATH);				
					mainPath.append(bookTitle.replace(" ", "_"));
					mainPath.append("/book_");
					mainPath.append(bookTitle.replace(" ", "_"));
					// Sample pages at random steps of 20 to 39
					for (int page = 1;  page <= bookTotalPages && totalPagesFound <= SEARCH_LIMIT; page += new Random().nextInt(20) + 20) {
						StringBuilder strPath = new StringBuilder(mainPath);
						// Page numbers are zero-padded to four digits. Page 7 gives "_0007.htm",
						// page 45 "_0045.htm" and page 1234 "_1234.htm".
						if (page < 10) {
							strPath.append("_000");
							strPath.append(page);
							strPath.append(".htm");
						} else if (page >= 10 && page < 100) {
							strPath.append("_00");
							strPath.append(page);
							strPath.append(".htm");
						} else if (page >= 100 && page < 1000) {
							strPath.append("_0");
							strPath.append(page);
							strPath.append(".htm");
						} else {
							strPath.append("_");
							strPath.append(page);
							strPath.append(".htm");
						}
						// A missing page file raises FileNotFoundException, which is printed, and
						// the loop moves on to the next sampled page.
						try (BufferedReader bufferedReader = new BufferedReader(new FileReader(new File(strPath.toString())))) {
							String currentLine;
							while ((currentLine = bufferedReader.readLine()) != null) {
								int start = 0, end = 0;
								// Only the first "<span" on a line is checked. Its text runs from
								// the next ">" to the following "<", so <span class="v">In the
								// beginning</span> yields "In the beginning". The keyword is then
								// matched case-insensitively.
								start = currentLine.indexOf("<span", start);
								if (start != -1) {
									start = currentLine.indexOf(">", start);
									if (start != -1) {										
										end = currentLine.indexOf("<", start);
										if(end != -1)
										{
											String textFound = currentLine.substring(start+1, end);
											if (textFound.toLowerCase().contains(searchKeyWord.toLowerCase())) {
												Static_Members.staticValuesSet = true;
												BookMember member = new BookMember();
												// The hit belongs to the chapter with the largest
												// start page at or below the hit page.
												Cursor cursorChapters = dbEBook.rawQuery("select chapter_Id, chapter_Title from chapters where book_Id = ? and chapter_PageNo = (select max(chapter_PageNo) from chapters where book_Id = ? and chapter_PageNo <= ?)", new String[] { String.valueOf(book_Id), String.valueOf(book_Id), String.valueOf(page) });
												if (cursorChapters != null && cursorChapters.moveToFirst()) {
													member.chapterId = cursorChapters.getInt(cursorChapters.getColumnIndex("chapter_Id"));
													member.chapterTitle = cursorChapters.getString(cursorChapters.getColumnIndex("chapter_Title"));
												}
												else {
													// Used when the page comes before the first
													// chapter start.
													member.chapterId = 1;
													member.chapterTitle = "";
												}
												disposeCursor(cursorChapters);
												// The stored position is the absolute sampled page
												// in the book, and totalChapterPages receives the
												// whole book's page count.
												member.currentPageIndex = page;
												member.totalChapterPages = bookTotalPages;
												member.tempCurrentPageIndex = member.currentPageIndex;
												// Each hit gets its own cursor over the single
												// matching book row.
												Cursor cursorBooksByChapterSearch = dbEBook.query("books",
														new String[] { "_id", "book_Title",
																"book_Version", "book_Author",
																"book_Description", "icon",
																"book_totalPages", "preference" },
														"_id in (" + book_Id + ")", null, null, null, "_id asc");
												Static_Members.bookMembers.add(member);
												cursors.add(cursorBooksByChapterSearch);
												totalPagesFound++;
												// Only the first match in a file counts, so each
												// sampled page yields at most one hit.
												break;
											}
										}
									}
								}
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				// The full book cursor is closed only on the keyword path. Without a keyword it is
				// handed to the caller.
				disposeCursor(cursorBooksAll);
			}
			else {
				cursors.add(cursorBooksAll);
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
		return cursors;
	}

	public int getSectionCount(String chapterName) {
		int count = 0;
		// Only a leading numeral word becomes its digits: "III John" gives "3 John", and "Isaiah"
		// stays as it is.
		String[] args = new String[] { chapterName.replaceFirst("^III ", "3 ").replaceFirst("^II ", "2 ").replaceFirst("^I ", "1 ") };
		// The count is the number of matching pages rows plus one, so a name with no rows still
		// gives 1.
		Cursor cursor = dbEBook.rawQuery("select count(_id)+1 from pages where chapterName = ?", args);
		if (cursor != null && cursor.moveToFirst()) {
			count = cursor.getInt(0);
		}
		disposeCursor(cursor);
		return count;
	}

	/**
	 * Normalises the name as getSectionCount does and returns the page of the row whose chapterNo
	 * equals section, or 0 when none matches.
	 */
	public int getPageFromSection(String chapterName, int section) {
		int page = 0;
		String[] args = new String[] { chapterName.replaceFirst("^III ", "3 ").replaceFirst("^II ", "2 ").replaceFirst("^I ", "1 "), String.valueOf(section) };
		Cursor cursor = dbEBook.rawQuery("select page from pages where chapterName = ? and chapterNo = ?", args);
		if (cursor != null && cursor.moveToFirst()) {
			page = cursor.getInt(0);
		}
		disposeCursor(cursor);
		return page;
	}

	/**
	 * Returns an empty string when no book has that id.
	 */
	public String getBookTitle(int book_Id) {
		String strBookTitle = "";
		Cursor cursor;
		try {	
			cursor = dbEBook.query(true, "books", new String[] { "book_Title" },
					"_id = " + book_Id, null, null, null, null, null);
			if (cursor.moveToFirst()) {
				strBookTitle = cursor.getString(0);
			}
			disposeCursor(cursor);
		} catch (SQLException sqle) {
			throw sqle;
		}

		return strBookTitle;
	}

	/**
	 * A keyword matches title or description as a substring through LIKE with % on both sides. The
	 * caller must close the returned cursor.
	 */
	public Cursor selectChapters(int book_Id, String searchKeyWord) {
		Cursor cursor = null;

		try {
			if (searchKeyWord == null) {
				cursor = dbEBook.query("chapters", new String[] {
						"chapter_Id", "book_Id", "chapter_Title",
						"chapter_Description", "chapter_PageNo" },
						"book_Id = " + book_Id, null, null, null, "chapter_Id asc");
			} else {
				cursor = dbEBook.query("chapters", new String[] {
						"chapter_Id", "book_Id", "chapter_Title",
						"chapter_Description", "chapter_PageNo" },
						"book_Id = " + book_Id + " AND (chapter_Title like ?"
								+ " OR  chapter_Description like ?)",
						new String[] { "%" + searchKeyWord + "%",
								"%" + searchKeyWord + "%" }, null, null,
						"chapter_Id asc");
			}
		} catch (SQLException sqle) {
			throw sqle;
		}
		return cursor;
	}

	/**
	 * Returns an empty string when no chapter matches the id pair.
	 */
	public String getChapterTitle(int chapter_Id, int book_Id) {
		String strChapterTitle = "";
		Cursor cursor;
		try {	
			cursor = dbEBook.query(true, "chapters", new String[] { "chapter_Title" },
					"chapter_Id = " + chapter_Id + " AND book_Id = " + book_Id, null,
					null, null, null, null);
			if (cursor.moveToFirst()) {
				strChapterTitle = cursor.getString(0);
			}
			disposeCursor(cursor);
		} catch (SQLException sqle) {
			throw sqle;
		}

		return strChapterTitle;
	}

	/**
	 * Returns the chapter's start page, or 0 when no row matches.
	 */
	public int getCurrentPageIndex(int chapter_Id, int book_Id) {
		int currentPageIndex = 0;
		try {
			Cursor cursor = dbEBook.query(true, "chapters", new String[] { "chapter_PageNo" },
					"chapter_Id = " + chapter_Id + " AND book_Id = " + book_Id, null,
					null, null, null, null);
			if (cursor.moveToFirst()) {
				currentPageIndex = cursor.getInt(0);
			}
			disposeCursor(cursor);
		} catch (SQLException sqle) {
			throw sqle;
		}

		return currentPageIndex;
	}

	/**
	 * Subtracts this chapter's start page from that of the row whose chapter_Id is one higher. For
	 * example, starts at 40 and 52 give 12. When either row is missing, the SQL difference is
	 * NULL.
	 */
	public int getTotalPageCount(int book_Id, int chapter_Id) {
		int total_Page_Count = 0;
		int nextChapterId = chapter_Id + 1;
		try {
			String sql = "select ((select chapter_PageNo from chapters where book_id = "
					+ book_Id
					+ " and chapter_Id = "
					+ nextChapterId
					+ ") - (select chapter_PageNo from chapters where book_id = "
					+ book_Id
					+ " and chapter_Id = "
					+ chapter_Id
					+ ")) TotalPages";

			Cursor cursor = dbEBook.rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				total_Page_Count = cursor.getInt(0);
			}
			disposeCursor(cursor);
		} catch (SQLException sqle) {
			throw sqle;
		}

		return total_Page_Count;
	}

	/**
	 * Returns every note ordered by _id. The caller must close the cursor.
	 */
	public Cursor getAllNotes() {
		Cursor cursor = null;
		try {
			cursor = dbEBook.query("notes", new String[] { "_id", "book_Id",
					"chapter_Id", "notes_Title", "notes_Text", "notes_PageNo",
					"notes_Date" }, null, null, null, null, "_id asc");
		} catch (SQLException sqle) {
			throw sqle;
		}
		return cursor;
	}

	public Cursor getNoteById(int _Id) {
		Cursor mCursor = null;
		try {
			mCursor = dbEBook.query(true, "notes", new String[] { "_id",
					"book_Id", "chapter_Id", "notes_Title", "notes_Text",
					"notes_PageNo", "notes_Date" }, "_id = " + _Id, null, null,
					null, null, null);
		} catch (SQLException sqle) {
			throw sqle;
		}
		return mCursor;
	}

	/**
	 * Returns true when at least one row was removed.
	 */
	public boolean deleteNote(int id) {
		try {
			return dbEBook.delete("notes", "_id=" + String.valueOf(id), null) > 0;
		} catch (SQLiteException e) {
			throw e;
		}
	}

	/**
	 * Returns a cursor rather than a flag. An empty cursor means no note exists for that book,
	 * chapter and page.
	 */
	public Cursor isNoteExists(int book_Id, int chapter_Id, int notes_PageNo) {
		Cursor mCursor = null;
		try {
			mCursor = dbEBook.query(true, "notes", new String[] { "_id",
					"book_Id", "chapter_Id", "notes_Title", "notes_Text",
					"notes_PageNo", "notes_Date" }, "book_Id = " + book_Id
					+ " AND  chapter_Id = " + chapter_Id
					+ " AND notes_PageNo = " + notes_PageNo, null, null, null,
					null, null);
		} catch (SQLException sqle) {
			throw sqle;
		}
		return mCursor;
	}

	/**
	 * Looks up an existing note by Static_Members' book, chapter and current page, while the
	 * written values come from the parameters. If a note is found, it updates that row and returns
	 * the count of rows changed. Otherwise it inserts and returns the new row id, or -1 on
	 * failure.
	 */
	public long insertUpdateNote(int book_Id, int chapter_Id,
			String notes_Title, String notes_Text, int notes_PageNo,
			String notes_Date) {
		try {
			Cursor cursor = isNoteExists(Static_Members._book_Id,
					Static_Members._chapter_Id,
					Static_Members._current_Page_Index);
			int note_Id = 0;
			if (cursor.moveToFirst()) {
				note_Id = cursor.getInt(cursor.getColumnIndex("_id"));
			}
			disposeCursor(cursor);

			ContentValues contentValues = new ContentValues();

			contentValues.put("book_Id", book_Id);
			contentValues.put("chapter_Id", chapter_Id);
			contentValues.put("notes_Title", notes_Title);
			contentValues.put("notes_Text", notes_Text);
			contentValues.put("notes_PageNo", notes_PageNo);
			contentValues.put("notes_Date", notes_Date);

			return note_Id > 0 ? dbEBook.update("notes", contentValues, "_id = "
					+ note_Id, null) : dbEBook.insert("notes", null,
					contentValues);

		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	// BookMark Methods
	public Cursor getBookmarks() {
		Cursor mCursor = null;
		try {
			mCursor = dbEBook.query(true, "bookmarks", new String[] { "_id",
					"book_Id", "chapter_Id", "bookmark_Title",
					"bookmark_PageNo" }, null, null, null, null, "_id asc",
					null);
		} catch (SQLException sqle) {
			throw sqle;
		}
		return mCursor;
	}

	public boolean isBookmarkExists(int book_Id, int chapter_Id,
			int bookmark_PageNo) {
		Cursor cursor = dbEBook.query(true, "bookmarks", new String[] { "_id" },
				"book_Id = " + book_Id + " AND  chapter_Id = " + chapter_Id
						+ " AND bookmark_PageNo = " + bookmark_PageNo, null,
				null, null, null, null);
		boolean isBookmarkExists = cursor.moveToFirst();
		disposeCursor(cursor);
		return isBookmarkExists;
	}

	/**
	 * Returns false without writing when a bookmark already exists for that book, chapter and
	 * page. insert returns -1 on failure, which the greater-than-zero test turns into false.
	 */
	public boolean insertBookmark(int book_Id, int chapter_Id,
			String bookmark_Title, int bookmark_PageNo) {
		try {
			if (!isBookmarkExists(book_Id, chapter_Id, bookmark_PageNo)) {
				ContentValues contentValues = new ContentValues();

				contentValues.put("book_Id", book_Id);
				contentValues.put("chapter_Id", chapter_Id);
				contentValues.put("bookmark_Title", bookmark_Title);
				contentValues.put("bookmark_PageNo", bookmark_PageNo);

				return dbEBook.insert("bookmarks", null, contentValues) > 0;
			}
			return false;
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * Returns true when a bookmark row with that id was deleted.
	 */
	public boolean deleteBookmark(int _id) {
		try {
			return dbEBook.delete("bookmarks", "_id = " + _id, null) > 0;
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

}
