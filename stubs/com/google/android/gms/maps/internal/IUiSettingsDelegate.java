package com.google.android.gms.maps.internal;

import android.os.IInterface;

/**
 * Stand-in for the Maps client's IUiSettingsDelegate, returned by its own binder proxy
 * GoogleMapDelegateProxy; nothing calls it.
 */
public interface IUiSettingsDelegate extends IInterface {
}
