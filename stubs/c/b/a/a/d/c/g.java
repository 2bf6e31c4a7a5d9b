package c.b.a.a.d.c;

import android.os.IInterface;

/**
 * Stand-in for the Maps client's IGroundOverlayDelegate (minified name), named only by its own
 * binder proxy com.google.android.gms.maps.h.w.
 */
public interface g extends IInterface {

    String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IGroundOverlayDelegate";
}
