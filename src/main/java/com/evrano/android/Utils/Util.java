/*
 * Static helpers shared across the app: external-storage checks and folder creation, date
 * formatting and day counts, URL encoding, and rewriting spoken words such as "hash" and "dot"
 * into symbols. They also swap between "#" and spaces in keyword identifiers and read or write
 * small settings in SharedPreferences. isHashSpelled is a global mutable flag read by
 * AutoCompleteAdapter when it builds rows.
 */
package com.evrano.android.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.format.DateUtils;

import com.draritra.common.utils.DraritraLogger;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Common class for providing different methods
 * which are used across the project
 */

public class Util {
	
	/**
	 * These two names are SharedPreferences file names; the keys inside them are "url" and "bool".
	 */
	public static String SAVE_URL_BASE = "saveUrlBase";
	public static String ON_OFF_VOICE_SERVICE = "onOffService";

	public static boolean isHashSpelled = false;

	public static boolean isHashTyped = false;
	/**
	 * Create necessary directories required by the application
	 * 
	 * @param path directory path relative to the external files directory
	 * @return boolean indicating if directories were created successfully
	 */
	public static boolean createDirIfNotExists(String path, Activity context) {
		boolean ret = true;

		File file = new File(context
				.getExternalFilesDir(null), path);
		
		if (!file.exists()) {
			// Also returns true when the directory already exists; false only when mkdirs fails.
			if (!file.mkdirs()) {
				DraritraLogger
						.infoLog(context.getLocalClassName(), "Problem creating Audio source folder");
				ret = false;
			}
		}
		return ret;
	}

	public static long getCurrentTimeMillis() {
		return Calendar.getInstance().getTimeInMillis();
	}

	/**
	 * Get the API key
	 */
	public static String getApiKey() {
		return "YOUR_API_KEY";
	}

	/**
	 * Encode string as per RFC 3986
	 */
	public static String encodeValue(String rawValue) {
		String result = null;
		try {
			// URLEncoder produces form encoding. The replacements turn "+" into "%20" and restore
			// ( ) ' ! ~ *, e.g. "a b(c)" becomes "a%20b(c)". The result stays null if the UTF-8
			// encoding throws.
			result = URLEncoder.encode(rawValue, "UTF-8")
					.replaceAll("\\%28", "(").replaceAll("\\%29", ")")
					.replaceAll("\\+", "%20").replaceAll("\\%27", "'")
					.replaceAll("\\%21", "!").replaceAll("\\%7E", "~")
					.replaceAll("\\%2A", "*");
		} catch (UnsupportedEncodingException e) {
		}

		return result;
	}

	public static String getStringFormattedDate(long millis) {
		Date d = new Date(millis);
		String datePattern = "MM/dd/yy";
		// Formats in the device's default time zone and locale.
		SimpleDateFormat formatter = new SimpleDateFormat(datePattern);

		return formatter.format(d);
	}

	public static String getStringFormattedDay(long millis) {
		Date d = new Date(millis);
		String datePattern = "EEEE";
		SimpleDateFormat formatter = new SimpleDateFormat(datePattern);

		return formatter.format(d);
	}

	public static boolean isSDCardAvailable() {
		String state = Environment.getExternalStorageState();
		// True only for mounted, writable storage; read-only or any other state gives false.
		if (Environment.MEDIA_MOUNTED.equals(state)
				&& !Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			return true;
		} else if (Environment.MEDIA_MOUNTED.equals(state)
				|| Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			return false;
		} else
			return false;
	}

