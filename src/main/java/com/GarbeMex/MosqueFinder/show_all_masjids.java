/*
 * Shows nearby mosques on a map, passed in through the launching intent, together with the user's
 * GPS position. onCreate wires up the map-type toggle, the zoom buttons, the ad banner and the
 * drop-down menu. onResume calls show_all when the intent has extras; show_all gets the map, marks
 * and centres the current position, and adds one marker per place in "near_places". onResume then
 * registers marker clicks. The googleMap field is shared by every handler and is set in show_all.
 * onPause clears the markers, and the next onResume with extras draws them again.
 */
package com.GarbeMex.MosqueFinder;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ZoomControls;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import custom_dialogue.AlertDialogManager;
import custom_dialogue.Dialoge_direction;

import google_places_data.Place;
import google_places_data.PlacesList;

import gps_location.GPSLocation;

import java.util.HashMap;

public class show_all_masjids extends FragmentActivity implements
		GoogleMap.OnMarkerClickListener {

	/** Assigned only in show_all. */
	private GoogleMap googleMap;
	private Button map_change;
	private ZoomControls zoom;
	/**
	 * These hold the coordinates of the place that show_all's loop is adding; once the loop ends
	 * they keep the last place's values.
	 */
	double latitude;
	double longitude;
	/**
	 * Hold the name and vicinity of the place being added, so after the loop they hold the last
	 * place's values.
	 */
	private String name;
	private String address;
	private Marker masjid_marker;

	private AdView adView;

	private DropDown menuContainer;
	private View DropDowncontain;
	private View Dropbutton;
	/**
	 * One dialog instance is reused for every mosque marker click.
	 */
	Dialoge_direction direction_alert = new Dialoge_direction();

	/**
	 * Keyed by place name, so a later place with the same name overwrites the earlier place's
	 * address.
	 */
	HashMap<String, String> markers = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_all_masjids);

		map_change = (Button) findViewById(R.id.but_change_map_all_masjids);
		zoom = (ZoomControls) findViewById(R.id.zoomControls1);

		adView = (AdView) this.findViewById(R.id.adview); // Finding Add Banner
		AdRequest adrequest = new AdRequest.Builder().build(); // Make Ad
																// Request
		adView.loadAd(adrequest); // Load it.

		/*
		 * -----------------------handling single touch events on map change
		 * button-----------------------
		 */
		map_change.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button text names the map type the click switches to. "Normal Map" sets the
				// normal type and relabels the button "Hybrid Map", so clicks alternate. Case is
				// ignored, and any other label does nothing.
				if (map_change.getText().toString()
						.equalsIgnoreCase("Normal Map")) {
					googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
					map_change.setText("Hybrid Map");

				} else if (map_change.getText().toString()
						.equalsIgnoreCase("Hybrid Map")) {
					googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
					map_change.setText("Normal Map");
				}
			}
		});

		zoom.setOnZoomInClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				googleMap.animateCamera(CameraUpdateFactory.zoomIn());

			}
		});
		zoom.setOnZoomOutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				googleMap.animateCamera(CameraUpdateFactory.zoomOut());
			}
		});

		/* -----------------dropdown menu handling-------------------------- */
		Dropbutton = findViewById(R.id.layout_other_button);
		Dropbutton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// menuContainer is created by managemydropdown at the end of onCreate, before any
				// click can reach this handler.
				menuContainer.showHideMenu();
			}
		});

		managemydropdown();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The map is fetched and markers are drawn only when the launching intent carries extras.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			System.out.println("hello");

			show_all();
		}

		googleMap.getUiSettings().setRotateGesturesEnabled(true);
		// The map's built-in zoom buttons are turned off because the layout's ZoomControls move
		// the camera instead.
		googleMap.getUiSettings().setZoomControlsEnabled(false);
		googleMap.setOnMarkerClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Removes every marker, including the current-position one. onResume redraws them, so
		// returning to the screen does not stack duplicates.
		googleMap.clear();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}

	public void show_all() {
		PlacesList nearPlaces = (PlacesList) getIntent().getSerializableExtra(
				"near_places");

		// A new GPSLocation is created on each show_all call, so the position is read again every
		// time the activity resumes with extras.
		GPSLocation gps = new GPSLocation(show_all_masjids.this);
		Double curr_lat = gps.getLatitude();
		Double curr_long = gps.getLongitude();

		googleMap = ((SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map_all_masjids)).getMap();
		place_marker_on_current_pos(curr_lat, curr_long);
		Zoom_In(curr_lat, curr_long);

		
			// If the response has no results list, only the current-position marker is drawn.
			if(nearPlaces.results != null)
			{
			
			for (Place p : nearPlaces.results) {
				latitude = p.geometry.location.lat;
				longitude = p.geometry.location.lng;
				name = p.name;
				address = p.vicinity;
				System.out.println("name=" + name);
				System.out.println("adress=" + address);
				markers.put(name, address);
				masjid_marker = googleMap.addMarker(new MarkerOptions()
						.position(new LatLng(latitude, longitude)).title(name)
						.snippet(address)
						.icon(BitmapDescriptorFactory
								.fromResource(R.drawable.mosque_location_mark_icon)));
				// An anchor of (0.5, 0.5) centres the icon on the coordinate instead of placing
				// its bottom edge there.
				masjid_marker.setAnchor(0.5f, 0.5f);
			}
			}
	   
	}

	/*------------------------code to place marker on current location --------------------*/
	public void place_marker_on_current_pos(Double Latitude, Double Longitude) {
		LatLng marker_position = new LatLng(Latitude, Longitude);

		Marker curr_marker = googleMap.addMarker(new MarkerOptions()
				.position(marker_position)
				.title("This is you")
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.current_location_mark_icon)));
		curr_marker.setAnchor(0.5f, 0.5f);

	}

	/*------------------------code to move to desired location level------------------*/
	public void Zoom_In(Double Latitude, Double Longitude) {
		// The camera animates to the given point at zoom level 12.
		CameraPosition cameraPosition = new CameraPosition.Builder().target(
				new LatLng(Latitude, Longitude)).zoom(12).build();

		googleMap.animateCamera(CameraUpdateFactory
				.newCameraPosition(cameraPosition));
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// The current-position marker is recognized only by its title. A mosque whose name is
		// exactly "This is you" would get the same dialog.
		if (marker.getTitle().equals("This is you")) {
			AlertDialogManager alert = new AlertDialogManager();
			alert.showAlertDialog(show_all_masjids.this, "Your Location",
					"This is you", false);
		} else {
			// The marker's coordinates are turned into strings and passed with its title and
			// snippet to the directions dialog.
			String temp_latitude = Double.toString(marker.getPosition().latitude);
			String temp_longitude = Double.toString(marker.getPosition().longitude);
			direction_alert
					.showAlertDialog(show_all_masjids.this,
							marker.getTitle(),
							marker.getSnippet(), false,temp_latitude,temp_longitude);

		}

		// Returning false lets the map also run its default handling, which centres on the marker
		// and opens its info window.
		return false;
	}
	
	/*------------------------------- managing dropdown menu tasks for this activity----------------------*/
	private void managemydropdown() {
		DropDowncontain = findViewById(R.id.menu_containers);
		menuContainer = new DropDown(this, DropDowncontain);
		menuContainer
				.setOnbuttonListener(new DropDown.OndropDownButtonListener() {

					@Override
					public void onRateUsClick() {
						Intent rateintent = new Intent(Intent.ACTION_VIEW);
						// The market: URI is built from this app's package name, so it opens the
						// app's own store listing.
						rateintent.setData(Uri
								.parse("market://details?id="
										+ show_all_masjids.this
												.getPackageName()));
						startActivity(rateintent);
					}

					@Override
					public void onMoreAppClick() {
						final String MARKET = "market://search?q=\\SampleAppStudio\\";
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(MARKET));
						startActivity(i);
					}

					@Override
					public void onFblikeClick() {
						Intent browserIntent = new Intent("android.intent.action.VIEW",
								Uri.parse("https://www.facebook.com/sampleappstudio.page"));
						show_all_masjids.this.startActivity(browserIntent);
					}
				});

	}
}
