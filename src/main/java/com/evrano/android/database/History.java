/*
 * Plain row of the HISTORY table; block is filled only when listing.
 */
package com.evrano.android.database;

public class History
{
	public int type;
	public String keywordIdentifier;
	public String id;
	public long dateTime;
	public char block;
}
