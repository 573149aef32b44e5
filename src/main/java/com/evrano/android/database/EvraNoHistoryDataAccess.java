/*
 * Wraps the history database helper. openDatabase must run before insertHistoryLog or
 * closeDatabase, because both use the database field that it sets.
 */
package com.evrano.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class EvraNoHistoryDataAccess
{
	private Context mContext;
	public EvraNoSqliteHelper databaseHelper ;
	public SQLiteDatabase database; 
	public EvraNoHistoryDataAccess(Context context)
	{
		mContext = context;
		databaseHelper = new EvraNoSqliteHelper(mContext);
	}
	
	public SQLiteDatabase openDatabase()
	{
		database = databaseHelper.getWritableDatabase();
		return database;
		
	}
	
	public void closeDatabase()
	{
		database.close();
	}

	
	
	  public long insertHistoryLog(ContentValues cv){
		  return database.insert(EvraNoSqliteHelper.HISTORY_TABLENAME , null, cv);
	  }
	  
	  /**
	   * Unlike openDatabase, this leaves the field unchanged; the helper returns its already open
	   * database when there is one.
	   */
	  public SQLiteDatabase getEvraNoDatabase()
	  {
		  return databaseHelper.getWritableDatabase();
	  }

}
