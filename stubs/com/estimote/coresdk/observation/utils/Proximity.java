package com.estimote.coresdk.observation.utils;

/**
 * Stand-in for the Estimote SDK's Proximity, the zone of a beacon's distance; the
 * SDK is in no registry.
 */
public enum Proximity {
    UNKNOWN,
    IMMEDIATE,
    NEAR,
    FAR
}
