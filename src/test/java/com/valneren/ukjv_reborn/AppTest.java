/*
 * Holds the setup and helpers that every test class uses. Before each test, the shadowed external
 * storage is pointed at one temporary folder, made on the first test. The static helpers drive
 * activities as a user would: launch from the manifest, run the main looper until the next
 * activity is requested, build that activity from its intent, and read back what a reader shows.
 * The helpers chain, so load(openTab(1)) gives the reader for the picker's default choice.
 */
package com.valneren.ukjv_reborn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Base of the tests and the start: one external storage folder for the whole run, since
 * Static_Members.ZIP_PATH and DataBaseHelper's page path are fixed when their classes load, and
 * the host shadows that let Bible's tabs run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { HostShadows.RealTabHost.class, HostShadows.RealTabSpec.class,
		HostShadows.RealTabActivity.class, HostShadows.NoSdkSandbox.class })
public abstract class AppTest {
	private static Path storage;

	@Before
	public void pointExternalStorage() throws IOException {
		// Made once per JVM and reused, so pages unpacked by one test are still there for the
		// next.
		if (storage == null) {
			storage = Files.createTempDirectory("storage");
		}
		// Set again before every test, because Robolectric resets shadow state between tests.
		ShadowEnvironment.setExternalStorageDirectory(storage);
	}

	/** Launches the manifest's launcher activity, as the device's launcher does. */
	static Activity launch() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	/** Runs the main looper until activity has started another one; returns that intent. */
	static Intent waitForNext(Activity activity) throws InterruptedException {
		// Waits at most 200 rounds of 50 ms, about ten seconds. This gives background work, such
		// as the splash's unpacking, time to post its result to the main looper.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no activity started");
	}

	/** Builds and shows the activity that intent names. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
		// The intent only names the class, so the class is loaded by name. setup() runs create,
		// start and resume, and makes the window visible.
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Opens Bible and shows its tab at index; returns that tab's activity. */
	static Activity openTab(int index) {
		// Builds a fresh Bible on every call, so no tab state carries over between calls.
		Bible bible = Robolectric.buildActivity(Bible.class).setup().get();
		bible.getTabHost().setCurrentTab(index);
		// Idling lets the tab's content activity be created and resumed before it is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		return bible.getLocalActivityManager().getCurrentActivity();
	}

	/** Presses the Chapters picker's Load button; returns the reader it opens. */
	static Activity load(Activity chapters) throws Exception {
		chapters.findViewById(R.id.btnLoadChapter).performClick();
		return start(waitForNext(chapters));
	}

	/** Reads the page that a reader has loaded into its WebView. */
	static String loadedPage(Activity reader) throws IOException {
		String url = shadowOf((WebView) reader.findViewById(R.id.webView)).getLastLoadedUrl();
		// The WebView was given a file URL, and dropping the scheme leaves the path on disk.
		return read(url.substring("file://".length()));
	}

	static String read(String path) throws IOException {
		return new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
	}

	/** Unpacks the pages through the splash unless an earlier test left them in place. */
	static void unpackPages() throws Exception {
		// The splash starts another activity whether or not it unpacks, and the flag file must
		// exist afterwards.
		waitForNext(launch());
		assertTrue(new File(Static_Members.ZIP_PATH, Static_Members.FLAG_NAME).exists());
	}
}
