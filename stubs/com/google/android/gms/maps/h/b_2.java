package com.google.android.gms.maps.h;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.internal.IGroundOverlayDelegate;
import com.google.android.gms.maps.model.internal.IMarkerDelegate;

/**
 * Stand-in for the Maps client's IGoogleMapDelegate (minified name): the calls its own binder
 * proxy w sends.
 */
public interface b_2 extends IInterface {

    void a(IObjectWrapper cameraUpdate) throws RemoteException;

    void a(g listener) throws RemoteException;

    void a(i listener) throws RemoteException;

    void a(k listener) throws RemoteException;

    void a(m callback) throws RemoteException;

    void a(x adapter) throws RemoteException;

    IGroundOverlayDelegate a(com.google.android.gms.maps.model.GroundOverlayOptions options) throws RemoteException;

    IMarkerDelegate a(com.google.android.gms.maps.model.MarkerOptions options) throws RemoteException;

    void c(int mapType) throws RemoteException;

    void c(boolean enabled) throws RemoteException;

    void clear() throws RemoteException;

    d_2 n() throws RemoteException;
}