	/**
	 * Get the Duration between two time stamps
	 */
	public static long getDuration(long startTime, long endTime) {
		// Integer division turns millis into whole UTC days since the epoch, and the count is
		// inclusive. For example, noon of day 10 to morning of day 12 gives 12 - 10 + 1 = 3, and
		// two times on the same day give 1.
		long startDay = startTime / DateUtils.DAY_IN_MILLIS;
		long endDay = endTime / DateUtils.DAY_IN_MILLIS;
		return endDay - startDay + 1;
	}

	
    public static String generateHash(String matchStr){
    	String replacedString = matchStr;
    	String pattern = "hash";
    	String replace = "#";
    	
    	String hasPatern = "has";
    	String harshPatern = "harsh";
    	String hushPatern = "hush";
    	
    	// Every check tests the original matchStr, so input without "#" goes through all four
    	// patterns in order. "hash" runs first so "has" cannot turn it into "#h", e.g. "has hash"
    	// becomes "has #", then "# #".
    	if (!matchStr.contains("#")) {
    		replacedString = convertToSymbol(replacedString, pattern, replace);
		}
    	
    	if (!matchStr.contains("#")) {
    		replacedString = convertToSymbol(replacedString, hasPatern, replace);
		}
    	if (!matchStr.contains("#")) {
    		replacedString = convertToSymbol(replacedString, harshPatern, replace);
		}
    	if (!matchStr.contains("#")) {
    		replacedString = convertToSymbol(replacedString, hushPatern, replace);
		}
    	
    	return replacedString;
    }
    
    public static String generateDot(String matchStr){
    	String replacedString = matchStr;
    	String pattern = "dot";
    	String replace = ".";
    	
    	// Input that already contains "." is returned unchanged; otherwise every "dot" becomes
    	// ".", e.g. "site dot com" gives "site . com".
    	if(!matchStr.contains(".")){
    		replacedString =  convertToSymbol(matchStr, pattern, replace);
    	}
    	return replacedString;
    }

    /**
     * Replace every occurrence of the pattern word with the symbol
     */
    public static String convertToSymbol(String matchStr, String pattern, String replace){
    	
    	int i;
    	// Each pass rescans from the start. pattern must be non-empty and replace must not contain
    	// it, or indexOf keeps matching and the loop never ends.
    	do{
    		i = matchStr.indexOf(pattern);
    		if(i != -1)
    		{
    			String result = matchStr.substring(0, i);
    			result += replace;
    			result += matchStr.substring(i + pattern.length());
    			
    			matchStr = result;
    		}
    	}while(i != -1);
    	
    	return matchStr;
    }

    /**
     * Replace the hash with the space
     */
	public static String replaceHash(String kiResult) {
		String replacedString = kiResult;
		// Every "#" becomes a space, e.g. "shop#pizza" gives "shop pizza"; a null argument throws.
		if (kiResult != "" && kiResult.contains("#")) {
			replacedString = kiResult.replace("#", " ");
		}
		return replacedString;
	}

	/**
	 * Replace the first space with hash
	 */
	public static String replaceSpace(String kiResult) {
		String replacedString = kiResult;
		if (kiResult != "") {

			// Only the first space changes. For "shop pizza place", "#" is inserted at 4, giving
			// "shop# pizza place", then the shifted space at 5 is deleted, giving "shop#pizza
			// place".
			int index = kiResult.indexOf(" ");

			if (index != -1) {

				replacedString = new StringBuffer(kiResult).insert(index, "#")
						.deleteCharAt(index + 1).toString();
			}
		}

		return replacedString;
	}
	 
	/**
	 * Save the base url
	 */

	public static void saveBaseServer(Context con, String url) {
		SharedPreferences prefs = con.getSharedPreferences(
				SAVE_URL_BASE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("url", url);
		// commit writes synchronously before returning.
		editor.commit();

	}

	/**
	 * Get the base url
	 */
	public static String getBaseServer(Context con) {
		SharedPreferences prefs = con.getSharedPreferences(SAVE_URL_BASE,
				Context.MODE_PRIVATE);
		// Returns the empty string when no url has been saved.
		return prefs.getString("url", "");
	}
	
	public static void saveTextToVoiceService(Context con, boolean enabled) {
		SharedPreferences mPrefs = con.getSharedPreferences(ON_OFF_VOICE_SERVICE,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.putBoolean("bool", enabled);
		editor.commit();

	}

	/**
	 * Get TextToVoice service key
	 */
	public static boolean isTextToVoiceService(Context con) {
		SharedPreferences prefs = con.getSharedPreferences(ON_OFF_VOICE_SERVICE,
				Context.MODE_PRIVATE);
		// Defaults to true, so the service counts as on until it is saved as off.
		return prefs.getBoolean("bool", true);
	}

}
