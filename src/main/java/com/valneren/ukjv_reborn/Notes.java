/*
 * Lists every saved note from the database as a table row with an icon and a shortened title.
 * Tapping a row puts its book, chapter and page into Static_Members and starts AddNote. A long
 * press stores the note id in Static_Members and opens a YES/NO dialog. YES deletes that note and
 * rebuilds the list. Each load or delete opens a fresh DataBaseHelper and closes it afterwards.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

public class Notes extends Activity {
	
	DataBaseHelper myDbHelper;
	private Cursor cursor = null;

	/** Dialog configurations */
	private static final int DELETE_DIALOG = 0;
	private AlertDialog deleteDialog;
	
	
	private TableLayout tableLayoutNotes;
	/**
	 * FILL_PARENT is passed to measure for every row.
	 */
	private int rowWidth;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notes);
		tableLayoutNotes = this.findViewById(R.id.bookmarkTableLayout);
		this.rowWidth = ViewGroup.LayoutParams.FILL_PARENT;
		try{
        	getNotes();
		}
		catch(Exception e){
			Log.w("notes", e.getMessage());
		}
	}
		
	private void getNotes() throws SQLiteException {
		myDbHelper = new DataBaseHelper(this); 
		myDbHelper.openDataBase();
		// Clearing the table first stops a reload after a delete from duplicating rows.
		tableLayoutNotes.removeAllViews();
		cursor = myDbHelper.getAllNotes();
		if (cursor.moveToFirst()) {

	        do {
	        	String strNotesTitle =" - " + cursor.getString(cursor.getColumnIndex("notes_Title"));
	        	// Final copies are captured by this row's listeners, so clicks do not depend on
	        	// the cursor, which is closed later.
	        	final int _id = cursor.getInt(cursor.getColumnIndex("_id"));
	        	TableRow notesTableRow = new TableRow(Notes.this);
	            notesTableRow.measure(rowWidth, 88);
	            
	            /* Add the icon */
	            ImageView img = new ImageView(Notes.this);
	            img.setImageResource(R.drawable.noteicon_draw);
	            img.setPadding(10, 0, 0, 10);
	            notesTableRow.addView(img, 0);
	            
	            /* Add the text*/
	            TextView notesTextView = new TextView(Notes.this);
	            notesTextView.setPadding(5, 0, 0, 10);
	            notesTextView.setTextColor(Color.BLACK);
	            notesTextView.setTextSize(14);
	            
	            // Titles, including the " - " prefix, that are longer than 37 characters keep
	            // their first 36 plus "...". A 40-character title shows as 39; a 37-character
	            // title shows in full.
	            if(strNotesTitle.length()>37)
	            	notesTextView.setText(strNotesTitle.substring(0, 36)+"...");
	            else
	            	notesTextView.setText(strNotesTitle);
	            notesTableRow.addView(notesTextView, 1);
	            
	            /* Add the row to the table*/
	            tableLayoutNotes.addView(notesTableRow);
	            
	            final int book_Id = cursor.getInt(cursor.getColumnIndex("book_Id"));
	        	final int chapter_Id = cursor.getInt(cursor.getColumnIndex("chapter_Id"));
	        	final int current_Page_Index = cursor.getInt(cursor.getColumnIndex("notes_PageNo"));

	        	
	            notesTableRow.setOnLongClickListener(new View.OnLongClickListener(){
	                public boolean onLongClick(View v) {
	                	// showDialog(int) carries no data, so the id goes through a static field
	                	// that the YES handler reads at click time.
	                	Static_Members._delete_note_id = _id;
	                	showDialog(DELETE_DIALOG);
	                	return true;
	                }
	            });

	            notesTableRow.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					// The note's position is handed to AddNote through Static_Members and must be
					// set before startActivity.
					Static_Members._book_Id = book_Id;
                	Static_Members._chapter_Id = chapter_Id;
                	Static_Members._current_Page_Index = current_Page_Index;
                	AddNote.flag = false;
                	Intent intent  = new Intent(Notes.this  , AddNote.class);
                	startActivity(intent);
				}
			});
	        	
	        	
	        } while (cursor.moveToNext());
	    }
		
		// Listeners use the captured values, so the cursor and helper can be released as soon as
		// the rows are built.
		myDbHelper.disposeCursor(cursor);
		myDbHelper.close();
	}
	

	/** Creates the requested dialog */
	@Override
	protected Dialog onCreateDialog(int id) {
		// The dialog is built once per id and reused, so it reads the id to delete when clicked,
		// not when built.
		switch(id)
		{
		/** Show alert dialog */
		case DELETE_DIALOG:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Do you want to delete the note?")
			       .setCancelable(true)
			       .setNegativeButton("NO", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			                dialog.cancel();
			           }
			       })
			       .setPositiveButton("YES", new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface arg0, int arg1) {
				        	// A new helper is needed because getNotes closed the previous one;
				        	// getNotes then replaces myDbHelper again.
				        	myDbHelper = new DataBaseHelper(Notes.this); 
							myDbHelper.openDataBase();
				        	if(myDbHelper.deleteNote(Static_Members._delete_note_id))
				        		Toast.makeText(Notes.this, "The note deleted!", Toast.LENGTH_SHORT).show();
				        	myDbHelper.close();
				        	getNotes();
				        }
				    });
			deleteDialog = builder.create();
			return deleteDialog;
		default:
			// Unknown ids produce no dialog.
			return null;
		}
	}
	
	@Override
	public void onDestroy() {
		
		super.onDestroy();
	}
}
