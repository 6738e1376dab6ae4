/*
 * Shows saved bookmarks as a table of rows, each with an icon and a shortened title. Tapping a row
 * copies that bookmark's book, chapter, title and page position into the shared Static_Members
 * fields and opens ChapterContent, which reads them on start. Long-pressing stores the row's id in
 * Static_Members and opens a confirmation dialog; confirming deletes that bookmark and rebuilds
 * the whole table from the database. Each database use opens a DataBaseHelper and closes it when
 * done.
 */
package com.valneren.ukjv_reborn;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

public class BookMarks  extends Activity {

	DataBaseHelper myDbHelper;	
	private TableLayout tableLayoutBookmark;
	private static final int DELETE_DIALOG = 0;
    private AlertDialog deleteDialog;
	private int rowWidth;
	private Cursor cursor;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.bookmark);
		
		tableLayoutBookmark = findViewById(R.id.bookmarkTableLayout);		
		rowWidth=LayoutParams.FILL_PARENT;
		
		// Any failure while loading is logged under the tag "notes" and leaves the table partly or
		// wholly empty instead of ending the screen.
		try {
			getBookmarks();

		} catch (Exception ex) {
			Log.w("notes", ex.getMessage());
		}
		
	}
	 private void getBookmarks() throws SQLiteException {
		 myDbHelper = new DataBaseHelper(this);		
		 myDbHelper.openDataBase();		

		 // Clearing first lets this method run again after a delete without duplicating rows.
		 tableLayoutBookmark.removeAllViews();
		 
		 cursor = myDbHelper.getBookmarks(); 
		if (cursor.moveToFirst()) {
			do {
				// creating the bookmark title text
				String strBookmarkTitle = " - " + cursor.getString(cursor.getColumnIndex("bookmark_Title"));
				TableRow bookMarkTableRow = new TableRow(this);
				
				
				final int _id = cursor.getInt(cursor.getColumnIndex("_id"));				
								
				bookMarkTableRow.measure(rowWidth,88);								
				
				ImageView img = new ImageView(this);
				img.setImageResource(R.drawable.bookmarkicon_draw);
				img.setPadding(10, 0, 0, 10);
				bookMarkTableRow.addView(img,0);
				
				TextView bookMarkTextView = new TextView(this);
				bookMarkTextView.setPadding(5, 0, 0, 10);
				bookMarkTextView.setTextColor(Color.BLACK);
				bookMarkTextView.setTextSize(14);				
								
				// Titles over 38 characters, counting the " - " prefix, are cut to 37 and given
				// "..."; for example a 50-character string shows as 40 characters.
				if(strBookmarkTitle.length() > 38)
					bookMarkTextView.setText(strBookmarkTitle.substring(0,37)+"...");
				else
					bookMarkTextView.setText(strBookmarkTitle);
				
				bookMarkTableRow.addView(bookMarkTextView, 1);				
				tableLayoutBookmark.addView(bookMarkTableRow);				
								
					// Values are copied into final locals so the click listener keeps them after
					// the cursor moves on and is disposed.
					final int book_Id = cursor.getInt(cursor.getColumnIndex("book_Id"));
					final int chapter_Id = cursor.getInt(cursor.getColumnIndex("chapter_Id"));
					final String chapter_Title = cursor.getString(cursor.getColumnIndex("bookmark_Title"));
					final int current_Page_Index = cursor.getInt(cursor.getColumnIndex("bookmark_PageNo"));
					
						
							bookMarkTableRow.setOnLongClickListener(new View.OnLongClickListener() {								
								@Override
								public boolean onLongClick(View arg0) {
									// The id goes through a static field because the managed
									// dialog built in onCreateDialog is created once and reused,
									// so it reads the target at confirm time instead of capturing
									// it.
									Static_Members._delete_bookmark_id = _id;
									showDialog(DELETE_DIALOG);
									return true;
								}
							});									
							
							bookMarkTableRow.setOnClickListener(new View.OnClickListener() {								
								@Override
								public void onClick(View v) {	
									Static_Members._book_Id = book_Id;					
									
									if(myDbHelper == null)
									{
										myDbHelper = new DataBaseHelper(getBaseContext());
									}
									myDbHelper.openDataBase();
									
									Static_Members._total_Chapter_Pages = myDbHelper.getTotalPageCount(book_Id, chapter_Id);
									Static_Members._book_Title = myDbHelper.getBookTitle(book_Id);
									// The position within the chapter counts from the chapter's start page.
									// ChapterContent bounds Previous and Next with it.
									Static_Members.tempCurrentPageIndex = current_Page_Index - myDbHelper.getCurrentPageIndex(chapter_Id, book_Id) + 1;
									
									if (myDbHelper != null) {
										myDbHelper.close();
									}
												 					 					
									// These are set before startActivity because ChapterContent
									// builds its page path and titles from them in onCreate.
									Static_Members._chapter_Id = chapter_Id;
									Static_Members._chapter_Title = chapter_Title;
									Static_Members._current_Page_Index = current_Page_Index;
									Intent intent = new Intent (BookMarks.this, ChapterContent.class);
									startActivity(intent);
								}
							});
				}
				while (cursor.moveToNext());
			}		
		// The cursor can be released here since each row's listeners hold only copied values.
		myDbHelper.disposeCursor(cursor);
		myDbHelper.close();
	 }
	 
		@Override
		protected Dialog onCreateDialog(int id) {		
				AlertDialog.Builder builder;
				switch(id) {			
		        case DELETE_DIALOG:
		        	builder = new AlertDialog.Builder(this);
		            builder.setMessage("Do you want to delete the bookmark?")
		                   .setCancelable(true)
		                   .setNegativeButton("NO", new DialogInterface.OnClickListener() {
		                       public void onClick(DialogInterface dialog, int which) {
		                            dialog.cancel();
		                       }
		                   }).setPositiveButton("YES", new DialogInterface.OnClickListener() {			                
						
		                	public void onClick(DialogInterface arg0, int arg1) {
		                		myDbHelper = new DataBaseHelper(BookMarks.this);
		    					myDbHelper.openDataBase();
		    					
		                		// The toast appears only when deleteBookmark returns true; the
		                		// table is rebuilt either way.
		                		if(myDbHelper.deleteBookmark(Static_Members._delete_bookmark_id))
		                		{
		                			Toast.makeText(BookMarks.this, "The bookmark deleted!", Toast.LENGTH_SHORT).show();
		                		}
		                		
		                		myDbHelper.close();
		                		
		                		getBookmarks();
							}
						});
		            deleteDialog = builder.create();
		            return deleteDialog;		        		       
		    }
				return null;
		}
		
		@Override
		public void onDestroy() {
			super.onDestroy();
		}
	 
	 
}
