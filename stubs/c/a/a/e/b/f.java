package c.a.a.e.b;

/**
 * Stand-in for the Estimote SDK's RegionUtils (minified name); the SDK is in no registry.
 */
public final class f {

    private f() {
    }

    /**
     * Distance in metres from the log-distance path-loss model (free space, exponent 2):
     * 10^((measuredPower - rssi) / 20). -1 when no signal was received (rssi 0).
     */
    public static double a(c.a.a.f.b.a_2 beacon) {
        if (beacon.getRssi() == 0) {
            return -1.0;
        }
        return Math.pow(10.0, (beacon.getMeasuredPower() - beacon.getRssi()) / 20.0);
    }
}
