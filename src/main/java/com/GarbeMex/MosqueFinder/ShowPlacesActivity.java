/*
 * Shows a list of mosques near the device. onCreate reads an optional distance extra in kilometers
 * and turns it into a radius in meters. If the device is online and GPS reports a location, it
 * starts LoadPlaces, which searches GooglePlaces off the UI thread and stores the result in
 * placelist. onPostExecute then turns each place into a row map, sorts the rows and binds them to
 * the list. Tapping a row opens SinglePlaceActivity with the place's hidden reference. Picking a
 * new distance restarts this activity with that value.
 */
package com.GarbeMex.MosqueFinder;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import connection_detector.Connection_Detector;

import custom_dialogue.AlertDialogManager;

import google_places_data.GooglePlaces;
import google_places_data.Place;
import google_places_data.PlacesList;

import gps_location.GPSLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import sorting.PositionComparator;

public class ShowPlacesActivity extends ListActivity {
    
    
   
	private GooglePlaces googlePlaces;
	/**
	 * Written by doInBackground and read by onPostExecute and the show-all button; it stays null
	 * until a search returns without throwing.
	 */
	private PlacesList placelist;
	private Connection_Detector cd;
	private Boolean isInternetPresent = false;
	private AlertDialogManager alert = new AlertDialogManager();
	private GPSLocation gps;
	/**
	 * Search radius in meters; it stays at the default 0.0 when the activity is started without
	 * extras.
	 */
	private double edit_distance;
	private Button but_change_distance;
	private Button but_show_all_masjids;
	//ADS
	private AdView adView;
	//dropdown
	private DropDown menuContainer     ;
    private View     Dropbutton ;
	private View    DropDowncontain;
	//Private list view
	private ListView lv;
	private ProgressDialog pDialog;
	/**
	 * These keys name both the row-map entries and the SimpleAdapter columns; KEY_REFERENCE is
	 * also the extra name read by SinglePlaceActivity.
	 */
	public static String KEY_REFERENCE = "reference"; 
	public static String KEY_NAME = "name"; 
	public static String KEY_VICINITY = "vicinity";
	public static String KEY_DISTANCE="distance";
	
	
	/**
	 * Rows for the list adapter, filled only by LoadPlaces; each distance change starts a new
	 * activity instance, so this list begins empty for every search.
	 */
	private ArrayList<HashMap<String, String>> placesListItems = new ArrayList<HashMap<String, String>>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showing_places);
		
		
		
	    //ADD
		 adView =(AdView)this.findViewById(R.id.adview);
		 AdRequest adrequest = new AdRequest.Builder().build();

		 adView.loadAd(adrequest);
		 //End of ADS
			
			
		but_change_distance=(Button)findViewById(R.id.but_change_distance);	
		but_show_all_masjids=(Button)findViewById(R.id.but_show_all_masjids);
		
		Bundle extra=getIntent().getExtras();
		if(extra!=null)
		{
				// The extra holds kilometers as text, so "4" becomes 4.0 and then 4000 meters.
				edit_distance=Double.parseDouble(extra.getString("distance"));
				edit_distance*=1000;
		}
		
		
		cd = new Connection_Detector(getApplicationContext());
		
		isInternetPresent = cd.isConnectingToInternet();
		
		// When offline, only the alert is shown: no location is read, no search runs and no
		// listeners are attached.
		if (!isInternetPresent) {

			alert.showAlertDialog(ShowPlacesActivity.this, "Internet Connection Error",
					"Please connect to working Internet connection", false);

		}else 
		{
			gps=new GPSLocation(ShowPlacesActivity.this);
			// The search and all list, button and menu wiring happen only in this branch, where a
			// location is available.
			if(gps.isGet_LOCATION())
			{
				// Getting listview
				Log.d("Your Location", "latitude:" + gps.getLatitude() + ", longitude: " + gps.getLongitude());
				
			 // lv must be set before the task starts, because onPostExecute sets the adapter on
			 // it.
			 lv = getListView(); 
			 new LoadPlaces().execute();
			 but_show_all_masjids.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View arg0) {
						Intent i =new Intent(ShowPlacesActivity.this,show_all_masjids.class);
						// Passes whatever placelist holds at click time.
						i.putExtra("near_places",placelist);
						startActivity(i);
						
					}
					
				});
				

			// listening to single list item on click
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				// The reference is read from the row's hidden tv_refrence TextView, which the
				// adapter fills from KEY_REFERENCE, so the row view itself carries the place id.
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					// getting values from selected ListItem
					String reference = ((TextView) view.findViewById(R.id.tv_refrence)).getText().toString();
					
					// Starting new intent
					Intent in = new Intent(getApplicationContext(),SinglePlaceActivity.class);
					
					// Sending place refrence id to single place activity
					// place refrence id used to get "Place full details"
					
					in.putExtra(KEY_REFERENCE, reference);
					startActivity(in);
					System.out.println("Hello="+position);
				}
			});

			//Show Drop Down Menu button//////////////////////
			
			Dropbutton = findViewById( R.id.layout_other_button );
				
		   	Dropbutton.setOnClickListener( new View.OnClickListener(){

					@Override
					public void onClick(View arg0) {
						
						// menuContainer is created by managemydropdown a few lines below; a click
						// can only arrive after onCreate returns, so it is set by then.
						menuContainer.showHideMenu();
						
					}		
		    });
			
			managemydropdown();				//Dialog_for_distance_Select
				but_change_distance.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v) {
					Dialog_for_distance_Select();
					
				}
				
			});
		}
			else
			{
				alert.showAlertDialog(ShowPlacesActivity.this, "GPS Status",
						"Couldn't get location information. Please enable GPS",
						false);
			}
			
		}
		
	}
	
	

	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		// The ad view is released before the activity's own teardown.
		adView.destroy();
		super.onDestroy();
	}
	
	/** 
	 *  Be mange dropdown
	 */
	 private void managemydropdown(){
		DropDowncontain = findViewById(R.id.menu_containers);
		// DropDown wraps the menu container view, and its button callbacks are set right after.
		menuContainer = new DropDown(ShowPlacesActivity.this, DropDowncontain);
					
		menuContainer.setOnbuttonListener( new DropDown.OndropDownButtonListener(){

		    @Override
			public void onRateUsClick() {
		    	Intent rateintent = new Intent( Intent.ACTION_VIEW );
				// A market URI with this app's package name opens the app's own store page.
				rateintent.setData(Uri.parse("market://details?id=" + getPackageName()));
				startActivity(rateintent);
				
			}
			@Override
			public void onMoreAppClick() {
				
				final String MARKET ="market://search?q=\\SampleDeveloper\\";
			   
				Intent i = new Intent( Intent.ACTION_VIEW );
				i.setData(Uri.parse( MARKET ));
				startActivity( i );
			}
			@Override
			public void onFblikeClick() {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sampledeveloper"));
				startActivity(browserIntent);
				
			}
								
		});
	}
	/**
	 * Dialog for getting distance
	 */
	
	
	public void Dialog_for_distance_Select() {
		// The two arrays run in parallel: the chosen index picks the plain number sent as the
		// extra, while distance_items1 supplies the labels shown in the dialog.
		final CharSequence[] distance_items={"2","4","6","8","10"};//for getting in string formate
		final CharSequence[] distance_items1={"2 kilometers","4 kilometers","6 kilometers","8 kilometers","10 kilometers"};//for showing in dialog
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Select Distance in Kilometers");
		
	      	
			// -1 means no item is preselected.
			alert.setSingleChoiceItems(distance_items1 , -1,
		                new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int item) {  
		        	// Rather than searching again in place, a fresh instance is started with the
		        	// chosen distance and this one finishes. For example, choosing "6 kilometers"
		        	// (item 2) sends "6", which gives a radius of 6000 meters.
		        	Intent inte=new Intent(ShowPlacesActivity.this,ShowPlacesActivity.class);
		        	inte.putExtra("distance",distance_items[item]);
		        	startActivity(inte);
		        	dialog.dismiss();
		        	ShowPlacesActivity.this.finish();
		           
		          }
		        });
		alert.show();
	}
		 
	/**
	 * Builds a new GPSLocation on each call to get the current position, then measures the
	 * straight-line distance to the given mosque coordinates in kilometers.
	 */
	public double Calculate_Distance(Double mosque_lat,Double mosque_long)
	{
		
		
		GPSLocation gps2=new GPSLocation(ShowPlacesActivity.this);
			Location locationA = new Location("point A");
			locationA.setLatitude(gps2.getLatitude());
			locationA.setLongitude(gps2.getLongitude());
			
			Location locationB = new Location("point B");

			locationB.setLatitude(mosque_lat);
			locationB.setLongitude(mosque_long);

			// distanceTo returns meters as a float; dividing by 1000 gives kilometers, so 2500 m
			// becomes 2.5.
			double distance = locationA.distanceTo(locationB)/1000.0f;//for in km
		    
			
			
		    return distance;	
	}
	
	/**
	 * Background Async Task to Load Google places
	 * */
	class LoadPlaces extends AsyncTask<String, String, String> {
		
		 
			/**
			 * Before starting background thread Show Progress Dialog
			 * */
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
				// dismisses it.
				pDialog = new ProgressDialog(ShowPlacesActivity.this);
				pDialog.setMessage(Html.fromHtml("<b>Search</b><br/>Loading Places..."));
				pDialog.setIndeterminate(false);
				pDialog.setCancelable(false);
				pDialog.show();
			}
	 
			/**
			 * getting Places JSON
			 * */
			protected String doInBackground(String... args) {
				// creating Places class object
				googlePlaces = new GooglePlaces();
	 
				try {
					String types = "mosque"; // Listing places only mosques
					// Uses edit_distance as it stands, which is 0 when no distance extra was
					// given.
					double radius = edit_distance; // radius in meters
	 
					 // Runs off the UI thread; if search throws, the exception is only printed and
					 // placelist stays null.
					 placelist = googlePlaces.search(gps.getLatitude(),
							gps.getLongitude(), radius, types);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
	 
				// The return value is ignored; onPostExecute reads its results from placelist.
				return null;
			}
	 
			/**
			 * After completing background task Dismiss the progress dialog
			 * and show the data in UI
			 * Always use runOnUiThread(new Runnable()) to update UI from background
			 * thread, otherwise you will get error
			 * **/
			protected void onPostExecute(String file_url) {
				// dismiss the dialog after getting all products
				pDialog.dismiss();
				// onPostExecute already runs on the main thread, so runOnUiThread runs the
				// Runnable at once inside this call. This is why a NullPointerException from a
				// null placelist, after a failed search, reaches the catch below.
				try{
				// updating UI from Background Thread
				runOnUiThread(new Runnable() {
					public void run() {
						// Get json response status
						String status = placelist.status;
							
						// Check for all possible status
						if(status.equals("OK")){
							// Successfully got places details
							if (placelist.results != null) {
								// loop through each place
								for (Place p : placelist.results) {
									HashMap<String, String> map = new HashMap<String, String>();
									 
									
									System.out.println("near place result null ni hain yaahn");
									// Coordinates come from each result's geometry.location and
									// feed Calculate_Distance.
									double mosque_lat=p.geometry.location.lat;
									double mosque_long=p.geometry.location.lng;
									 double distance=Calculate_Distance(mosque_lat, mosque_long);
									 // Formats to two decimals in the default locale, so 3.14159
									 // becomes "3.14".
									 String distance_round=String.format("%.2f", distance);//rounding upto 2
									 System.out.println("refre="+p.reference);
									// Place reference wont display in listview - it will be hidden
									// Place reference is used to get "place full details"
									map.put(KEY_REFERENCE, p.reference);
									
									// Place name
									map.put(KEY_NAME, p.name);
									// The distance is stored as text with a " km" suffix, because
									// SimpleAdapter binds string values to the TextView.
									map.put(KEY_DISTANCE,distance_round+" km");
									
									// adding HashMap to ArrayList
									placesListItems.add(map);
										// The list is re-sorted with PositionComparator after each
										// add, so it is already ordered when the adapter is built
										// below.
										Collections.sort(placesListItems, new PositionComparator()); //SORTING
										
								}
								// list adapter
								ListAdapter adapter = new SimpleAdapter(ShowPlacesActivity.this, placesListItems,
										R.layout.list_items,
										new String[] { KEY_REFERENCE, KEY_NAME,KEY_DISTANCE}, new int[] {
												R.id.tv_refrence,R.id.tv_name,R.id.tv_distance });
								
								// Adding data into listview
								lv.setAdapter(adapter);
							}
						}
						else if(status.equals("ZERO_RESULTS")){
							// Zero results found
							alert.showAlertDialog(ShowPlacesActivity.this, "Near Places",
									"Sorry no places found. Try to change the types of places",
									false);
						}
						else if(status.equals("UNKNOWN_ERROR"))
						{
							alert.showAlertDialog(ShowPlacesActivity.this, "Places Error",
									"Sorry unknown error occured.",
									false);
						}
						else if(status.equals("OVER_QUERY_LIMIT"))
						{
							alert.showAlertDialog(ShowPlacesActivity.this, "Places Error",
									"Sorry query limit to google places is reached",
									false);
						}
						else if(status.equals("REQUEST_DENIED"))
						{
							alert.showAlertDialog(ShowPlacesActivity.this, "Places Error",
									"Sorry error occured. Request is denied",
									false);
						}
						else if(status.equals("INVALID_REQUEST"))
						{
							alert.showAlertDialog(ShowPlacesActivity.this, "Places Error",
									"Sorry error occured. Invalid Request",
									false);
						}
						else
						{
							// This covers any status not matched above, including an unlisted one.
							alert.showAlertDialog(ShowPlacesActivity.this, "Places Error",
									"Sorry error occured.",
									false);
						}
					}
				});
				}
				catch(NullPointerException e)
				{
					// Shown when placelist is null after a failed search, or when any other null
					// is hit while building the rows.
					Toast.makeText(getApplicationContext(), "No mosques found due to low speed internet found agian plzzz try again",
							Toast.LENGTH_LONG).show();
				}
			}
	 
		}
}
