package com.GarbeMex.MosqueFinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.GarbeMex.Databases.SqliteHelper;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Before
	public void startStubs() throws Exception {
		Screens.startStubs();
	}

	@Test
	public void storesThePromotedAppsThenOpensTheMap() throws Exception {
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		splash.findViewById(R.id.splash_fb_btn).performClick();
		// The intent carries a link and no component, so nextStarted gives its data string.
		// Intents are read in start order, so this one comes before the map's.
		assertEquals("https://www.facebook.com/examplepage", Screens.nextStarted(splash));

		Screens.finishBackgroundWork();

		ArrayList<PromotedApps> apps = new SqliteHelper(splash).getPromotedAppsData();
		assertEquals(2, apps.size());
		// The order of the two rows is not asserted, so the qibla row is picked by its id.
		PromotedApps qibla = apps.get(0).getId() == 7 ? apps.get(0) : apps.get(1);
		assertEquals("com.example.qibla", qibla.getPackage_name());
		assertEquals("qibla.png", qibla.getImage_path());
		assertEquals(2, qibla.getApp_priority());
		assertEquals("Example Studio", qibla.getMore_apps_link());
		assertEquals(".MapAcitivity", Screens.nextStarted(splash));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void offlineKeepsTheStoredAppsAndStillOpensTheMap() throws Exception {
		Context app = org.robolectric.RuntimeEnvironment.getApplication();
		PromotedApps old = new PromotedApps();
		old.setId(3);
		new SqliteHelper(app).addPromotedAppsData(new ArrayList<PromotedApps>(Collections.singletonList(old)));
		// With no active network, the row with id 3 stored before start is expected to survive.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		Screens.finishBackgroundWork();

		assertEquals(3, new SqliteHelper(app).getPromotedAppsData().get(0).getId());
		assertEquals(".MapAcitivity", Screens.nextStarted(splash));
	}
}
