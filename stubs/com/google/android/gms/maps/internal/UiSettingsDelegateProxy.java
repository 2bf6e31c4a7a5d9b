package com.google.android.gms.maps.internal;

import android.os.IBinder;

import com.google.android.gms.internal.maps.BaseProxy;

/**
 * Stand-in for the Maps client's IUiSettingsDelegate binder proxy, made by its own proxy
 * GoogleMapDelegateProxy for a remote binder.
 */
final class UiSettingsDelegateProxy extends BaseProxy implements IUiSettingsDelegate {

    UiSettingsDelegateProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.internal.IUiSettingsDelegate");
    }
}
