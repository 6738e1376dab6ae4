package com.valneren.ukjv_reborn;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.List;

/**
 * Screen with a search row above a scrollable list of books. A search replaces the list with
 * matching rows, and tapping a row opens that content.
 */
public class SearchContent extends Activity {
	TableLayout tableBooksList, tableMain;
	private DataBaseHelper myDbHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			// creating the table layout that will always contain search box and
			// books tableview
			tableMain = new TableLayout(this);
			tableMain.setLayoutParams(new TableLayout.LayoutParams(
					TableLayout.LayoutParams.FILL_PARENT,
					TableLayout.LayoutParams.FILL_PARENT));

			// creating the scrollview to hold the books table
			ScrollView scrollView = new ScrollView(this);

			// creating the table layout that will list the books excerpts for
			// tableview
			tableBooksList = new TableLayout(this);
			tableBooksList.setPadding(4, 0, 6, 0);
			tableBooksList.setColumnStretchable(1, true);
			// creating the table row for the search box
			TableRow tableRowTop = new TableRow(this);
			tableRowTop
					.setLayoutParams(new TableRow.LayoutParams(
							TableRow.LayoutParams.FILL_PARENT,
							TableRow.LayoutParams.FILL_PARENT));
			tableRowTop.setPadding(4, 2, 4, 2);
			tableRowTop.setBackgroundColor(android.R.color.background_dark);

			tableMain.addView(tableRowTop, 0);
			// adding the scrollview below the search row
			tableMain.addView(scrollView, 1);

			// now adding the table for available books list to the scrollview
			scrollView.addView(tableBooksList);

			// creating and adding the back button ot the row
			ImageButton btnBack = new ImageButton(this);
			btnBack.setBackgroundColor(Color.parseColor("#4E0410"));
			btnBack.setBackgroundResource(R.drawable.back_draw);
			tableRowTop.addView(btnBack, 0);

