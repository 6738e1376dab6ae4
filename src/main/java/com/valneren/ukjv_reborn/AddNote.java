/*
 * Edits the note attached to the page currently open, identified by the book, chapter and page
 * index held in Static_Members. On creation it opens the database, loads any existing note into
 * the title and text fields, then closes the cursor and helper. Saving reopens the helper, writes
 * the fields back through insertUpdateNote with the same three keys, closes it, and shows a
 * confirmation whose Ok button finishes the activity. The caller must set the static flag before
 * launch, because it decides whether the save button appears.
 */
package com.valneren.ukjv_reborn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

public class AddNote extends Activity{
	AlertDialog.Builder alertbox;
	DataBaseHelper myDbHelper;
	/**
	 * Read only in onCreate, so changing it later does not affect a screen already shown;
	 * ChapterContent sets it to true just before starting this activity.
	 */
	public static boolean flag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addnote);
		alertbox = new AlertDialog.Builder(this);
		
		ImageButton btnBack = findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) {
				finish();
			}
		});		
		
		final EditText txtEditTitle = findViewById(R.id.txtEditTitle);
		final EditText txtEditNote = findViewById(R.id.txtEditNote);
		
		Button btnAddNote = findViewById(R.id.btnAddNote);
		if(flag)
		{
			btnAddNote.setVisibility(View.VISIBLE);
		}
		else
		{
			btnAddNote.setVisibility(View.INVISIBLE);
		}
		
		 myDbHelper = new DataBaseHelper(getBaseContext());
		 myDbHelper.openDataBase();
		 Cursor cursor = myDbHelper.isNoteExists(Static_Members._book_Id, Static_Members._chapter_Id, Static_Members._current_Page_Index);	
	      // With no saved note the cursor has no first row, and both fields keep their layout
	      // contents.
	      if(cursor.moveToFirst()){	    	
	      	txtEditTitle.setText(cursor.getString(cursor.getColumnIndex("notes_Title")));
	      	txtEditNote.setText(cursor.getString(cursor.getColumnIndex("notes_Text")));
	      }
	      if (cursor != null && !cursor.isClosed()) {
	    	  cursor.close();
	    	  myDbHelper.close();
	      }
	   	   	 
		btnAddNote.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) {
				if(myDbHelper == null)
				{
					myDbHelper = new DataBaseHelper(getBaseContext());
				}
					 myDbHelper.openDataBase();
					 myDbHelper.insertUpdateNote(Static_Members._book_Id, Static_Members._chapter_Id, txtEditTitle.getText().toString(), txtEditNote.getText().toString(), 
							 Static_Members._current_Page_Index,"");
					 
					 
					 if (myDbHelper != null) {
						 myDbHelper.close();
				      }
					 				
				alertbox.setMessage("Notes Added!");
			        alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface arg0, int arg1) {
			            	finish();
			            }
			        });
			        alertbox.show();
			}
		});
	}
	
}
