/*
 * Displays one page of a book in a WebView and lets the user step through the current chapter,
 * zoom, bookmark the page or open the note editor. Position lives in Static_Members:
 * _current_Page_Index is the absolute page number used to build the file name, and
 * tempCurrentPageIndex is the position within the chapter, which Previous and Next keep between 1
 * and _total_Chapter_Pages while moving both in step. Each page change goes through
 * getContentsPath, which builds the file path, passes it through SearchKeywordHelper and loads the
 * result.
 */
package com.valneren.ukjv_reborn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

public class ChapterContent extends Activity {

	DataBaseHelper myDbHelper;
	AlertDialog.Builder alertbox;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chaptercontents);		
		// The page loads before content() turns underscores in the book title into spaces;
		// getContentsPath turns spaces back into underscores, so either form yields the same path.
		getContentsPath(Static_Members._current_Page_Index);
		alertbox = new AlertDialog.Builder(this);
		content();

	}

	public void content() {
		// Previous page button
		ImageButton btnPrevious = findViewById(R.id.btnPrevious);
		btnPrevious.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Example: at chapter position 1 nothing happens; at position 3 with absolute page
				// 52 it moves to page 51, position 2.
				if (Static_Members.tempCurrentPageIndex > 1) {
					Static_Members._current_Page_Index = Static_Members._current_Page_Index - 1;
					getContentsPath(Static_Members._current_Page_Index);
					Static_Members.tempCurrentPageIndex = Static_Members.tempCurrentPageIndex - 1;
				}
			}
		});

		TextView txtBookTitle = findViewById(R.id.txtBookTitle);
		Static_Members._book_Title = Static_Members._book_Title.replace('_', ' ');
		txtBookTitle.setText(Static_Members._book_Title);
		txtBookTitle.setTextSize(20);
		txtBookTitle.setTextColor(Color.WHITE);
		txtBookTitle.setPadding(10, 10, 20, 10);

		TextView txtChapterTitle = findViewById(R.id.txtChapterTitle);
		txtChapterTitle.setText(Static_Members._chapter_Title);
		txtChapterTitle.setTextSize(14);
		txtChapterTitle.setTextColor(Color.WHITE);
		txtChapterTitle.setPadding(10, 2, 0, 0);

		// Bookmark button
		ImageButton btnBookMarks = findViewById(R.id.btnBookMarks);
		btnBookMarks.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					if (myDbHelper == null) {
						myDbHelper = new DataBaseHelper(getBaseContext());
					}

					myDbHelper.openDataBase();
					// The bookmark records the absolute page index, which BookMarks later turns
					// back into a chapter position.
					myDbHelper.insertBookmark(Static_Members._book_Id, Static_Members._chapter_Id,
							Static_Members._chapter_Title, Static_Members._current_Page_Index);

					if (myDbHelper != null) {
						myDbHelper.close();
					}
					alertbox.setMessage("Page BookMarked!");
					alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
						}
					});
					
					alertbox.show();
				} catch (Exception ex) {

				}
			}
		});

		// Next page button
		ImageButton btnNext = findViewById(R.id.btnNext);
		btnNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// With a 5-page chapter, Next does nothing once position 5 is reached.
				if (Static_Members.tempCurrentPageIndex < Static_Members._total_Chapter_Pages) {
					Static_Members._current_Page_Index = Static_Members._current_Page_Index + 1;
					getContentsPath(Static_Members._current_Page_Index);
					Static_Members.tempCurrentPageIndex = Static_Members.tempCurrentPageIndex + 1;
				}
			}
		});
		
		ImageButton btnNotes = findViewById(R.id.btnNotes);
		btnNotes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {			
					// Makes the save button visible in AddNote, which reads this flag in its
					// onCreate.
					AddNote.flag = true;
					Intent intent = new Intent(ChapterContent.this, AddNote.class);
					startActivity(intent);				
			}
		});
		
		// Dismiss Screen
		ImageButton btnBack = findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});		
	}

	/**
	 * Builds ZIP_PATH/Title/book_Title_NNNN.htm, with spaces in the title replaced by underscores
	 * and the page index zero-padded to four digits: 7 gives _0007, 42 gives _0042, 123 gives
	 * _0123, and 1234 or more is used as is. Every call also reconfigures the WebView and sets new
	 * zoom listeners, each replacing the earlier ones.
	 */
	private void getContentsPath(int intCurrIndex) {
		String strPath = Static_Members.ZIP_PATH + "/";
		strPath = strPath + Static_Members._book_Title.replace(" ", "_") + "/" + "book_"
				+ Static_Members._book_Title.replace(" ", "_");
		if (intCurrIndex < 10) {
			strPath = strPath + "_000" + intCurrIndex + ".htm";
		} else if (intCurrIndex >= 10 && intCurrIndex < 100) {
			strPath = strPath + "_00" + intCurrIndex + ".htm";
		} else if (intCurrIndex >= 100 && intCurrIndex < 1000) {
			strPath = strPath + "_0" + intCurrIndex + ".htm";
		} else {
			strPath = strPath + "_" + intCurrIndex + ".htm";
		}

		final WebView webView = findViewById(R.id.webView);
		webView.setMinimumWidth(300);

		// Enable JAVA scripts
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccessFromFileURLs(false);
		webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");

		// These methods change the HTML styles (change color, etc...)
		webView.setWebViewClient(new WebViewClient() {
			// Runs after every page load: makes body text red and adds a style that shows .ft0
			// elements as separate blocks with 20px vertical margins.
			public void onPageFinished(WebView view, String url) {
				webView.loadUrl("javascript:(function() { "
						+ "document.getElementsByTagName('body')[0].style.color = 'red'; "
						+ "var style = document.createElement('STYLE'); style.type = 'text/css'; "
						+ "style.innerHTML = ' body {position: relative;} " + ".ft0 {display: block; "
						+ "clear:both; margin: 20px 0; } '; document.getElementsByTagName('HEAD')[0].appendChild(style) })()");
			}
		});
		
		// A null keyword becomes an empty string before the highlighting step.
		if(Static_Members._searchKeyword ==null)
		{
			Static_Members._searchKeyword  = "";
		}
		//This file highlight searched keywords
		SearchKeywordHelper searchKeywordHelper = new SearchKeywordHelper(
				getBaseContext());
		// The return value of getFinalHTML replaces the built path and is what gets loaded as a
		// file URL.
		strPath = searchKeywordHelper.getFinalHTML(strPath);

		// Insert the HTML into the webView
		webView.loadUrl("file://" + strPath);

		// Button Zoom In and Zoom Out
		ImageButton btnZoomOut = findViewById(R.id.btnZoomOut);
		btnZoomOut.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				webView.zoomOut();
			}
		});

		ImageButton btnZoomIn = findViewById(R.id.btnZoomIn);
		btnZoomIn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				webView.zoomIn();
			}
		});
	}
}
