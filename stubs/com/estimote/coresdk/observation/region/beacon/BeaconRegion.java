package com.estimote.coresdk.observation.region.beacon;

import com.estimote.coresdk.observation.region.Region;
import com.estimote.coresdk.recognition.packets.Beacon;

import java.util.UUID;

/**
 * Stand-in for the Estimote SDK's BeaconRegion; the SDK is in no registry. A null
 * UUID, major or minor matches any.
 */
public class BeaconRegion extends Region {

    private final UUID proximityUuid;
    private final Integer major;
    private final Integer minor;

    public BeaconRegion(String identifier, UUID proximityUuid, Integer major, Integer minor) {
        super(identifier);
        this.proximityUuid = proximityUuid;
        this.major = major;
        this.minor = minor;
    }

    public boolean matches(Beacon beacon) {
        return (proximityUuid == null || proximityUuid.equals(beacon.getProximityUUID()))
                && (major == null || major == beacon.getMajor())
                && (minor == null || minor == beacon.getMinor());
    }
}
