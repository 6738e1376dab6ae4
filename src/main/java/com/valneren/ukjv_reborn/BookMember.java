/*
 * Holds one chapter's title, id, page count and page positions.
 */
package com.valneren.ukjv_reborn;

public class BookMember {

	   public int currentPageIndex;
	   public int tempCurrentPageIndex;
       public int totalChapterPages;
       public String chapterTitle;
       public int chapterId;
}
