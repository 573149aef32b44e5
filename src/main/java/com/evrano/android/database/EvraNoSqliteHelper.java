/*
 * Creates and versions the local SQLite database that holds the HISTORY table of looked-up
 * keywords.
 */
package com.evrano.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class EvraNoSqliteHelper extends SQLiteOpenHelper
{
	public static final String DATABASE_NAME = "EVRANO";
	public static final int VERSION = 1;

	public static final String HISTORY_TABLENAME = "HISTORY";
	public static final String HISTORY_COLUMN_TYPE = "TYPEICON";
	public static final String HISTORY_COLUMN_KI = "KI";
	public static final String HISTORY_COLUMN_ID = "ID";
	public static final String HISTORY_COLUMN_DATETIME = "DATETIME";
	
	/**
	 * KI is the primary key, so each keyword has at most one row. Column order here also fixes the
	 * indexes that select * queries read.
	 */
	public static final String CREATE_DATABASE = "CREATE TABLE IF NOT EXISTS HISTORY(TYPEICON INTEGER , KI VARCHAR primary key , DATETIME VARCHAR, ID VARCHAR);";
	
	public EvraNoSqliteHelper(Context context)
	{
		super(context, DATABASE_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		
		db.execSQL(CREATE_DATABASE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Raising VERSION leads here, which drops all stored history instead of migrating it.
		String alterQuery = "DROP TABLE IF EXISTS " + HISTORY_TABLENAME;
		db.execSQL(alterQuery);
		onCreate(db);
	}
}
