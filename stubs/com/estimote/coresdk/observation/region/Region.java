package com.estimote.coresdk.observation.region;

/**
 * Stand-in for the Estimote SDK's Region; the SDK is in no registry. a() is the
 * identifier.
 */
public abstract class Region {

    private final String identifier;

    protected Region(String identifier) {
        this.identifier = identifier;
    }

    public String a() {
        return identifier;
    }
}
