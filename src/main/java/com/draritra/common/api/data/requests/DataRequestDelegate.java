package com.draritra.common.api.data.requests;

import com.draritra.common.api.data.results.GenericDataResult;

/**
 * Implementations run a request and wrap its outcome in a typed result.
 */
public interface DataRequestDelegate {

	/**
	 * Base method to execute delegate pattern
	 */
	<T> GenericDataResult<T> execute(AbstractDataRequest request);
}
