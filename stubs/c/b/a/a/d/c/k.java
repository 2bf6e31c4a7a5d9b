package c.b.a.a.d.c;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the Maps client's IMarkerDelegate stub (minified name); only its asInterface
 * a(IBinder), which com.google.android.gms.maps.h.w and y call.
 */
public final class k {

    private k() {
    }

    /** The local delegate behind the binder, or one that just carries the remote binder. */
    public static j a(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(j.DESCRIPTOR);
        if (local instanceof j) {
            return (j) local;
        }
        return new j() {
            @Override
            public IBinder asBinder() {
                return binder;
            }
        };
    }
}
