package com.estimote.coresdk.recognition.packets;

import java.util.UUID;

/**
 * Stand-in for the Estimote SDK's Beacon, a beacon packet seen in a scan; the SDK is in no
 * registry. The measured power (signal at 1 m) and the received signal give the distance
 * (RegionUtils).
 */
public class Beacon {

    private final UUID proximityUuid;
    private final int major;
    private final int minor;
    private final int measuredPower;
    private final int rssi;

    public Beacon(UUID proximityUuid, int major, int minor, int measuredPower, int rssi) {
        this.proximityUuid = proximityUuid;
        this.major = major;
        this.minor = minor;
        this.measuredPower = measuredPower;
        this.rssi = rssi;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public UUID getProximityUUID() {
        return proximityUuid;
    }

    public int getMeasuredPower() {
        return measuredPower;
    }

    public int getRssi() {
        return rssi;
    }
}
