package com.valneren.ukjv_reborn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TabHost;

import java.io.File;

import org.junit.Test;

public class StartupTest extends AppTest {

	private static void delete(File file) {
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			delete(children[i]);
		}
		file.delete();
	}

	@Test
	public void firstLaunchUnpacksPagesThenLaterLaunchesGoStraightToEntrance() throws Exception {
		File pages = new File(Static_Members.ZIP_PATH);
		delete(pages);
		Activity splash = launch();
		assertEquals(Entrance.class.getName(), waitForNext(splash).getComponent().getClassName());
		assertEquals(82, new File(pages, "Updated_King_James_Version").list().length);
		assertTrue(new File(pages, Static_Members.FLAG_NAME).exists());
		assertFalse(new File(pages, Static_Members.ZIP_NAME).exists());

		splash = launch();
		assertEquals(Entrance.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void entranceOpensBibleWithFiveTabsOnHome() throws Exception {
		Activity entrance = start(waitForNext(launch()));
		entrance.findViewById(R.id.btnUKJV).performClick();
		Bible bible = start(waitForNext(entrance));
		TabHost tabs = bible.getTabHost();
		assertEquals(5, tabs.getTabWidget().getTabCount());
		assertTrue(bible.getLocalActivityManager().getCurrentActivity() instanceof Home);
		Class<?>[] order = { Home.class, Chapters.class, BookMarks.class, Notes.class, SearchContent.class };
		for (int i = 0; i < order.length; i++) {
			tabs.setCurrentTab(i);
			assertEquals(order[i], bible.getLocalActivityManager().getCurrentActivity().getClass());
		}
	}
}
