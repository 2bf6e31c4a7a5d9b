package com.google.android.gms.maps.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;

/**
 * Stand-in for the Maps client's IMapFragmentDelegate: the calls its own binder
 * proxy MapFragmentDelegateProxy sends.
 */
public interface IMapFragmentDelegate extends IInterface {

    void a() throws RemoteException;

    void a(IObjectWrapper activity, GoogleMapOptions options, Bundle savedInstanceState) throws RemoteException;

    void a(IOnMapReadyCallback callback) throws RemoteException;

    IObjectWrapper a(IObjectWrapper inflater, IObjectWrapper container, Bundle savedInstanceState) throws RemoteException;

    void b(Bundle outState) throws RemoteException;

    void c() throws RemoteException;

    void c(Bundle savedInstanceState) throws RemoteException;

    void e() throws RemoteException;

    void f() throws RemoteException;

    void g() throws RemoteException;

    void h() throws RemoteException;

    void onLowMemory() throws RemoteException;
}
