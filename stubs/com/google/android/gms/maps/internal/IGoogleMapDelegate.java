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

    void a(IObjectWrapper cameraUpdate) throws RemoteException;

    void a(IOnInfoWindowClickListener listener) throws RemoteException;

    void a(IOnInfoWindowCloseListener listener) throws RemoteException;

    void a(IOnMapClickListener listener) throws RemoteException;

    void a(IOnMapLoadedCallback callback) throws RemoteException;

    void a(IInfoWindowAdapter adapter) throws RemoteException;

    IGroundOverlayDelegate a(com.google.android.gms.maps.model.GroundOverlayOptions options) throws RemoteException;

    IMarkerDelegate a(com.google.android.gms.maps.model.MarkerOptions options) throws RemoteException;

    void c(int mapType) throws RemoteException;

    void c(boolean enabled) throws RemoteException;

    void clear() throws RemoteException;

    IUiSettingsDelegate n() throws RemoteException;
}
