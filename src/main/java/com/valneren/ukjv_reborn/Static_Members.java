package com.valneren.ukjv_reborn;

import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide state shared between screens. One activity sets these values and the next one reads
 * them.
 */
public class Static_Members {
	// id of the note to be deleted
	public static int _delete_note_id;
	
	// temp list containing the bookmark position values in it
	public static List<BookMember> bookMembers=new ArrayList<BookMember>();
	
	public static int _delete_bookmark_id;
	/**
	 * SearchContent uses this to choose whether a result opens chapter 1 or restores a position
	 * from bookMembers.
	 */
	public static boolean staticValuesSet=false;
	
	/**
	 * Default book id 22 matches BOOKS_PROJECTION and CONTENTS_PROJECTION, which limit queries to
	 * that id.
	 */
	public static int _book_Id=22;
	public static String _book_Title="Updated King James Version";
	
	public static int _chapter_Id;
	public static String _chapter_Title ;
	public static int _current_Page_Index ;
	public static int _total_Chapter_Pages ;
	public static int tempCurrentPageIndex ; // the current page's position within its chapter; if the
											 // user is on the 3rd page of a chapter and another screen, say
											 // notes, is opened meanwhile, this value is kept
											 // and is used to load the contents accordingly
	
	public static final String BOOKS_PROJECTION = "_id in (22)";
	public static final String CONTENTS_PROJECTION = "book_Id in (22)";

	public static final String FOLDER_ON_SDCARD = "/UpdatedKJV";
	public static final String ZIP_PATH = Environment.getExternalStorageDirectory().getPath() + FOLDER_ON_SDCARD;
	public static final String FLAG_NAME = "Flag.txt";
	public static final String ZIP_NAME = "Books.zip";

	// location of the temporary html file
	public static String TEMP_FILE_PATH = "/data/data/com.valneren.ukjv_reborn/";
	public static String TEMP_FILE_NAME = "temp.htm";

	// the following path depends on the application package name
	public static String DB_PATH = "/data/data/com.valneren.ukjv_reborn/databases/";
	public static String DB_NAME = "Ebook_4.sql";
	
	/**
	 * The book list sets this to null, and search results set it to the keyword.
	 */
	public static String _searchKeyword; // holds the value of search keyword , if the user has searched
	
}
