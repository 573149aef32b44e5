package com.evrano.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * STUB: a stand-in for the EvraNo server, which can't be had here. It serves the keytags of a
 * JSON data file (stubs/keytags.json) on 127.0.0.1 under the base path /v1:
 * GET /v1/keytags/<id>?apiKey=<key> gives the keytag, or {"message": ...} when no keytag has that
 * id (the key is not checked); GET /v1/keytags?q=<keyword> gives {"keytags": [...]}, every keytag
 * whose keytag contains the keyword ignoring case. Anything else is 404.
 * Run alone: java -cp <classpath> com.evrano.stub.EvraNoServerStub <port> [dataFile]
 */
public class EvraNoServerStub {

	private static final String BASE = "/v1/keytags";

	private final HttpServer server;
	private final JsonArray keytags;

	private EvraNoServerStub(int port, String dataFile) throws IOException {
		keytags = JsonParser.parseString(Files.readString(Paths.get(dataFile))).getAsJsonArray();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
	}

	/** Starts serving dataFile on port (0: any free port). */
	public static EvraNoServerStub start(int port, String dataFile) throws IOException {
		EvraNoServerStub stub = new EvraNoServerStub(port, dataFile);
		stub.server.start();
		return stub;
	}

	/** The server setting for the app, e.g. http://127.0.0.1:PORT/v1 */
	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/v1";
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		JsonElement body = null;
		if (path.equals(BASE)) {
			body = search(param(ex.getRequestURI().getRawQuery(), "q"));
		} else if (path.startsWith(BASE + "/") && path.indexOf('/', BASE.length() + 1) < 0) {
			body = lookup(path.substring(BASE.length() + 1));
		}
		byte[] out = (body == null ? "{\"message\":\"Not found\"}" : body.toString()).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(body == null ? 404 : 200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private JsonObject lookup(String id) {
		for (JsonElement k : keytags) {
			if (k.getAsJsonObject().get("id").getAsString().equals(id))
				return k.getAsJsonObject();
		}
		JsonObject message = new JsonObject();
		message.addProperty("message", "No keytag with id " + id);
		return message;
	}

	private JsonObject search(String keyword) {
		String q = keyword.toLowerCase();
		JsonArray found = new JsonArray();
		for (JsonElement e : keytags) {
			JsonObject k = e.getAsJsonObject();
			if (k.get("keytag").getAsString().toLowerCase().contains(q)) {
				JsonObject hit = new JsonObject();
				for (String field : new String[] { "id", "keytag", "title", "objects" })
					hit.add(field, k.get(field));
				found.add(hit);
			}
		}
		JsonObject result = new JsonObject();
		result.add("keytags", found);
		return result;
	}

	private static String param(String rawQuery, String name) {
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				if (pair.startsWith(name + "="))
					return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
			}
		}
		return "";
	}

	/** Args: port [dataFile]; prints the base URL and serves until killed. */
	public static void main(String[] args) throws IOException {
		EvraNoServerStub stub = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/keytags.json");
		System.out.println(stub.baseUrl());
	}
}
