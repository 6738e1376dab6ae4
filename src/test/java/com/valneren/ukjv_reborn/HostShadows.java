/*
 * Lists shadow classes for the test config. An @Implements class with no @Implementation methods
 * replaces Robolectric's default shadow for its class, so calls reach the real framework code.
 * Only the sandbox check gets a body.
 */
package com.valneren.ukjv_reborn;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Mends the host only: Robolectric's own TabHost shadows are fakes, so these shadows, which add
 * nothing, let the real TabHost, TabSpec and TabActivity run, and the sandbox check that the real
 * LocalActivityManager makes answers "no sandbox activity".
 */
public class HostShadows {
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivity {
	}

	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSdkSandbox {
		/**
		 * Always returns false, so every intent that LocalActivityManager starts is treated as an
		 * ordinary activity.
		 */
		@Implementation
		public static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}
}
