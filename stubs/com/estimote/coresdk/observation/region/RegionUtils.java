package com.estimote.coresdk.observation.region;

import com.estimote.coresdk.recognition.packets.Beacon;

/**
 * Stand-in for the Estimote SDK's RegionUtils; the SDK is in no registry.
 */
public final class RegionUtils {

    private RegionUtils() {
    }

    /**
     * Distance in metres from the log-distance path-loss model (free space, exponent 2):
     * 10^((measuredPower - rssi) / 20). -1 when no signal was received (rssi 0).
     */
    public static double computeAccuracy(Beacon beacon) {
        if (beacon.getRssi() == 0) {
            return -1.0;
        }
        return Math.pow(10.0, (beacon.getMeasuredPower() - beacon.getRssi()) / 20.0);
    }
}
