/*
 * Shows a configured map screen: it loads a page and its route settings for objectId, draws a
 * picture overlay and one marker per zone on a Google map, and slides up a panel with a button and
 * an audio player when a marker's info window opens. Control runs start, then loadData, then
 * refreshView, then initMapFragment and applyTheme. The first initMapFragment call finds the
 * fragment and runs setupMap once the map is ready; later calls only clear and redraw the overlay
 * and markers. Each marker's snippet holds a signed object id, which the info window adapter
 * parses into selectedItemId for the navigate action. bindViews runs only from restoreState, so
 * restoreState must come before start, because setupMap and applyTheme use the bound views.
 */
package sk.solvefen.smartzona.category;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.File;

import app.http.HttpHelper;
import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.BaseFragment;
import sk.solvefen.smartzona.ColorUtils;
import sk.solvefen.smartzona.DialogHelper;
import sk.solvefen.smartzona.Navigator;
import sk.solvefen.smartzona.data.ContentFiles;
import sk.solvefen.smartzona.data.PageDao;
import sk.solvefen.smartzona.data.SmartObjectDao;
import sk.solvefen.smartzona.lm.R;
import sk.solvefen.smartzona.model.AppConfig;
import sk.solvefen.smartzona.model.ButtonItem;
import sk.solvefen.smartzona.model.ConfigBase;
import sk.solvefen.smartzona.model.Route;
import sk.solvefen.smartzona.model.ZoneItem;
import sk.solvefen.smartzona.view.AudioPlayerView;
import sk.solvefen.smartzona.view.SmartButtonView;

/**
 * Keeps the map screen's views, loaded configuration and selection between lifecycle callbacks.
 * The activity and root view go to BaseScreen, and the views are looked up with findView.
 */
@SuppressWarnings("ALL")
public class MapPanel extends BaseScreen {

    /**
     * Only objectId survives a state save. The project, the route and the selection are loaded
     * again from the DAOs, because loadData reloads whenever project is still null.
     */
    @Override
    public void saveState(Bundle outState) {
        outState.putInt("PRM_OBJECT_ID", this.objectId);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Without the key, objectId keeps its current value, which is 0 on a new instance.
        if (savedInstanceState.containsKey("PRM_OBJECT_ID"))
            this.objectId = savedInstanceState.getInt("PRM_OBJECT_ID");

        // The views must be bound before setupLayerToggle, which sets a listener on layerToggle.
        this.bindViews();
        this.setupLayerToggle();

    }

    /**
     * Layout elements
     */
    public RelativeLayout mapButtonPanel;
    public LinearLayout itemPanel;
    public LinearLayout itemButtons;
    public LinearLayout playerContainer;
    /**
     * Holds at most one player. Every path that replaces or hides the panel releases it and
     * empties playerContainer first.
     */
    private AudioPlayerView playerView;
    public TextView changeViewButton;
    public TextView changeButton;
    public TextView changeCurrentButton;
    /**
     * Hidden in bindViews and shown only in setupMap, so the layer switch appears only once a map
     * exists.
     */
    private CheckBox layerToggle;
    public View currentLine;
    /**
     * Stays null until the first initMapFragment call finds the fragment. After that, a non-null
     * value selects the redraw path.
     */
    private SupportMapFragment mapFragment;
    /**
     * Set only in onMapReady. While it is null, the layer toggle and clearMap do nothing to the
     * map.
     */
    private GoogleMap googleMap;
    private FragmentManager fragmentManager;


    /**
     * Theme
     */
    public BaseFragment theme;

    /**
     * Id of object for which this view is called
     */
    private int objectId;
    /**
     * Signed id of the object whose info window is open. A positive value can be opened, a
     * negative value has show-info off, and 0 means nothing is selected. The field is reset on
     * window close, on a window click and whenever markers or the overlay are redrawn.
     */
    private int selectedItemId = 0;

    /**
     * Loaded by objectId through PageDao. It also serves as the already-loaded flag in loadData,
     * and its project id locates the overlay picture.
     */
    private AppConfig project;
    /**
     * Route settings: segments, zoom, overlay picture, marker images, anchoring, titles and
     * navigation target.
     */
    private Route mapConfig;

    /**
     * The fragment manager is kept only to find the map fragment R.id.map_map in initMapFragment.
     */
    public MapPanel(AppCompatActivity activity, FragmentManager fragmentManager, View rootView) {
        super(activity, rootView);

        this.fragmentManager = fragmentManager;
    }

