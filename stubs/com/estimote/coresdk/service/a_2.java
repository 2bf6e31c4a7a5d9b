package com.estimote.coresdk.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Estimote SDK's BeaconManager (minified name); the SDK is in no registry and
 * there is no Bluetooth radio here. It keeps one ranging and one monitoring listener and the
 * regions it ranges and monitors, by identifier. What the radio would see is handed to scan(): a
 * scan cycle that calls, on the main thread, the ranging listener once per ranged region with the
 * matching beacons (possibly none), and the monitoring listener when a monitored region gets its
 * first match (enter) or loses its last (exit). The latest manager made is kept in lastCreated.
 */
public class a_2 {

    /** ServiceReadyCallback. */
    public interface o {
        void a();
    }

    /** BeaconRangingListener. */
    public interface c_2 {
        void a(c.a.a.e.b.g.a_2 region, List<c.a.a.f.b.a_2> beacons);
    }

    /** BeaconMonitoringListener: a(region) exit, a(region, beacons) enter. */
    public interface b_2 {
        void a(c.a.a.e.b.g.a_2 region);

        void a(c.a.a.e.b.g.a_2 region, List<c.a.a.f.b.a_2> beacons);
    }

    public static a_2 lastCreated;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, c.a.a.e.b.g.a_2> rangedRegions = new LinkedHashMap<>();
    private final Map<String, c.a.a.e.b.g.a_2> monitoredRegions = new LinkedHashMap<>();
    private final Set<String> enteredRegions = new HashSet<>();
    private c_2 rangingListener;
    private b_2 monitoringListener;

    public a_2(Context context) {
        lastCreated = this;
    }

    /** Connects; the callback follows on the main thread. */
    public void a(final o callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.a();
            }
        });
    }

    /** Disconnects: stops ranging and monitoring and drops what is still to be delivered. */
    public void a() {
        handler.removeCallbacksAndMessages(null);
        rangedRegions.clear();
        monitoredRegions.clear();
        enteredRegions.clear();
    }

    public void a(c_2 listener) {
        rangingListener = listener;
    }

    public void a(b_2 listener) {
        monitoringListener = listener;
    }

    /** Starts ranging the region, replacing one with the same identifier. */
    public void b(c.a.a.e.b.g.a_2 region) {
        rangedRegions.put(region.a(), region);
    }

    /** Starts monitoring the region, replacing one with the same identifier. */
    public void a(c.a.a.e.b.g.a_2 region) {
        monitoredRegions.put(region.a(), region);
        enteredRegions.remove(region.a());
    }

    public Map<String, c.a.a.e.b.g.a_2> getRangedRegions() {
        return Collections.unmodifiableMap(rangedRegions);
    }

    public Map<String, c.a.a.e.b.g.a_2> getMonitoredRegions() {
        return Collections.unmodifiableMap(monitoredRegions);
    }

    /** One scan cycle that saw these beacons, delivered on the main thread. */
    public void scan(List<c.a.a.f.b.a_2> beacons) {
        final List<c.a.a.f.b.a_2> seen = new ArrayList<>(beacons);
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliver(seen);
            }
        });
    }

    private void deliver(List<c.a.a.f.b.a_2> seen) {
        for (c.a.a.e.b.g.a_2 region : new ArrayList<>(rangedRegions.values())) {
            List<c.a.a.f.b.a_2> matching = matching(region, seen);
            if (rangingListener != null) {
                rangingListener.a(region, matching);
            }
        }
        for (c.a.a.e.b.g.a_2 region : new ArrayList<>(monitoredRegions.values())) {
            List<c.a.a.f.b.a_2> matching = matching(region, seen);
            if (!matching.isEmpty() && enteredRegions.add(region.a())) {
                if (monitoringListener != null) {
                    monitoringListener.a(region, matching);
                }
            } else if (matching.isEmpty() && enteredRegions.remove(region.a())) {
                if (monitoringListener != null) {
                    monitoringListener.a(region);
                }
            }
        }
    }

    private static List<c.a.a.f.b.a_2> matching(c.a.a.e.b.g.a_2 region, List<c.a.a.f.b.a_2> seen) {
        List<c.a.a.f.b.a_2> matching = new ArrayList<>();
        for (c.a.a.f.b.a_2 beacon : seen) {
            if (region.matches(beacon)) {
                matching.add(beacon);
            }
        }
        return matching;
    }
}
