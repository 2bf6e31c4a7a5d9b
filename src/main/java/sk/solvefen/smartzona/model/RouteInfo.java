/*
 * Holds a route's map and list display settings, marker images per screen density, zoom values and
 * a navigation target, with plain getters and setters and no logic between fields. String getters
 * turn null into an empty string, so unset and empty read alike; numbers read 0 until set. The
 * zoom values are floats while the picture's coordinates are doubles. Route extends it with a
 * segment list.
 */
package sk.solvefen.smartzona.model;

public class RouteInfo {

    public void setId(final int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * The mdpi, hdpi and xhdpi marker fields are independent; nothing here chooses one by density
     * or falls back from one to another.
     */
    public void setMarkerMdpi(final String markerMdpi) {
        this.markerMdpi = markerMdpi;
    }

    public String getMarkerMdpi() {
        return markerMdpi == null ? "" : markerMdpi;
    }

    /**
     * The navigation title is kept apart from the map and list titles; each is set on its own.
     */
    public void setNavigationTitle(final String navigationTitle) {
        this.navigationTitle = navigationTitle;
    }

    public String getNavigationTitle() {
        return navigationTitle == null ? "" : navigationTitle;
    }

    /**
     * The picture name is free text; its width and its latitude and longitude are set separately,
     * and nothing keeps them together.
     */
    public void setPictureInMap(final String pictureInMap) {
        this.pictureInMap = pictureInMap;
    }

    public String getPictureInMap() {
        return pictureInMap == null ? "" : pictureInMap;
    }

    /**
     * Anchoring is free text with no check against any set of values.
     */
    public void setMarkerAnchoring(final String markerAnchoring) {
        this.markerAnchoring = markerAnchoring;
    }

    public String getMarkerAnchoring() {
        return markerAnchoring == null ? "" : markerAnchoring;
    }

    /**
     * Any int is kept, including 0 or negative widths.
     */
    public void setPictureInMapWidth(final int pictureInMapWidth) {
        this.pictureInMapWidth = pictureInMapWidth;
    }

    public int getPictureInMapWidth() {
        return pictureInMapWidth;
    }

    /**
     * Zoom latitude, zoom longitude and zoom level are floats, exact to only about seven
     * significant digits; e.g. 1234567.89 is stored as 1234567.875.
     */
    public void setZoomLatitude(final float zoomLatitude) {
        this.zoomLatitude = zoomLatitude;
    }

    /**
     * Returned exactly as stored, already rounded to float when it was set.
     */
    public float getZoomLatitude() {
        return zoomLatitude;
    }

    /**
     * A flag stored as given; values other than 0 and 1 are not rejected.
     */
    public void setMarkPointsOnMap(final int markPointsOnMap) {
        this.markPointsOnMap = markPointsOnMap;
    }

    public int getMarkPointsOnMap() {
        return markPointsOnMap;
    }

    /**
     * Picture latitude and longitude are doubles with no range check and read 0, 0 until set.
     */
    public void setPictureInMapLatitude(final double pictureInMapLatitude) {
        this.pictureInMapLatitude = pictureInMapLatitude;
    }

    public double getPictureInMapLatitude() {
        return pictureInMapLatitude;
    }

    public void setPictureInMapLongitude(final double pictureInMapLongitude) {
        this.pictureInMapLongitude = pictureInMapLongitude;
    }

    public double getPictureInMapLongitude() {
        return pictureInMapLongitude;
    }

    /**
     * The row id accepts any int; nothing checks uniqueness across map constraints.
     */
    public void setRowId(final int rowId) {
        this.rowId = rowId;
    }

    public int getRowId() {
        return rowId;
    }

    /**
     * The view shown first, e.g. "LIST".
     */
    public void setShowFirst(final String showFirst) {
        this.showFirst = showFirst;
    }

    public String getShowFirst() {
        return showFirst == null ? "" : showFirst;
    }

    /**
     * pageId, id and rowId are three separate fields; setting one leaves the others unchanged.
     */
    public void setPageId(final int pageId) {
        this.pageId = pageId;
    }

    public int getPageId() {
        return pageId;
    }

    public void setMarkerHdpi(final String markerHdpi) {
        this.markerHdpi = markerHdpi;
    }

    public String getMarkerHdpi() {
        return markerHdpi == null ? "" : markerHdpi;
    }

    /**
     * Map and list titles are separate fields, so one route can be labelled differently in each
     * view.
     */
    public void setTitleMap(final String titleMap) {
        this.titleMap = titleMap;
    }

    public String getTitleMap() {
        return titleMap == null ? "" : titleMap;
    }

    public void setMarkerXhdpi(final String markerXhdpi) {
        this.markerXhdpi = markerXhdpi;
    }

    public String getMarkerXhdpi() {
        return markerXhdpi == null ? "" : markerXhdpi;
    }

    /**
     * Background and arrow colours are free-form strings with no format check.
     */
    public void setBackgroundColor(final String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getBackgroundColor() {
        return backgroundColor == null ? "" : backgroundColor;
    }

    /**
     * 1 fits the camera to the map objects' markers; with no map objects, or when it is 0, the
     * zoom values place the camera.
     */
    public void setAutomaticZoom(final int automaticZoom) {
        this.automaticZoom = automaticZoom;
    }

    public int getAutomaticZoom() {
        return automaticZoom;
    }

    public void setTitleList(final String titleList) {
        this.titleList = titleList;
    }

    public String getTitleList() {
        return titleList == null ? "" : titleList;
    }

    /**
     * The dual display flag: 1 lets the view shown first choose between map and list.
     */
    public void setDualDisplay(final int dualDisplay) {
        this.dualDisplay = dualDisplay;
    }

    public int getDualDisplay() {
        return dualDisplay;
    }

    /**
     * Stored as given, like the other int flags here; no allowed set is checked.
     */
    public void setShowNavigation(final int showNavigation) {
        this.showNavigation = showNavigation;
    }

    public int getShowNavigation() {
        return showNavigation;
    }

    public void setArrowColor(final String arrowColor) {
        this.arrowColor = arrowColor;
    }

    public String getArrowColor() {
        return arrowColor == null ? "" : arrowColor;
    }

    /**
     * Holds the ids as one string; it is neither split nor checked here, so any separator or
     * content is kept.
     */
    public void setMapObjectIds(final String mapObjectIds) {
        this.mapObjectIds = mapObjectIds;
    }

    public String getMapObjectIds() {
        return mapObjectIds == null ? "" : mapObjectIds;
    }

    /**
     * A float like zoomLatitude, so it has the same precision limit.
     */
    public void setZoomLongitude(final float zoomLongitude) {
        this.zoomLongitude = zoomLongitude;
    }

    public float getZoomLongitude() {
        return zoomLongitude;
    }

    /**
     * The navigation target is kept as raw strings. They are not parsed here; Route reads them as
     * numbers.
     */
    public void setTargetLatitude(final String targetLatitude) {
        this.targetLatitude = targetLatitude;
    }

    /**
     * Returns "" when unset; Float.parseFloat rejects "", so Route reads an unset target as 0.
     */
    public String getTargetLatitude() {
        return targetLatitude == null ? "" : targetLatitude;
    }

    /**
     * Kept as any string, including text that is not a number.
     */
    public void setTargetLongitude(final String targetLongitude) {
        this.targetLongitude = targetLongitude;
    }

    public String getTargetLongitude() {
        return targetLongitude == null ? "" : targetLongitude;
    }

    /**
     * 1 shows a map object's preview when its marker's info window opens.
     */
    public void setShowPreview(final int showPreview) {
        this.showPreview = showPreview;
    }

    public int getShowPreview() {
        return showPreview;
    }

    /**
     * Any float is kept; 0 until set.
     */
    public void setZoomLevel(final float zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public float getZoomLevel() {
        return zoomLevel;
    }

    private int id;
    private String markerMdpi;
    private String navigationTitle;
    private String pictureInMap;
    private String markerAnchoring;
    private int pictureInMapWidth;
    private float zoomLatitude;
    private int markPointsOnMap;
    private double pictureInMapLatitude;
    private double pictureInMapLongitude;
    private int rowId;
    private String showFirst;
    private int pageId;
    private String markerHdpi;
    private String titleMap;
    private String markerXhdpi;
    private String backgroundColor;
    private int automaticZoom;
    private String titleList;
    private int dualDisplay;
    private int showNavigation;
    private String arrowColor;
    private String mapObjectIds;
    private float zoomLongitude;
    private String targetLatitude;
    private String targetLongitude;
    private int showPreview;
    private float zoomLevel;
}
