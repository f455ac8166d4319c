package google_places_data;

import com.google.api.client.util.Key;

import java.io.Serializable;

/** One place of the Places web service's answer. */
public class Place implements Serializable {

	@Key
	public String name;

	/** Identifies the place in a details request. */
	@Key
	public String reference;

	/** The place's address. */
	@Key
	public String vicinity;

	@Key
	public Geometry geometry;

	public static class Geometry implements Serializable {
		@Key
		public Location location;
	}

	public static class Location implements Serializable {
		@Key
		public double lat;

		@Key
		public double lng;
	}
}
