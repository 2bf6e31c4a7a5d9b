package com.google.android.gms.maps.h;

import android.os.IBinder;

import com.google.android.gms.internal.maps.BaseProxy;

/**
 * Stand-in for the Maps client's IUiSettingsDelegate binder proxy (minified name), made by its own
 * proxy w for a remote binder.
 */
final class r extends BaseProxy implements d_2 {

    r(IBinder binder) {
        super(binder, "com.google.android.gms.maps.internal.IUiSettingsDelegate");
    }
}
