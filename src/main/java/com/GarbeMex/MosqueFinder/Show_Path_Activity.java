package com.GarbeMex.MosqueFinder;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;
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
import com.google.android.gms.maps.model.PolylineOptions;

import custom_dialogue.AlertDialogManager;

import google_places_data.PlacesList;
import google_places_data.getRouteDirection;

import gps_location.GPSLocation;

import java.util.ArrayList;

import org.w3c.dom.Document;

/**
 * Shows the route from the current GPS position to one mosque, by car or on foot, with a marker at
 * each end. The mosque coordinates arrive as the string extras "masjid_lat" and "masjid_lang".
 */
public class Show_Path_Activity extends FragmentActivity implements
		GoogleMap.OnMarkerClickListener {

	private LatLng fromPosition;
	private LatLng toPosition;
	private Double mosque_lat;
	private Double mosque_lang;
	private String distance;

	private String duration;

	private ImageButton but_car;
	private ImageButton but_walking;

	private View Dropbutton;
	private View DropDowncontain;
	private DropDown menuContainer;

	private Button map_change;
	private Button but_find_masjids;
	private ZoomControls zoom;
	GoogleMap googleMap;
	private PolylineOptions rectLine;
	private PlacesList nearPlaces;

	private getRouteDirection v2GetRouteDirection;
	private ArrayList<LatLng> directionPoint;
	private Document document;

	private AlertDialogManager alert = new AlertDialogManager();
	AdView adView;
	private Marker curr_marker;

	/**
	 * Exactly one of car and walking is true at a time. The two mode buttons always set them as a
	 * pair, and car is the starting mode.
	 */
	boolean car = true;
	boolean walking = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_path);

		but_car = (ImageButton) findViewById(R.id.but_car);
		but_walking = (ImageButton) findViewById(R.id.but_walking);
		map_change = (Button) findViewById(R.id.but_map_change_in_show_path);
		zoom = (ZoomControls) findViewById(R.id.zoomControls1);

		adView = (AdView) this.findViewById(R.id.adview);
		// Initiate a generic request to load it with an ad
		AdRequest adrequest = new AdRequest.Builder().build();

		adView.loadAd(adrequest);

		map_change.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// checking map type
				if (map_change.getText().equals("Normal Map")) {
					// The button label names the type the next tap switches to. A label matching
					// neither string makes the tap do nothing.
					googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
					map_change.setText("Hybrid Map");
				} else if (map_change.getText().equals("Hybrid Map")) {
					googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
					map_change.setText("Normal Map");
				}
			}
		});

		zoom.setOnZoomInClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				googleMap.animateCamera(CameraUpdateFactory.zoomIn());
			}
		});
		zoom.setOnZoomOutClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				googleMap.animateCamera(CameraUpdateFactory.zoomOut());
			}
		});

		// Car is the starting mode, so its button starts disabled and only walking can be chosen.
		but_car.setEnabled(false);
		but_car.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Nulling the map makes start_showing_routes fetch it again and start a new route
				// task for the new mode. Calling onResume reruns the whole setup: route,
				// current-position marker and UI settings.
				googleMap.clear();
				googleMap = null;
				car = true;
				walking = false;
				but_car.setEnabled(false);
				but_walking.setEnabled(true);
				onResume();
			}
		});

		but_walking.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				googleMap.clear();
				googleMap = null;
				walking = true;
				car = false;
				but_walking.setEnabled(false);
				but_car.setEnabled(true);
				onResume();
			}
		});

		Dropbutton = findViewById(R.id.layout_other_button);
		Dropbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				menuContainer.showHideMenu();
			}
		});

		// menuContainer is created here. The drop button listener above uses it, but no click can
		// arrive before onCreate returns.
		managemydropdown();

	}

	protected void onStart() {

		super.onStart();
	}

	protected void onResume() {

		super.onResume();

		// getting values sent from masjid activity
		Bundle extra = getIntent().getExtras();

		// Both extras must be present and numeric, since Double.parseDouble throws on null or
		// malformed text. Without extras, the fields keep their earlier values.
		if (extra != null) {
			String temp_lat = extra.getString("masjid_lat");
			String temp_lang = extra.getString("masjid_lang");

			this.mosque_lat = Double.parseDouble(temp_lat);
			this.mosque_lang = Double.parseDouble(temp_lang);

		}

		GPSLocation gps = new GPSLocation(this);

		double curr_lat = gps.getLatitude();
		double curr_long = gps.getLongitude();

		// This must run before the marker and UI-settings calls below, because it is what assigns
		// googleMap when it is null.
		start_showing_routes();
		place_marker_on_current_pos(curr_lat, curr_long);
		Zoom_In(curr_lat, curr_long);
		googleMap.getUiSettings().setRotateGesturesEnabled(true);
		googleMap.getUiSettings().setZoomControlsEnabled(false);
		googleMap.setOnMarkerClickListener(this);
	}

	protected void onPause() {

		super.onPause();
	}

	protected void onStop() {

		super.onStop();
	}

	protected void onDestroy() {

		adView.destroy();
		super.onDestroy();
	}

	/**
	 * Does its work only while googleMap is null. A plain resume with the map already set starts
	 * no new route request.
	 */
	private void start_showing_routes() {

		if (googleMap == null) {

			GPSLocation gps = new GPSLocation(this);

			googleMap = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map_show_path)).getMap();

			// calling Route directuion class constructor
			v2GetRouteDirection = new getRouteDirection();

			fromPosition = new LatLng(gps.getLatitude(), gps.getLongitude());
			toPosition = new LatLng(mosque_lat, mosque_lang);

			// task for showing path
			GetRouteTask getRoute = new GetRouteTask();
			// execute returns at once, so the null-map check below runs before the route is drawn.
			// Drawing happens in onPostExecute.
			getRoute.execute();

			if (googleMap == null) {

				Toast.makeText(getApplicationContext(),
						"Sorry! unable to create maps", Toast.LENGTH_SHORT)
						.show();
			}

		}

	}

	/**
	 * The title "This is you" is matched literally in onMarkerClick, so both must change together.
	 * The marker from an earlier resume is removed, so only one is shown.
	 */
	public void place_marker_on_current_pos(Double Latitude, Double Longitude) {
		LatLng long_lat = new LatLng(Latitude, Longitude);

		if (curr_marker != null) curr_marker.remove();
		curr_marker = googleMap
				.addMarker(new MarkerOptions()
						.position(long_lat)
						.title("This is you")
						.icon(BitmapDescriptorFactory
								.fromResource(R.drawable.current_location_mark_icon)));

		// Centres the icon on the position instead of the default bottom-centre anchor.
		curr_marker.setAnchor(0.5f, 0.5f);

	}

	public void Zoom_In(Double Latitude, Double Longitude) {

	}

	/**
	 * Fetches the route document off the UI thread, then draws the polyline and destination
	 * marker, shows distance and duration, and picks a zoom level.
	 */
	private class GetRouteTask extends AsyncTask<String, Void, String> {

		private ProgressDialog pDialog;
		String response = "";

		@Override
		protected void onPreExecute() {

			pDialog = new ProgressDialog(Show_Path_Activity.this);
			pDialog.setMessage("Loading route...");
			pDialog.show();

		}

		@Override
		protected String doInBackground(String... urls) {
			// checking whether car button is on or walking

			if (car == true && walking == false) {
				document = v2GetRouteDirection.getDocument(fromPosition,
						toPosition, "driving");

				runOnUiThread(new Runnable() {

					public void run() {

					}
				});
			} else if (walking == true && car == false) {

				document = v2GetRouteDirection.getDocument(fromPosition,
						toPosition, "walking");

				runOnUiThread(new Runnable() {

					public void run() {

					}
				});
			}

			// response is "Success" on every path, so onPostExecute always takes its first branch.
			response = "Success";
			return response;

		}

		@Override
		protected void onPostExecute(String result) {

			// The camera centres on a fresh GPS reading taken here, not on fromPosition.
			GPSLocation gps = new GPSLocation(Show_Path_Activity.this);
			double Latitude = gps.getLatitude();
			double Longitude = gps.getLongitude();

			if (response.equalsIgnoreCase("Success")) {
				directionPoint = v2GetRouteDirection.getDirection(document);

				distance = v2GetRouteDirection.getDistanceText(document);

				duration = v2GetRouteDirection.getDurationText(document);

				if (car == true && walking == false) {

					alert.showAlertDialog(Show_Path_Activity.this,
							"Driving Distance & Duration", "Distance:"
									+ distance + "\n" + "Duration:" + duration,
							false);
				}
				if (walking == true && car == false) {

					alert.showAlertDialog(Show_Path_Activity.this,
							"Walking Distance & Duration", "Distance:"
									+ distance + "\n" + "Duration:" + duration,
							false);
				}

				System.out.println("distance value is=" + duration);

				// A new polyline is created for each route, so points from an earlier mode are not
				// appended to it.
				rectLine = new PolylineOptions().width(6).color(Color.GREEN);

			}

			for (int i = 0; i < directionPoint.size(); i++) {

				rectLine.add(directionPoint.get(i));
			}

			googleMap.addPolyline(rectLine);

			googleMap.addMarker(new MarkerOptions()
					.position(toPosition)
					.title("your Destination")
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.mosque_location_mark_icon)));

			// code for zoom in according to the distance, in km; a text in metres ("500 m") is
			// turned into km.
			float dist = Float.parseFloat(distance.substring(0,
					distance.lastIndexOf(' ')));
			if (distance.endsWith(" m")) dist = dist / 1000;

			// The zoom bands are half-open and contiguous: [0,2)→16, [2,4)→14, [4,6)→13, [6,8)→12,
			// [8,11)→11, and 11 or more→9. Any non-negative distance picks exactly one. For
			// example, 3.4 gives zoom 14.
			if (dist >= 0 && dist < 2) {
				CameraPosition cameraPosition = new CameraPosition.Builder()
						.target(new LatLng(Latitude, Longitude)) // Sets the
																	// center of
																	// the map
																	// to
																	// location
																	// user
						.zoom(16) // Sets the zoom
						.build(); // Creates a CameraPosition from the builder
				googleMap.animateCamera(CameraUpdateFactory
						.newCameraPosition(cameraPosition));
			}
			if (dist >= 2 && dist < 4) {
				CameraPosition cameraPosition = new CameraPosition.Builder()
						.target(new LatLng(Latitude, Longitude)) // Sets the
																	// center of
																	// the map
																	// to
																	// location
																	// user
						.zoom(14) // Sets the zoom
						.build(); // Creates a CameraPosition from the builder
				googleMap.animateCamera(CameraUpdateFactory
						.newCameraPosition(cameraPosition));

			}

			if (dist >= 4 && dist < 6) {
				CameraPosition cameraPosition = new CameraPosition.Builder()
						.target(new LatLng(Latitude, Longitude)) // Sets the
																	// center of
																	// the map
																	// to
																	// location
																	// user
						.zoom(13) // Sets the zoom
						.build(); // Creates a CameraPosition from the builder
				googleMap.animateCamera(CameraUpdateFactory
						.newCameraPosition(cameraPosition));
			}

			if (dist >= 6 && dist < 8) {
				CameraPosition cameraPosition = new CameraPosition.Builder()
						.target(new LatLng(Latitude, Longitude)) // Sets the
																	// center of
																	// the map
																	// to
																	// location
																	// user
						.zoom(12) // Sets the zoom
						.build(); // Creates a CameraPosition from the builder
				googleMap.animateCamera(CameraUpdateFactory
						.newCameraPosition(cameraPosition));
			}

			if (dist >= 8 && dist < 11) {
				CameraPosition cameraPosition = new CameraPosition.Builder()
						.target(new LatLng(Latitude, Longitude)) // Sets the
																	// center of
																	// the map
																	// to
																	// location
																	// user
						.zoom(11) // Sets the zoom
						.build(); // Creates a CameraPosition from the builder
				googleMap.animateCamera(CameraUpdateFactory
						.newCameraPosition(cameraPosition));
			}
			
			if(dist>=11)
			{
				CameraPosition cameraPosition = new CameraPosition.Builder()
				.target(new LatLng(Latitude, Longitude)) // Sets the
															// center of
															// the map
															// to
															// location
															// user
				.zoom(9) // Sets the zoom
				.build(); // Creates a CameraPosition from the builder
		googleMap.animateCamera(CameraUpdateFactory
				.newCameraPosition(cameraPosition));
			}
			
			
			
			

			// The progress dialog closes only after the polyline, marker and camera update have
			// been issued.
			pDialog.dismiss();

		}

	}

	/**
	 * Matches titles against the literals set for the two markers. Returning false keeps the map's
	 * default click behaviour after the alert.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {

		if (marker.getTitle().equals("This is you")) {

			alert.showAlertDialog(Show_Path_Activity.this, "Location",
					"Your current location", false);

		} else if (marker.getTitle().equals("your Destination")) {

			alert.showAlertDialog(Show_Path_Activity.this, "Destination",
					"Your Destination", false);

		}

		return false;
	}

	private void managemydropdown() {
		DropDowncontain = findViewById(R.id.menu_containers);
		menuContainer = new DropDown(this, DropDowncontain);
		menuContainer
				.setOnbuttonListener(new DropDown.OndropDownButtonListener() {

					public void onRateUsClick() {
						Intent rateintent = new Intent(Intent.ACTION_VIEW);
						rateintent.setData(Uri
								.parse("market://details?id="
										+ Show_Path_Activity.this
												.getPackageName()));
						startActivity(rateintent);

					}

					public void onMoreAppClick() {
						String MARKET = "market://search?q=\\ExampleStudio\\";
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(MARKET));
						startActivity(i);

					}

					public void onFblikeClick() {

						Intent browserIntent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("https://www.facebook.com/examplepage"));
						startActivity(browserIntent);

					}
				});
	}

}
