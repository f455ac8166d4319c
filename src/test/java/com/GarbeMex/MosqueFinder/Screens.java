package com.GarbeMex.MosqueFinder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.StubServers;

/** What the tests share: the stand-in servers, the device's position, waiting for background work. */
final class Screens {
	static final double LAT = 24.8607, LNG = 67.0011;

	static void startStubs() throws Exception {
		StubServers.start();
	}

	static void setLocation(double latitude, double longitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setTime(System.currentTimeMillis());
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
	}

	/** Waits for the AsyncTasks started so far, then runs what they hand to the UI thread. */
	static void finishBackgroundWork() throws Exception {
		FutureTask<Void> last = new FutureTask<Void>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(last);
		last.get(30, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens a screen with the extras given as name, value pairs, and lets its background work finish. */
	static <T extends Activity> T open(Class<T> screen, java.io.Serializable... extras) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra((String) extras[i], extras[i + 1]);
		}
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		finishBackgroundWork();
		return activity;
	}

	static AlertDialog latestAlert() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/** Presses a button of the latest alert; the alert hands the press on through the UI thread. */
	static void pressAlertButton(int which) {
		latestAlert().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String alertText(AlertDialog alert) {
		return shadowOf(alert).getTitle() + "|" + shadowOf(alert).getMessage();
	}

	static String nextStarted(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getDataString();
	}

	static GoogleMap map(FragmentActivity activity, int id) {
		return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(id)).getMap();
	}
}
