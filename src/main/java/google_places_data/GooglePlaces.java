package google_places_data;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonObjectParser;
import com.google.api.client.json.gson.GsonFactory;

import java.io.IOException;

/** Searches the Places web service for places near a point, and reads one place's details. */
public class GooglePlaces {

	/** Placeholder: the app's Places API key goes here. */
	private static final String API_KEY = "YOUR_API_KEY";

	private static final HttpRequestFactory REQUEST_FACTORY = new NetHttpTransport().createRequestFactory();

	/**
	 * The address of a Maps web service below Google's base address. The system property
	 * "google.maps.api" replaces that base (the stand-in in stubs/ is reached that way).
	 */
	public static String apiUrl(String path) {
		return System.getProperty("google.maps.api", "https://maps.googleapis.com/maps/api/") + path;
	}

	/** The places of the given type within radius metres of the point. */
	public PlacesList search(double latitude, double longitude, double radius, String types) throws IOException {
		GenericUrl url = new GenericUrl(apiUrl("place/nearbysearch/json"));
		url.put("location", latitude + "," + longitude);
		url.put("radius", radius);
		url.put("types", types);
		return get(url, PlacesList.class);
	}

	/** The details of the place with the given reference. */
	public PlaceDetails getPlaceDetails(String reference) throws IOException {
		GenericUrl url = new GenericUrl(apiUrl("place/details/json"));
		url.put("reference", reference);
		return get(url, PlaceDetails.class);
	}

	private static <T> T get(GenericUrl url, Class<T> type) throws IOException {
		url.put("key", API_KEY);
		url.put("sensor", "false");
		HttpRequest request = REQUEST_FACTORY.buildGetRequest(url);
		request.setParser(new JsonObjectParser(GsonFactory.getDefaultInstance()));
		return request.execute().parseAs(type);
	}
}
