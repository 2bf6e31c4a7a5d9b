/*
 * Acts as the client side of a binder interface for map control. Each method writes the interface
 * token and then its arguments into a parcel, and sends it with a fixed transaction code through
 * BaseProxy. Calls without a result end in transactAndReadExceptionReturnVoid. Calls with a result
 * read a binder from the reply, turn it into the matching delegate interface, and recycle the
 * reply. The descriptor string, each code and each argument order must match what the remote
 * implementation reads.
 */
package com.google.android.gms.maps.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.maps.BaseProxy;
import com.google.android.gms.internal.maps.Codecs;
import com.google.android.gms.maps.model.internal.IGroundOverlayDelegate;
import com.google.android.gms.maps.model.internal.IMarkerDelegate;

public final class GoogleMapDelegateProxy extends BaseProxy
  implements IGoogleMapDelegate
{
  /**
   * The constructor is package-private, so only code in this package can wrap a binder in this
   * proxy.
   */
  GoogleMapDelegateProxy(IBinder binder)
  {
    super(binder, "com.google.android.gms.maps.internal.IGoogleMapDelegate");
  }
  
  @Override
  public final void animateCamera(IObjectWrapper wrapper)
    throws RemoteException
  {
    Parcel data = obtainAndWriteInterfaceToken();
    Codecs.writeStrongBinder(data, wrapper);
    transactAndReadExceptionReturnVoid(5, data);
  }
  
  @Override
  public final void setOnInfoWindowClickListener(IOnInfoWindowClickListener callback)
    throws RemoteException
  {
    // The callback is written as a strong binder, which is how the remote side can invoke it
    // later.
    Parcel data = obtainAndWriteInterfaceToken();
    Codecs.writeStrongBinder(data, callback);
    transactAndReadExceptionReturnVoid(32, data);
  }
  
  @Override
  public final void setInfoWindowCloseListener(IOnInfoWindowCloseListener callback)
    throws RemoteException
  {
    Parcel data = obtainAndWriteInterfaceToken();
    Codecs.writeStrongBinder(data, callback);
    transactAndReadExceptionReturnVoid(86, data);
  }
  
  @Override
  public final void setOnMapClickListener(IOnMapClickListener callback)
    throws RemoteException
  {
    Parcel data = obtainAndWriteInterfaceToken();
    Codecs.writeStrongBinder(data, callback);
    transactAndReadExceptionReturnVoid(28, data);
  }
  
  @Override
  public final void setOnMapLoadedCallback(IOnMapLoadedCallback callback)
    throws RemoteException
  {
    Parcel data = obtainAndWriteInterfaceToken();
    Codecs.writeStrongBinder(data, callback);
    transactAndReadExceptionReturnVoid(42, data);
  }
  
  @Override
  public final void setInfoWindowAdapter(IInfoWindowAdapter adapter)
    throws RemoteException
  {
    Parcel data = obtainAndWriteInterfaceToken();
    Codecs.writeStrongBinder(data, adapter);
    transactAndReadExceptionReturnVoid(33, data);
  }
  
  @Override
  public final IGroundOverlayDelegate addGroundOverlay(com.google.android.gms.maps.model.GroundOverlayOptions options)
    throws RemoteException
  {
    Parcel data = obtainAndWriteInterfaceToken();
    // Options go as a parcelable value. The reply holds the binder of the new overlay, which
    // Stub.asInterface turns into a delegate.
    Codecs.writeParcelable(data, options);
    Parcel reply = transactAndReadException(12, data);
    IGroundOverlayDelegate result = IGroundOverlayDelegate.Stub.asInterface(reply.readStrongBinder());
    // The reply is recycled only after its binder has been read from it.
    reply.recycle();
    return result;
  }
  
  @Override
  public final IMarkerDelegate addMarker(com.google.android.gms.maps.model.MarkerOptions options)
    throws RemoteException
  {
    Parcel data = obtainAndWriteInterfaceToken();
    Codecs.writeParcelable(data, options);
    Parcel reply = transactAndReadException(11, data);
    IMarkerDelegate result = IMarkerDelegate.Stub.asInterface(reply.readStrongBinder());
    reply.recycle();
    return result;
  }
  
  @Override
  public final void setMapType(int value)
    throws RemoteException
  {
    Parcel data = obtainAndWriteInterfaceToken();
    // The value is written as given with Parcel.writeInt, with no range check here.
    data.writeInt(value);
    transactAndReadExceptionReturnVoid(16, data);
  }
  
  @Override
  public final void setMyLocationEnabled(boolean flag)
    throws RemoteException
  {
    Parcel data = obtainAndWriteInterfaceToken();
    // The flag goes through Codecs.writeBoolean rather than a raw int write.
    Codecs.writeBoolean(data, flag);
    transactAndReadExceptionReturnVoid(22, data);
  }
  
  @Override
  public final void clear()
    throws RemoteException
  {
    // There are no arguments, so only the interface token is sent, with code 14.
    transactAndReadExceptionReturnVoid(14, obtainAndWriteInterfaceToken());
  }
  
  @Override
  public final IUiSettingsDelegate getUiSettings()
    throws RemoteException
  {
    // A null binder in the reply gives null. A binder in the same process is returned as its local
    // object. Any other binder is wrapped in a new UiSettingsDelegateProxy.
    Parcel reply = transactAndReadException(25, obtainAndWriteInterfaceToken());
    IBinder binder = reply.readStrongBinder();
    IUiSettingsDelegate result = null;
    if (binder != null)
    {
      IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
      if ((localInterface instanceof IUiSettingsDelegate)) {
        result = (IUiSettingsDelegate)localInterface;
      } else {
        result = new UiSettingsDelegateProxy(binder);
      }
    }
    // The reply is recycled in every case, including when the binder was null.
    reply.recycle();
    return result;
  }
}
