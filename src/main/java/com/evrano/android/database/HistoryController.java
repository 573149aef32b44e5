/*
 * Reads and writes keyword history through EvraNoHistoryDataAccess. Each public method opens the
 * database, runs one query or statement and closes it again, so calls share no open connection.
 * Cursor rows become History or AutoSuggestElement objects by position, which relies on the column
 * order TYPEICON, KI, DATETIME, ID. Listing every entry also tags each one with a block letter
 * based on its age relative to when the controller was built.
 */
package com.evrano.android.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.draritra.common.utils.DraritraLogger;
import com.evrano.android.Utils.Util;
import com.evrano.android.model.simple.AutoSuggestElement;

import java.util.ArrayList;
import java.util.List;

public class HistoryController
{
	private Context mContext;

	public HistoryController(Context context)
	{
		mContext = context;
		historyDAO = new EvraNoHistoryDataAccess(mContext);
	}

	private EvraNoHistoryDataAccess historyDAO;

	/**
	 * Same order as the table definition, so index-based reads work for both this projection and
	 * select * queries.
	 */
	private String[] allHistoryColumns = { EvraNoSqliteHelper.HISTORY_COLUMN_TYPE,
			EvraNoSqliteHelper.HISTORY_COLUMN_KI, EvraNoSqliteHelper.HISTORY_COLUMN_DATETIME,
			EvraNoSqliteHelper.HISTORY_COLUMN_ID };
	
	/**
	 * Read once, when the controller is created; a long-lived controller groups entries against
	 * that earlier time, not the present one.
	 */
	private long currentMillis = Util.getCurrentTimeMillis();
	
	public void insertHistory(History kiHistory)
	{
		historyDAO.openDatabase();
		try
		{
			SQLiteDatabase historyDatabase = historyDAO.getEvraNoDatabase();
			// KI is the primary key, so saving a keyword that is already stored replaces its row,
			// updating type, time and id, instead of adding a duplicate.
			String statement = "INSERT OR REPLACE INTO " + EvraNoSqliteHelper.HISTORY_TABLENAME + " ("
					+ EvraNoSqliteHelper.HISTORY_COLUMN_TYPE + ", " + EvraNoSqliteHelper.HISTORY_COLUMN_KI + ", "
					+ EvraNoSqliteHelper.HISTORY_COLUMN_DATETIME + ", " + EvraNoSqliteHelper.HISTORY_COLUMN_ID
					+ ") VALUES (?, ?, ?, ?);";
			historyDatabase.execSQL(statement, new Object[] { kiHistory.type, kiHistory.keywordIdentifier,
					kiHistory.dateTime, kiHistory.id });
			historyDAO.closeDatabase();
		}
		catch (Exception e)
		{
			DraritraLogger.errorLog("EvraNo", "HistoryController.insertHistory()", e);
		}
		finally
		{
			historyDAO.closeDatabase();
		}
	}

	public History getHistoryWithKi(String KI)
	{
		History kiHistory = null;
		
		// An empty keyword skips the query and yields null, the same as no match; KI must not be
		// null, since length() is called on it.
		if (KI.length() > 0)
		{
			historyDAO.openDatabase();
			SQLiteDatabase historyDatabase = historyDAO.getEvraNoDatabase();
			StringBuilder selectString = new StringBuilder().append(EvraNoSqliteHelper.HISTORY_COLUMN_KI).append("=?");
			Cursor cursor = historyDatabase.query(EvraNoSqliteHelper.HISTORY_TABLENAME, allHistoryColumns,
					selectString.toString(), new String[] { KI }, null, null, null);
			kiHistory = getHistoryForCursor(cursor);
			cursor.close();
			historyDAO.closeDatabase();
		}
		return kiHistory;
	}

	private History getHistoryForCursor(Cursor cursor)
	{
		History kiHistory = new History();
		// No row means no match, reported as null rather than as an empty History.
		if (cursor.moveToFirst())
		{
			kiHistory.type = cursor.getInt(0);
			kiHistory.keywordIdentifier = cursor.getString(1);
			kiHistory.dateTime = cursor.getLong(2);
			kiHistory.id = cursor.getString(3);
		}
		else
		{
			kiHistory = null;
		}
		return kiHistory;

	}

	public List<History> getAllHistoryKis()
	{
		historyDAO.openDatabase();
		SQLiteDatabase historyDatabase = historyDAO.getEvraNoDatabase();
		String query = "select * from " + EvraNoSqliteHelper.HISTORY_TABLENAME + " ORDER BY "
				+ EvraNoSqliteHelper.HISTORY_COLUMN_DATETIME + " DESC";
		Cursor cursor = historyDatabase.rawQuery(query, null);
		List<History> kiList = getAllKiForCursor(cursor);
		cursor.close();
		historyDAO.closeDatabase();
		return kiList;
	}
	