	    	btnBack.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(SearchContent.this,
							Bible.class);
					startActivity(intent);
				}
			});

			
			// creating and adding the edittext field for search box to the row
			TableRow.LayoutParams editTextLP = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
			editTextLP.weight = 0.4f;
			 final EditText editText = new EditText(this);
			editText.setSingleLine(true);
			editText.setPadding(8, 0, 5, 8);
			tableRowTop.addView(editText, 1, editTextLP);

			// creating and adding the search button ot the row
			ImageButton btnSearch = new ImageButton(this);
			btnSearch.setBackgroundColor(Color.parseColor("#4E0410"));
			btnSearch.setBackgroundResource(R.drawable.green_search_draw);
			TableRow.LayoutParams btnSearchLP = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
			btnSearchLP.weight = 0.1f;
			tableRowTop.addView(btnSearch,2,btnSearchLP );

			// Adding clcik listener to the search button
			btnSearch.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String searchKeyWord=editText.getText().toString();

					if (searchKeyWord!=null && !searchKeyWord.equalsIgnoreCase("")) //condition to check for empty search keyword
					{
						if(searchKeyWord.length()>=3) // condition to chek if the SEARCH keyword is of length 3 or more
						{
							// ensuring the SEARCH runs only if the keyword is of 3 or more length
							new SearchTask().execute(searchKeyWord);
						}
					}
				}
			});

			// getting data form database and listing it
			if (myDbHelper == null)
				myDbHelper = new DataBaseHelper(this);
			myDbHelper.openDataBase();

			List<Cursor> cursors = myDbHelper.selectBooks(null);
			int index = 0;

			for (Cursor cursor : cursors) {
				if (cursor.moveToFirst()) {
					do {
						String strIconName = cursor.getString(cursor
								.getColumnIndex("icon"));
						// Drops the last four characters of the stored icon file name so it
						// matches a drawable resource name. For example, "gen.png" becomes "gen".
						// This assumes a four-character extension such as ".png".
						strIconName = strIconName.substring(0,
								strIconName.length() - 4);

						TableRow tableRowBook = new TableRow(this);
						tableRowBook
								.setLayoutParams(new TableRow.LayoutParams(
										TableRow.LayoutParams.FILL_PARENT,
										TableRow.LayoutParams.FILL_PARENT));
						tableRowBook.setPadding(5, 0, 2, 5);

						ImageView bookImage = new ImageView(this);
						// getIdentifier returns 0 when no drawable has that name, and the row then
						// shows no image.
						int resID = getResources().getIdentifier(strIconName,
								"drawable", getPackageName());
						bookImage.setImageResource(resID);

						tableRowBook.addView(bookImage);

						TextView textView = new TextView(this); // this is used
																// to set the
																// text string
						textView.setLayoutParams(new TableRow.LayoutParams(
								TableRow.LayoutParams.FILL_PARENT,
								TableRow.LayoutParams.FILL_PARENT));
						textView.setPadding(5, 7, 0, 5);

						String strBookDescription = cursor
								.getString(cursor
										.getColumnIndex("book_Description"));
						textView.setMaxLines(4);
						textView.setMovementMethod(new ScrollingMovementMethod());
						textView.setText(strBookDescription);
						textView.setTextColor(Color.BLACK);
						textView.setBackgroundColor(Color.parseColor("#F0E1DD"));

						tableRowBook.addView(textView,
								new TableRow.LayoutParams(
										TableRow.LayoutParams.FILL_PARENT,
										TableRow.LayoutParams.FILL_PARENT));

						// the above view becomes clickable
						// to launch the selected book
						final int _id = cursor.getInt(cursor
								.getColumnIndex("_id"));
						final String _book_Title = cursor.getString(cursor
								.getColumnIndex("book_Title"));

						View.OnClickListener bookListener = new View.OnClickListener() {
							public void onClick(View v) {
								// saving the Book Id & Title values
								Static_Members._book_Id = _id;
								Static_Members._book_Title = _book_Title;
								
								// setting the search keyword value to null,
								// since in done from the chapters list
								// the user has still not searched
								Static_Members._searchKeyword=null;
								
								// Now loading the chapters for selected book
								Intent intent = new Intent(SearchContent.this,
										Chapters.class);
								startActivity(intent);
							}
						};

						// One listener is shared by the row, the text and the image, so a tap
						// anywhere on the row opens the same book.
						tableRowBook.setOnClickListener(bookListener);
						textView.setOnClickListener(bookListener);
						bookImage.setOnClickListener(bookListener);

						tableBooksList.addView(tableRowBook, index,
								new TableLayout.LayoutParams(
										TableLayout.LayoutParams.FILL_PARENT,
										TableLayout.LayoutParams.FILL_PARENT));
						index = index + 1;

					} while (cursor.moveToNext());
				}
			}
			// Cursors are disposed only after all rows are built, and the database is closed last.
			for (Cursor cursor : cursors) {
				myDbHelper.disposeCursor(cursor);
			}
			myDbHelper.close();

			// The layout is shown only after the book list has been filled.
			setContentView(tableMain);
			
		} catch (Exception e) {
		}
	}

	/**
	 * Runs the keyword search off the UI thread. onPreExecute shows a spinner, doInBackground only
	 * queries, and onPostExecute rebuilds the book list on the UI thread. The started task and its
	 * listeners use the activity's myDbHelper field.
	 */
	class SearchTask extends AsyncTask<String, Void, List<Cursor>> {
		long start = 0L;
		ProgressDialog dialog;
		String keyword;

		@Override
		protected List<Cursor> doInBackground(String... params) {
			// Kept in a field so each result's click handler can store it in
			// Static_Members._searchKeyword.
			keyword=params[0];
			
			// onCreate closes the helper after listing books, so the search reopens it here. A new
			// helper is only built when the field is still null.
			if (myDbHelper == null)
				myDbHelper = new DataBaseHelper(getBaseContext());
			myDbHelper.openDataBase();

			List<Cursor> curList = myDbHelper.selectBooks(params[0]);
			return curList;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Start time for the duration log. Integer division truncates, so 2500 ms logs as 2
			// seconds.
			start = System.currentTimeMillis();

			dialog = new ProgressDialog(SearchContent.this);
			dialog.setIndeterminate(true);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setTitle("SEARCH");
			dialog.setMessage("Please wait, searching...");
			dialog.show();
		}

		@Override
		protected void onPostExecute(List<Cursor> result) {
			super.onPostExecute(result);

			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
				dialog = null;
			}

			// The old list is cleared before the result is checked. A null or empty result
			// therefore leaves the list empty.
			tableBooksList.removeAllViews(); // removing all the views the book list if they contian something
			
			if (result != null) {
				Log.w("PAGE FOUNDS for Word: "+keyword, String.valueOf(result.size()));
				Log.w("TOTAL SECONDS", String.valueOf((System.currentTimeMillis() - start) / 1000));

				if (result.size() == 0) {
					myDbHelper.close();
					return;
				}

				int index = 0;
				for (Cursor curSearch : result) {
					if (curSearch.moveToFirst()) {
						do {
							String strIconName = curSearch.getString(curSearch.getColumnIndex("icon"));
							strIconName = strIconName.substring(0,strIconName.length() - 4);

							TableRow tableRowBook = new TableRow(getBaseContext());
							tableRowBook.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,TableRow.LayoutParams.FILL_PARENT));
							tableRowBook.setPadding(5, 0, 2, 5);

							ImageView bookImage = new ImageView(getBaseContext());
							int resID = getResources().getIdentifier(strIconName,"drawable", getPackageName());
							bookImage.setImageResource(resID);
							tableRowBook.addView(bookImage);

							final TextView textView = new TextView(getBaseContext()); // this is used to set the
																			// text string
							textView.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,TableRow.LayoutParams.FILL_PARENT));
							// The tag holds the row's position across all result cursors, not
							// within one cursor. The click handler reads it back to pick the
							// matching bookMembers entry.
							textView.setTag(R.id.the_key,index);
							textView.setPadding(5, 7, 0, 5);

							String strBookDescription = curSearch.getString(curSearch.getColumnIndex("book_Description"));
							textView.setMaxLines(4);
							textView.setMovementMethod(new ScrollingMovementMethod());
							textView.setText(strBookDescription);
							textView.setTextColor(Color.BLACK);
							textView.setBackgroundColor(Color.parseColor("#F0E1DD"));
							tableRowBook.addView(textView,new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,TableRow.LayoutParams.FILL_PARENT));

							// the above view becomes clickable
							// to launch the selected book
							final int _id = curSearch.getInt(curSearch.getColumnIndex("_id"));
							final String _book_Title = curSearch.getString(curSearch.getColumnIndex("book_Title"));

							View.OnClickListener listener = new View.OnClickListener() {
								public void onClick(View v) {
									// saving the Book Id & Title values
									Static_Members._book_Id = _id;
									Static_Members._book_Title = _book_Title;
									
									// for now setting the values to the first
									// chapters
									if (!Static_Members.staticValuesSet) {
										Static_Members._chapter_Id = 1;

										// Now loading the contents for found
										// chapter; the search closed the helper, so it is reopened
										myDbHelper.openDataBase();
										Static_Members._chapter_Title = myDbHelper.getChapterTitle(Static_Members._chapter_Id,Static_Members._book_Id);
										Static_Members._current_Page_Index = myDbHelper.getCurrentPageIndex(Static_Members._chapter_Id,Static_Members._book_Id);
										Static_Members._total_Chapter_Pages = myDbHelper.getTotalPageCount(Static_Members._book_Id,Static_Members._chapter_Id);
										myDbHelper.close();
										Static_Members.tempCurrentPageIndex = 1;
									} 
									else // setting values from the temporarily saved bookmark array
									{
										Integer i= (Integer) textView.getTag(R.id.the_key);
										BookMember bookMember = Static_Members.bookMembers.get(i);
										Static_Members._chapter_Id = bookMember.chapterId;
										Static_Members._chapter_Title = bookMember.chapterTitle;
										Static_Members._current_Page_Index = bookMember.currentPageIndex;
										Static_Members._total_Chapter_Pages = bookMember.totalChapterPages;
										Static_Members.tempCurrentPageIndex = bookMember.tempCurrentPageIndex;
									}

									// Now setting the search keyword value
									Static_Members._searchKeyword=keyword;
									
									Intent intent = new Intent(SearchContent.this,ChapterContent.class);
									startActivity(intent);
								}
							};

							tableRowBook.setOnClickListener(listener);
							textView.setOnClickListener(listener);
							bookImage.setOnClickListener(listener);

							tableBooksList.addView(tableRowBook, index,new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,TableLayout.LayoutParams.FILL_PARENT));
							index = index + 1;

						} while (curSearch.moveToNext());
					}
				} // end of outer for

				// Cursors are disposed only after every row is built, because each row copies its
				// values out of the cursor.
				for (Cursor cursor : result) {
					myDbHelper.disposeCursor(cursor);
				}

				myDbHelper.close();
			}
		}
	}

}
