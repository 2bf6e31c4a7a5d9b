package com.google.android.gms.maps.h;

import android.os.IBinder;

/**
 * Stand-in for the Maps client's IUiSettingsDelegate binder proxy (minified name), made by its own
 * proxy w for a remote binder.
 */
final class r extends c.b.a.a.d.c.a_2 implements d_2 {

    r(IBinder binder) {
        super(binder, "com.google.android.gms.maps.internal.IUiSettingsDelegate");
    }
}
