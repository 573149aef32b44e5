/*
 * Holds an HTTP response body as text and its status code.
 */
package com.draritra.common.api.http.results;

public class HttpResult{

	public String result;
	public int statusCode;
	
}
