/*
 * Contract for turning JSON into entities and entities into JSON.
 */
package com.draritra.common.builders.json;

public interface JsonBuilder {

	<T>T getEntityForJson(String json, Class<T> entityClass);
	
	<T>String getJsonForEntity(JsonInterface<T> interfaceToTransform);
}
