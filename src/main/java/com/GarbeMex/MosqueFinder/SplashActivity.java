/*
 * Holds a splash screen for at least three seconds while a background task downloads a JSON array
 * of promoted apps from the URL in a string resource and parses each object into a PromotedApps
 * entry. On the UI thread it then replaces the stored promoted apps through SqliteHelper and opens
 * MapAcitivity. The activity and task share promoted_apps_list: it is filled in doInBackground and
 * read only afterwards in onPostExecute.
 */
package com.GarbeMex.MosqueFinder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.GarbeMex.Databases.SqliteHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashActivity extends Activity {

	private ProgressDialog pDialog;
	private ServiceHandler service_handler;
	private ArrayList<PromotedApps> promoted_apps_list;
	private SqliteHelper db;
	Button fb_but;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashscreen);

		service_handler = new ServiceHandler(this);
		promoted_apps_list = new ArrayList<PromotedApps>();
		db = new SqliteHelper(this);
		fb_but = (Button) findViewById(R.id.splash_fb_btn);

		fb_but.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://www.facebook.com/examplepage")));

			}
		});
		new Loading_promoted_Apps().execute();

	}

	private class Loading_promoted_Apps extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(SplashActivity.this);
			pDialog.setMessage("Loading Please wait...");
			pDialog.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			try {
				// The fixed three-second pause runs before the download, so the splash stays at
				// least this long even when the request is fast; an interruption only prints the
				// trace and carries on.
				Thread.sleep(3000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}

			System.out.println("in background");

			// Any exception ends parsing silently and drops the list, so the stored apps are kept.
			try {

				String url = getResources().getString(
						R.string.promoted_apps_link);

				System.out.println("url is in background=" + url);
				String json_string = service_handler
						.makeServiceCall(url, ServiceHandler.GET);

				System.out.println("json string in thread=" + json_string);

				// The response must be a top-level JSON array; a null body or a JSON object throws
				// here and goes to the catch.
				JSONArray jsonArray = new JSONArray(json_string);

				System.out.println("json array size=" + jsonArray.length());

				for (int i = 0; i < jsonArray.length(); i++) {

					JSONObject jsonobject = jsonArray.getJSONObject(i);

					PromotedApps apps = new PromotedApps();

					// Every entry needs all seven keys with matching types, since getInt and
					// getString throw on a missing or mistyped key, and one bad entry discards
					// those already parsed.
					apps.setId(jsonobject.getInt("Id"));
					apps.setApp_name(jsonobject.getString("App_Name"));
					apps.setPackage_name(jsonobject
							.getString("App_Package_Name"));
					apps.setImage_path(jsonobject.getString("App_Image"));
					apps.setApp_priority(jsonobject.getInt("App_Priority"));
					apps.setApp_type(jsonobject.getString("App_Type"));
					apps.setMore_apps_link(jsonobject
							.getString("More_Apps_Link"));

					promoted_apps_list.add(apps);

				}

			} catch (Exception e) {
				promoted_apps_list = null;
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (pDialog.isShowing()) {
				pDialog.dismiss();
			}

			// Deleting before adding replaces the stored list instead of duplicating it. After a
			// failed load the list is null and the table is left as it was.
			if (promoted_apps_list != null) {
				db.delete_all_promoted_apps();
				db.addPromotedAppsData(promoted_apps_list);
			}
			// MapAcitivity opens whether or not the load succeeded, and finish() keeps the splash
			// off the back stack.
			Intent inte = new Intent(SplashActivity.this, MapAcitivity.class);
			startActivity(inte);
			finish();
		}

	}
}
