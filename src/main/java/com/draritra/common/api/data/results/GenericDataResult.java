/*
 * Result holder for one entity or a list, with success flag, status code and an EvraNoType value.
 */
package com.draritra.common.api.data.results;

import com.evrano.android.api.results.EvraNoType;

import java.util.List;

public class GenericDataResult<T> {
	public boolean successful;
	public int statusCode;
	public T entity;
	public List<T> entities;
	public EvraNoType evraNoType;
}
