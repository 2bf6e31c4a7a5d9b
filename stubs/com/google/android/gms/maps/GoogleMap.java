package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Google Maps client's GoogleMap, which needs Google Play services on a device.
 * It draws nothing: it keeps the markers and ground overlays added until clear(), the
 * camera updates it was given, the map type, the my-location flag, the listeners and the
 * info-window adapter. The user's part is played by openInfoWindow, clickInfoWindow and clickMap.
 */
public final class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    /** getInfoWindow is the whole window, getInfoContents its contents; null means the default. */
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnInfoWindowCloseListener {
        void onInfoWindowClose(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<GroundOverlayOptions> groundOverlays = new ArrayList<>();
    private final List<CameraUpdate> cameraUpdates = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnInfoWindowCloseListener infoWindowCloseListener;
    private OnMapClickListener mapClickListener;
    private Marker shownMarker;

    /** Removes all markers and ground overlays. */
    public void clear() {
        markers.clear();
        groundOverlays.clear();
        shownMarker = null;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    /** Moves the camera. */
    public void animateCamera(CameraUpdate update) {
        cameraUpdates.add(update);
    }

    public void addGroundOverlay(GroundOverlayOptions options) {
        groundOverlays.add(options);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnInfoWindowCloseListener(OnInfoWindowCloseListener listener) {
        infoWindowCloseListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /** The map has nothing to load, so the callback follows on the main thread. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapLoaded();
            }
        });
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public List<GroundOverlayOptions> getGroundOverlays() {
        return Collections.unmodifiableList(groundOverlays);
    }

    public List<CameraUpdate> getCameraUpdates() {
        return Collections.unmodifiableList(cameraUpdates);
    }

    public int getMapType() {
        return mapType;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public Marker getShownMarker() {
        return shownMarker;
    }

    /**
     * The user taps a marker: an open window closes, the adapter builds the new one
     * (getInfoWindow, else getInfoContents), and the view is returned; null means the default
     * window (or no adapter).
     */
    public View openInfoWindow(Marker marker) {
        if (shownMarker != null && shownMarker != marker) {
            hideInfoWindow(shownMarker);
        }
        View view = null;
        if (infoWindowAdapter != null) {
            view = infoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                view = infoWindowAdapter.getInfoContents(marker);
            }
        }
        shownMarker = marker;
        return view;
    }

    /** The user taps the open info window of the marker. */
    public void clickInfoWindow(Marker marker) {
        if (shownMarker != marker) {
            throw new IllegalStateException("the marker's info window is not open");
        }
        if (infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    /** The user taps the map away from markers: an open window closes first. */
    public void clickMap(LatLng point) {
        if (shownMarker != null) {
            hideInfoWindow(shownMarker);
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }

    /** Closes the marker's window if it is open, telling the close listener. */
    public void hideInfoWindow(Marker marker) {
        if (shownMarker == marker) {
            shownMarker = null;
            if (infoWindowCloseListener != null) {
                infoWindowCloseListener.onInfoWindowClose(marker);
            }
        }
    }
}
