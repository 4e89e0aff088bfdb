// Stand-in for Google Maps' CameraUpdate: moves the camera to a point and zoom, or to fit bounds in a
// given size (Web Mercator, 256 dp tiles) with a padding in pixels.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;
    private final int width;
    private final int height;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding, int width, int height) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
        this.width = width;
        this.height = height;
    }

    CameraPosition apply(float density) {
        if (bounds == null) return new CameraPosition(target, zoom);
        double dx = (GoogleMap.worldX(bounds.northeast.longitude) - GoogleMap.worldX(bounds.southwest.longitude)) * 256 * density;
        double dy = (GoogleMap.worldY(bounds.southwest.latitude) - GoogleMap.worldY(bounds.northeast.latitude)) * 256 * density;
        double fit = Math.min(fitZoom(width - 2 * padding, dx), fitZoom(height - 2 * padding, dy));
        return new CameraPosition(bounds.getCenter(), (float) Math.max(2, Math.min(21, fit)));
    }

    private static double fitZoom(int pixels, double spanAtZoom0) {
        return spanAtZoom0 <= 0 ? 21 : Math.log(Math.max(1, pixels) / spanAtZoom0) / Math.log(2);
    }
}
