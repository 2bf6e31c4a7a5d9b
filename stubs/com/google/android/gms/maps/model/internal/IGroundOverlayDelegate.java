package com.google.android.gms.maps.model.internal;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the Maps client's IGroundOverlayDelegate, named only by its own binder proxy
 * com.google.android.gms.maps.internal.GoogleMapDelegateProxy.
 */
public interface IGroundOverlayDelegate extends IInterface {

    String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IGroundOverlayDelegate";

    /** Only its asInterface, which GoogleMapDelegateProxy calls. */
    final class Stub {

        private Stub() {
        }

        /** The local delegate behind the binder, or one that just carries the remote binder. */
        public static IGroundOverlayDelegate asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IGroundOverlayDelegate) {
                return (IGroundOverlayDelegate) local;
            }
            return new IGroundOverlayDelegate() {
                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }
    }
}
