/*
 * Turns a data request into a GET against the EvraNo server and parses the reply into a
 * GenericDataResult. Autocomplete replies parse straight into an AutoCompleteResult. Keytag
 * replies are first read as a JsonObject to choose an EvraNoType, whose ordinal selects the entity
 * class. httpHelper, preExecute and isResultOk come from BaseBuilder.
 */
package com.evrano.android.api.builders;

import com.draritra.common.api.data.requests.AbstractDataRequest;
import com.draritra.common.api.data.requests.DataRequestType;
import com.draritra.common.api.data.results.GenericDataResult;
import com.draritra.common.api.http.results.HttpResult;
import com.draritra.common.builders.BaseBuilder;
import com.draritra.common.builders.json.CommonJsonBuilder;
import com.evrano.android.api.requests.AutoCompleteDataRequest;
import com.evrano.android.api.requests.EvraNoDataRequest;
import com.evrano.android.api.results.EvraNoType;
import com.evrano.android.model.json.AutoCompleteResult;
import com.evrano.android.model.json.DailNumberResult;
import com.evrano.android.model.json.DownloadAppResult;
import com.evrano.android.model.json.ErrorKi;
import com.evrano.android.model.json.TextMessageResult;
import com.evrano.android.model.json.WebsiteUrlResult;
import com.evrano.android.model.json.WifiLoginResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Runs keytag lookups and keyword searches against the EvraNo server.
 */
public class OyoKeysBuilder extends BaseBuilder {

	/**
	 * execute branches on these; any request type other than getAutoCompleteResult is treated as a
	 * keytag lookup.
	 */
	public enum EvraNoWebRequestType implements DataRequestType {
		getEvraNoResult, getAutoCompleteResult
	}

	/** Entity class per EvraNoType, in the enum's order. */
	private static final Class<?>[] RESULT_CLASSES = { DailNumberResult.class, WifiLoginResult.class,
			TextMessageResult.class, DownloadAppResult.class, WebsiteUrlResult.class, ErrorKi.class };

	/**
	 * Only a 200 reply is successful and carries an entity; statusCode is 0 when the call failed.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> GenericDataResult<T> execute(AbstractDataRequest request) {
		preExecute();
		GenericDataResult<T> data = new GenericDataResult<T>();
		HttpResult http;
		if (request.requestType == EvraNoWebRequestType.getAutoCompleteResult) {
			http = httpHelper.get(EvraNoUrlBuilder.getAutoCompleteUrl(((AutoCompleteDataRequest) request).keywordIdentifier));
			if (isResultOk(http))
				data.entity = (T) new CommonJsonBuilder().getEntityForJson(http.result, AutoCompleteResult.class);
		} else {
			EvraNoDataRequest keytag = (EvraNoDataRequest) request;
			http = httpHelper.get(EvraNoUrlBuilder.getKeytagUrl(keytag.keytagId, keytag.apiKey));
			if (isResultOk(http)) {
				// A "message" body means no such keytag; else the first object's type names the shape.
				JsonObject json = JsonParser.parseString(http.result).getAsJsonObject();
				// Example: {"objects":[{"type":"wifiLogin"}]} gives wifiLogin, ordinal 1, so the
				// body is parsed as WifiLoginResult. A type name not in the enum makes valueOf
				// throw IllegalArgumentException, and an empty objects array makes get(0) throw.
				data.evraNoType = json.has("message") ? EvraNoType.message : EvraNoType.valueOf(
						json.getAsJsonArray("objects").get(0).getAsJsonObject().get("type").getAsString());
				// RESULT_CLASSES must stay in EvraNoType's declaration order, because the ordinal
				// indexes it.
				data.entity = (T) new Gson().fromJson(json, RESULT_CLASSES[data.evraNoType.ordinal()]);
			}
		}
		data.successful = isResultOk(http);
		// statusCode is copied only when a response came back; after an I/O failure it keeps its
		// default.
		if (http != null)
			data.statusCode = http.statusCode;
		return data;
	}
}
