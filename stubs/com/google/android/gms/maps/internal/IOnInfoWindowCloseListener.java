package com.google.android.gms.maps.internal;

import android.os.IInterface;

/**
 * Stand-in for the Maps client's IOnInfoWindowCloseListener, which its own binder proxy GoogleMapDelegateProxy
 * passes on.
 */
public interface IOnInfoWindowCloseListener extends IInterface {
}
