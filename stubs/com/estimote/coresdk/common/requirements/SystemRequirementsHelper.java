package com.estimote.coresdk.common.requirements;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the Estimote SDK's SystemRequirementsHelper, its system requirement checks; the SDK is in no
 * registry. They report what the device's Bluetooth adapter and features report.
 */
public final class SystemRequirementsHelper {

    private SystemRequirementsHelper() {
    }

    /** The device has Bluetooth Low Energy and a Bluetooth adapter. */
    public static boolean isBluetoothLeAvailable(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
                && BluetoothAdapter.getDefaultAdapter() != null;
    }

    /** Bluetooth is switched on. */
    public static boolean isBluetoothEnabled(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
