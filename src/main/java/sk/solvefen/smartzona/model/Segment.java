package sk.solvefen.smartzona.model;

/**
 * All state comes from SegmentInfo; the names below are the map object columns on its fields
 * (see ZoneItem and SegmentInfo), with weight as the id.
 */
public class Segment extends ZoneItem {

    public void setRowId(final int rowId) {
        setIndex(rowId);
    }

    public int getId() {
        return getWeight();
    }

    public void setId(final int id) {
        setWeight(id);
    }

    public int getSmartObject() {
        return getPriority();
    }

    public void setSmartObject(final int smartObject) {
        setPriority(smartObject);
    }

    public void setObjectId(final int objectId) {
        setPriority(objectId);
    }

    public void setMapConstraintId(final int mapConstraintId) {
        setKind(mapConstraintId);
    }

    public void setRouteId(final int routeId) {
        setKind(routeId);
    }

    public String getMarkerMdpi() {
        return getName();
    }

    public void setMarkerMdpi(final String marker) {
        setName(marker);
    }

    public String getMarkerHdpi() {
        return getLabel();
    }

    public void setMarkerHdpi(final String marker) {
        setLabel(marker);
    }

    public String getMarkerXhdpi() {
        return getNote();
    }

    public void setMarkerXhdpi(final String marker) {
        setNote(marker);
    }

    public int getShowInfo() {
        return getDuration();
    }

    public void setShowInfo(final int showInfo) {
        setDuration(showInfo);
    }

    public int getShowName() {
        return getDistance();
    }

    public void setShowName(final int showName) {
        setDistance(showName);
    }
}
