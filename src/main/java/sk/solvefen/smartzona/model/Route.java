package sk.solvefen.smartzona.model;

import java.util.ArrayList;

public class Route extends RouteInfo {

    /**
     * Stays null until assigned; nothing here ties its size to the stop count.
     */
    public ArrayList<Segment> segments;

    // Map constraint names on the RouteInfo fields.
    public float getZoomLatitude() {
        return getDistance();
    }

    public void setZoomLatitude(final float zoomLatitude) {
        setDistance(zoomLatitude);
    }

    public float getZoomLongitude() {
        return getSpeed();
    }

    public void setZoomLongitude(final float zoomLongitude) {
        setSpeed(zoomLongitude);
    }

    public float getZoomLevel() {
        return getLength();
    }

    public void setZoomLevel(final float zoomLevel) {
        setLength(zoomLevel);
    }

    public double getPictureInMapLatitude() {
        return getLatitude();
    }

    public void setPictureInMapLatitude(final double pictureInMapLatitude) {
        setLatitude(pictureInMapLatitude);
    }

    public double getPictureInMapLongitude() {
        return getLongitude();
    }

    public void setPictureInMapLongitude(final double pictureInMapLongitude) {
        setLongitude(pictureInMapLongitude);
    }

    public int getId() {
        return getRouteId();
    }

    public void setId(final int id) {
        setRouteId(id);
    }

    public int getLevel() {
        return getSequence();
    }

    public void setLevel(final int level) {
        setSequence(level);
    }

    public int getObject() {
        return getZoneId();
    }

    public void setObject(final int object) {
        setZoneId(object);
    }

    public int getPictureInMapWidth() {
        return getCapacity();
    }

    public void setPictureInMapWidth(final int pictureInMapWidth) {
        setCapacity(pictureInMapWidth);
    }

    public int getNavigation() {
        return getStatus();
    }

    public void setNavigation(final int navigation) {
        setStatus(navigation);
    }

    public int getMarkPointsOnMap() {
        return getFrequency();
    }

    public void setMarkPointsOnMap(final int markPointsOnMap) {
        setFrequency(markPointsOnMap);
    }

    public int getAutomaticZoom() {
        return getInterval();
    }

    public void setAutomaticZoom(final int automaticZoom) {
        setInterval(automaticZoom);
    }

    public int getDualDisplay() {
        return getRank();
    }

    public void setDualDisplay(final int dualDisplay) {
        setRank(dualDisplay);
    }

    public int getShowPreview() {
        return getStopCount();
    }

    public void setShowPreview(final int showPreview) {
        setStopCount(showPreview);
    }

    public String getPictureInMap() {
        return getDescription();
    }

    public void setPictureInMap(final String pictureInMap) {
        setDescription(pictureInMap);
    }

    public String getMarkerMdpi() {
        return getCode();
    }

    public void setMarkerMdpi(final String markerMdpi) {
        setCode(markerMdpi);
    }

    public String getMarkerHdpi() {
        return getCompany();
    }

    public void setMarkerHdpi(final String markerHdpi) {
        setCompany(markerHdpi);
    }

    public String getMarkerXhdpi() {
        return getOperator();
    }

    public void setMarkerXhdpi(final String markerXhdpi) {
        setOperator(markerXhdpi);
    }

    public String getNavigationTitle() {
        return getTitle();
    }

    public void setNavigationTitle(final String navigationTitle) {
        setTitle(navigationTitle);
    }

    public String getTargetLatitude() {
        return getStartTime();
    }

    public void setTargetLatitude(final String targetLatitude) {
        setStartTime(targetLatitude);
    }

    public String getTargetLongitude() {
        return getEndTime();
    }

    public void setTargetLongitude(final String targetLongitude) {
        setEndTime(targetLongitude);
    }

    public String getMarkerAnchoring() {
        return getDirection();
    }

    public void setMarkerAnchoring(final String markerAnchoring) {
        setDirection(markerAnchoring);
    }

    public String getArrowColor() {
        return getComment();
    }

    public void setArrowColor(final String arrowColor) {
        setComment(arrowColor);
    }

    public String getShowFirst() {
        return getRegion();
    }

    public void setShowFirst(final String showFirst) {
        setRegion(showFirst);
    }

    public String getBackgroundColor() {
        return getOwner();
    }

    public void setBackgroundColor(final String backgroundColor) {
        setOwner(backgroundColor);
    }

    public String getTitleList() {
        return getNote();
    }

    public void setTitleList(final String titleList) {
        setNote(titleList);
    }

    public String getTitleMap() {
        return getRemark();
    }

    public void setTitleMap(final String titleMap) {
        setRemark(titleMap);
    }

    public String getMapObjectIds() {
        return getName();
    }

    public void setMapObjectIds(final String mapObjectIds) {
        setName(mapObjectIds);
    }

    // Other names of the same values: level (above) and rowId are the row id; the rest are read
    // by sync, the map panel and the map screen.
    public int getRowId() {
        return getSequence();
    }

    public void setRowId(final int rowId) {
        setSequence(rowId);
    }

    public float getCenterLatitude() {
        return getDistance();
    }

    public float getCenterLongitude() {
        return getSpeed();
    }

    public float getZoom() {
        return getLength();
    }

    public double getOverlayLatitude() {
        return getLatitude();
    }

    public double getOverlayLongitude() {
        return getLongitude();
    }

    public int getOverlayWidth() {
        return getCapacity();
    }

    public String getOverlayImage() {
        return getDescription();
    }

    public String getAltImageUrl() {
        return getDescription();
    }

    public String getImageMdpi() {
        return getCode();
    }

    public String getImageHdpi() {
        return getCompany();
    }

    public String getImageXhdpi() {
        return getOperator();
    }

    public String getDefaultIconSmall() {
        return getCode();
    }

    public String getDefaultIconMedium() {
        return getCompany();
    }

    public String getDefaultIconLarge() {
        return getOperator();
    }

    public int getShowNavigation() {
        return getStatus();
    }

    public String getNavigationLatitude() {
        return getStartTime();
    }

    public String getNavigationLongitude() {
        return getEndTime();
    }

    public int getFitToMarkers() {
        return getInterval();
    }

    public String getMarkerAnchor() {
        return getDirection();
    }

    public int getShowButtonPanel() {
        return getRank();
    }

    public int getShowItemDetail() {
        return getStopCount();
    }

    public String getChangeButtonText() {
        return getNote();
    }

    public String getChangeViewText() {
        return getRemark();
    }

    public void setPageId(final int pageId) {
        setZoneId(pageId);
    }

    public void setNavigationLatitude(final String latitude) {
        setStartTime(latitude);
    }

    public void setNavigationLongitude(final String longitude) {
        setEndTime(longitude);
    }

    /**
     * Target latitude (the text stored by setTargetLatitude) as a number; 0 when empty or not a number.
     */
    public float getTargetLatitudeValue() {
        return parseCoordinate(getTargetLatitude());
    }

    /**
     * Target longitude, read the same way as getTargetLatitudeValue().
     */
    public float getTargetLongitudeValue() {
        return parseCoordinate(getTargetLongitude());
    }

    private static float parseCoordinate(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
