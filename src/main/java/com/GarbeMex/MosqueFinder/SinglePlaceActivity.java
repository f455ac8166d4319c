/*
 * Shows one place's name, address and coordinates. onCreate starts LoadSinglePlaceDetails with the
 * reference from the launching intent. The task shows a progress dialog, fetches the details
 * through GooglePlaces on a background thread into the shared field placeDetails, then on the UI
 * thread closes the dialog and either fills the three text views or shows an alert naming the
 * status.
 */
package com.GarbeMex.MosqueFinder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import custom_dialogue.AlertDialogManager;

import google_places_data.GooglePlaces;
import google_places_data.Place;
import google_places_data.PlaceDetails;

/** Shows the details of the place whose reference arrives in the extra "reference". */
public class SinglePlaceActivity extends Activity {

	private AlertDialogManager alert = new AlertDialogManager();
	private ProgressDialog pDialog;
	/**
	 * Written by doInBackground on the worker thread and read by onPostExecute afterwards; it
	 * stays null when the request throws.
	 */
	private PlaceDetails placeDetails;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_place);

		new LoadSinglePlaceDetails().execute(getIntent().getStringExtra(ShowPlacesActivity.KEY_REFERENCE));
	}

	/** Fetches the details off the UI thread, then shows them, or an alert for any status but OK. */
	class LoadSinglePlaceDetails extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(SinglePlaceActivity.this);
			pDialog.setMessage("Loading details...");
			// Not cancelable, so the user cannot close it while the request runs; only
			// onPostExecute dismisses it.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			try {
				placeDetails = new GooglePlaces().getPlaceDetails(args[0]);
			} catch (Exception e) {
				// A failed request leaves placeDetails null, which onPostExecute reports as "no
				// answer" instead of a status.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			pDialog.dismiss();
			// Any status other than OK, e.g. NOT_FOUND for an unknown reference, takes the alert
			// branch.
			if (placeDetails != null && "OK".equals(placeDetails.status)) {
				Place place = placeDetails.result;
				((TextView) findViewById(R.id.place_name)).setText(place.name);
				((TextView) findViewById(R.id.place_address)).setText(place.vicinity);
				((TextView) findViewById(R.id.place_location)).setText("Latitude: " + place.geometry.location.lat
						+ ", Longitude: " + place.geometry.location.lng);
			} else {
				alert.showAlertDialog(SinglePlaceActivity.this, "Place Details",
						"Sorry error occured. Status: " + (placeDetails == null ? "no answer" : placeDetails.status), false);
			}
		}
	}
}
