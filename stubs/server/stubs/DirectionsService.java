// Stand-in for Google's Directions web service (XML answers), which can't be reached here. For an
// origin, a destination and a mode it answers a route of two straight steps, first along the meridian
// to the destination's latitude, then along that parallel: its distance measured on them, its duration
// from a speed for the mode (driving 40 km/h, walking 5 km/h), each step's points as an encoded
// polyline. A distance under 1 km is written in metres ("500 m"), a longer one in km ("2.0 km"). A missing or unreadable point gets the status INVALID_REQUEST.
package stubs;

import java.util.Locale;
import java.util.Map;

class DirectionsService extends StubHandler {

	@Override
	String answer(String path, Map<String, String> query) {
		double[] from = point(query.get("origin"));
		double[] to = point(query.get("destination"));
		if (from == null || to == null) {
			return "<DirectionsResponse><status>INVALID_REQUEST</status></DirectionsResponse>";
		}
		double metresPerSecond = ("walking".equals(query.get("mode")) ? 5 : 40) / 3.6;
		double[] corner = { to[0], from[1] };
		StringBuilder leg = new StringBuilder();
		double total = step(leg, from, corner, metresPerSecond) + step(leg, corner, to, metresPerSecond);
		leg.append(totals(total, metresPerSecond));
		return "<DirectionsResponse><status>OK</status><route><leg>" + leg + "</leg></route></DirectionsResponse>";
	}

	private static double step(StringBuilder leg, double[] start, double[] end, double metresPerSecond) {
		double metres = metres(start[0], start[1], end[0], end[1]);
		double[] middle = { (start[0] + end[0]) / 2, (start[1] + end[1]) / 2 };
		leg.append("<step>").append(location("start_location", start)).append(location("end_location", end))
				.append("<polyline><points>").append(encode(start, middle, end)).append("</points></polyline>")
				.append(totals(metres, metresPerSecond)).append("</step>");
		return metres;
	}

	private static String totals(double metres, double metresPerSecond) {
		long seconds = Math.round(metres / metresPerSecond);
		String text = metres < 1000 ? Math.round(metres) + " m" : String.format(Locale.US, "%.1f km", metres / 1000);
		return String.format(Locale.US, "<duration><value>%d</value><text>%d mins</text></duration>"
				+ "<distance><value>%d</value><text>%s</text></distance>",
				seconds, Math.round(seconds / 60.0), Math.round(metres), text);
	}

	private static String location(String name, double[] point) {
		return "<" + name + "><lat>" + point[0] + "</lat><lng>" + point[1] + "</lng></" + name + ">";
	}

	/** The encoded polyline format: differences in 1e-5 degrees, zigzag-signed, in 5-bit groups offset by 63. */
	private static String encode(double[]... points) {
		StringBuilder encoded = new StringBuilder();
		long lastLat = 0, lastLng = 0;
		for (double[] point : points) {
			long lat = Math.round(point[0] * 1e5), lng = Math.round(point[1] * 1e5);
			encodeValue(lat - lastLat, encoded);
			encodeValue(lng - lastLng, encoded);
			lastLat = lat;
			lastLng = lng;
		}
		return encoded.toString();
	}

	private static void encodeValue(long value, StringBuilder encoded) {
		value = value < 0 ? ~(value << 1) : value << 1;
		while (value >= 0x20) {
			encoded.append((char) ((0x20 | (value & 0x1f)) + 63));
			value >>= 5;
		}
		encoded.append((char) (value + 63));
	}
}
