package com.google.android.gms.maps.h;

import android.os.IInterface;

/**
 * Stand-in for the Maps client's IOnMapClickListener (minified name),
 * which its own binder proxy w passes on.
 */
public interface k extends IInterface {
}
