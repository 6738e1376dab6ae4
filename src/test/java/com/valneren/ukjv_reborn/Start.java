/*
 * Walks the app's launch path and prints what each screen shows instead of asserting anything.
 * After the first launch it prints a line on the unpacked pages, the flag file and the archive.
 * The two show methods walk the view tree depth first. They print visible text, tab counts, named
 * images and text that custom views draw.
 */
package com.valneren.ukjv_reborn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The app's start on its host (README): launches the manifest's launcher activity, lets the
 * first-run task finish, follows each activity started and prints every screen reached with its
 * visible texts, then launches again, opens Bible from Entrance and shows each of its tabs. Not
 * part of the test run.
 */
public class Start extends AppTest {

	@Test
	public void run() throws Exception {
		File pages = new File(Static_Members.ZIP_PATH);
		Activity splash = launch();
		// The splash is printed only after it has started its next activity, so the printout
		// reflects the finished unpacking.
		Activity entrance = start(waitForNext(splash));
		show(splash);
		// Pages are counted in the folder named after the book title, with spaces turned into
		// underscores.
		System.out.println("UpdatedKJV/" + Static_Members._book_Title.replace(' ', '_') + ": "
				+ new File(pages, Static_Members._book_Title.replace(' ', '_')).list().length + " pages, "
				+ Static_Members.FLAG_NAME + (new File(pages, Static_Members.FLAG_NAME).exists() ? " present, " : " missing, ")
				+ Static_Members.ZIP_NAME + (new File(pages, Static_Members.ZIP_NAME).exists() ? " present" : " deleted"));
		show(entrance);

		System.out.println("== second launch");
		splash = launch();
		show(splash);
		entrance = start(waitForNext(splash));
		show(entrance);
		entrance.findViewById(R.id.btnUKJV).performClick();
		Bible bible = start(waitForNext(entrance));
		// Each tab is selected and the looper idled, so the tab's activity exists before the
		// screen is printed.
		for (int tab = 0; tab < bible.getTabHost().getTabWidget().getTabCount(); tab++) {
			bible.getTabHost().setCurrentTab(tab);
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("-- tab " + (tab + 1));
			show(bible);
		}
	}

	private static void show(Activity activity) {
		System.out.println("== screen " + activity.getClass().getSimpleName());
		show(activity.getWindow().getDecorView(), "  ");
	}

	private static void show(View view, String indent) {
		// An invisible view hides its whole subtree, so nothing below it is printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// TabWidget is tested before ViewGroup because it is a ViewGroup, and its tabs are summed
		// up as a count.
		if (view instanceof TabWidget) {
			System.out.println(indent + "[" + ((TabWidget) view).getTabCount() + " tabs]");
		} else if (view instanceof TextView) {
			// This branch also covers buttons and edit fields. Empty texts are skipped.
			String text = ((TextView) view).getText().toString();
			if (!text.isEmpty()) {
				System.out.println(indent + text);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				show(((ViewGroup) view).getChildAt(i), indent);
			}
		} else if (view instanceof ImageView && view.getId() != View.NO_ID) {
			// Only images with an id are printed, by their resource entry name.
			System.out.println(indent + "[" + view.getResources().getResourceEntryName(view.getId()) + "]");
		} else if (view.getWidth() > 0 && view.getHeight() > 0) {
			// A custom view's text is drawn, not held: record what it draws.
			final List<String> drawn = new ArrayList<String>();
			// Views with no size never reach here, because a bitmap needs a positive size. The
			// canvas records calls to drawText(String, float, float, Paint) and draws nothing, so
			// text drawn through other overloads is missed. TextProgressBar's label is caught this
			// way.
			view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
				@Override
				public void drawText(String text, float x, float y, Paint paint) {
					drawn.add(text);
				}
			});
			if (!drawn.isEmpty()) {
				System.out.println(indent + drawn);
			}
		}
	}
}
