/*
 * Shows a Google map centred on the device's location and lets the user pick a search radius
 * before moving on to ShowPlacesActivity. onCreate wires the buttons, zoom controls, map-type
 * toggle and drop-down menu, and loads the banner and interstitial ads. It then reads the promoted
 * apps from SqliteHelper, and if any are stored, it picks one at random and LoadImage fetches its
 * image into the bitmap field for the exit dialog shown on Back. The map is fetched in onResume
 * and dropped in onPause, so each return to the screen rebuilds it and its marker.
 */
package com.GarbeMex.MosqueFinder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.GarbeMex.Databases.SqliteHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import custom_dialogue.AlertDialogManager;

import google_places_data.getRouteDirection;

import gps_location.GPSLocation;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

import org.w3c.dom.Document;

public class MapAcitivity extends FragmentActivity implements
GoogleMap.OnMarkerClickListener {
	
	
	 // Declaring google map object
	 private GoogleMap googleMap;
      
	 private Bundle extra;
     private Button map_change;
     private Bitmap bitmap;
     private Document document;
     private getRouteDirection v2GetRouteDirection;
     private Double mosque_lat,mosque_lang;
	 private Button but_find_masjids;
	 private ZoomControls zoom;
	 private AlertDialog.Builder alertDialog;
	 /**
	  * 0 means no radius has been chosen yet: the first press of but_find_masjids opens the
	  * distance dialog, which sets this, and later presses go straight to ShowPlacesActivity with
	  * the stored value.
	  */
	 private int store_distance=0;
	 private DropDown menuContainer;
	 private View DropDowncontain,Dropbutton;
	 
	 AlertDialogManager alert = new AlertDialogManager();
	 private static final String AD_UNIT_ID="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	 private AdView adView; // adview variable
	 private InterstitialAd interstitialAd; // interstitial variable
	 private ImageView img; // image view for showing images in exit dialog
	 /**
	  * Set by Getting_Promoted_App_Data from the randomly chosen app, then read by the exit
	  * dialog's image and more-apps buttons.
	  */
	 private String image_url,package_name_for_Rate,link_more_apps;
     private ArrayList<PromotedApps> promoted_apps_list;
     private SqliteHelper db; 
     private ProgressDialog pDialog; 
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 // hide the title bar
		 requestWindowFeature(Window.FEATURE_NO_TITLE); //hiding the title bar

		 setContentView(R.layout.map);
		 
		 interstitialAd=new InterstitialAd(this);
		 interstitialAd.setAdUnitId(AD_UNIT_ID);
		 zoom=(ZoomControls)findViewById(R.id.zoomControls1);
		 map_change=(Button)findViewById(R.id.but_map_change);
		 but_find_masjids=(Button)findViewById(R.id.but_find_masjids);
		 
		 adView=(AdView)findViewById(R.id.adview);
		 AdRequest adrequest=new AdRequest.Builder().build();
		 adView.loadAd(adrequest); 
		 // The same request loads both the banner and the interstitial.
		 interstitialAd.loadAd(adrequest);
		 
		 but_find_masjids.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(store_distance==0){
					
					Dialog_for_distance_Select();
				}else
				{
				Intent inte=new Intent(MapAcitivity.this, ShowPlacesActivity.class);
				// The int is turned into a string so the extra has the same type as the one the
				// dialog puts; 6 becomes "6".
				inte.putExtra("distance",""+store_distance);
				startActivity(inte);
				}
			}
		});
		 
		 zoom.setOnZoomInClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// googleMap is null between onPause and the next onResume, so a press in that
				// window is ignored.
				if(googleMap!=null) googleMap.animateCamera(CameraUpdateFactory.zoomIn());
			}
		});
		 zoom.setOnZoomOutClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(googleMap!=null) googleMap.animateCamera(CameraUpdateFactory.zoomOut());
			}
		});
		 
		 
		 map_change.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The button text names the type it switches to, and each branch swaps the
					// text to the other one; any other text does nothing.
					if(map_change.getText().toString().equalsIgnoreCase("Normal Map"))
					{
						if(googleMap!=null) googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
						 map_change.setText("Hybrid Map");
						
					}
					else if(map_change.getText().toString().equalsIgnoreCase("Hybrid Map"))
					{
						if(googleMap!=null) googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
						 map_change.setText("Normal Map");
					}
				}
			});
		 
		 Dropbutton=findViewById(R.id.layout_other_button);
			Dropbutton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					// menuContainer is built by managemydropdown later in onCreate, before any
					// click can arrive.
					menuContainer.showHideMenu();

				}
			});
		 
   

		managemydropdown();
		
		db=new SqliteHelper(this);
     	 promoted_apps_list=db.getPromotedAppsData();
     	 // Reset on each onCreate because Getting_Promoted_App_Data appends the chosen image path
     	 // to it.
     	 image_url="http://promo.example/admin/our_other_apps/";
     	
     	 // With no stored apps nothing is downloaded, and the exit dialog's image stays empty.
     	 if(promoted_apps_list.size()>0)
     	 {
     		  Getting_Promoted_App_Data(); 
     	 }

	 }
	 @Override
	protected void onStart() {
		super.onStart();
	}
	 
	 
	 
	 @Override
	protected void onResume() {
	
		super.onResume();
		// An interstitial that has not finished loading is skipped on this resume and checked
		// again on the next one.
		if(interstitialAd.isLoaded())
		 {
			 interstitialAd.show();
		 }
		 
		// loading map
		  try{
			  
			  // Exceptions from the map or GPS setup are printed and swallowed so the rest of
			  // onResume still runs.
			  show_current_location();
		  }
		  catch(Exception e)
		  {
			  e.printStackTrace();
			 
		  }
		   // googleMap is set by show_current_location; it stays null when the fragment has no map.
		   if(googleMap!=null){
		   googleMap.setOnMarkerClickListener(this);
		   googleMap.getUiSettings().setRotateGesturesEnabled(true);
		   // The built-in zoom buttons are off; the ZoomControls wired in onCreate move the camera
		   // instead.
		   googleMap.getUiSettings().setZoomControlsEnabled(false);
		   }
       	  
	}
	 
	 @Override
	protected void onPause() {
		super.onPause();
		    // Clearing and nulling the map makes show_current_location fetch it again and redraw
		    // the marker on the next onResume.
		    if(googleMap!=null) googleMap.clear();
		  	googleMap=null;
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
	 
	 /**
	  * Does its work only while googleMap is null, which is the case on first start and after each
	  * onPause.
	  */
	 private void show_current_location(){
		 
		
		 if (googleMap==null) {
				// Getting reference to the SupportMapFragment of the layout
				SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager()
						.findFragmentById(R.id.map);

				// Getting GoogleMap object from the fragment
				googleMap = fm.getMap();
				
				
				// When GPSLocation has no position, the settings alert is shown and the map keeps
				// its default camera with no marker.
				GPSLocation gps=new GPSLocation(this);
				
				
				// check if GPS enabled		
		        if(gps.isGet_LOCATION()){		          
		             
		           double curr_lat= gps.getLatitude();
		           double curr_long=gps.getLongitude();
		           place_marker_on_current_pos(curr_lat,curr_long );
		           Zoom_In(curr_lat, curr_long);
		        }else{
		            //can't get location
		            //GPS or Network is not enabled
		            //Ask user to enable GPS/network in settings
		            gps.showSettingsAlert();
		        }
		        

			} 

}
	 /**
	  * The anchor 0.5, 0.5 set below centres the icon on the position rather than using the
	  * default bottom-centre point.
	  */
	 public void place_marker_on_current_pos(Double Latitude,Double Longitude) {
			// LatLng class is a  holder of longitude and latitude.
			LatLng long_lat=new LatLng(Latitude, Longitude);
			
			// adding marker on the current position..
			Marker curr_marker=googleMap.addMarker(new MarkerOptions().position(long_lat).title("This is you").icon(BitmapDescriptorFactory.fromResource(R.drawable.current_location_mark_icon)));
			
			//Creating Anchor for current marker
			curr_marker.setAnchor(0.5f, 0.5f);
			
		}
	 
     /**
      * Animates the camera to the point at zoom level 15, with tilt and bearing left at the
      * builder's defaults of 0.
      */
     public void Zoom_In(Double Latitude,Double Longitude) {

			// Taking Zoom to the current location
			CameraPosition cameraPosition = new CameraPosition.Builder()
					.target(new LatLng(Latitude,Longitude)).zoom(15).build();
		
			googleMap.animateCamera(CameraUpdateFactory
					.newCameraPosition(cameraPosition));
			
		}

	@Override
	public boolean onMarkerClick(Marker marker) {
		
		
		 // Only the own-position marker, matched by the title from place_marker_on_current_pos,
		 // opens the dialog.
		 if(marker.getTitle().equals("This is you"))
		 {
			 alert.showAlertDialog(this, "Your current location", null, false);
		 }
		
		// Returning false lets the map also run its default marker handling, centring the camera
		// and showing the info window.
		return false;
	}

	private void managemydropdown() {

		DropDowncontain = findViewById(R.id.menu_containers);
		// The DropDown constructor hides the menu container, and the listener set next handles its
		// three buttons.
		menuContainer = new DropDown(this, DropDowncontain);

		// get the dropdown listener
		menuContainer.setOnbuttonListener(new DropDown.OndropDownButtonListener() {

			@Override
			public void onRateUsClick() {
				
				Intent rateintent =new Intent(Intent.ACTION_VIEW);
				// Uses this app's own package name, so the store opens this app's page.
				rateintent.setData(Uri.parse("market://details?id="+getPackageName()));
	        	startActivity(rateintent);
				
			}


		

			@Override
			public void onMoreAppClick() {
			
				
				String MARKET = "market://search?q=\\"+"ExampleDeveloper"+"\\";
	             
	             // make an intent
	             Intent i = new Intent(Intent.ACTION_VIEW);
	             i.setData(Uri.parse(MARKET));
	             // forward to market
	             startActivity(i);
				
			}

			@Override
			public void onFblikeClick() {
				Intent browserIntent =new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://www.facebook.com/example.page"));
	    		startActivity(browserIntent);
	    		
				
			}
		});// end of  on dropdown listener
	}

	public void Dialog_for_distance_Select(){
		// The two arrays run in parallel: the user sees the label, and the bare number at the same
		// index is sent. Picking "6 kilometers" gives item 2, the extra "6" and store_distance 6.
		final CharSequence[] distance_items = {"2","4","6","8","10"};
		final CharSequence[] distance_items1 = {"2 kilometers","4 kilometers","6 kilometers","8 kilometers","10 kilometers"};
		alertDialog=new AlertDialog.Builder(this);
		alertDialog
				.setTitle("Select Distance in Kilometers");
		
		// Item 0 is checked at first, but nothing happens until an item is tapped; a tap starts
		// ShowPlacesActivity at once and closes the dialog.
		alertDialog.setSingleChoiceItems(distance_items1,0,new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog,
					int item) {

					Intent inte=new Intent(MapAcitivity.this, ShowPlacesActivity.class);
					inte.putExtra("distance",distance_items[item]);
					store_distance=Integer.parseInt(""+distance_items[item]);
					startActivity(inte);
				
				    dialog.dismiss();
			}
		});
		
		alertDialog.show();
	}

	@Override
	public void onBackPressed() {
		// Back never finishes the activity directly; only the dialog's exit button does.
		showExitDialog(); // calling custom exit dialog
	}
	
	
	/*Getting the data from sqlite database*/
    public void Getting_Promoted_App_Data(){
   	 Random ran=new Random();
   	 // nextInt needs a size above 0; the caller and the id 40 branch check this.
   	 int x=ran.nextInt(promoted_apps_list.size());
   	
   	 /*the app with id 40 is skipped and dropped from the list; pick another one if any is left*/
   	 if(promoted_apps_list.get(x).getId()==40){
   		 promoted_apps_list.remove(x);
   		 // Each pass removes one entry, so the recursion stops after at most as many passes as the
   		 // list has entries; if every stored app has id 40, nothing is loaded.
   		 if(promoted_apps_list.size()>0) Getting_Promoted_App_Data();
   	 }
   	 else
   	 {
   	   // A stored path "x.png" gives the base address followed by "x.png".
   	   image_url=image_url+promoted_apps_list.get(x).getImage_path();
   	   package_name_for_Rate=promoted_apps_list.get(x).getPackage_name();
   	   link_more_apps=promoted_apps_list.get(x).getMore_apps_link();
   	   System.out.println("image url="+image_url);
   	 	
   	   // The download runs off the main thread, and until it finishes, bitmap stays null and the
   	   // exit dialog shows no image.
   	   LoadImage load_img=new LoadImage();
    	load_img.execute(image_url);
   	 }
   	
    }

	
	private void showExitDialog(){

	    // Back can't cancel the dialog, so it closes only through its return or exit button.
	    final Dialog localDialog = new Dialog(this);
	    localDialog.setCancelable(false);
	    localDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    localDialog.setContentView(R.layout.decorated_exit_dialog);

	    img=(ImageView)localDialog.findViewById(R.id.img_downloaded);
	    
	    
	    
		    
	    Button but_exit = (Button) localDialog.findViewById(R.id.ExitDialog_Exit_btn);
	    
	    Button but_return = (Button) localDialog.findViewById(R.id.ExitDialog_return_btn);
	    Button but_more_app=(Button)localDialog.findViewById(R.id.More_apps);
	    TextView view1=(TextView)localDialog.findViewById(R.id.title);
	    
	    // bitmap is whatever LoadImage has stored so far, and it is null when no download has
	    // finished.
	    img.setImageBitmap(bitmap);
	 
	   img.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent rateintent = new Intent(Intent.ACTION_VIEW);
			// Opens the store page of the app chosen by Getting_Promoted_App_Data.
			rateintent.setData(Uri.parse("market://details?id="+package_name_for_Rate));
			startActivity(rateintent);
			
		}
	});
	    but_return.setOnClickListener(new View.OnClickListener() {

	            @Override
	            public void onClick(View v) {
	                localDialog.cancel();
	                localDialog.dismiss();
	            }
	        });

	  but_exit.setOnClickListener(new View.OnClickListener() {

	            @Override
	            public void onClick(View v) {
	                localDialog.cancel();
	                localDialog.dismiss();
	                MapAcitivity.this.finish();  		    
	             
	            }
	        });
	  
	  
	  but_more_app.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Searches the store for the chosen app's more-apps link, wrapped between backslashes.
			String MARKET = "market://search?q=\\"+link_more_apps+"\\";
            System.out.println("string market="+MARKET);
            // make an intent
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(MARKET));
            // forward to market
            startActivity(i);
		}
	});

	    localDialog.show();
	}
	
	 private class LoadImage extends AsyncTask<String, String, Bitmap> {

	        @Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	            pDialog = new ProgressDialog(MapAcitivity.this);
	            pDialog.setMessage("Loading ...");

	        }

	      

	          @Override
	        protected Bitmap doInBackground(String... args) {
	            try (InputStream in = (InputStream)new URL(args[0]).getContent()) {
	                // A network error is printed and leaves bitmap unchanged, while a stream that
	                // can't be decoded sets it to null.
	                bitmap = BitmapFactory.decodeStream(in);

	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	            return bitmap;
	        }

	        @Override
	        protected void onPostExecute(Bitmap image) {

	            if(image != null){
	                
	               // The progress dialog is dismissed whether or not an image was decoded, since
	               // the result is already in the bitmap field.
	               pDialog.dismiss();

	            }else{

	                pDialog.dismiss();

	            }
	    }
	 }
}
