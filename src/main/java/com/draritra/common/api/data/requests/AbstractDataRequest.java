/*
 * Base for data requests; transient keeps delegate and type out of serialized output.
 */
package com.draritra.common.api.data.requests;

public abstract class AbstractDataRequest {
	
	public transient DataRequestDelegate requestDelegate;
	public transient DataRequestType requestType;
}
