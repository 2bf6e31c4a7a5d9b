package c.b.a.a.d.c;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the Google Play services base binder stub (minified name), the superclass of the
 * Maps client's own stub com.google.android.gms.maps.h.y.
 */
public abstract class b_2 extends Binder implements IInterface {

    protected b_2(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(getInterfaceDescriptor());
        return a(code, data, reply, flags);
    }

    /** Handles one call; false for a code it does not know. */
    protected abstract boolean a(int code, Parcel data, Parcel reply, int flags) throws RemoteException;
}
