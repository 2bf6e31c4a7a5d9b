package com.google.android.gms.maps.h;

import android.os.Parcel;

public abstract class y
  extends c.b.a.a.d.c.b_2
  implements x
{
  public y()
  {
    super("com.google.android.gms.maps.internal.IInfoWindowAdapter");
  }
  
  /**
   * Codes other than 1 and 2 return false, so the caller handles them. The no-exception header is
   * written before the result because the reading side expects it first.
   */
  @Override
  protected final boolean a(int code, Parcel data, Parcel reply, int flags)
  {
    c.b.a.a.c.b_2 result;
    if (code != 1)
    {
      if (code != 2) {
        return false;
      }
      result = e(c.b.a.a.d.c.k.a(data.readStrongBinder()));
    }
    else
    {
      result = a(c.b.a.a.d.c.k.a(data.readStrongBinder()));
    }
    reply.writeNoException();
    c.b.a.a.d.c.c_2.a(reply, result);
    return true;
  }
}
