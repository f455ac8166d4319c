package com.GarbeMex.MosqueFinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Show_Path_ActivityTest {

	/** 0.018 degrees north of the user: 2.0 km. */
	private static final String MOSQUE_LAT = "24.8787";

	@Before
	public void startStubsAndLocate() throws Exception {
		Screens.startStubs();
		Screens.setLocation(Screens.LAT, Screens.LNG);
	}

	private static Show_Path_Activity openRouteTo(String latitude) throws Exception {
		// The longitude equals Screens.LNG, so the destination lies on the user's meridian.
		return Screens.open(Show_Path_Activity.class, "masjid_lat", latitude, "masjid_lang", "67.0011");
	}

	@Test
	public void drawsTheRouteByCarThenOnFoot() throws Exception {
		Show_Path_Activity path = openRouteTo(MOSQUE_LAT);
		GoogleMap map = Screens.map(path, R.id.map_show_path);
		LatLng mosque = new LatLng(24.8787, 67.0011);

		assertEquals("Driving Distance & Duration|Distance:2.0 km\nDuration:3 mins", Screens.alertText(Screens.latestAlert()));
		PolylineOptions line = map.getPolylines().get(0);
		assertEquals(Color.GREEN, line.getColor());
		// Ten points come from two steps of five: each step gives its start, three decoded
		// polyline points (start, middle, end) and its end. Index 2 is the first step's middle,
		// (24.8607+24.8787)/2.
		assertEquals(10, line.getPoints().size());
		assertEquals(new LatLng(Screens.LAT, Screens.LNG), line.getPoints().get(0));
		assertEquals(new LatLng(24.8697, 67.0011), line.getPoints().get(2));
		assertEquals(mosque, line.getPoints().get(9));
		Marker destination = map.getMarkers().get(1);
		assertEquals("your Destination", destination.getTitle());
		assertEquals(mosque, destination.getPosition());
		map.tapMarker(destination);
		assertEquals("Destination|Your Destination", Screens.alertText(Screens.latestAlert()));
		map.tapMarker(map.getMarkers().get(0));
		assertEquals("Location|Your current location", Screens.alertText(Screens.latestAlert()));

		path.findViewById(R.id.but_walking).performClick();
		Screens.finishBackgroundWork();
		// At 5 km/h the same 2 km takes about 1440 s, or 24 mins, and the driving line is replaced
		// rather than joined by a second one.
		assertEquals("Walking Distance & Duration|Distance:2.0 km\nDuration:24 mins", Screens.alertText(Screens.latestAlert()));
		assertEquals(1, map.getPolylines().size());
		assertFalse(path.findViewById(R.id.but_walking).isEnabled());

		path.findViewById(R.id.but_car).performClick();
		Screens.finishBackgroundWork();
		assertEquals("Driving Distance & Duration|Distance:2.0 km\nDuration:3 mins", Screens.alertText(Screens.latestAlert()));
		assertTrue(path.findViewById(R.id.but_walking).isEnabled());
	}

	@Test
	public void zoomsByTheRouteDistance() throws Exception {
		// The expected zoom is 14 for about 2 km, 16 for about 500 m (0.0045 degrees north) and 9
		// for about 12 km (0.108 degrees).
		GoogleMap nearMap = Screens.map(openRouteTo(MOSQUE_LAT), R.id.map_show_path);
		assertEquals(14f, nearMap.getCameraPosition().zoom, 0);
		assertEquals(new LatLng(Screens.LAT, Screens.LNG), nearMap.getCameraPosition().target);

		GoogleMap walkMap = Screens.map(openRouteTo("24.8652"), R.id.map_show_path);
		assertEquals("Driving Distance & Duration|Distance:500 m\nDuration:1 mins", Screens.alertText(Screens.latestAlert()));
		assertEquals(16f, walkMap.getCameraPosition().zoom, 0);

		GoogleMap farMap = Screens.map(openRouteTo("24.9687"), R.id.map_show_path);
		assertEquals("Driving Distance & Duration|Distance:12.0 km\nDuration:18 mins", Screens.alertText(Screens.latestAlert()));
		assertEquals(9f, farMap.getCameraPosition().zoom, 0);
	}
}
