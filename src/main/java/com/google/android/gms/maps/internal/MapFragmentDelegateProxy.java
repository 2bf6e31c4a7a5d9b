/*
 * Acts as a client-side binder proxy that forwards a map fragment's lifecycle calls and view
 * creation to a remote delegate. Each method writes the interface token and its arguments into a
 * parcel and sends it with a fixed transaction code. Most calls need no reply data. onCreateView
 * returns a wrapper read from the reply, and onSaveInstanceState copies saved state back into the
 * caller's bundle.
 */
package com.google.android.gms.maps.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.maps.BaseProxy;
import com.google.android.gms.internal.maps.Codecs;
import com.google.android.gms.maps.GoogleMapOptions;

public final class MapFragmentDelegateProxy
  extends BaseProxy
  implements IMapFragmentDelegate
{
  /**
   * The constructor is package-private. The descriptor must be the one the remote stub expects.
   */
  MapFragmentDelegateProxy(IBinder binder)
  {
    super(binder, "com.google.android.gms.maps.internal.IMapFragmentDelegate");
  }
  
  @Override
  public final void onResume()
    throws RemoteException
  {
    // There are no arguments, so only the token is sent, with code 5. The other lifecycle calls
    // below work the same way with their own codes.
    transactAndReadExceptionReturnVoid(5, obtainAndWriteInterfaceToken());
  }
  
  @Override
  public final void onInflate(IObjectWrapper wrapper, GoogleMapOptions options, Bundle bundle)
    throws RemoteException
  {
    // Arguments go in the order wrapper, options, bundle, and the receiving side must read them in
    // that same order.
    Parcel data = obtainAndWriteInterfaceToken();
    Codecs.writeStrongBinder(data, wrapper);
    Codecs.writeParcelable(data, options);
    Codecs.writeParcelable(data, bundle);
    transactAndReadExceptionReturnVoid(2, data);
  }
  
  @Override
  public final void getMapAsync(IOnMapReadyCallback callback)
    throws RemoteException
  {
    Parcel data = obtainAndWriteInterfaceToken();
    Codecs.writeStrongBinder(data, callback);
    transactAndReadExceptionReturnVoid(12, data);
  }
  
  @Override
  public final IObjectWrapper onCreateView(IObjectWrapper firstWrapper, IObjectWrapper secondWrapper, Bundle bundle)
    throws RemoteException
  {
    Parcel data = obtainAndWriteInterfaceToken();
    Codecs.writeStrongBinder(data, firstWrapper);
    Codecs.writeStrongBinder(data, secondWrapper);
    Codecs.writeParcelable(data, bundle);
    // The reply carries one binder, which Stub.asInterface turns into the wrapper of the created
    // view.
    Parcel reply = transactAndReadException(4, data);
    IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
    reply.recycle();
    return result;
  }
  
  @Override
  public final void onSaveInstanceState(Bundle bundle)
    throws RemoteException
  {
    Parcel data = obtainAndWriteInterfaceToken();
    Codecs.writeParcelable(data, bundle);
    Parcel reply = transactAndReadException(10, data);
    // A non-zero int means saved state follows, and it is read into the given bundle in place, so
    // the result comes back through the argument. A zero leaves the bundle unchanged.
    if (reply.readInt() != 0) {
      bundle.readFromParcel(reply);
    }
    reply.recycle();
  }
  
  @Override
  public final void onStart()
    throws RemoteException
  {
    transactAndReadExceptionReturnVoid(15, obtainAndWriteInterfaceToken());
  }
  
  @Override
  public final void onCreate(Bundle bundle)
    throws RemoteException
  {
    Parcel data = obtainAndWriteInterfaceToken();
    Codecs.writeParcelable(data, bundle);
    transactAndReadExceptionReturnVoid(3, data);
  }
  
  @Override
  public final void onStop()
    throws RemoteException
  {
    transactAndReadExceptionReturnVoid(16, obtainAndWriteInterfaceToken());
  }
  
  @Override
  public final void onPause()
    throws RemoteException
  {
    transactAndReadExceptionReturnVoid(6, obtainAndWriteInterfaceToken());
  }
  
  @Override
  public final void onDestroyView()
    throws RemoteException
  {
    transactAndReadExceptionReturnVoid(7, obtainAndWriteInterfaceToken());
  }
  
  @Override
  public final void onDestroy()
    throws RemoteException
  {
    transactAndReadExceptionReturnVoid(8, obtainAndWriteInterfaceToken());
  }
  
  @Override
  public final void onLowMemory()
    throws RemoteException
  {
    transactAndReadExceptionReturnVoid(9, obtainAndWriteInterfaceToken());
  }
}
