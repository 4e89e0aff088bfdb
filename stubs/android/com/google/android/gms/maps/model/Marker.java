// Stand-in for Google Maps' Marker: a marker on the map with its position, title and tag.
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;
    private String title;
    private Object tag;

    public Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
