package com.valneren.ukjv_reborn;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

/**
 * Builds a copy of an HTML page with the shared script inserted after </title> and a body onload
 * that highlights the current search keyword. The copy is written to one fixed temp file.
 */
public class SearchKeywordHelper {
private Context myContext; 	
	
	public SearchKeywordHelper (Context context){
		this.myContext = context;
		Static_Members.TEMP_FILE_PATH = context.getApplicationInfo().dataDir + "/";
	}
	
	/**
	 * Returns "" when the file does not exist or cannot be read.
	 */
	private String getHTMLContent(String strFilePath) {
		String strHTML = "";

		try {
			File file = new File(strFilePath);
			if (file.exists()) {
				InputStream is = new FileInputStream(file);
				int size = is.available();
				byte[] buffer = new byte[size];
				is.read(buffer);
				is.close();

				strHTML = new String(buffer, "UTF-8");
			}
		} catch (IOException e) {

		}

		return strHTML;
	}

	/**
	 * Returns "" if the JS.txt asset cannot be read.
	 */
	private String getJS(){
		String strJS = "";
		try{
			InputStream is = myContext.getAssets().open("JS.txt");
		     
		    int size = is.available();
		     
		    // Read the entire asset into a local byte buffer.
		    byte[] buffer = new byte[size];
		    is.read(buffer);
		    is.close();
		     
		    // Convert the buffer into a string.
		    strJS = new String(buffer, "UTF-8");
			
		} catch (IOException e) {
			
		}
		
		return strJS;
	}
	
	private String getUpdatedBodyTag (String strBodyTag){
		// Keeps the tag up to, but not including, its first ">", so the onload attribute can be
		// added before the tag is closed again.
		strBodyTag=strBodyTag.substring(0,strBodyTag.indexOf(">"));
		
		// escaping the keyword for a single-quoted JS string inside a double-quoted attribute
		String keyword = String.valueOf(Static_Members._searchKeyword)
				.replace("\\", "\\\\").replace("'", "\\'")
				.replace("&", "&amp;").replace("\"", "&quot;");
		
		// adding the onload handler that highlights the search keyword
		strBodyTag+=" onload=\"localSearchHighlight('"+keyword+"',this.document);\">";
		
		return strBodyTag;
	}
	
	public String getFinalHTML(String strFilePath) {
		String strHTML = getHTMLContent(strFilePath);
		String strFinalPath = "";

		// A missing or blank page returns "" and writes no temp file.
		if (!strHTML.trim().isEmpty()) {
			// Tags are matched in any case. A page with no title gets the script at its start.
			int titleEnd = strHTML.toLowerCase().indexOf("</title>");
			titleEnd = titleEnd == -1 ? 0 : titleEnd + 8;
			// reading the title tag content
			String strTitlePart = strHTML.substring(0, titleEnd);
			
			// reading the remaining part of html file
			String strRemainingPart = strHTML.substring(titleEnd);
			
			// getting the body tag content; a fragment with no body tag gets no onload
			int bodyStart = strRemainingPart.toLowerCase().indexOf("<body");
			if (bodyStart != -1) {
				String strBodyTag=strRemainingPart.substring(bodyStart);
				strBodyTag=strBodyTag.substring(0, strBodyTag.indexOf(">")+1);
				
				String strUpdatedBodyTag = getUpdatedBodyTag(strBodyTag);
				strRemainingPart=strRemainingPart.replace(strBodyTag, strUpdatedBodyTag);
			}
			
			String commonJS = getJS();

			String strFinalHTML = "";

			// inserting the common JS right after the title tag
			strFinalHTML += strTitlePart;
			strFinalHTML += "\r\n";
			strFinalHTML += commonJS;
			strFinalHTML += "\r\n";
			strFinalHTML += strRemainingPart;

			try {
				// Every call overwrites the same temp file.
				File file = new File(Static_Members.TEMP_FILE_PATH+ Static_Members.TEMP_FILE_NAME);
				if(!file.exists()){
					file.createNewFile();
				}

				FileWriter fw = new FileWriter(file);
				fw.write(strFinalHTML);
				fw.close();

			} catch (IOException e) {
				e.printStackTrace();
				// A temp file that was not written would show a stale page, so none is returned.
				return strFinalPath;
			}

			strFinalPath = Static_Members.TEMP_FILE_PATH + Static_Members.TEMP_FILE_NAME;
		}
		return strFinalPath;
	}
}
