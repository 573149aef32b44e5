/*
 * Turns JSON into objects with Gson and objects back into JSON. Before parsing, modJson rebuilds
 * the input: each entry of its keytags array becomes a doc under response.docs, wrapped with a
 * fixed responseHeader. Both public methods log and swallow errors and return null when conversion
 * fails.
 */
package com.draritra.common.builders.json;

import com.google.gson.Gson;
import com.draritra.common.utils.DraritraLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonJsonBuilder {
	
	public <T>T getEntityForJson(String json, Class<T> entity) {
		
		T objectToReturn = null;
		try {
			// If modJson returns null, Gson yields a null entity.
			objectToReturn = new Gson().fromJson(modJson(json), entity);
		} catch (Exception e) {
			e.printStackTrace();
			DraritraLogger.errorLog("EvraNo", String.format("%s  ",this.getClass().getName()),e);
		}
		return objectToReturn;
	}
	
	public <T>String getJsonForEntity(JsonInterface<T> interfac) {
		String json = null;
		try {
			json = new Gson().toJson(interfac);
		} catch (Exception e) {
			e.printStackTrace();
			DraritraLogger.errorLog("EvraNo", String.format("%s  ",this.getClass().getName()),e);
		}
		return json;
		
	}
	
	private  String modJson(String result) {

		try {
			JSONObject jobj = new JSONObject(result);
			int numFound = 0;
			JSONArray docs = new JSONArray();
			
			// Input with a message key gets an empty docs array and numFound 0.
			if(jobj.has("message")){
				System.out.println("Inside Checker :- Error");
			}else {
				
				// Normal Checker
				System.out.println(" INCOMMING "+ result);
				// A missing keytags key throws JSONException, which is caught below, so null is
				// returned.
				JSONArray keytags = jobj.getJSONArray("keytags");
				if(keytags.length()>0){
					numFound = keytags.length();
					System.out.println("  >>>>NUM "+ numFound);
					for(int i =0;i<numFound;i++){
						JSONObject keytag = keytags.getJSONObject(i);
						
						JSONObject doc = new JSONObject();
						// Any keytag lacking id, keytag or title throws, and the whole conversion
						// fails.
						doc.put("id",keytag.getString("id"));
						doc.put("keytag",keytag.getString("keytag"));
						doc.put("title",keytag.getString("title"));
						
						JSONArray objecttypes = keytag.getJSONArray("objects");
						JSONArray typeArray = new JSONArray();
						// A doc gets types only when objects is non-empty; for objects [] the doc
						// keeps just id, keytag and title.
						if(objecttypes.length()>0){
							for(int k = 0;k<objecttypes.length();k++){
								JSONObject objecttype = objecttypes.getJSONObject(k);
								typeArray.put(k, objecttype);
							}
							doc.put("types", typeArray);
							
						}
						
						docs.put(i,doc);
						
					}
				}
				
			}
			
			JSONObject finaljobj = new JSONObject();
			JSONObject response = new JSONObject();
			// Stored as text, so three keytags give "3".
			response.put("numFound",String.valueOf(numFound));
			response.put("start","0");
			response.put("docs", docs);
			
			JSONObject responseHeader = new JSONObject();
			// These header values are fixed and never read from the input.
			responseHeader.put("status", 0);
			responseHeader.put("QTime", 2);
			
			JSONObject params = new JSONObject();
			params.put("q", "");
			
			responseHeader.put("params", params);
			
			finaljobj.put("responseHeader",responseHeader);
			finaljobj.put("response", response);
			return finaljobj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			// Callers get null here, and getEntityForJson passes that to Gson.
			return null;
		}
		

	}

}
