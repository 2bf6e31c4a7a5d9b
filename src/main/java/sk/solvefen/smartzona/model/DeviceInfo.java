package sk.solvefen.smartzona.model;

/**
 * String getters here never return null: an unset or null value reads as an empty string. Numbers
 * default to 0.
 */
public class DeviceInfo {

    public void setDeviceId(final int deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    /**
     * A null name is stored as given but reads back as an empty string, so null cannot be told
     * apart from empty.
     */
    public void setName(final String value) {
        name = value;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setManufacturer(final String value) {
        this.manufacturer = value;
    }

    public String getManufacturer() {
        return manufacturer == null ? "" : manufacturer;
    }

    public void setModel(final String value) {
        this.model = value;
    }

    public String getModel() {
        return model == null ? "" : model;
    }

    public void setOsVersion(final String value) {
        this.osVersion = value;
    }

    public String getOsVersion() {
        return osVersion == null ? "" : osVersion;
    }

    public void setVersion(final int value) {
        this.version = value;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Stored as given with no range check; battery, signal, memory and uptime are handled the same
     * way.
     */
    public void setRssi(final int value) {
        this.rssi = value;
    }

    public int getRssi() {
        return rssi;
    }

    public void setBattery(final int value) {
        this.battery = value;
    }

    public int getBattery() {
        return battery;
    }

    public void setSignal(final int value) {
        this.signal = value;
    }

    public int getSignal() {
        return signal;
    }

    public void setMemory(final int value) {
        this.memory = value;
    }

    public int getMemory() {
        return memory;
    }

    public void setUptime(final int uptime) {
        this.uptime = uptime;
    }

    public int getUptime() {
        return uptime;
    }

    public void setSerial(final String value) {
        serial = value;
    }

    public String getSerial() {
        return serial == null ? "" : serial;
    }

    public void setPort(final int value) {
        port = value;
    }

    public int getPort() {
        return port;
    }

    /**
     * Coordinates are plain doubles with no range check and read 0, 0 until set.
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

    private int deviceId;
    private String name;
    private String manufacturer;
    private String model;
    private String osVersion;
    private int version;
    private String serial;
    private int rssi;
    private int battery;
    private int signal;
    private int memory;
    private int uptime;
    private int port;
    private double latitude;
    private double longitude;
}
