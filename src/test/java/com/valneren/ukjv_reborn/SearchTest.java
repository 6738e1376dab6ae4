/*
 * Drives the search tab, SearchContent, through its tables. The first row of tableMain holds the
 * back button, the keyword field and the search button. tableBooksList holds either the book list
 * or the search hits. A search shows a progress dialog while it runs, and the search helper waits
 * for that dialog to close. A hit opens a reader on a page that SearchKeywordHelper writes with a
 * highlighting script added.
 */
package com.valneren.ukjv_reborn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SearchTest extends AppTest {

	private static TableRow searchRow(SearchContent search) {
		return (TableRow) search.tableMain.getChildAt(0);
	}

	/** Types keyword and presses search; waits for a search that starts to end. */
	private static void search(SearchContent search, String keyword) throws InterruptedException {
		// A dialog different from the one seen before the click means a search has started. If the
		// dialog is the same, there is no wait, which is how a refused keyword ends at once.
		Dialog before = ShadowDialog.getLatestDialog();
		((EditText) searchRow(search).getChildAt(1)).setText(keyword);
		searchRow(search).getChildAt(2).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != before) {
			assertEquals("SEARCH", shadowOf((ProgressDialog) dialog).getTitle());
		}
		// Waits up to about ten seconds, idling the main looper so the search's result and the
		// dialog's dismissal are handled.
		for (int i = 0; i < 200 && dialog != before && dialog.isShowing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Counts the page files that this process holds open. */
	private static long openPageFiles() throws IOException {
		// Each entry in /proc/self/fd links to whatever its descriptor has open. This only works
		// on Linux.
		try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
			return fds.filter(fd -> {
				try {
					return Files.readSymbolicLink(fd).toString().endsWith(".htm");
				} catch (IOException closed) {
					return false;
				}
			}).count();
		}
	}

	@Test
	public void bookListOpensChaptersWithNoKeyword() throws Exception {
		// A keyword left from earlier must not hide the book list, and opening a book must clear
		// it.
		Static_Members._searchKeyword = "God";
		SearchContent search = (SearchContent) openTab(4);
		assertEquals(1, search.tableBooksList.getChildCount());
		TableRow book = (TableRow) search.tableBooksList.getChildAt(0);
		assertTrue(((TextView) book.getChildAt(1)).getText().toString().startsWith("The Updated King James Version"));

		book.getChildAt(1).performClick();
		assertEquals(Chapters.class.getName(), waitForNext(search).getComponent().getClassName());
		assertNull(Static_Members._searchKeyword);
	}

	@Test
	public void keywordSearchListsHitsThatOpenTheirOwnPage() throws Exception {
		unpackPages();
		SearchContent search = (SearchContent) openTab(4);
		search(search, "god");
		int hits = search.tableBooksList.getChildCount();
		// The hit list must hold more than one row and at most 21.
		assertTrue(hits > 1 && hits <= 21);
		// The search must have closed every page file it read.
		assertEquals(0, openPageFiles());

		search.tableBooksList.getChildAt(0).performClick();
		String page = loadedPage(start(waitForNext(search)));
		int pageIndex = Static_Members._current_Page_Index;
		// The hit's page calls the highlight script with the keyword as typed. Its title begins
		// with the chapter title the reader recorded.
		assertTrue(page.contains("onload=\"localSearchHighlight('god',this.document);\""));
		assertTrue(page.toLowerCase().contains("god"));
		assertTrue(page.contains("<title>" + Static_Members._chapter_Title + " "));

		search.tableBooksList.getChildAt(1).performClick();
		start(waitForNext(search));
		// The second hit must open a different page.
		assertNotEquals(pageIndex, Static_Members._current_Page_Index);
	}

	@Test
	public void shortKeywordStartsNoSearchAndUnknownWordListsNothing() throws Exception {
		unpackPages();
		SearchContent search = (SearchContent) openTab(4);
		// A two-letter keyword starts no search, so the book list stays. A word found nowhere
		// empties the list.
		search(search, "Go");
		assertEquals(1, search.tableBooksList.getChildCount());
		search(search, "Nebuchadnezzar");
		assertEquals(0, search.tableBooksList.getChildCount());
	}

	@Test
	public void tempPageHasScriptAfterTitleAndEscapedKeyword() throws Exception {
		unpackPages();
		SearchKeywordHelper helper = new SearchKeywordHelper(openTab(4));
		// Both kinds of quote exercise the escaping in the onload attribute.
		Static_Members._searchKeyword = "thy \"brother's\"";
		String page = read(helper.getFinalHTML(
				Static_Members.ZIP_PATH + "/Updated_King_James_Version/book_Updated_King_James_Version_0004.htm"));
		// The script goes right after the closing title tag, on a new line after CR LF.
		assertTrue(page.contains("<title>Genesis 5</title>\r\n<script"));
		assertTrue(page.contains("function localSearchHighlight(keyword, doc)"));
		// Double quotes become &quot; and the apostrophe gets a backslash, so neither ends the
		// attribute or the script string.
		assertTrue(page.contains("onload=\"localSearchHighlight('thy &quot;brother\\'s&quot;',this.document);\">"));
		// A page that cannot be read gives an empty string instead of a path.
		assertEquals("", helper.getFinalHTML(Static_Members.ZIP_PATH + "/missing.htm"));

		File upperCase = new File(Static_Members.ZIP_PATH, "upper.htm");
		Files.write(upperCase.toPath(), "<HTML><TITLE>Ruth</TITLE><BODY>god</BODY></HTML>".getBytes("UTF-8"));
		// Upper-case tags are matched too.
		assertTrue(read(helper.getFinalHTML(upperCase.getPath())).contains("<BODY onload=\"localSearchHighlight("));
		File fragment = new File(Static_Members.ZIP_PATH, "fragment.htm");
		Files.write(fragment.toPath(), "<p>god</p>".getBytes("UTF-8"));
		// A page with no title or body tag still comes back ending with its own text.
		assertTrue(read(helper.getFinalHTML(fragment.getPath())).endsWith("<p>god</p>"));
	}

	@Test
	public void backButtonOpensBible() throws Exception {
		SearchContent search = (SearchContent) openTab(4);
		// Child 0 of the search row is the back button.
		searchRow(search).getChildAt(0).performClick();
		Intent intent = waitForNext(search);
		assertEquals(Bible.class.getName(), intent.getComponent().getClassName());
	}
}
