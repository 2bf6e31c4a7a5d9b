/*
 * Robolectric tests of map page 103, started from MainActivity with the sample data served by
 * AppRun. openMap opens the page through Navigator and returns the SupportMapFragment inside the
 * fragment tagged "MAP_103"; map() gets the GoogleMap through getMapAsync. The map object records
 * markers, ground overlays and camera updates, and plays taps on markers, info windows and the
 * map. The tests check what the page draws, its detail panel, the switch to the list of linked
 * pages, the navigate menu item, a pause and resume, offline start and a camera without automatic
 * zoom; tearDown stops the server and closes the database after each test.
 */
package sk.solvefen.smartzona;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import sk.solvefen.smartzona.controller.MainActivity;
import sk.solvefen.smartzona.fragment.MapFragment;
import sk.solvefen.smartzona.fragment.MapListFragment;
import sk.solvefen.smartzona.lm.R;
import sk.solvefen.smartzona.view.SmartButtonView;

/**
 * The map page 103 of the sample data (map constraint 301, map objects 401 on page 101 and 402 on
 * page 102), opened from MainActivity; the map stand-in plays the user's touches.
 */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    /**
     * Set at the start of each test; openMap and mapView read the page through it.
     */
    private MainActivity activity;

    @After
    public void tearDown() {
        AppRun.stop();
    }

    @Test
    public void mapPageShowsMarkersOverlayCameraAndLayerSwitch() throws Exception {
        activity = AppRun.start();
        GoogleMap map = map(openMap());

        List<Marker> markers = map.getMarkers();
        // Markers come in the order of map objects 401 and 402. The snippet carries the linked
        // page id as text, and page 102's marker has no title.
        assertEquals(2, markers.size());
        Marker welcome = markers.get(0);
        assertEquals("101", welcome.getSnippet());
        assertEquals("Welcome", welcome.getTitle());
        assertEquals(new LatLng(48.1421, 17.1000), welcome.getOptions().getPosition());
        // The icon is a file under project 149's img directory, and the anchor sits halfway up the
        // image.
        assertTrue(welcome.getOptions().getIcon().getPath().endsWith("/149/img/marker.png"));
        assertEquals(0.5f, welcome.getOptions().getAnchorV(), 0);
        assertEquals("102", markers.get(1).getSnippet());
        assertNull(markers.get(1).getTitle());

        GroundOverlayOptions overlay = map.getGroundOverlays().get(0);
        assertEquals(new LatLng(48.1423, 17.1003), overlay.getLocation());
        // The overlay is set by its width of 120 with a height of -1, as the recorded options
        // report them.
        assertEquals(120f, overlay.getWidth(), 0);
        assertEquals(-1f, overlay.getHeight(), 0);
        assertEquals(32, overlay.getImage().getWidth());

        // The last camera update is the one the page ends with; its southwest corner is marker
        // 101's position.
        LatLngBounds bounds = map.getCameraUpdates().get(map.getCameraUpdates().size() - 1).getBounds();
        assertEquals(new LatLng(48.1421, 17.1000), bounds.southwest);
        assertEquals(new LatLng(48.1425, 17.1006), bounds.northeast);
        assertEquals(View.VISIBLE, mapView(R.id.map_layout).getVisibility());
        // Set to 1 once the map has loaded; the offline test expects 0.
        assertEquals(1, AppSettings.mapLoaded);

        // leaving the page (Back, once the drawer a first start opens is closed) gives up its audio focus
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("MAP_103");
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        AppRun.settle();
        // The page fragment itself is the listener whose audio focus is given up when the page is
        // left.
        assertSame(page, shadowOf((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).getLastAbandonedAudioFocusListener());
    }

    @Test
    public void infoWindowFillsTheDetailPanelAndOpensTheObject() throws Exception {
        activity = AppRun.start();
        GoogleMap map = map(openMap());
        Marker welcome = map.getMarkers().get(0);

        // The returned view is the info window the app builds; opening it also fills the detail
        // panel with a SmartButtonView and one player view.
        View window = map.openInfoWindow(welcome);
        assertEquals("Welcome", ((TextView) window.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, mapView(R.id.map_item_panel).getVisibility());
        assertTrue(((ViewGroup) mapView(R.id.map_item_panel_btn)).getChildAt(0) instanceof SmartButtonView);
        assertEquals(1, ((ViewGroup) mapView(R.id.map_item_panel_player)).getChildCount());

        // A tap elsewhere on the map hides the panel as INVISIBLE, not GONE.
        map.clickMap(new LatLng(48.1, 17.1));
        assertEquals(View.INVISIBLE, mapView(R.id.map_item_panel).getVisibility());

        map.openInfoWindow(welcome);
        map.clickInfoWindow(welcome);
        // Moves the main looper clock 500 ms ahead, so delayed work that the info window tap
        // posted runs before the object's page is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AppRun.settle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("WEBBC_101"));
    }

    @Test
    public void switchesToTheListOfLinkedPagesAndBack() throws Exception {
        activity = AppRun.start();
        openMap();
        // The change button replaces the map with the list fragment tagged "MAP_LIST_103".
        mapView(R.id.map_btn_change_btn).performClick();
        AppRun.settle();

        Fragment listPage = activity.getSupportFragmentManager().findFragmentByTag("MAP_LIST_103");
        assertTrue(listPage instanceof MapListFragment);
        View list = listPage.getView();
        ViewGroup buttons = list.findViewById(R.id.map_list_list);
        assertEquals(2, buttons.getChildCount());
        // "The statue" comes first, so the second button is the one that opens page 101 below.
        assertEquals("The statue", ((TextView) buttons.getChildAt(0).findViewById(R.id.view_button_txt)).getText().toString());
        // The panel colours and both labels come through the list view; the button panel and the
        // base panel are checked separately.
        assertEquals(0xFF2E5E4E, ((ColorDrawable) list.findViewById(R.id.map_btn_panel).getBackground()).getColor());
        assertEquals(0xFFF4F0E6, ((ColorDrawable) list.findViewById(R.id.map_base_panel).getBackground()).getColor());
        assertEquals("Map", ((TextView) list.findViewById(R.id.map_btn_change_view)).getText().toString());
        assertEquals("Places", ((TextView) list.findViewById(R.id.map_btn_change_current)).getText().toString());

        buttons.getChildAt(1).findViewById(R.id.view_button_btn).performClick();
        AppRun.settle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("WEBBC_101"));

        list.findViewById(R.id.map_btn_change_btn).performClick();
        AppRun.settle();
        // After switching back, the fragment manager holds two fragments that are MapFragment
        // instances.
        int maps = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MapFragment) maps++;
        }
        assertEquals(2, maps);
    }

    @Test
    public void navigateGoesToTheSelectedMarkerElseToTheTarget() throws Exception {
        activity = AppRun.start();
        // The user closes the drawer that a first start opens; the menu then shows the page's items.
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);
        GoogleMap map = map(openMap());
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // Menu item 2001 is the navigate action that the page adds to the activity's menu.
        MenuItem navigate = menu.findItem(2001);
        assertEquals("Directions", navigate.getTitle().toString());

        activity.onOptionsItemSelected(navigate);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // With no marker selected, the directions intent goes to the page's target,
        // 48.1430,17.1010, written with four decimals.
        assertEquals("http://maps.google.com/maps?daddr=48.1430,17.1010", intent.getDataString());

        map.openInfoWindow(map.getMarkers().get(0));
        activity.onOptionsItemSelected(navigate);
        // Once marker 101 is selected, its position is used instead, written with five decimals.
        assertEquals("http://maps.google.com/maps?daddr=48.14210,17.10000",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void markersAndOverlayComeBackAfterPauseAndResume() throws Exception {
        // Built by hand rather than with AppRun.start, so the test keeps the controller for pause
        // and resume.
        AppRun.startServer();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        AppRun.settle();
        GoogleMap map = map(openMap());

        controller.pause();
        // Pausing clears the map; resuming must add both markers and the overlay again.
        assertEquals(0, map.getMarkers().size());
        controller.resume();
        AppRun.settle();
        assertEquals(2, map.getMarkers().size());
        assertEquals(1, map.getGroundOverlays().size());
    }

    @Test
    public void offlineBeforeTheMapEverLoadedWarnsAndStillShowsTheMarkers() throws Exception {
        activity = AppRun.start();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline before the page opens and before any map has loaded: the map_error dialog
        // appears, yet the markers come from stored data.
        shadowOf(cm).setActiveNetworkInfo(null);
        GoogleMap map = map(openMap());

        assertEquals(activity.getString(R.string.map_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(2, map.getMarkers().size());
        assertEquals(0, AppSettings.mapLoaded);
    }

    @Test
    public void withoutAutomaticZoomTheCameraTakesTheConstraintsCentreAndZoom() throws Exception {
        // Object index 2 of project 149 is page 103; its constraint is changed on the server and
        // object 103 is touched before the app starts and syncs.
        JSONObject constraint = AppRun.startServer().project(149).getJSONArray("objects").getJSONObject(2)
                .getJSONObject("mapConstraints");
        constraint.put("automaticZoom", false);
        AppRun.server.touchObject(103);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.settle();
        GoogleMap map = map(openMap());

        com.google.android.gms.maps.CameraUpdate camera = map.getCameraUpdates().get(map.getCameraUpdates().size() - 1);
        // Without automatic zoom, the camera takes the constraint's centre, 48.1423,17.1003, and
        // zoom 17 instead of fitting the marker bounds.
        assertEquals(48.1423, camera.getTarget().latitude, 1e-4);
        assertEquals(17.1003, camera.getTarget().longitude, 1e-4);
        assertEquals(17f, camera.getZoom(), 0);
    }

    /** Opens page 103 as a page button does and returns its map fragment. */
    private SupportMapFragment openMap() throws Exception {
        // The last argument false is the same value a page button passes.
        Navigator.openObject(activity, 103, false);
        AppRun.settle();
        MapFragment page = (MapFragment) activity.getSupportFragmentManager().findFragmentByTag("MAP_103");
        // The map lives in the page's child fragment manager under R.id.map_map, not in the
        // activity's manager.
        return (SupportMapFragment) page.getChildFragmentManager().findFragmentById(R.id.map_map);
    }

    /** The map, asked for as the app asks for it. */
    private static GoogleMap map(SupportMapFragment fragment) {
        // A one-element array holds the map because the lambda cannot assign a local variable.
        final GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(m -> map[0] = m);
        // The callback is posted to the main looper; idling runs it before the map is returned,
        // and without it null would be returned.
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    private View mapView(int id) {
        // Looks the view up in the MAP_103 fragment on each call, so it reads that fragment's
        // current view.
        return activity.getSupportFragmentManager().findFragmentByTag("MAP_103").getView().findViewById(id);
    }
}
