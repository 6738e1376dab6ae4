/*
 * Shows the home layout and nothing more. It keeps no state and handles no input.
 */
package com.valneren.ukjv_reborn;

import android.app.Activity;
import android.os.Bundle;

/**
 * Bible's first tab: a plain page with the book's title.
 */
public class Home extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
	}
}
