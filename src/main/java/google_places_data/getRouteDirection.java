package google_places_data;

import com.google.android.gms.maps.model.LatLng;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Asks the Directions web service for a route and reads its XML answer. */
public class getRouteDirection {

	/** The service's answer for the route from start to end by mode ("driving" or "walking"), or null on failure. */
	public Document getDocument(LatLng start, LatLng end, String mode) {
		String url = GooglePlaces.apiUrl("directions/xml?origin=" + start.latitude + "," + start.longitude
				+ "&destination=" + end.latitude + "," + end.longitude + "&sensor=false&units=metric&mode=" + mode);
		try {
			InputStream in = new URL(url).openStream();
			try {
				return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The route's total duration, e.g. "24 mins". */
	public String getDurationText(Document doc) {
		return totalText(doc, "duration");
	}

	/** The route's total distance, e.g. "3.4 km". */
	public String getDistanceText(Document doc) {
		return totalText(doc, "distance");
	}

	/** A leg's totals follow its steps, so the last element of that name holds them. */
	private static String totalText(Document doc, String name) {
		NodeList nodes = doc.getElementsByTagName(name);
		return childText((Element) nodes.item(nodes.getLength() - 1), "text");
	}

	/** The route's points in order: each step's start, the points of its polyline, and its end. */
	public ArrayList<LatLng> getDirection(Document doc) {
		ArrayList<LatLng> points = new ArrayList<LatLng>();
		NodeList steps = doc.getElementsByTagName("step");
		for (int i = 0; i < steps.getLength(); i++) {
			Element step = (Element) steps.item(i);
			points.add(location(step, "start_location"));
			Element polyline = (Element) step.getElementsByTagName("polyline").item(0);
			points.addAll(decodePoly(childText(polyline, "points")));
			points.add(location(step, "end_location"));
		}
		return points;
	}

	private static LatLng location(Element step, String name) {
		Element location = (Element) step.getElementsByTagName(name).item(0);
		return new LatLng(Double.parseDouble(childText(location, "lat")), Double.parseDouble(childText(location, "lng")));
	}

	private static String childText(Element parent, String name) {
		return parent.getElementsByTagName(name).item(0).getTextContent();
	}

	/**
	 * Decodes the encoded polyline format: each coordinate in 1e-5 degrees is the difference from
	 * the one before, zigzag-signed and written in 5-bit groups offset by 63.
	 */
	private static ArrayList<LatLng> decodePoly(String encoded) {
		ArrayList<LatLng> points = new ArrayList<LatLng>();
		int[] index = { 0 };
		int lat = 0, lng = 0;
		while (index[0] < encoded.length()) {
			lat += nextValue(encoded, index);
			lng += nextValue(encoded, index);
			points.add(new LatLng(lat / 1E5, lng / 1E5));
		}
		return points;
	}

	private static int nextValue(String encoded, int[] index) {
		int b, shift = 0, result = 0;
		do {
			b = encoded.charAt(index[0]++) - 63;
			result |= (b & 0x1f) << shift;
			shift += 5;
		} while (b >= 0x20);
		return (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
	}
}
