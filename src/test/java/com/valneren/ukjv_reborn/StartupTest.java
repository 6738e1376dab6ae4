/*
 * Checks the first-run unpacking and the screens after it. The first test wipes the page folder
 * and feeds the splash a damaged archive. It then lets the splash unpack for real and launches a
 * third time. The second test checks that Entrance leads to Bible's five tabs, in order.
 */
package com.valneren.ukjv_reborn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TabHost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

public class StartupTest extends AppTest {

	private static void delete(File file) {
		File[] children = file.listFiles();
		// listFiles gives null for a plain file, which ends the recursion. Folders are emptied
		// before they are deleted.
		for (int i = 0; children != null && i < children.length; i++) {
			delete(children[i]);
		}
		file.delete();
	}

	@Test
	public void firstLaunchUnpacksPagesThenLaterLaunchesGoStraightToEntrance() throws Exception {
		File pages = new File(Static_Members.ZIP_PATH);
		delete(pages);
		// An archive whose one page can't be inflated: the splash leaves no half page and no flag.
		pages.mkdirs();
		File zip = new File(pages, Static_Members.ZIP_NAME);
		String page = "Updated_King_James_Version/book_Updated_King_James_Version_0001.htm";
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry(page));
			// Writes a hundred zero bytes, stored deflated by default.
			out.write(new byte[100]);
		}
		try (RandomAccessFile damage = new RandomAccessFile(zip, "rw")) {
			damage.seek(30 + page.length()); // the entry's data, after its local header
			damage.write(0xFF); // an invalid deflate block type
		}
		waitForNext(launch());
		// After the failed inflate, neither the page nor the flag may exist.
		assertFalse(new File(pages, page).exists());
		assertFalse(new File(pages, Static_Members.FLAG_NAME).exists());
		// With the damaged archive gone, the next launch must end with all 82 pages, the flag, and
		// no archive.
		zip.delete();

		Activity splash = launch();
		assertEquals(Entrance.class.getName(), waitForNext(splash).getComponent().getClassName());
		assertEquals(82, new File(pages, "Updated_King_James_Version").list().length);
		assertTrue(new File(pages, Static_Members.FLAG_NAME).exists());
		assertFalse(new File(pages, Static_Members.ZIP_NAME).exists());

		splash = launch();
		// With the flag present, the splash starts Entrance during setup, so no looper wait is
		// needed.
		assertEquals(Entrance.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void entranceOpensBibleWithFiveTabsOnHome() throws Exception {
		Activity entrance = start(waitForNext(launch()));
		entrance.findViewById(R.id.btnUKJV).performClick();
		Bible bible = start(waitForNext(entrance));
		TabHost tabs = bible.getTabHost();
		assertEquals(5, tabs.getTabWidget().getTabCount());
		// Home is the tab shown first.
		assertTrue(bible.getLocalActivityManager().getCurrentActivity() instanceof Home);
		Class<?>[] order = { Home.class, Chapters.class, BookMarks.class, Notes.class, SearchContent.class };
		for (int i = 0; i < order.length; i++) {
			tabs.setCurrentTab(i);
			assertEquals(order[i], bible.getLocalActivityManager().getCurrentActivity().getClass());
		}
	}
}
