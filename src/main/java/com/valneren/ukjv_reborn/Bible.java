/*
 * Hosts the main screen as five tabs, each running its own activity: Home, Chapters, BookMarks,
 * Notes and SearchContent. Tabs carry no text, and their look comes entirely from backgrounds set
 * after every tab is added. Home is selected at start.
 */
package com.valneren.ukjv_reborn;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.widget.TabHost;

public class Bible extends TabActivity implements TabHost.OnTabChangeListener{
	

	TabHost tabHost;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main);	
		/** TabHost will have Tabs */
		tabHost = getTabHost();  
		// Register for tab change events
        tabHost.setOnTabChangedListener(this);
	    TabHost.TabSpec tab1 = tabHost.newTabSpec("tid1");
	    TabHost.TabSpec tab2 = tabHost.newTabSpec("tid1");
	    TabHost.TabSpec tab3 = tabHost.newTabSpec("tid1");
	    TabHost.TabSpec tab4 = tabHost.newTabSpec("tid1");
	    TabHost.TabSpec tab5 = tabHost.newTabSpec("tid1");
	    tab1.setIndicator("").setContent (new Intent(this, Home.class));
	    tab2.setIndicator("").setContent (new Intent(this, Chapters.class));
	    tab3.setIndicator("").setContent (new Intent(this, BookMarks.class));
	    tab4.setIndicator("").setContent (new Intent(this, Notes.class));
	    tab5.setIndicator("").setContent (new Intent(this, SearchContent.class));
		
		// Tabs are added in this order so that child indexes 0 to 4 match the drawables assigned
		// further down.
		tabHost.addTab(tab1);
		tabHost.addTab(tab2);
		tabHost.addTab(tab3);
		tabHost.addTab(tab4);
		tabHost.addTab(tab5);
		
		
	    tabHost.getTabWidget().setStripEnabled(false);
	    
	    /** Setting tabs background color */
	    tabHost.getTabWidget().getBackground().setColorFilter(Color.RED,PorterDuff.Mode.MULTIPLY);
	    /*
	       for every tab set the background color and padding
	    */
	    for(int i=0;i<tabHost.getTabWidget().getChildCount();i++) 
	    {
	    	// Gives every tab the same red fill and a 20-pixel bottom padding; the fill is then
	    	// overwritten by each tab's own drawable.
	    	tabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor("#DA0813"));
	    	tabHost.getTabWidget().getChildAt(i).setPadding(0, 0, 0, 20);
	    }
	    	
	    
	    // Each index must follow the addTab order: 0 Home, 1 Chapters, 2 BookMarks, 3 Notes, 4
	    // SearchContent.
	    tabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.homedraw);
	    tabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.bookdraw);
	    tabHost.getTabWidget().getChildAt(2).setBackgroundResource(R.drawable.bookmark_draw);
	    tabHost.getTabWidget().getChildAt(3).setBackgroundResource(R.drawable.main_notes_draw);
	    tabHost.getTabWidget().getChildAt(4).setBackgroundResource(R.drawable.searchdraw);
	    
	    tabHost.getTabWidget().setCurrentTab(0);
	}


    /**
     * Required by the listener interface registered in onCreate; switching tabs triggers no extra
     * work.
     */
    public void onTabChanged(String tabId) 
    {

    }
}
