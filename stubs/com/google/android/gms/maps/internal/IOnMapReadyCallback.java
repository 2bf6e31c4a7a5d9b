package com.google.android.gms.maps.internal;

import android.os.IInterface;

/**
 * Stand-in for the Maps client's IOnMapReadyCallback, which its own binder proxy
 * MapFragmentDelegateProxy passes on.
 */
public interface IOnMapReadyCallback extends IInterface {
}
