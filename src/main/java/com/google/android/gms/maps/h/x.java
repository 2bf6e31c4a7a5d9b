package com.google.android.gms.maps.h;

import android.os.IInterface;

/**
 * y sends transaction code 1 to a and code 2 to e. Both calls read a marker binder and write back
 * the wrapper they return.
 */
public abstract interface x
  extends IInterface
{
  public abstract c.b.a.a.c.b_2 a(c.b.a.a.d.c.j marker);
  
  public abstract c.b.a.a.c.b_2 e(c.b.a.a.d.c.j marker);
}
