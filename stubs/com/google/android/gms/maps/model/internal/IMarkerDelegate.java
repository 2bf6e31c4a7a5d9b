package com.google.android.gms.maps.model.internal;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the Maps client's IMarkerDelegate, named only by its own binder proxies in
 * com.google.android.gms.maps.internal.
 */
public interface IMarkerDelegate extends IInterface {

    String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IMarkerDelegate";

    /** Only its asInterface, which GoogleMapDelegateProxy and InfoWindowAdapterStub call. */
    final class Stub {

        private Stub() {
        }

        /** The local delegate behind the binder, or one that just carries the remote binder. */
        public static IMarkerDelegate asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMarkerDelegate) {
                return (IMarkerDelegate) local;
            }
            return new IMarkerDelegate() {
                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }
    }
}
