package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the Google Maps client's MarkerOptions, which needs Google Play services on a
 * device.
 */
public final class MarkerOptions implements Parcelable {

    private LatLng position;
    private BitmapDescriptor icon;
    private float anchorU = 0.5f;
    private float anchorV = 1.0f;
    private String snippet;
    private String title;

    /**
     * Stores null too, unlike the Maps client, which throws IllegalArgumentException for a null
     * position.
     */
    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    /** Null for the default marker image. */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Plain fields in this order, unlike the Maps client's own SafeParcelable layout.
        dest.writeInt(position != null ? 1 : 0);
        if (position != null) {
            dest.writeDouble(position.latitude);
            dest.writeDouble(position.longitude);
        }
        dest.writeParcelable(icon, flags);
        dest.writeFloat(anchorU);
        dest.writeFloat(anchorV);
        dest.writeString(snippet);
        dest.writeString(title);
    }
}
