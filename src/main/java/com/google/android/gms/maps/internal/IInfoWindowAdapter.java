package com.google.android.gms.maps.internal;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.internal.IMarkerDelegate;

/**
 * InfoWindowAdapterStub sends transaction code 1 to getInfoWindow and code 2 to getInfoContents.
 * Both calls read a marker binder and write back the wrapper they return.
 */
public abstract interface IInfoWindowAdapter
  extends IInterface
{
  public abstract IObjectWrapper getInfoWindow(IMarkerDelegate marker);
  
  public abstract IObjectWrapper getInfoContents(IMarkerDelegate marker);
}
