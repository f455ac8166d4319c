// Stand-in for Google Play services' Marker: a marker that the stand-in map keeps.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
	private final MarkerOptions options;
	private final List<Marker> map;

	public Marker(MarkerOptions options, List<Marker> map) {
		this.options = options;
		this.map = map;
	}

	/** Takes the marker off the map; a marker already cleared from it stays off. */
	public void remove() {
		map.remove(this);
	}

	public LatLng getPosition() {
		return options.position;
	}

	public String getTitle() {
		return options.title;
	}

	public String getSnippet() {
		return options.snippet;
	}

	public void setAnchor(float u, float v) {
	}
}
