/*
 * Empty interface used as the type tag on each data request.
 */
package com.draritra.common.api.data.requests;

public interface DataRequestType {
	
}
