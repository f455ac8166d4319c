// Stand-in for Google's Places web service (nearby search and details, JSON), which can't be reached
// here. It answers from the places in stubs/data/places.json, a file that the system property
// "stubs.places" swaps: a search gives the places of the asked type within the radius of the location,
// details the place of a reference.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

class PlacesService extends StubHandler {

	private final JsonArray places;

	PlacesService() throws IOException {
		String file = System.getProperty("stubs.places", "stubs/data/places.json");
		places = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), "UTF-8")).getAsJsonArray();
	}

	@Override
	String answer(String path, Map<String, String> query) {
		JsonObject answer = new JsonObject();
		String status;
		if (query.get("key") == null || query.get("key").isEmpty()) {
			status = "REQUEST_DENIED";
		} else if (path.endsWith("/details/json")) {
			JsonObject place = withReference(query.get("reference"));
			status = place == null ? "NOT_FOUND" : "OK";
			answer.add("result", place);
		} else {
			double[] location = point(query.get("location"));
			double radius = parse(query.get("radius"));
			if (location == null || !(radius > 0)) {
				status = "INVALID_REQUEST";
			} else {
				JsonArray results = near(location, radius, query.get("types"));
				status = results.size() == 0 ? "ZERO_RESULTS" : "OK";
				answer.add("results", results);
			}
		}
		answer.addProperty("status", status);
		return answer.toString();
	}

	private JsonArray near(double[] location, double radius, String type) {
		JsonArray results = new JsonArray();
		for (JsonElement element : places) {
			JsonObject place = element.getAsJsonObject();
			JsonObject at = place.getAsJsonObject("geometry").getAsJsonObject("location");
			boolean ofType = type == null || place.getAsJsonArray("types").contains(new JsonPrimitive(type));
			if (ofType && metres(location[0], location[1], at.get("lat").getAsDouble(), at.get("lng").getAsDouble()) <= radius) {
				results.add(place);
			}
		}
		return results;
	}

	private JsonObject withReference(String reference) {
		for (JsonElement element : places) {
			if (element.getAsJsonObject().get("reference").getAsString().equals(reference)) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	private static double parse(String number) {
		try {
			return Double.parseDouble(number);
		} catch (RuntimeException e) {
			return Double.NaN;
		}
	}
}
