// Stand-in for Google Play services' CameraUpdateFactory: zooming by one level, or moving to a position.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdateFactory {

	public static CameraUpdate zoomIn() {
		return zoomBy(1);
	}

	public static CameraUpdate zoomOut() {
		return zoomBy(-1);
	}

	public static CameraUpdate newCameraPosition(final CameraPosition position) {
		return new CameraUpdate() {
			CameraPosition apply(CameraPosition current) {
				return position;
			}
		};
	}

	private static CameraUpdate zoomBy(final float amount) {
		return new CameraUpdate() {
			CameraPosition apply(CameraPosition current) {
				return new CameraPosition.Builder().target(current.target).zoom(current.zoom + amount).build();
			}
		};
	}
}
