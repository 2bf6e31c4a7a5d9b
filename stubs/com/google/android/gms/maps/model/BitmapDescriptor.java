package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the Google Maps client's BitmapDescriptor (an image for a marker or a ground
 * overlay), which needs Google Play services on a device. Made by BitmapDescriptorFactory: either
 * an image file's path or the size of a bitmap, which is not kept because its owner recycles it.
 */
public final class BitmapDescriptor implements Parcelable {

    private final String path;
    private final int width;
    private final int height;

    BitmapDescriptor(String path, int width, int height) {
        this.path = path;
        this.width = width;
        this.height = height;
    }

    /** The image file's absolute path, or null for a bitmap. */
    public String getPath() {
        return path;
    }

    /** The bitmap's width, or -1 for a file. */
    public int getWidth() {
        return width;
    }

    /** The bitmap's height, or -1 for a file. */
    public int getHeight() {
        return height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(width);
        dest.writeInt(height);
    }
}
