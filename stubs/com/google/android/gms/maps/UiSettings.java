package com.google.android.gms.maps;

/**
 * Stand-in for the Google Maps client's UiSettings, which needs Google Play services on a device.
 * The app calls two of its boolean setters as a and b; which two cannot be told from the app, so
 * they keep those names.
 */
public final class UiSettings {

    private boolean a;
    private boolean b;

    public void a(boolean enabled) {
        this.a = enabled;
    }

    public void b(boolean enabled) {
        this.b = enabled;
    }

    public boolean isA() {
        return a;
    }

    public boolean isB() {
        return b;
    }
}
