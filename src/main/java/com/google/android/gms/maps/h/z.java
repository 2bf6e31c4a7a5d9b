package com.google.android.gms.maps.h;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;

/**
 * Sends each call over the binder under a fixed transaction code. The numbering must match the
 * receiving side.
 */
public final class z
  extends c.b.a.a.d.c.a_2
  implements c_2
{
  z(IBinder binder)
  {
    super(binder, "com.google.android.gms.maps.internal.IMapFragmentDelegate");
  }
  
  @Override
  public final void a()
    throws RemoteException
  {
    b(5, t());
  }
  
  @Override
  public final void a(c.b.a.a.c.b_2 wrapper, GoogleMapOptions options, Bundle bundle)
    throws RemoteException
  {
    // Wrapper, options and bundle are written in this order. The receiving side reads them in the
    // same order.
    Parcel data = t();
    c.b.a.a.d.c.c_2.a(data, wrapper);
    c.b.a.a.d.c.c_2.a(data, options);
    c.b.a.a.d.c.c_2.a(data, bundle);
    b(2, data);
  }
  
  @Override
  public final void a(o callback)
    throws RemoteException
  {
    Parcel data = t();
    c.b.a.a.d.c.c_2.a(data, callback);
    b(12, data);
  }
  
  @Override
  public final c.b.a.a.c.b_2 a(c.b.a.a.c.b_2 firstWrapper, c.b.a.a.c.b_2 secondWrapper, Bundle bundle)
    throws RemoteException
  {
    Parcel data = t();
    c.b.a.a.d.c.c_2.a(data, firstWrapper);
    c.b.a.a.d.c.c_2.a(data, secondWrapper);
    c.b.a.a.d.c.c_2.a(data, bundle);
    Parcel reply = a(4, data);
    // The binder is converted before the reply is recycled.
    c.b.a.a.c.b_2 result = c.b.a.a.c.b_2.a_2.a(reply.readStrongBinder());
    reply.recycle();
    return result;
  }
  
  @Override
  public final void b(Bundle bundle)
    throws RemoteException
  {
    Parcel data = t();
    c.b.a.a.d.c.c_2.a(data, bundle);
    // The reply starts with an int flag. Only when it is nonzero is the caller's bundle refilled
    // in place from the reply. On zero the bundle is left as it was.
    Parcel reply = a(10, data);
    if (reply.readInt() != 0) {
      bundle.readFromParcel(reply);
    }
    reply.recycle();
  }
  
  @Override
  public final void c()
    throws RemoteException
  {
    b(15, t());
  }
  
  @Override
  public final void c(Bundle bundle)
    throws RemoteException
  {
    Parcel data = t();
    c.b.a.a.d.c.c_2.a(data, bundle);
    b(3, data);
  }
  
  @Override
  public final void e()
    throws RemoteException
  {
    b(16, t());
  }
  
  @Override
  public final void f()
    throws RemoteException
  {
    b(6, t());
  }
  
  @Override
  public final void g()
    throws RemoteException
  {
    b(7, t());
  }
  
  @Override
  public final void h()
    throws RemoteException
  {
    b(8, t());
  }
  
  @Override
  public final void onLowMemory()
    throws RemoteException
  {
    b(9, t());
  }
}
