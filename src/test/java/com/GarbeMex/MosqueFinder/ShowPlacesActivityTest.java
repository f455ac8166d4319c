/*
 * Tests the nearby list screen and the screens it leads to, with the stub servers answering the
 * Places requests. It checks the rows and their order, and the alerts and toast for a missing
 * position, no results, a failing server and no network. It also checks reopening with a new
 * distance, the details screen opened from a row, and the all-mosques map with its route dialog.
 * The helper rows reads one key from every HashMap row of the list adapter.
 */
package com.GarbeMex.MosqueFinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import google_places_data.PlacesList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShowPlacesActivityTest {

	@Before
	public void startStubs() throws Exception {
		Screens.startStubs();
	}

	/**
	 * The adapter's items are the HashMap rows the screen builds, which the unchecked cast relies
	 * on.
	 */
	@SuppressWarnings("unchecked")
	private static List<String> rows(ShowPlacesActivity list, String key) {
		ListView view = list.getListView();
		ArrayList<String> values = new ArrayList<String>();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			values.add(((HashMap<String, String>) view.getAdapter().getItem(i)).get(key));
		}
		return values;
	}

	@Test
	public void listsTheMosquesWithinTheDistanceNearestFirst() throws Exception {
		Screens.setLocation(Screens.LAT, Screens.LNG);
		// Opened with distance 4 at the fixed position; the names must come nearest first.
		ShowPlacesActivity list = Screens.open(ShowPlacesActivity.class, "distance", "4");

		assertEquals(List.of("Masjid Rahma", "Masjid Huda", "Masjid Noor"), rows(list, ShowPlacesActivity.KEY_NAME));
		assertEquals(List.of("ref-rahma", "ref-huda", "ref-noor"), rows(list, ShowPlacesActivity.KEY_REFERENCE));
		for (String distance : rows(list, ShowPlacesActivity.KEY_DISTANCE)) {
			// Each distance must be one digit, a dot and two decimals followed by " km", so a
			// distance written with a comma fails here.
			assertTrue(distance, distance.matches("\\d\\.\\d\\d km"));
		}
		// The third and farthest row is Masjid Noor, at 2.99 km.
		assertEquals("2.99 km", rows(list, ShowPlacesActivity.KEY_DISTANCE).get(2));
	}

	@Test
	public void alertsWithoutInternetOrPosition() throws Exception {
		// No position is simulated yet, so the first opening shows the GPS alert.
		Screens.open(ShowPlacesActivity.class, "distance", "2");
		assertEquals("GPS Status|Couldn't get location information. Please enable GPS",
				Screens.alertText(Screens.latestAlert()));

		// At 0, 0 the search finds no places, which gives the no-places alert.
		Screens.setLocation(0, 0);
		Screens.open(ShowPlacesActivity.class, "distance", "2");
		assertEquals("Near Places|Sorry no places found. Try to change the types of places",
				Screens.alertText(Screens.latestAlert()));

		// The property moves the API base to port 9 of localhost, so the search fails, and that
		// failure is reported by a toast instead of an alert.
		System.setProperty("google.maps.api", "http://localhost:9/");
		Screens.open(ShowPlacesActivity.class, "distance", "2");
		assertEquals("No mosques found due to low speed internet found agian plzzz try again",
				ShadowToast.getTextOfLatestToast());

		Context app = RuntimeEnvironment.getApplication();
		// With no active network, the internet alert is the one shown.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Screens.open(ShowPlacesActivity.class, "distance", "2");
		assertEquals("Internet Connection Error|Please connect to working Internet connection",
				Screens.alertText(Screens.latestAlert()));
	}

	@Test
	public void changingTheDistanceReopensTheList() throws Exception {
		Screens.setLocation(Screens.LAT, Screens.LNG);
		ShowPlacesActivity list = Screens.open(ShowPlacesActivity.class, "distance", "4");

		list.findViewById(R.id.but_change_distance).performClick();
		// Item 3 of the distance chooser gives "8". The screen starts itself again with that
		// distance and finishes the old instance.
		shadowOf(Screens.latestAlert()).clickOnItem(3);

		Intent again = shadowOf(list).getNextStartedActivity();
		assertEquals(ShowPlacesActivity.class.getName(), again.getComponent().getClassName());
		assertEquals("8", again.getStringExtra("distance"));
		assertTrue(list.isFinishing());
	}

	@Test
	public void aRowOpensThePlaceDetails() throws Exception {
		Screens.setLocation(Screens.LAT, Screens.LNG);
		ShowPlacesActivity list = Screens.open(ShowPlacesActivity.class, "distance", "4");
		ListView view = list.getListView();
		// populateItems creates the row views, so a click by position reaches the list's item
		// click listener.
		shadowOf(view).populateItems();
		// Row 1 is Masjid Huda in the sorted order, so its reference is the one passed on.
		shadowOf(view).performItemClick(1);

		Intent details = shadowOf(list).getNextStartedActivity();
		assertEquals("ref-huda", details.getStringExtra("reference"));
		// Opening with the reference runs the details task, and Screens.open waits for it, so the
		// text views are already filled.
		SinglePlaceActivity place = Screens.open(SinglePlaceActivity.class, "reference", "ref-huda");
		assertEquals("Masjid Huda", ((TextView) place.findViewById(R.id.place_name)).getText().toString());
		assertEquals("7 River Lane", ((TextView) place.findViewById(R.id.place_address)).getText().toString());
		assertEquals("Latitude: 24.8607, Longitude: 67.015966",
				((TextView) place.findViewById(R.id.place_location)).getText().toString());

		// An unknown reference comes back with status NOT_FOUND, which the screen shows in its
		// alert.
		Screens.open(SinglePlaceActivity.class, "reference", "ref-none");
		assertEquals("Place Details|Sorry error occured. Status: NOT_FOUND", Screens.alertText(Screens.latestAlert()));
	}

	@Test
	public void showAllPutsEveryPlaceOnTheMapAndLeadsToTheRoute() throws Exception {
		Screens.setLocation(Screens.LAT, Screens.LNG);
		ShowPlacesActivity list = Screens.open(ShowPlacesActivity.class, "distance", "4");
		list.findViewById(R.id.but_show_all_masjids).performClick();
		// The list hands its places on as the serializable extra "near_places".
		PlacesList places = (PlacesList) shadowOf(list).getNextStartedActivity().getSerializableExtra("near_places");

		show_all_masjids all = Screens.open(show_all_masjids.class, "near_places", places);
		GoogleMap map = Screens.map(all, R.id.map_all_masjids);
		// Four markers: the user's first, then one for each place, with Masjid Noor at index 1.
		assertEquals(4, map.getMarkers().size());
		Marker me = map.getMarkers().get(0);
		map.tapMarker(me);
		assertEquals("Your Location|This is you", Screens.alertText(Screens.latestAlert()));

		Marker noor = map.getMarkers().get(1);
		assertEquals("Masjid Noor", noor.getTitle());
		assertEquals("12 Garden Road", noor.getSnippet());
		map.tapMarker(noor);
		assertEquals("Masjid Noor|12 Garden Road", Screens.alertText(Screens.latestAlert()));
		// Direction is the positive button. It starts the route screen with Masjid Noor's
		// coordinates as string extras: latitude 24.83372 and longitude 67.0011.
		Screens.pressAlertButton(AlertDialog.BUTTON_POSITIVE);
		Intent route = shadowOf(all).getNextStartedActivity();
		assertEquals(Show_Path_Activity.class.getName(), route.getComponent().getClassName());
		assertEquals("24.83372", route.getStringExtra("masjid_lat"));
		assertEquals("67.0011", route.getStringExtra("masjid_lang"));
	}
}
