/*
 * Checks controls that several screens share. The three map screens are checked for their map-type
 * button and zoom controls. On a 480 by 800 layout with an empty ad banner, each screen's key
 * controls must stay on screen. The drop-down menu's rate, page and more-apps links are checked on
 * all four screens, including the list. The @Before method starts the stub servers, sets the
 * position, and opens the home, all-mosques and route screens for each test with the extras each
 * one needs.
 */
package com.GarbeMex.MosqueFinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;

import google_places_data.PlacesList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapControlsAndMenuTest {

	private MapAcitivity home;
	private show_all_masjids all;
	private Show_Path_Activity path;

	@Before
	public void openTheMapScreens() throws Exception {
		Screens.startStubs();
		Screens.setLocation(Screens.LAT, Screens.LNG);
		home = Screens.open(MapAcitivity.class);
		// An empty PlacesList is enough for the controls checked here.
		all = Screens.open(show_all_masjids.class, "near_places", new PlacesList());
		// Coordinates go in as strings under the extra names Dialoge_direction sends.
		path = Screens.open(Show_Path_Activity.class, "masjid_lat", "24.8787", "masjid_lang", "67.0011");
	}

	@Test
	public void mapTypeButtonAndZoomControls() {
		checkMapControls(home, R.id.but_map_change, R.id.map);
		checkMapControls(all, R.id.but_change_map_all_masjids, R.id.map_all_masjids);
		checkMapControls(path, R.id.but_map_change_in_show_path, R.id.map_show_path);
	}

	private static void checkMapControls(FragmentActivity screen, int buttonId, int mapId) {
		GoogleMap map = Screens.map(screen, mapId);
		Button type = screen.findViewById(buttonId);
		// The button toggles. The first click switches the map to hybrid and relabels the button
		// to offer the normal map, and the second click switches back.
		type.performClick();
		assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());
		assertEquals("Normal Map", type.getText().toString());
		type.performClick();
		assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
		assertEquals("Hybrid Map", type.getText().toString());

		ViewGroup zoom = screen.findViewById(R.id.zoomControls1);
		// Child 1 of the zoom controls zooms in one level and child 0 zooms out one level. The
		// check compares against the zoom read before the clicks, so the starting zoom does not
		// matter.
		float start = map.getCameraPosition().zoom;
		zoom.getChildAt(1).performClick();
		assertEquals(start + 1, map.getCameraPosition().zoom, 0);
		zoom.getChildAt(0).performClick();
		assertEquals(start, map.getCameraPosition().zoom, 0);
	}

	@Test
	public void onAPhoneScreenTheEmptyBannerLeavesRoomForTheControls() throws Exception {
		checkFits(home, R.id.but_find_masjids, R.id.map);
		checkFits(all, R.id.but_change_map_all_masjids, R.id.map_all_masjids);
		checkFits(path, R.id.but_walking, R.id.map_show_path);
		// The list screen has no map, so it is only checked for fit, and it must have rows so that
		// the check covers a filled list.
		ShowPlacesActivity list = Screens.open(ShowPlacesActivity.class, "distance", "4");
		checkFits(list, R.id.but_show_all_masjids, android.R.id.list);
		assertTrue(((ListView) list.findViewById(android.R.id.list)).getChildCount() > 0);
	}

	private static void checkFits(Activity screen, int... controls) {
		View content = screen.findViewById(android.R.id.content);
		// Measures and lays out the whole content view as an exact 480 by 800 pixel screen.
		content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		content.layout(0, 0, 480, 800);
		// The ad view must take no height, which leaves its room to the controls.
		assertEquals(0, screen.findViewById(R.id.adview).getHeight());
		for (int id : controls) {
			View control = screen.findViewById(id);
			int[] at = new int[2];
			control.getLocationInWindow(at);
			// Each control needs a positive height, and its bottom edge (window y plus height)
			// must not pass 800.
			assertTrue(control.getHeight() > 0 && at[1] + control.getHeight() <= 800);
		}
	}

	@Test
	public void dropDownMenu() throws Exception {
		// Each screen has its own page and more-apps addresses, while the rate link is the same on
		// all four.
		checkMenu(home, "https://www.facebook.com/example.page", "market://search?q=\\ExampleDeveloper\\");
		checkMenu(Screens.open(ShowPlacesActivity.class, "distance", "2"), "https://www.facebook.com/sampledeveloper",
				"market://search?q=\\SampleDeveloper\\");
		checkMenu(all, "https://www.facebook.com/sampleappstudio.page", "market://search?q=\\SampleAppStudio\\");
		checkMenu(path, "https://www.facebook.com/examplepage", "market://search?q=\\ExampleStudio\\");
	}

	private static void checkMenu(Activity screen, String facebook, String moreApps) {
		View menu = screen.findViewById(R.id.menu_containers);
		// The menu starts hidden, and the same button first shows it and later hides it.
		assertEquals(View.GONE, menu.getVisibility());
		screen.findViewById(R.id.layout_other_button).performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());

		screen.findViewById(R.id.layout_rateus).performClick();
		// nextStarted gives the intent's data string, because these intents name no component.
		assertEquals("market://details?id=com.GarbeMex.MosqueFinder", Screens.nextStarted(screen));
		screen.findViewById(R.id.facebooklike).performClick();
		assertEquals(facebook, Screens.nextStarted(screen));
		screen.findViewById(R.id.moreapp).performClick();
		assertEquals(moreApps, Screens.nextStarted(screen));

		screen.findViewById(R.id.layout_other_button).performClick();
		assertEquals(View.GONE, menu.getVisibility());
	}
}
