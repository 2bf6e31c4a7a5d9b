package com.google.android.gms.maps.h;

import android.os.IInterface;

/**
 * Stand-in for the Maps client's IUiSettingsDelegate (minified name), returned by its own binder
 * proxy w; nothing calls it.
 */
public interface d_2 extends IInterface {
}
