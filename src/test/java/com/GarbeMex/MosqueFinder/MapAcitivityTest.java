/*
 * Robolectric tests of the home map screen MapAcitivity. They cover the user's marker and camera
 * at a simulated GPS fix, the location-settings alert when there is no fix, and the distance
 * chooser that opens the list. They also cover the exit dialog with a promoted app read from
 * SqliteHelper, and a screen that keeps running after its map fragment is detached. Each test
 * starts the stub servers first. It sets the position before opening the screen, and it opens
 * screens through Screens.open so their background work has finished before the checks run.
 */
package com.GarbeMex.MosqueFinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.GarbeMex.Databases.SqliteHelper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MapAcitivityTest {

	@Before
	public void startStubs() throws Exception {
		Screens.startStubs();
	}

	@Test
	public void marksTheUserAtTheGpsPosition() throws Exception {
		// Must come before open, because the screen reads the position while it is being set up.
		Screens.setLocation(Screens.LAT, Screens.LNG);
		MapAcitivity home = Screens.open(MapAcitivity.class);
		GoogleMap map = Screens.map(home, R.id.map);

		// Exactly one marker, the user's, placed at the fix, with the camera centred on it at zoom
		// 15.
		assertEquals(1, map.getMarkers().size());
		Marker me = map.getMarkers().get(0);
		assertEquals("This is you", me.getTitle());
		assertEquals(new LatLng(Screens.LAT, Screens.LNG), me.getPosition());
		assertEquals(new LatLng(Screens.LAT, Screens.LNG), map.getCameraPosition().target);
		assertEquals(15f, map.getCameraPosition().zoom, 0);

		map.tapMarker(me);
		// alertText joins title and message with a bar; nothing follows the bar, so this alert's
		// message is empty.
		assertEquals("Your current location|", Screens.alertText(Screens.latestAlert()));
	}

	@Test
	public void withoutAPositionOffersTheLocationSettings() throws Exception {
		// No location is simulated here, so the screen has no position: the map stays empty and an
		// alert offers the settings.
		MapAcitivity home = Screens.open(MapAcitivity.class);

		assertTrue(Screens.map(home, R.id.map).getMarkers().isEmpty());
		// The positive button of that alert starts the system location-settings screen.
		Screens.pressAlertButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
	}

	@Test
	public void findMosquesAsksForADistanceOnceThenRemembersIt() throws Exception {
		Screens.setLocation(Screens.LAT, Screens.LNG);
		MapAcitivity home = Screens.open(MapAcitivity.class);

		home.findViewById(R.id.but_find_masjids).performClick();
		AlertDialog chooser = Screens.latestAlert();
		assertEquals("Select Distance in Kilometers", shadowOf(chooser).getTitle());
		// Item 2 of the chooser gives the distance "6", sent as the string extra "distance" to the
		// started screen.
		shadowOf(chooser).clickOnItem(2);
		assertEquals("6", shadowOf(home).getNextStartedActivity().getStringExtra("distance"));

		home.findViewById(R.id.but_find_masjids).performClick();
		// The second click shows no new alert, since the latest alert is still the first chooser,
		// and the same distance is sent again.
		assertEquals(chooser, Screens.latestAlert());
		assertEquals("6", shadowOf(home).getNextStartedActivity().getStringExtra("distance"));
	}

	@Test
	public void exitDialogShowsAStoredAppAndLeadsToIt() throws Exception {
		// Running the splash screen and waiting for its background work fills the store that the
		// exit dialog reads before the home screen opens.
		Robolectric.setupActivity(SplashActivity.class);
		Screens.finishBackgroundWork();
		Screens.setLocation(Screens.LAT, Screens.LNG);
		MapAcitivity home = Screens.open(MapAcitivity.class);

		home.onBackPressed();
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		ImageView image = exit.findViewById(R.id.img_downloaded);
		// A loaded bitmap shows that the dialog found a stored app with an image.
		assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());

		image.performClick();
		// nextStarted returns the intent's data string here, because these intents name no
		// component.
		assertEquals("market://details?id=com.example.qibla", Screens.nextStarted(home));
		exit.findViewById(R.id.More_apps).performClick();
		assertEquals("market://search?q=\\Example Studio\\", Screens.nextStarted(home));
		// The return button only closes the dialog and leaves the activity running; a second back
		// press shows the dialog again, and its exit button finishes the activity.
		exit.findViewById(R.id.ExitDialog_return_btn).performClick();
		assertFalse(exit.isShowing());
		assertFalse(home.isFinishing());

		home.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.ExitDialog_Exit_btn).performClick();
		assertTrue(home.isFinishing());
	}

	@Test
	public void storedAppsOfOnlyTheSkippedIdLeaveTheExitDialogWithoutImage() throws Exception {
		// Only a promoted app of id 40 is stored, and the exit dialog then shows an image whose
		// bitmap is null.
		PromotedApps skipped = new PromotedApps();
		skipped.setId(40);
		new SqliteHelper(org.robolectric.RuntimeEnvironment.getApplication())
				.addPromotedAppsData(new ArrayList<PromotedApps>(Collections.singletonList(skipped)));
		MapAcitivity home = Screens.open(MapAcitivity.class);

		home.onBackPressed();
		ImageView image = ShadowDialog.getLatestDialog().findViewById(R.id.img_downloaded);
		assertNull(((BitmapDrawable) image.getDrawable()).getBitmap());
	}

	@Test
	public void withoutAMapTheHomeScreenKeepsRunning() throws Exception {
		Screens.setLocation(Screens.LAT, Screens.LNG);
		ActivityController<MapAcitivity> screen = Robolectric.buildActivity(MapAcitivity.class).setup();
		FragmentManager fragments = screen.get().getSupportFragmentManager();
		// Once the map fragment is detached, the pause and resume cycles, the zoom-in click and
		// the map-type click must run without throwing or finishing the activity.
		fragments.beginTransaction().detach(fragments.findFragmentById(R.id.map)).commitNow();

		screen.pause().resume();
		((ViewGroup) screen.get().findViewById(R.id.zoomControls1)).getChildAt(1).performClick();
		screen.get().findViewById(R.id.but_map_change).performClick();
		screen.pause().resume();
		assertFalse(screen.get().isFinishing());
	}
}
