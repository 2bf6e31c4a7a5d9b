package com.estimote.coresdk.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.estimote.coresdk.observation.region.beacon.BeaconRegion;
import com.estimote.coresdk.recognition.packets.Beacon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Estimote SDK's BeaconManager; the SDK is in no registry and there is no
 * Bluetooth radio here. It keeps one ranging and one monitoring listener and the regions it ranges
 * and monitors, by identifier. What the radio would see is handed to scan(): a scan cycle that
 * calls, on the main thread, the ranging listener once per ranged region with the matching beacons
 * (possibly none), and the monitoring listener when a monitored region gets its first match (enter)
 * or loses its last (exit). The latest manager made is kept in lastCreated.
 */
public class BeaconManager {

    public interface ServiceReadyCallback {
        void onServiceReady();
    }

    public interface BeaconRangingListener {
        void onBeaconsDiscovered(BeaconRegion region, List<Beacon> beacons);
    }

    public interface BeaconMonitoringListener {
        void onExitedRegion(BeaconRegion region);

        void onEnteredRegion(BeaconRegion region, List<Beacon> beacons);
    }

    public static BeaconManager lastCreated;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, BeaconRegion> rangedRegions = new LinkedHashMap<>();
    private final Map<String, BeaconRegion> monitoredRegions = new LinkedHashMap<>();
    private final Set<String> enteredRegions = new HashSet<>();
    private BeaconRangingListener rangingListener;
    private BeaconMonitoringListener monitoringListener;

    public BeaconManager(Context context) {
        lastCreated = this;
    }

    /** Connects; the callback follows on the main thread. */
    public void connect(final ServiceReadyCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onServiceReady();
            }
        });
    }

    /** Disconnects: stops ranging and monitoring and drops what is still to be delivered. */
    public void disconnect() {
        handler.removeCallbacksAndMessages(null);
        rangedRegions.clear();
        monitoredRegions.clear();
        enteredRegions.clear();
    }

    public void setRangingListener(BeaconRangingListener listener) {
        rangingListener = listener;
    }

    public void setMonitoringListener(BeaconMonitoringListener listener) {
        monitoringListener = listener;
    }

    /** Starts ranging the region, replacing one with the same identifier. */
    public void startRanging(BeaconRegion region) {
        rangedRegions.put(region.getIdentifier(), region);
    }

    /** Starts monitoring the region, replacing one with the same identifier. */
    public void startMonitoring(BeaconRegion region) {
        monitoredRegions.put(region.getIdentifier(), region);
        enteredRegions.remove(region.getIdentifier());
    }

    public Map<String, BeaconRegion> getRangedRegions() {
        return Collections.unmodifiableMap(rangedRegions);
    }

    public Map<String, BeaconRegion> getMonitoredRegions() {
        return Collections.unmodifiableMap(monitoredRegions);
    }

    /** One scan cycle that saw these beacons, delivered on the main thread. */
    public void scan(List<Beacon> beacons) {
        final List<Beacon> seen = new ArrayList<>(beacons);
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliver(seen);
            }
        });
    }

    private void deliver(List<Beacon> seen) {
        for (BeaconRegion region : new ArrayList<>(rangedRegions.values())) {
            List<Beacon> matching = matching(region, seen);
            if (rangingListener != null) {
                rangingListener.onBeaconsDiscovered(region, matching);
            }
        }
        for (BeaconRegion region : new ArrayList<>(monitoredRegions.values())) {
            List<Beacon> matching = matching(region, seen);
            if (!matching.isEmpty() && enteredRegions.add(region.getIdentifier())) {
                if (monitoringListener != null) {
                    monitoringListener.onEnteredRegion(region, matching);
                }
            } else if (matching.isEmpty() && enteredRegions.remove(region.getIdentifier())) {
                if (monitoringListener != null) {
                    monitoringListener.onExitedRegion(region);
                }
            }
        }
    }

    private static List<Beacon> matching(BeaconRegion region, List<Beacon> seen) {
        List<Beacon> matching = new ArrayList<>();
        for (Beacon beacon : seen) {
            if (region.matches(beacon)) {
                matching.add(beacon);
            }
        }
        return matching;
    }
}
