package c.a.a.e.b.g;

import java.util.UUID;

/**
 * Stand-in for the Estimote SDK's BeaconRegion (minified name); the SDK is in no registry. A null
 * UUID, major or minor matches any.
 */
public class a_2 extends c.a.a.e.b.b_2 {

    private final UUID proximityUuid;
    private final Integer major;
    private final Integer minor;

    public a_2(String identifier, UUID proximityUuid, Integer major, Integer minor) {
        super(identifier);
        this.proximityUuid = proximityUuid;
        this.major = major;
        this.minor = minor;
    }

    public boolean matches(c.a.a.f.b.a_2 beacon) {
        return (proximityUuid == null || proximityUuid.equals(beacon.g()))
                && (major == null || major == beacon.d())
                && (minor == null || minor == beacon.f());
    }
}
