package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the Google Maps client's GoogleMapOptions, which needs Google Play services on a
 * device. Named only by the client's own binder proxy internal/MapFragmentDelegateProxy, which
 * writes it to a parcel; nothing sets an option, so it holds none.
 */
public final class GoogleMapOptions implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