	public List<String> getAllKi()
	{
		historyDAO.openDatabase();
		SQLiteDatabase historyDatabase = historyDAO.getEvraNoDatabase();
		// No ORDER BY, so keywords come back in whatever order SQLite returns them.
		String query = "select " + EvraNoSqliteHelper.HISTORY_COLUMN_KI + " from " + EvraNoSqliteHelper.HISTORY_TABLENAME;
		Cursor cursor = historyDatabase.rawQuery(query, null);
		List<String> kiList = getAllStringKiForCursor(cursor);
		cursor.close();
		historyDAO.closeDatabase();
		return kiList;
	}
	
	public List<AutoSuggestElement> getAllValidKi()
	{
		historyDAO.openDatabase();
		SQLiteDatabase historyDatabase = historyDAO.getEvraNoDatabase();
		String query = "select * from " + EvraNoSqliteHelper.HISTORY_TABLENAME;
		Cursor cursor = historyDatabase.rawQuery(query, null);
		List<AutoSuggestElement> kiList = getAllValidKiForCursor(cursor);
		cursor.close();
		historyDAO.closeDatabase();
		return kiList;
	}
	
	private List<String> getAllStringKiForCursor(Cursor cursor)
	{
		List<String> kiList = new ArrayList<String>();
		if (cursor.moveToFirst())
		{
			do
			{
				String history = cursor.getString(0);
				kiList.add(history);

			} while (cursor.moveToNext());
		}
		return kiList;
	}
	
	private List<AutoSuggestElement> getAllValidKiForCursor(Cursor cursor)
	{
		List<AutoSuggestElement> kiList = new ArrayList<AutoSuggestElement>();
		if (cursor.moveToFirst())
		{
			do
			{
				// Only type, keyword and id reach the suggestion, and the rows are unsorted.
				AutoSuggestElement autoElement = new AutoSuggestElement();
				autoElement.type = cursor.getInt(0);
				autoElement.keywordIdentifier = cursor.getString(1);
				autoElement.id = cursor.getString(3);
				kiList.add(autoElement);

			} while (cursor.moveToNext());
		}
		return kiList;
	}

	private List<History> getAllKiForCursor(Cursor cursor)
	{
		List<History> kiList = new ArrayList<History>();
		if (cursor.moveToFirst())
		{
			do
			{
				History kihistory = new History();
				kihistory.type = cursor.getInt(0);
				kihistory.keywordIdentifier = cursor.getString(1);
				kihistory.dateTime = cursor.getLong(2);
				
				// Group the entry by how long ago it was saved
				int duration =(int) Util.getDuration(kihistory.dateTime, currentMillis);
								
				// Buckets by duration: 1 gives A, 2 gives B, 3 or 4 gives C, and anything else
				// gives D, including 0, negative values or 5 and above. For example, a duration of
				// 4 lands in C and 5 lands in D.
				if(duration == 1)
				{
					kihistory.block='A';
				}
				else if(duration == 2)
				{
					kihistory.block='B';
				}
				else if(duration == 3 || duration == 4)
				{
					kihistory.block='C';
				}
				else
				{
					kihistory.block='D';
				}
				kihistory.id = cursor.getString(3);
				kiList.add(kihistory);

			} while (cursor.moveToNext());
		}
		return kiList;
	}

	
	public int deleteOldKiList()
	{
		historyDAO.openDatabase();
		SQLiteDatabase historyDatabase = historyDAO.getEvraNoDatabase();
		// Removes every entry older than the 61st newest one
		String deleteCondition = "DATETIME"+" < "
				+ "(SELECT DATETIME FROM HISTORY ORDER BY DATETIME DESC LIMIT 60,1);";
		// The subquery picks the 61st newest DATETIME (skip 60, take 1). Rows strictly older are
		// removed; rows tied with it stay. With 60 rows or fewer the subquery yields NULL, the
		// comparison is never true and nothing is deleted. Returns the number of removed rows.
		int result = historyDatabase.delete(EvraNoSqliteHelper.HISTORY_TABLENAME, deleteCondition , null);
		historyDAO.closeDatabase();
		return result;
	}	
	
	public int clearHistory(){
		historyDAO.openDatabase();
		SQLiteDatabase historyDatabase = historyDAO.getEvraNoDatabase();
		// A null where clause deletes every row, and the returned count is the number of rows
		// removed.
		int result = historyDatabase.delete(EvraNoSqliteHelper.HISTORY_TABLENAME, null , null);
		historyDAO.closeDatabase();
		return result;
	}
	
	public void deleteSingleKi(String ki)
	{
		
		historyDAO.openDatabase();
		try{
			SQLiteDatabase historyDatabase = historyDAO.getEvraNoDatabase();
			String statement = "DELETE FROM " + EvraNoSqliteHelper.HISTORY_TABLENAME + " WHERE KI = ?;";
			// Deleting a keyword that is not stored changes nothing; errors are logged rather than
			// thrown, and the database is closed either way.
			historyDatabase.execSQL(statement, new Object[] { ki });
		}
		catch (Exception e)
		{
			DraritraLogger.errorLog("EvraNo", "HistoryController.deleteHistory()", e);
		}
		finally
		{
			historyDAO.closeDatabase();
		}
	}

}
