package c.b.a.a.c;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the Google Play services IObjectWrapper (minified name): an object passed over a
 * binder. Named only by the Maps client's own binder proxies in com.google.android.gms.maps.h.
 */
public interface b_2 extends IInterface {

    String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

    abstract class a_2 {

        /** The local wrapper behind the binder, or one that just carries the remote binder. */
        public static b_2 a(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof b_2) {
                return (b_2) local;
            }
            return new b_2() {
                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }
    }
}
