package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Stand-in for the Google Maps client's BitmapDescriptorFactory, which needs Google Play services
 * on a device.
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    /** From a bitmap; only its size is kept. */
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(null, bitmap.getWidth(), bitmap.getHeight());
    }

    /** From an image file's absolute path. */
    public static BitmapDescriptor fromPath(String absolutePath) {
        if (absolutePath == null) {
            throw new NullPointerException("absolutePath");
        }
        return new BitmapDescriptor(absolutePath, -1, -1);
    }
}
