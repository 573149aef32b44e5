/*
 * Empty base class for results, with no fields or behavior.
 */
package com.draritra.common.api.data.results;

public class AbstractDataResult {

}
