package com.estimote.coresdk.observation.region;

/**
 * Stand-in for the Estimote SDK's Region; the SDK is in no registry.
 */
public abstract class Region {

    private final String identifier;

    protected Region(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
