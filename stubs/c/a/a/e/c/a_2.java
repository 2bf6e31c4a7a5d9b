package c.a.a.e.c;

/**
 * Stand-in for the Estimote SDK's Proximity (minified name), the zone of a beacon's distance; the
 * SDK is in no registry.
 */
public enum a_2 {
    UNKNOWN,
    IMMEDIATE,
    NEAR,
    FAR
}
