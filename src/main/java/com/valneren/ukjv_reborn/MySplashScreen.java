/*
 * On first launch, copies a zip archive from the app's assets into ZIP_PATH, extracts every entry
 * there, deletes the archive and writes a flag file. Later launches see the flag and go straight
 * on to Entrance. The work runs in LoadTask on a background thread and reports to a text progress
 * bar: copying fills 0–10 percent and extraction fills 10–100. The task survives a configuration
 * change because the old activity detaches and hands it over, and the new onCreate reattaches it
 * and restores its last progress.
 */
package com.valneren.ukjv_reborn;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class MySplashScreen extends Activity { 
    private TextProgressBar bar = null;
    private LoadTask task = null;
    
    /**
     * The flag file is the only record that extraction finished, and doInBackground writes it as
     * its last step.
     */
    private static boolean checkFlagFile()
    {
    	File flagFile = new File(Static_Members.ZIP_PATH, Static_Members.FLAG_NAME);
    	return flagFile.exists();
    }

	/**
	 * Returns true only if the directory already existed. A failed mkdirs is only logged, and no
	 * caller here reads the result.
	 */
	private static boolean createDir(File dir) {
	    if(dir.exists()) {
	        return true;
	    }
	    if(!dir.mkdirs()) {
	        Log.w("directory already exists or permission problem", "Can not create dir " + dir);
	    }
	    return false;
	}
	
	private static void createFlagFile() throws IOException
	{
	    File dir = new File(Static_Members.ZIP_PATH);
		if(!dir.exists()){
	    	createDir(dir);
	    	Log.i("ZIP PATH didnt exist", "created in createFlagFile");
	    }
		File flagFile = new File(Static_Members.ZIP_PATH, Static_Members.FLAG_NAME);
		if(!flagFile.exists())
			flagFile.createNewFile();
	}
	
	
	private static void deleteZip(File zipfile)
	{
		if(zipfile.exists())
			zipfile.delete();
	}
	
	/**
	 * Entry names are resolved against outputDir. A file that already exists is skipped, so a
	 * rerun only writes what is still missing.
	 */
	private static void unzipEntry(ZipFile zipfile, ZipEntry entry,
            String outputDir) throws IOException {

		
		if(entry.isDirectory()) {
		    createDir(new File(outputDir, entry.getName()));
		}
		else
		{
	        File outputFile = new File(outputDir, entry.getName());
	        if(!outputFile.getParentFile().exists()){
		    	createDir(outputFile.getParentFile());
		    }
	        if(!outputFile.exists()){
		        BufferedInputStream  inputStream  = new BufferedInputStream(zipfile.getInputStream(entry));
		        BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));
		
		        try {
		    	// Copies in 1024-byte chunks until read returns 0 or -1.
		    	byte[] buffer = new byte[1024];
		    	int bytesRead = 0;
		    	while((bytesRead = inputStream.read(buffer)) > 0) {
		    		outputStream.write(buffer, 0, bytesRead);
		    	}
		        } catch (Exception e) {
					e.printStackTrace();
					Log.e("unzipEntry", e.getMessage());
					// A half-written file would be skipped on the next run, so it goes, and the
					// failure is passed on so no flag is written.
					outputFile.delete();
					throw e;
		        }
		        finally {
		                outputStream.close();
		                inputStream.close();
		         }
	        }
		}
	}

    /**
     * With CLEAR_TOP and SINGLE_TOP, an Entrance already in the task is brought forward and the
     * activities above it are cleared, instead of another copy being stacked.
     */
    public void markAsDone() {
    	Intent entranceIntent = new Intent(this, Entrance.class);
		entranceIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(entranceIntent);
    }

	@Override
    public void onCreate(Bundle state) {
    	super.onCreate(state);
    	setContentView(R.layout.splash);
    	// When the flag exists, the progress layout stays hidden and no task starts.
    	if(checkFlagFile())
    		markAsDone();
    	else{
        	RelativeLayout layoutPercentView = findViewById(R.id.rel_layout);
        	layoutPercentView.setVisibility(View.VISIBLE);
        	bar = findViewById(R.id.progress_bar);
    		// A task retained across a rotation comes back here and must be reattached so its UI
    		// callbacks reach this new instance.
    		task = (LoadTask)getLastNonConfigurationInstance();
	        if(task == null){
	        	task = new LoadTask(this);
	        	task.execute();
	        }
	        else{
	        	task.attach(this);
	        	updateProgress(task.getGlobalProgress());
	        	// A retained task that had already recorded 100 percent gets no further callback,
	        	// so navigation happens here.
	        	if(task.getGlobalProgress() >= LoadTask.TOTAL_PERCENT)	
	        		markAsDone();
	        }
    	}
	}
    @Override
	public Object onRetainNonConfigurationInstance() {
	      // Detaching drops the running task's reference to the activity being destroyed.
	      if(task != null)
	    	  task.detach();
	      return(task);
    }

    public void updateProgress(Integer progress) {
	   bar.setProgress(progress);
	   bar.setText("%" + progress);
    }

    /**
     * Static, so the task holds the activity only through the activity field, which detach clears.
     */
    static class LoadTask extends AsyncTask<Void, Integer, Void>{
    	
    	MySplashScreen activity = null;
    	/**
    	 * Last value delivered to onProgressUpdate; onCreate reads it after a rotation.
    	 */
    	int globalProgress = 0;
    	/* Copying the zip takes the first COPYING_PERCENT of the progress, unzipping the rest */
    	private static final int COPYING_PERCENT = 10;
    	private static final int TOTAL_PERCENT = 100;
    	
    	public LoadTask(MySplashScreen active){
    		attach(active);
    	}
    	
    	public int getGlobalProgress(){
    		return globalProgress;
    	}
    	
    	private void attach(MySplashScreen activity){
    		this.activity = activity;
    	}

    	 private void detach() {
    		this.activity = null;
    	 }
    	
    	@Override
    	protected Void doInBackground(Void... unused) {
    			try{
    			
	   			 // Checked again on the worker thread before any file work starts.
	   			 if(!checkFlagFile()){
    		    		File dir = new File(Static_Members.ZIP_PATH);
	    			    if(!dir.exists()){
	    			    	createDir(dir);
	    			    	Log.i("ZIP PATH didnt exist", "created in doInBackground");
	    			    }
	   			
		    		File zipBook = new File(Static_Members.ZIP_PATH, Static_Members.ZIP_NAME);
		    		//Copy the zip from the assets if it is not there yet
		    		if(!zipBook.exists())
		    		{
		    			// The copy takes the archive's name only once it is whole, so an interrupted
		    			// copy is made again on the next launch.
		    			File dest = new File(Static_Members.ZIP_PATH, Static_Members.ZIP_NAME + ".part");
		    			InputStream myInput = activity.getAssets().open(Static_Members.ZIP_NAME);
		    	    	// Used as the divisor for the copy percentage.
		    	    	int totalLength = myInput.available();
		    			OutputStream myOutput = new FileOutputStream(dest);
		    			//Transfer bytes from the inputfile to the outputfile
		    			byte[] buffer = new byte[1024];
		        	    int length;
		        	    int cumulativeLength = 0;
		        	    int publishedProgress = 0;
		    			while ((length = myInput.read(buffer))>0){
		    				myOutput.write(buffer, 0, length);
		    				cumulativeLength += length;
		    				// Example: 512000 of 1024000 bytes copied gives 512000*10/1024000 = 5
		    				// percent.
		    				int progress = (cumulativeLength*COPYING_PERCENT/totalLength);
		    				// Progress is published only when the percent rises by at least one,
		    				// which keeps UI-thread messages to about one per step.
		    				if(progress >= publishedProgress + 1)
		    				{
		    					publishProgress(progress);
		    					publishedProgress = progress;
		    				}
		    		    }
		    		    //Close the streams
		    		    myOutput.flush();
		    		    myOutput.close();
		    		    myInput.close();
		    		    dest.renameTo(zipBook);
		    		}
	    					    	
	    			// Entries are counted in a first pass so that the per-entry progress has a
	    			// denominator, then enumerated again to extract.
	    			ZipFile zipfile = new ZipFile(zipBook); 
	    			Enumeration e = zipfile.entries(); 
	    			int totalNumber = 0;
	    			while(e.hasMoreElements()) {
	    				totalNumber++;	    	        	
			    		e.nextElement();
	    			}
	    			int curNumber = 0;
	    			int publishedEntryProgress = 0;
	    			e = zipfile.entries(); 
	    		
	    	        while(e.hasMoreElements()) {
	    	        	ZipEntry entry =(ZipEntry) e.nextElement();
		    			unzipEntry(zipfile, entry, Static_Members.ZIP_PATH); //extract all files from zip to that directory

	    			    curNumber += 1;
		    			// Example: with 200 entries, after 50 the value is 50*90/200 = 22, which
		    			// is published as 32.
		    			int entryProgress = curNumber*(TOTAL_PERCENT - COPYING_PERCENT)/totalNumber;
		    			if(entryProgress >= publishedEntryProgress + 1)
		    			{
		    				publishProgress(entryProgress + COPYING_PERCENT);
		    				publishedEntryProgress = entryProgress;
		    			}
		    	    }
	    	     
	    	        // The flag is written only after every entry is extracted. A failure before
	    	        // that leaves no flag, so the next launch retries.
	    	        zipfile.close();
	    	        deleteZip(zipBook);
	    	        
	    	        createFlagFile();
    	        }
		     }   
    	     catch (Exception e) 
			  {
				e.printStackTrace();
				Log.e("zipHelper unzipArchive", e.getMessage());
			  }
    	     return null;
		}

    	@Override
    	protected void onPostExecute(Void unused) {
    	  // activity is null between detach and reattach during a rotation; onCreate's progress
    	  // check covers that gap.
    	  if (activity == null) {
    	    Log.w("LoadTask", "onProgressUpdate() skipped \u2013 no activity");
    	  }
    	  else 
    	      activity.markAsDone();
    	}

    	@Override
    	protected void onProgressUpdate(Integer... progress) {
    	  if (activity == null) {
    	    Log.w("LoadTask", "onProgressUpdate() skipped \u2013 no activity");
    	  }
    	  else {
    		  // The value is stored only while an activity is attached.
    		  globalProgress = progress[0];
    	      activity.updateProgress(progress[0]);
    	  }
    	}
   }
}
