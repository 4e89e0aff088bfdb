// Stand-in for Google Maps' GoogleMap: no tiles; it keeps its markers and camera and shows each marker's
// icon (content description = title) at its Web Mercator place on the plain map view. Tapping an icon
// calls the marker click listener; a camera move is followed by onCameraIdle.
package com.google.android.gms.maps;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.LinkedHashMap;
import java.util.Map;

public class GoogleMap {

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Marker, BitmapDescriptor> markers = new LinkedHashMap<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2);
    private OnCameraIdleListener cameraIdleListener;
    private OnMarkerClickListener markerClickListener;
    private boolean myLocationEnabled;
    private FrameLayout view;

    GoogleMap() {
    }

    void attach(FrameLayout mapView) {
        view = mapView;
        view.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (r - l != or - ol || b - t != ob - ot) render();
        });
        render();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition());
        markers.put(marker, options.getIcon());
        render();
        return marker;
    }

    public void clear() {
        markers.clear();
        render();
    }

    /**
     * Jumps straight to the new position with no animation, unlike Google Maps, which animates the
     * camera over time.
     */
    public void animateCamera(CameraUpdate update) {
        Resources res = view != null ? view.getResources() : Resources.getSystem();
        moveTo(update.apply(res.getDisplayMetrics().density));
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /**
     * Only stores the flag; Google Maps needs location permission here, throws SecurityException
     * without it and draws a location dot, which this stub never shows.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    private void moveTo(CameraPosition position) {
        cameraPosition = position;
        render();
        handler.post(() -> {
            if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
        });
    }

    static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    static double worldY(double latitude) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    /** Lays the marker icons out over the map view for the current camera. */
    private void render() {
        if (view == null) return;
        view.removeAllViews();
        float density = view.getResources().getDisplayMetrics().density;
        double scale = 256 * density * Math.pow(2, cameraPosition.zoom);
        for (Map.Entry<Marker, BitmapDescriptor> entry : markers.entrySet()) {
            final Marker marker = entry.getKey();
            ImageView icon = new ImageView(view.getContext());
            int w, h;
            if (entry.getValue() != null && entry.getValue().getBitmap() != null) {
                icon.setImageBitmap(entry.getValue().getBitmap());
                icon.setScaleType(ImageView.ScaleType.FIT_XY);
                w = entry.getValue().getBitmap().getWidth();
                h = entry.getValue().getBitmap().getHeight();
            } else {
                // A marker with no icon shows as a red square 24 dp wide, not the default pin of
                // Google Maps.
                icon.setBackgroundColor(Color.RED);
                w = h = (int) (24 * density);
            }
            icon.setContentDescription(marker.getTitle());
            icon.setTranslationX((float) ((worldX(marker.getPosition().longitude) - worldX(cameraPosition.target.longitude)) * scale + view.getWidth() / 2.0 - w / 2.0));
            icon.setTranslationY((float) ((worldY(marker.getPosition().latitude) - worldY(cameraPosition.target.latitude)) * scale + view.getHeight() / 2.0 - h));
            icon.setOnClickListener(v -> {
                // A listener returning false leaves the default: the camera centres on the marker.
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    moveTo(new CameraPosition(marker.getPosition(), cameraPosition.zoom));
                }
            });
            view.addView(icon, new FrameLayout.LayoutParams(w, h));
        }
    }
}
