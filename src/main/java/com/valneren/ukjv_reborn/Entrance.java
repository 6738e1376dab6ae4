/*
 * Shows the entrance layout and waits for its one button, which starts Bible on top of this
 * screen. The intent carries no extras, and this screen is not finished, so Back returns to it.
 */
package com.valneren.ukjv_reborn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Screen shown after the splash. Its button opens Bible, the tabbed root screen.
 */
public class Entrance extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entrance);

		Button btnUKJV = findViewById(R.id.btnUKJV);
		btnUKJV.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Entrance.this, Bible.class);
				startActivity(intent);
			}
		});
	}
}
