package com.google.android.gms.maps.h;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Sends each call over the binder under a fixed transaction code. The codes, and the order in
 * which arguments are written, must match the receiving side's numbering exactly, or the call will
 * be decoded as some other call.
 */
public final class w extends c.b.a.a.d.c.a_2
  implements b_2
{
  w(IBinder binder)
  {
    super(binder, "com.google.android.gms.maps.internal.IGoogleMapDelegate");
  }
  
  @Override
  public final void a(c.b.a.a.c.b_2 wrapper)
    throws RemoteException
  {
    Parcel data = t();
    c.b.a.a.d.c.c_2.a(data, wrapper);
    b(5, data);
  }
  
  @Override
  public final void a(g callback)
    throws RemoteException
  {
    Parcel data = t();
    c.b.a.a.d.c.c_2.a(data, callback);
    b(32, data);
  }
  
  @Override
  public final void a(i callback)
    throws RemoteException
  {
    Parcel data = t();
    c.b.a.a.d.c.c_2.a(data, callback);
    b(86, data);
  }
  
  @Override
  public final void a(k callback)
    throws RemoteException
  {
    Parcel data = t();
    c.b.a.a.d.c.c_2.a(data, callback);
    b(28, data);
  }
  
  @Override
  public final void a(m callback)
    throws RemoteException
  {
    Parcel data = t();
    c.b.a.a.d.c.c_2.a(data, callback);
    b(42, data);
  }
  
  @Override
  public final void a(x adapter)
    throws RemoteException
  {
    Parcel data = t();
    c.b.a.a.d.c.c_2.a(data, adapter);
    b(33, data);
  }
  
  @Override
  public final c.b.a.a.d.c.g a(com.google.android.gms.maps.model.GroundOverlayOptions options)
    throws RemoteException
  {
    Parcel data = t();
    c.b.a.a.d.c.c_2.a(data, options);
    // The returned binder is read before the reply is recycled. After recycle the parcel may not
    // be read again.
    Parcel reply = a(12, data);
    c.b.a.a.d.c.g result = c.b.a.a.d.c.h.a(reply.readStrongBinder());
    reply.recycle();
    return result;
  }
  
  @Override
  public final c.b.a.a.d.c.j a(com.google.android.gms.maps.model.MarkerOptions options)
    throws RemoteException
  {
    Parcel data = t();
    c.b.a.a.d.c.c_2.a(data, options);
    Parcel reply = a(11, data);
    c.b.a.a.d.c.j result = c.b.a.a.d.c.k.a(reply.readStrongBinder());
    reply.recycle();
    return result;
  }
  
  @Override
  public final void c(int value)
    throws RemoteException
  {
    Parcel data = t();
    // The int goes straight into the parcel. Booleans and objects go through the shared write
    // helper.
    data.writeInt(value);
    b(16, data);
  }
  
  @Override
  public final void c(boolean flag)
    throws RemoteException
  {
    Parcel data = t();
    c.b.a.a.d.c.c_2.a(data, flag);
    b(22, data);
  }
  
  @Override
  public final void clear()
    throws RemoteException
  {
    b(14, t());
  }
  
  @Override
  public final d_2 n()
    throws RemoteException
  {
    // A null binder in the reply gives null. A binder in the same process is returned as its local
    // object. Any other binder is wrapped in a new r.
    Parcel reply = a(25, t());
    IBinder binder = reply.readStrongBinder();
    d_2 result = null;
    if (binder != null)
    {
      IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
      if ((localInterface instanceof d_2)) {
        result = (d_2)localInterface;
      } else {
        result = new r(binder);
      }
    }
    reply.recycle();
    return result;
  }
}
