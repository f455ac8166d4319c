// Stand-in for Google Play services' UiSettings: the map stand-in has no gestures or controls to switch.
package com.google.android.gms.maps;

public class UiSettings {

	public void setRotateGesturesEnabled(boolean enabled) {
	}

	public void setZoomControlsEnabled(boolean enabled) {
	}
}
