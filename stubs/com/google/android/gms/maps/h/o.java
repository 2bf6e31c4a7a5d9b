package com.google.android.gms.maps.h;

import android.os.IInterface;

/**
 * Stand-in for the Maps client's IOnMapReadyCallback (minified name),
 * which its own binder proxy z passes on.
 */
public interface o extends IInterface {
}
