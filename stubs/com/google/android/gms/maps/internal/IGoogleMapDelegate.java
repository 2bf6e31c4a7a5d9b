/*
 * Declares twelve map calls; the Play services interface also has many others, such as moving the
 * camera without animation.
 */
package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.internal.IGroundOverlayDelegate;
import com.google.android.gms.maps.model.internal.IMarkerDelegate;

/**
 * Stand-in for the Maps client's IGoogleMapDelegate: the calls its own binder
 * proxy GoogleMapDelegateProxy sends.
 */
public interface IGoogleMapDelegate extends IInterface {

    void animateCamera(IObjectWrapper cameraUpdate) throws RemoteException;

    void setOnInfoWindowClickListener(IOnInfoWindowClickListener listener) throws RemoteException;

    void setInfoWindowCloseListener(IOnInfoWindowCloseListener listener) throws RemoteException;

    void setOnMapClickListener(IOnMapClickListener listener) throws RemoteException;

    void setOnMapLoadedCallback(IOnMapLoadedCallback callback) throws RemoteException;

    void setInfoWindowAdapter(IInfoWindowAdapter adapter) throws RemoteException;

    IGroundOverlayDelegate addGroundOverlay(com.google.android.gms.maps.model.GroundOverlayOptions options) throws RemoteException;

    IMarkerDelegate addMarker(com.google.android.gms.maps.model.MarkerOptions options) throws RemoteException;

    void setMapType(int mapType) throws RemoteException;

    void setMyLocationEnabled(boolean enabled) throws RemoteException;

    void clear() throws RemoteException;

    IUiSettingsDelegate getUiSettings() throws RemoteException;
}
