package c.b.a.a.d.c;

import android.os.IInterface;

/**
 * Stand-in for the Maps client's IMarkerDelegate (minified name), named only by its own binder
 * proxies in com.google.android.gms.maps.h.
 */
public interface j extends IInterface {

    String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IMarkerDelegate";
}
