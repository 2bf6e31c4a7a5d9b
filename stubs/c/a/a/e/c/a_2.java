package c.a.a.e.c;

/**
 * Stand-in for the Estimote SDK's beacon proximity (minified name), which the SDK is not available to provide here.
 */
public enum a_2 {
    UNKNOWN,
    IMMEDIATE,
    NEAR,
    FAR
}
