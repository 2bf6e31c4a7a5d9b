/*
 * Plain holder for one map object's ids, its map constraint id, marker image names per density and
 * two display flags, with no logic between fields. Marker getters turn null into an empty string;
 * the ints read 0 until set.
 */
package sk.solvefen.smartzona.model;

public class SegmentInfo {

    /**
     * The row id is stored as given; nothing checks that row ids are unique or consecutive among
     * map objects.
     */
    public int getRowId() {
        return rowId;
    }

    public void setRowId(final int rowId) {
        this.rowId = rowId;
    }

    /**
     * Stored as given; nothing here checks that the id names an existing map constraint.
     */
    public void setMapConstraintId(final int mapConstraintId) {
        this.mapConstraintId = mapConstraintId;
    }

    public int getMapConstraintId() {
        return mapConstraintId;
    }

    /**
     * Show info, show name, object id and id are whole numbers with no range check.
     */
    public void setShowInfo(final int showInfo) {
        this.showInfo = showInfo;
    }

    public int getShowInfo() {
        return showInfo;
    }

    /**
     * Any int is kept; values other than 0 and 1 are not rejected.
     */
    public void setShowName(final int showName) {
        this.showName = showName;
    }

    public int getShowName() {
        return showName;
    }

    /**
     * The three marker fields are independent; none falls back to another when empty.
     */
    public void setMarkerMdpi(final String markerMdpi) {
        this.markerMdpi = markerMdpi;
    }

    public String getMarkerMdpi() {
        return markerMdpi == null ? "" : markerMdpi;
    }

    public void setMarkerHdpi(final String markerHdpi) {
        this.markerHdpi = markerHdpi;
    }

    public String getMarkerHdpi() {
        return markerHdpi == null ? "" : markerHdpi;
    }

    public void setMarkerXhdpi(final String markerXhdpi) {
        this.markerXhdpi = markerXhdpi;
    }

    public String getMarkerXhdpi() {
        return markerXhdpi == null ? "" : markerXhdpi;
    }

    /**
     * objectId and id are separate fields; setting one leaves the other unchanged.
     */
    public void setObjectId(final int objectId) {
        this.objectId = objectId;
    }

    public int getObjectId() {
        return objectId;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    private int rowId;
    private int mapConstraintId;
    private int showInfo;
    private int showName;
    private String markerMdpi;
    private String markerHdpi;
    private String markerXhdpi;
    private int objectId;
    private int id;
}
