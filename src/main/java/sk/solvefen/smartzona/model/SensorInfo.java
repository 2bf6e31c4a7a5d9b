/*
 * Holds one region's beacon identifiers, its enter and exit messages, and the notification flags
 * and minute values that go with them. Every field is set and read on its own, so any mix of
 * values can be stored. Zone keeps these as its regions through Sensor.
 */
package sk.solvefen.smartzona.model;

/**
 * String getters never return null and read null as an empty string; every number defaults to 0
 * until set.
 */
public class SensorInfo {

    public void setId(final int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Row id and id accept any int; nothing checks uniqueness across sensors.
     */
    public void setRowId(final int rowId) {
        this.rowId = rowId;
    }

    public int getRowId() {
        return rowId;
    }

    /**
     * Kept as given, with no check of format or case.
     */
    public void setUuid(final String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid == null ? "" : uuid;
    }

    /**
     * Enter and exit messages are separate fields; setting one leaves the other reading "".
     */
    public void setExitMessage(final String exitMessage) {
        this.exitMessage = exitMessage;
    }

    public String getExitMessage() {
        return exitMessage == null ? "" : exitMessage;
    }

    /**
     * Stored as given; not checked against any project.
     */
    public void setProjectId(final int projectId) {
        this.projectId = projectId;
    }

    public int getProjectId() {
        return projectId;
    }

    /**
     * A null name reads back as "", the same as an empty name.
     */
    public void setName(final String name) {
        this.name = name;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setEnterMessage(final String enterMessage) {
        this.enterMessage = enterMessage;
    }

    public String getEnterMessage() {
        return enterMessage == null ? "" : enterMessage;
    }

    /**
     * The four notify flags, online and offline for both enter and exit, are independent ints;
     * none is derived from another here.
     */
    public void setOnlineExitNotify(final int onlineExitNotify) {
        this.onlineExitNotify = onlineExitNotify;
    }

    public int getOnlineExitNotify() {
        return onlineExitNotify;
    }

    /**
     * Major and minor are plain ints with no range check, so negative or very large values are
     * kept.
     */
    public void setMinor(final int minor) {
        this.minor = minor;
    }

    public int getMinor() {
        return minor;
    }

    public void setMajor(final int major) {
        this.major = major;
    }

    public int getMajor() {
        return major;
    }

    /**
     * Any int is kept; nothing here ensures that only one region is marked main.
     */
    public void setMainRegion(final int mainRegion) {
        this.mainRegion = mainRegion;
    }

    public int getMainRegion() {
        return mainRegion;
    }

    public void setOfflineEnterNotify(final int offlineEnterNotify) {
        this.offlineEnterNotify = offlineEnterNotify;
    }

    public int getOfflineEnterNotify() {
        return offlineEnterNotify;
    }

    public void setOnlineEnterNotify(final int onlineEnterNotify) {
        this.onlineEnterNotify = onlineEnterNotify;
    }

    public int getOnlineEnterNotify() {
        return onlineEnterNotify;
    }

    /**
     * The exit flags, exit delay and number are stored as given; no set of allowed values is
     * checked here.
     */
    public void setOfflineExitNotify(final int offlineExitNotify) {
        this.offlineExitNotify = offlineExitNotify;
    }

    public int getOfflineExitNotify() {
        return offlineExitNotify;
    }

    /**
     * A delay of 0 or less is stored as given.
     */
    public void setExitDelayMinutes(final int exitDelayMinutes) {
        this.exitDelayMinutes = exitDelayMinutes;
    }

    public int getExitDelayMinutes() {
        return exitDelayMinutes;
    }

    /**
     * The number is separate from id and rowId and is not checked for uniqueness.
     */
    public void setNumber(final int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    /**
     * The repeat interval is a plain int with no range check; zero or negative values are kept.
     */
    public void setRepeatIntervalMinutes(final int repeatIntervalMinutes) {
        this.repeatIntervalMinutes = repeatIntervalMinutes;
    }

    public int getRepeatIntervalMinutes() {
        return repeatIntervalMinutes;
    }

    private int id;
    private int rowId;
    private String uuid;
    private String exitMessage;
    private int onlineExitNotify;
    private int minor;
    private int major;
    private int mainRegion;
    private int offlineEnterNotify;
    private int onlineEnterNotify;
    private int offlineExitNotify;
    private int exitDelayMinutes;
    private int number;
    private int repeatIntervalMinutes;
    private int projectId;
    private String name;
    private String enterMessage;
}
