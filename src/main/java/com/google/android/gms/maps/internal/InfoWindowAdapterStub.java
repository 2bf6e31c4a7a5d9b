/*
 * Serves incoming info-window adapter calls. Subclasses supply getInfoWindow and getInfoContents.
 * dispatchTransaction decodes the marker binder into a delegate before calling them and writes the
 * returned wrapper back.
 */
package com.google.android.gms.maps.internal;

import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.maps.BaseStub;
import com.google.android.gms.internal.maps.Codecs;
import com.google.android.gms.maps.model.internal.IMarkerDelegate;

public abstract class InfoWindowAdapterStub
  extends BaseStub
  implements IInfoWindowAdapter
{
  public InfoWindowAdapterStub()
  {
    super("com.google.android.gms.maps.internal.IInfoWindowAdapter");
  }
  
  @Override
  protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
  {
    IObjectWrapper result;
    if (code != 1)
    {
      if (code != 2) {
        // Unknown codes return false without touching the reply, which marks them as not handled
        // here.
        return false;
      }
      result = getInfoContents(IMarkerDelegate.Stub.asInterface(data.readStrongBinder()));
    }
    else
    {
      result = getInfoWindow(IMarkerDelegate.Stub.asInterface(data.readStrongBinder()));
    }
    // The no-exception marker goes before the result, matching the order a binder caller reads
    // them.
    reply.writeNoException();
    Codecs.writeStrongBinder(reply, result);
    return true;
  }
}
