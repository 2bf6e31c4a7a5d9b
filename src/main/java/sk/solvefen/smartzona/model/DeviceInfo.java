/*
 * Plain holder for one device's identity, radio and location values, with getters and setters that
 * add no logic between fields. Each String getter turns null into an empty string, so an unset
 * value and an empty one read alike; the int and double values read 0 until set. Beacon extends it
 * with its distance and proximity handling.
 */
package sk.solvefen.smartzona.model;

public class DeviceInfo {

    /**
     * id and rowId are separate fields; setting one leaves the other unchanged.
     */
    public void setId(final int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setName(final String value) {
        name = value;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setMacAddress(final String value) {
        this.macAddress = value;
    }

    /**
     * Returned as stored, with no format check and no change of case; the same holds for the UUID.
     */
    public String getMacAddress() {
        return macAddress == null ? "" : macAddress;
    }

    /**
     * Colour is free text; no colour format is checked.
     */
    public void setColor(final String value) {
        this.color = value;
    }

    public String getColor() {
        return color == null ? "" : color;
    }

    public void setNote(final String value) {
        this.note = value;
    }

    public String getNote() {
        return note == null ? "" : note;
    }

    /**
     * Stored as given; nothing here checks it against a project.
     */
    public void setProjectId(final int value) {
        this.projectId = value;
    }

    public int getProjectId() {
        return projectId;
    }

    /**
     * Stored as given with no range check; minor, locked, major and smartObjectId are handled the
     * same way.
     */
    public void setRssi(final int value) {
        this.rssi = value;
    }

    public int getRssi() {
        return rssi;
    }

    public void setMinor(final int value) {
        this.minor = value;
    }

    public int getMinor() {
        return minor;
    }

    public void setLocked(final int value) {
        this.locked = value;
    }

    public int getLocked() {
        return locked;
    }

    public void setMajor(final int value) {
        this.major = value;
    }

    public int getMajor() {
        return major;
    }

    public void setSmartObjectId(final int smartObjectId) {
        this.smartObjectId = smartObjectId;
    }

    public int getSmartObjectId() {
        return smartObjectId;
    }

    public void setUuid(final String value) {
        uuid = value;
    }

    public String getUuid() {
        return uuid == null ? "" : uuid;
    }

    public void setRowId(final int value) {
        rowId = value;
    }

    public int getRowId() {
        return rowId;
    }

    /**
     * Latitude and longitude take any double with no range check and read 0, 0 until set, which is
     * itself a valid coordinate.
     */
    public void setLatitude(double value) {
        latitude = value;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLongitude(final double value) {
        longitude = value;
    }

    public double getLongitude() {
        return longitude;
    }

    private int id;
    private String name;
    private String macAddress;
    private String color;
    private String note;
    private int projectId;
    private String uuid;
    private int rssi;
    private int minor;
    private int locked;
    private int major;
    private int smartObjectId;
    private int rowId;
    private double latitude;
    private double longitude;
}