    /**
     * Returning null from getInfoWindow keeps the default window frame, and getInfoContents
     * supplies only the inner view.
     */
    GoogleMap.InfoWindowAdapter infoWindowAdapter = new GoogleMap.InfoWindowAdapter() {

        public View getInfoWindow(Marker marker) {
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {

            // Only titled markers get custom content. The work done here (setting the selection
            // and opening the preview) therefore happens only for zones whose name is shown.
            if (marker.getTitle() != null && marker.getTitle().length() > 0) {
                View v = MapPanel.this.activity.getLayoutInflater().inflate(R.layout.info_window_content, null);
                ((TextView) v.findViewById(R.id.title)).setText(marker.getTitle());
                ImageView iv = v.findViewById(R.id.info_arrow);

                String snippet = marker.getSnippet();
                if (snippet != null && snippet.trim().length() > 0) {
                    // Example: snippet "-42" gives selectedItemId -42. With preview enabled,
                    // object 42 is shown in the panel, and the arrow is hidden because the zone
                    // cannot be opened.
                    selectedItemId = Integer.parseInt(snippet);

                    if (mapConfig.getShowPreview() == 1) {
                        showMarkerItem(Math.abs(selectedItemId), selectedItemId < 0, marker);
                    }

                    if (selectedItemId < 0) {
                        iv.setVisibility(View.GONE);
                    } else {

                        // A missing or unparsable arrow color yields 0, which keeps the arrow
                        // image's own color.
                        int arrowColor = ColorUtils.parseColorOrDefault(mapConfig.getArrowColor(), 0);

                        if (arrowColor != 0) {
                            iv.setColorFilter(new PorterDuffColorFilter(arrowColor, PorterDuff.Mode.SRC_IN));
                        }

                        iv.setVisibility(View.VISIBLE);
                    }
                } else {
                    iv.setVisibility(View.GONE);
                    selectedItemId = 0;
                }

                return v;
            }

            return null;
        }
    };

    /**
     * A window click opens only positive ids. For negative ids the click does nothing.
     */
    GoogleMap.OnInfoWindowClickListener infoWindowClickListener = new GoogleMap.OnInfoWindowClickListener() {
        @Override
        public void onInfoWindowClick(final Marker marker) {

            if (marker.getSnippet() != null && marker.getSnippet().length() > 0) {
                final int objectId = Integer.valueOf(marker.getSnippet());
                if (objectId > 0) {
                    //Clean old selection with delete infoWindow
                    marker.hideInfoWindow();

                    // The selection is cleared here, because the window is hidden on purpose
                    // before the screen changes.
                    selectedItemId = 0;

                    if (playerView != null) {
                        playerView.release();
                        playerContainer.removeAllViews();
                    }

                    if (itemPanel != null)
                        setPanelVisible(false, true);

                    // The object is opened 500 ms later on this thread's looper, after the panel's
                    // slide-down has started.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Navigator.openObject(activity, objectId, false);
                        }
                    }, 500);
                }
            }
        }
    };

    /**
     * Builds a single SmartButtonView for the object, slides the panel up, and attaches a new
     * audio player when the object's audio file already exists locally. For ids of 0 or less, only
     * the panel background changes.
     */
    private void showMarkerItem(int objectId, boolean isLink, final Marker marker) {
        itemPanel.setBackgroundColor(Color.WHITE);

        if (objectId > 0) {
            ConfigBase item = new PageDao().findById(objectId);

            // Old buttons are removed first, so the panel holds exactly one button for the current
            // marker.
            itemButtons.removeAllViews();

            ButtonItem resultItem = new ButtonItem(
                    item.getName(),
                    item.getId(),
                    2,
                    item.getType(),
                    item.getPriority(),
                    item.getImageUrl()
            );

            SmartButtonView buttonView = new SmartButtonView(this.activity);

            buttonView.setup(resultItem.title, resultItem.id, resultItem.type, resultItem.action, resultItem.image, this.activity);

            // The button's go-next action closes the info window, stops audio and slides the panel
            // down.
            buttonView.setGoNextListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (marker != null) {
                        marker.hideInfoWindow();
                    }

                    if (playerView != null) {
                        playerView.release();
                        playerContainer.removeAllViews();
                    }

                    if (itemPanel != null)
                        setPanelVisible(false, false);
                }
            });

            itemButtons.addView(buttonView);
            // The panel is shown before the previous player is released. The container is emptied
            // before the new player is added, so it never holds two players.
            setPanelVisible(true, true);

            if (playerView != null) {
                playerView.release();
                playerContainer.removeAllViews();
            }

            // Audio is attached only when the file is already present in the project's local
            // files. Nothing is fetched here.
            if (item.getAudioUrl().length() > 0) {
                String sAudioFile = item.getAudioUrl();
                if (ContentFiles.fileExists(ContentFiles.FileKind.ImgProjectFile, item.getProjectId(), sAudioFile)) {
                    String sAudioPath = ContentFiles.resolvePath(ContentFiles.FileKind.ImgProjectFile, item.getProjectId(), sAudioFile);
                    playerView = new AudioPlayerView(this.activity);
                    playerView.setup(this.activity, sAudioPath);
                    playerContainer.addView(playerView);
                }
            }
        }
    }

    /**
     * Showing always replays the slide-up, even when the panel is already visible. Hiding returns
     * early if the panel is already INVISIBLE, so repeated hides neither animate nor clear the
     * buttons again.
     */
    private void setPanelVisible(boolean visible, boolean isSmartButton) {

        if (visible) {
            Animation animSlideUp = AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.anim.bottom_up);

            this.itemPanel.startAnimation(animSlideUp);
            this.itemPanel.setVisibility(View.VISIBLE);
        } else {
            if (this.itemPanel.getVisibility() == View.INVISIBLE)
                return;

            Animation animSlideDown = AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.anim.bottom_down);

            // Buttons are cleared before the slide-down, so the panel animates out empty.
            this.itemButtons.removeAllViews();

            this.itemPanel.startAnimation(animSlideDown);
            this.itemPanel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Picks one camera update from the route. Zero latitude or longitude counts as unset. Example:
     * (48.1, 17.1, zoom 14) animates to that point at zoom 14. Zoom 14 with no point zooms about
     * the current centre. A point with zoom 0 only pans. With neither, nothing moves and the
     * method returns false. Any exception also returns false.
     */
    private boolean moveCamera(GoogleMap googleMap) {

        CameraUpdate cu = null;

        try {
            if (this.mapConfig.getZoomLatitude() != 0 && this.mapConfig.getZoomLongitude() != 0 && this.mapConfig.getZoomLevel() > 0) {
                cu = CameraUpdateFactory.newLatLngZoom(new LatLng(this.mapConfig.getZoomLatitude(), this.mapConfig.getZoomLongitude()), this.mapConfig.getZoomLevel());
            } else if (this.mapConfig.getZoomLevel() > 0) {
                cu = CameraUpdateFactory.zoomTo(this.mapConfig.getZoomLevel());
            } else if (this.mapConfig.getZoomLatitude() != 0 && this.mapConfig.getZoomLongitude() != 0) {
                cu = CameraUpdateFactory.newLatLng(
                        new LatLng(this.mapConfig.getZoomLatitude(), this.mapConfig.getZoomLongitude()));
            }

            if (cu != null) {
                googleMap.animateCamera(cu);
                return true;
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    /**
     * Decodes the route's picture and places it as a ground overlay centred on the configured
     * point, with the configured width in metres. The map is cleared first, so callers add it
     * before the markers. The method returns false, leaving the map untouched, when the file is
     * missing or the picture cannot be scaled down enough.
     */
    @SuppressWarnings("deprecation")
    private boolean addImageOverlay(GoogleMap map) {

        if (ContentFiles.fileExists(ContentFiles.FileKind.ImgProjectFile, this.project.getProjectId(), this.mapConfig.getPictureInMap())) {
            LatLng location = new LatLng(this.mapConfig.getPictureInMapLatitude(), this.mapConfig.getPictureInMapLongitude());

            GroundOverlayOptions groundOverlay;

            File file = ContentFiles.resolveFile(ContentFiles.FileKind.ImgProjectFile, this.project.getProjectId(), this.mapConfig.getPictureInMap());

            Bitmap bitmap;


            //OnMemory Exception prevent from file
            try {
                // The first attempt decodes at full resolution. Only an OutOfMemoryError switches
                // to a scaled decode.
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            } catch (OutOfMemoryError ex) {
                Log.e("MAP", "OutOfMemory " + file.getAbsolutePath());

                BitmapFactory.Options op = new BitmapFactory.Options();
                op.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), op);
                DisplayMetrics displaymetrics = this.activity.getResources().getDisplayMetrics();

                op.inJustDecodeBounds = false;
                op.inSampleSize = 1;
                // The sample size grows until the width fits within 1.5 screen widths. Example: a
                // 4000 px picture on a 1080 px screen (limit 1620) stops at 3, since 4000/3 is
                // about 1333. BitmapFactory rounds sample sizes down to a power of two, so 3
                // decodes like 2.
                while (((float) op.outWidth / op.inSampleSize) > (displaymetrics.widthPixels * 1.5f)) {
                    op.inSampleSize++;

                    // A size of 6 means the picture is wider than 5 × 1.5 screen widths (8100 px
                    // on a 1080 px screen). That picture is not shown at all.
                    if (op.inSampleSize > 5)
                        return false;
                }

                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), op);
            }


            // Clearing removes all markers and any open info window, so the selection is reset
            // with it.
            map.clear();

            this.selectedItemId = 0;

            groundOverlay = null;
            // Building the bitmap descriptor can also run out of memory. A null groundOverlay then
            // triggers one scaled retry.
            try {
                groundOverlay = new GroundOverlayOptions().image(BitmapDescriptorFactory.fromBitmap(bitmap)).anchor(0.5f, 0.5f).position(location, this.mapConfig.getPictureInMapWidth());
            } catch (OutOfMemoryError ex) {

            }

            // The full-size bitmap is recycled and collection is requested before decoding a
            // smaller copy from the file.
            if (groundOverlay == null) {
                bitmap.recycle();
                bitmap = null;
                System.gc();
                Runtime.getRuntime().gc();

                //Try to Load again with smaller Size
                BitmapFactory.Options op = new BitmapFactory.Options();
                op.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), op);
                DisplayMetrics displaymetrics = this.activity.getResources().getDisplayMetrics();

                op.inJustDecodeBounds = false;
                op.inSampleSize = 1;
                while (((float) op.outWidth / op.inSampleSize) > (displaymetrics.widthPixels * 1.5f)) {
                    op.inSampleSize++;

                    if (op.inSampleSize > 5)
                        return false;
                }

                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), op);

                try {
                    groundOverlay = new GroundOverlayOptions().image(BitmapDescriptorFactory.fromBitmap(bitmap)).anchor(0.5f, 0.5f).position(location, this.mapConfig.getPictureInMapWidth());
                } catch (OutOfMemoryError ex) {

                }
            }

            // The bitmap is recycled on both paths once the overlay options have been built from
            // it.
            bitmap.recycle();
            bitmap = null;
            System.gc();
            Runtime.getRuntime().gc();

            if (groundOverlay != null) {
                map.addGroundOverlay(groundOverlay);
                return true;
            }
        }

        return false;
    }

    /**
     * Adds one marker for each zone whose object exists and has nonzero latitude and longitude,
     * and collects those points into the returned bounds builder. The icon is the zone's
     * density-specific image, or the route's default marker image, or the map's standard marker.
     */
    private LatLngBounds.Builder addMarkers(GoogleMap map) {
        MarkerOptions markerOptions;
        String defaultSelectFileName = "";
        String defaultSelectFilePath = null;

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        PageDao dao = new PageDao();

        if (this.mapConfig.segments.size() > 0) {
            // The route-wide default icon is resolved once, and only when there are segments to
            // draw.
            defaultSelectFileName = ColorUtils.pickByDensity(this.mapConfig.getMarkerMdpi(), this.mapConfig.getMarkerHdpi(), this.mapConfig.getMarkerXhdpi());

            if (ContentFiles.fileExists(ContentFiles.FileKind.ImgProjectFile, AppSettings.getCurrentProject(), defaultSelectFileName)) {
                defaultSelectFilePath = ContentFiles.resolveFile(ContentFiles.FileKind.ImgProjectFile, AppSettings.getCurrentProject(), defaultSelectFileName).getAbsolutePath();
            }
        }

        // Markers are being rebuilt, so no info window stays selected.
        selectedItemId = 0;

        for (ZoneItem zone : this.mapConfig.segments) {
            ConfigBase zi = dao.findById(zone.getObjectId());

            //Exceptions for zones with wrong settings like Dead link
            if (zi == null)
                continue;

            // A zone with a zero coordinate gets no marker and is left out of the bounds, so it
            // does not affect automatic zoom.
            if (zi.getLatitude() != 0 && zi.getLongitude() != 0) {
                builder.include(new LatLng(zi.getLatitude(), zi.getLongitude()));

                markerOptions = new MarkerOptions();

                markerOptions.position(new LatLng(zi.getLatitude(), zi.getLongitude()));
                String sImgName = ColorUtils.pickByDensity(zone.getMarkerMdpi(), zone.getMarkerHdpi(), zone.getMarkerXhdpi());
                if (ContentFiles.fileExists(ContentFiles.FileKind.ImgProjectFile, AppSettings.getCurrentProject(), sImgName)) {
                    markerOptions.icon(
                            BitmapDescriptorFactory.fromPath(ContentFiles.resolveFile(ContentFiles.FileKind.ImgProjectFile, AppSettings.getCurrentProject(), sImgName).getAbsolutePath())
                    );
                }
                else {
                    if (defaultSelectFilePath != null && defaultSelectFilePath.length() > 0)
                        markerOptions.icon(BitmapDescriptorFactory.fromPath(defaultSelectFilePath));
                }

                // Anchor pairs are fractions of the icon, with (0,0) at the top left. A name not
                // in this list keeps the map's default anchor.
                if (this.mapConfig.getMarkerAnchoring().length() > 0) {
                    if (this.mapConfig.getMarkerAnchoring().equalsIgnoreCase("TOP_LEFT"))
                        markerOptions.anchor(0.0f, 0.0f);
                    else if (this.mapConfig.getMarkerAnchoring().equalsIgnoreCase("TOP_RIGHT"))
                        markerOptions.anchor(1.0f, 0.0f);
                    else if (this.mapConfig.getMarkerAnchoring().equalsIgnoreCase("BOTTOM_LEFT"))
                        markerOptions.anchor(0.0f, 1.0f);
                    else if (this.mapConfig.getMarkerAnchoring().equalsIgnoreCase("BOTTOM_RIGHT"))
                        markerOptions.anchor(1.0f, 1.0f);
                    else if (this.mapConfig.getMarkerAnchoring().equalsIgnoreCase("MIDDLE"))
                        markerOptions.anchor(0.5f, 0.5f);
                    else if (this.mapConfig.getMarkerAnchoring().equalsIgnoreCase("MIDDLE_RIGHT"))
                        markerOptions.anchor(1.0f, 0.5f);
                    else if (this.mapConfig.getMarkerAnchoring().equalsIgnoreCase("MIDDLE_LEFT"))
                        markerOptions.anchor(0.0f, 0.5f);
                    else if (this.mapConfig.getMarkerAnchoring().equalsIgnoreCase("TOP_MIDDLE"))
                        markerOptions.anchor(0.5f, 0.0f);
                    else if (this.mapConfig.getMarkerAnchoring().equalsIgnoreCase("BOTTOM_MIDDLE"))
                        markerOptions.anchor(0.5f, 1.0f);
                }

                // The title is set only when the name is shown, which also decides whether the
                // custom info window and the preview appear. Example for the snippet: object 42
                // with show-info 1 gives "42"; otherwise it gives "-42".
                if (zone.getShowName() == 1) {
                    markerOptions.title(zi.getName());
                }

                // Negative ids mark zones that cannot be opened
                markerOptions.snippet(String.valueOf((zone.getShowInfo() == 1) ? zone.getObjectId() : (-1) * zone.getObjectId()));

                // A marker that fails to add is logged and skipped, and the remaining zones are
                // still drawn.
                try {
                    map.addMarker(markerOptions);
                } catch (Exception ex) {
                    Log.e("smartzona.viewer", "addMarker" + zi.getName());
                }
            }
        }

        // The builder may hold no points. build() then throws, which setupMap catches and answers
        // with moveCamera.
        return builder;
    }

    /**
     * Runs once, when the map first becomes ready. It wires the listeners and the info window
     * adapter, enables the location layer, draws the overlay and markers, and positions the
     * camera.
     */
    private void setupMap(GoogleMap googleMap) {
        //Show toggler
        layerToggle.setVisibility(View.VISIBLE);

        // Closing any info window clears the selection, so the navigate action falls back to the
        // route's target.
        googleMap.setOnInfoWindowCloseListener(new GoogleMap.OnInfoWindowCloseListener() {
            @Override
            public void onInfoWindowClose(Marker marker) {
                selectedItemId = 0;
            }
        });

        googleMap.setInfoWindowAdapter(infoWindowAdapter);
        googleMap.setMyLocationEnabled(true);


        googleMap.getUiSettings().b(true);
        googleMap.getUiSettings().a(false);

        // The overlay clears the map, so it must be drawn before addMarkers.
        if (this.mapConfig.getPictureInMap().length() > 0) {
            addImageOverlay(googleMap);
        }

        LatLngBounds.Builder builder = addMarkers(googleMap);

        //Fit to Markers
        if (this.mapConfig.getAutomaticZoom() == 1 && this.mapConfig.segments.size() > 0) {
            int padding;
            CameraUpdate cu;

            try {
                // A single zone is centred at fixed zoom 18 instead of being fitted, since one
                // point gives no span to fit. If that zone's object is missing or unplaced (no
                // marker), the bounds of whatever markers were added are used instead.
                if (this.mapConfig.segments.size() == 1) {
                    ConfigBase zi = new PageDao().findById(this.mapConfig.segments.get(0).getObjectId());

                    if (zi != null && zi.getLatitude() != 0 && zi.getLongitude() != 0) {
                        cu = CameraUpdateFactory.newLatLngZoom(new LatLng(zi.getLatitude(), zi.getLongitude()), 18.0f);
                    } else {
                        // Padding is 20% of the smaller side of the map view. Example: a 1080 ×
                        // 1600 view gives 216 px.
                        padding = (int) (Math.min(mapFragment.getView().getWidth(), mapFragment.getView().getHeight()) * 0.2);
                        LatLngBounds bounds = builder.build();
                        cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
                    }
                    googleMap.animateCamera(cu);
                } else if (this.mapConfig.segments.size() > 1) {
                    // With several zones, the camera fits the bounds of every marker actually
                    // added. An empty builder throws, and the catch falls back to the route's
                    // fixed zoom.
                    padding = (int) (Math.min(mapFragment.getView().getWidth(), mapFragment.getView().getHeight()) * 0.2);
                    LatLngBounds bounds = builder.build();
                    cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
                    googleMap.animateCamera(cu);
                }
            } catch (Exception ex) {
                moveCamera(googleMap);
            }
        } else {
            // Without automatic zoom, or with no segments, only the configured zoom and centre
            // apply.
            moveCamera(googleMap);
        }

        googleMap.setOnInfoWindowClickListener(infoWindowClickListener);

        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @SuppressWarnings("WrongConstant")
            @Override
            public void onMapClick(LatLng latLng) {
                // Tapping empty map closes the preview panel and stops its audio.
                setPanelVisible(false, true);

                if (playerView != null) {
                    playerView.release();
                    playerContainer.removeAllViews();
                }
            }
        });

    }

    /**
     * Resolves the screen's views from the root view. The layer toggle is hidden until a map is
     * set up, and the list button passes its own view id to onItemAction.
     */
    private void bindViews() {
        this.mapButtonPanel = (RelativeLayout)findView(R.id.map_btn_panel);
        this.changeViewButton = (TextView)findView(R.id.map_btn_change_view);
        this.itemPanel = (LinearLayout)findView(R.id.map_item_panel);
        this.itemButtons = (LinearLayout)findView(R.id.map_item_panel_btn);
        this.playerContainer = (LinearLayout)findView(R.id.map_item_panel_player);
        this.layerToggle = (CheckBox)findView(R.id.map_layout);
        this.changeButton = (TextView)findView(R.id.map_btn_change_btn);
        this.currentLine = findView(R.id.map_btn_line_current);
        this.changeCurrentButton = (TextView)findView(R.id.map_btn_change_current);

        this.layerToggle.setVisibility(View.GONE);

        this.changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemAction(v.getId(), null);
            }
        });
    }

    private void setupLayerToggle() {
        // Checked selects the satellite map and unchecked the normal one. Changes are ignored until
        // the map is ready.
        this.layerToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mapFragment != null && googleMap != null) {
                    googleMap.setMapType(isChecked ? GoogleMap.MAP_TYPE_SATELLITE : GoogleMap.MAP_TYPE_NORMAL);
                }
            }
        });
    }

    /**
     * Data is loaded once per instance. Later calls skip the DAOs and only redraw.
     */
    private void loadData() {
        if (this.project == null) {
            this.project = new PageDao().findById(this.objectId);
            this.mapConfig = new SmartObjectDao().findWithLinks(this.objectId);
        }

        // Every start shows the map again: onPause's clearMap removed its markers and overlay.
        refreshView();
    }

    /**
     * With dual display on, shows the map/list button bar in theme or default colors, tints both
     * icons to the text color, and applies the route's button titles. With dual display off, the
     * bar is hidden.
     */
    private void applyTheme() {
        if (this.mapConfig.getDualDisplay() == 1) {
            this.mapButtonPanel.setVisibility(View.VISIBLE);

            int defaultColor = this.activity.getResources().getColor(R.color.action_bar_background);
            int defaultTextColor = this.activity.getResources().getColor(R.color.action_bar_text_color);

            int backgroundColor = defaultColor;
            int textColor = defaultTextColor;

            // A non-zero theme backgroundColor or textColor replaces the default background or text color.
            // Zero always means the default, so a color value of 0 cannot be chosen.
            if (this.theme != null) {
                if (this.theme.backgroundColor != 0) {
                    backgroundColor = this.theme.backgroundColor;
                } else {
                    backgroundColor = defaultColor;
                }

                if (this.theme.textColor != 0) {
                    textColor = this.theme.textColor;
                } else {
                    textColor = defaultTextColor;
                }
            }

            this.mapButtonPanel.setBackgroundColor(backgroundColor);
            this.changeViewButton.setTextColor(textColor);
            this.changeCurrentButton.setTextColor(textColor);
            this.currentLine.setBackgroundColor(textColor);

            PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN);

            // Both icons are decoded from resources and tinted with SRC_IN, so their visible
            // pixels take the text color.
            Bitmap firstBitmap = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.ic_list_white_24dp);
            BitmapDrawable firstBitmapDrawable = new BitmapDrawable(this.activity.getResources(), firstBitmap);
            firstBitmapDrawable.setColorFilter(colorFilter);

            Bitmap secondBitmap = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.ic_map_white_24dp);
            BitmapDrawable secondBitmapDrawable = new BitmapDrawable(this.activity.getResources(), secondBitmap);
            secondBitmapDrawable.setColorFilter(colorFilter);

            this.changeViewButton.setCompoundDrawablesWithIntrinsicBounds(secondBitmapDrawable, null, null, null);
            this.changeButton.setCompoundDrawablesWithIntrinsicBounds(firstBitmapDrawable, null, null, null);
            this.changeCurrentButton.setCompoundDrawablesWithIntrinsicBounds(firstBitmapDrawable, null, null, null);

            // An empty title keeps the text the button already has from the layout.
            if (this.mapConfig.getTitleMap().length() > 0) {
                this.changeViewButton.setText(this.mapConfig.getTitleMap());
            }

            if (this.mapConfig.getTitleList().length() > 0) {
                this.changeButton.setText(this.mapConfig.getTitleList());
                this.changeCurrentButton.setText(this.mapConfig.getTitleList());
            }
        } else {
            this.mapButtonPanel.setVisibility(View.GONE);
        }
    }

    /**
     * mapConfig must already be loaded, because both steps read it.
     */
    private void refreshView() {
        initMapFragment();
        applyTheme();
    }

    /**
     * On later calls the map is cleared and only the overlay and markers are redrawn; the camera
     * and the listeners stay as they were. If no fragment manager exists or no fragment is found,
     * mapFragment stays null and the next call tries again.
     */
    private void initMapFragment() {
        if (this.mapFragment != null) {
            this.mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    googleMap.clear();

                    if (mapConfig.getPictureInMap().length() > 0) {
                        addImageOverlay(googleMap);
                    }

                    addMarkers(googleMap);
                }
            });
        } else {
            if (this.fragmentManager != null) {
                this.mapFragment = (SupportMapFragment) this.fragmentManager.findFragmentById(R.id.map_map);

                if (this.mapFragment != null) {
                    try {
                        // The view lookups reach into the map fragment's own view tree. Any
                        // failure is ignored and leaves the default placement.
                        View mapImg = this.mapFragment.getView().findViewById(1);

                        // Place the map's built-in button at the top left
                        if (mapImg != null && mapImg.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            // 10 dp converted to pixels. At a density of 2.0 this is 20 px.
                            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, this.activity.getResources().getDisplayMetrics());

                            layoutParams.setMargins(margin, margin, margin, margin);
                            mapImg.setLayoutParams(layoutParams);
                        }

                        View compassImg = this.mapFragment.getView().findViewWithTag("GoogleMapCompass");

                        if (compassImg != null && compassImg.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, this.activity.getResources().getDisplayMetrics());

                            layoutParams.setMargins(margin, margin, margin, margin);
                            compassImg.setLayoutParams(layoutParams);
                        }

                    } catch (Exception ignored) {
                    }


                    // Offline and never loaded: the map is set up without the loaded callback, so
                    // mapLoaded is not recorded. Otherwise the first full load is stored through
                    // AppSettings.
                    if (AppSettings.mapLoaded == 0 && !HttpHelper.isOnline(activity)) {
                        this.mapFragment.getMapAsync(new OnMapReadyCallback() {
                            @Override
                            public void onMapReady(GoogleMap googleMap) {
                                if (googleMap != null) {
                                    MapPanel.this.googleMap = googleMap;
                                    setupMap(googleMap);
                                }
                            }
                        });
                    } else {
                        this.mapFragment.getMapAsync(new OnMapReadyCallback() {
                            @Override
                            public void onMapReady(GoogleMap googleMap) {
                                MapPanel.this.googleMap = googleMap;

                                googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                                    @Override
                                    public void onMapLoaded() {
                                        AppSettings.setMapLoaded(activity);
                                    }
                                });

                                setupMap(googleMap);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Removes markers and the overlay, stops audio and hides the panel. The fragment and the map
     * are kept, so the next start takes the redraw path.
     */
    public void clearMap() {
        if (this.mapFragment != null && this.googleMap != null) {
            this.googleMap.clear();

            System.gc();
        }

        if (playerView != null) {
            playerView.release();
            playerContainer.removeAllViews();
        }

        if (itemPanel != null)
            setPanelVisible(false, false);
    }

    //region IItemActions implementation

    @Override
    public void onItemAction(int actionId, Object item) {
        // R.id.map_btn_change_btn comes from the list button in bindViews, and 2001 is the menu
        // item id added in addNavigateMenuItem.
        switch (actionId) {
            case R.id.map_btn_change_btn:
                Navigator.openObjectView(this.activity, this.objectId, false, 2);
                break;
            case 2001: //NAVIGACIA
                boolean isOk = false;

                if (this.selectedItemId != 0) {
                    // Math.abs lets zones with show-info off be navigated to as well. Example:
                    // selectedItemId -42 with object 42 at (48.14, 17.10) opens directions to that
                    // point.
                    ConfigBase spot = new PageDao().findById(Math.abs(this.selectedItemId));

                    if (spot != null) {
                        if (spot.getLatitude() != 0 || spot.getLongitude() != 0) {
                            Navigator.openDirections(this.activity, (float)spot.getLatitude(), (float)spot.getLongitude());
                            isOk = true;
                        }
                    }
                }

                if (!isOk) {
                    // Empty target strings are replaced by "0" in mapConfig itself, so the change
                    // persists for later calls.
                    if ("".equals(this.mapConfig.getTargetLatitude()))
                        this.mapConfig.setTargetLatitude("0");

                    if ("".equals(this.mapConfig.getTargetLongitude()))
                        this.mapConfig.setTargetLongitude("0");

                    Navigator.openDirectionsByAddress(this.activity, this.mapConfig.getTargetLatitude(),
                            this.mapConfig.getTargetLongitude());
                }

                break;
        }
    }

    //endregion

    public void addNavigateMenuItem(Menu menu, ActionBar actionBar) {
        // Nothing is added before start has loaded mapConfig. The item id 2001 is the one
        // onItemAction handles.
        if (this.mapConfig != null) {

            if (this.mapConfig.getShowNavigation() == 1) {
                MenuItem navigateItem;

                if (this.mapConfig.getNavigationTitle().length() > 0) {
                    navigateItem = menu.add(2000,2001, 0, this.mapConfig.getNavigationTitle());

                } else {
                    navigateItem = menu.add(2000,2001, 0, R.string.map_navigate);

                }
                navigateItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            }
        }
    }

    /**
     * The offline warning does not stop loading. The map screen is still prepared.
     */
    public void start() {
        if (AppSettings.mapLoaded == 0 && !HttpHelper.isOnline(this.activity)) {
            DialogHelper.showMessageDialog(activity, 0, R.string.map_error);
        }

        loadData();
    }

    /**
     * Reads the same key as restoreState, but accepts a null bundle and binds no views.
     */
    public void restoreObjectId(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("PRM_OBJECT_ID"))
            this.objectId = savedInstanceState.getInt("PRM_OBJECT_ID");
    }

    /**
     * Pauses audio but keeps the player and its view in place, unlike the paths that release it.
     */
    public void pausePlayer() {
        if (this.playerView != null) {
            this.playerView.pausePlayback();
        }
    }
}
