package c.b.a.a.d.c;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the Maps client's IGroundOverlayDelegate stub (minified name); only its
 * asInterface a(IBinder), which com.google.android.gms.maps.h.w calls.
 */
public final class h {

    private h() {
    }

    /** The local delegate behind the binder, or one that just carries the remote binder. */
    public static g a(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(g.DESCRIPTOR);
        if (local instanceof g) {
            return (g) local;
        }
        return new g() {
            @Override
            public IBinder asBinder() {
                return binder;
            }
        };
    }
}
