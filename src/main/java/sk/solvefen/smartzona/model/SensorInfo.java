package sk.solvefen.smartzona.model;

/**
 * String getters never return null and read null as an empty string; every reading defaults to 0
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
     * Channel and id accept any int; nothing checks uniqueness across sensors.
     */
    public void setChannel(final int channel) {
        this.channel = channel;
    }

    public int getChannel() {
        return channel;
    }

    public void setModel(final String model) {
        this.model = model;
    }

    public String getModel() {
        return model == null ? "" : model;
    }

    public void setFirmware(final String firmware) {
        this.firmware = firmware;
    }

    public String getFirmware() {
        return firmware == null ? "" : firmware;
    }

    public void setVersion(final int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public String getLabel() {
        return label == null ? "" : label;
    }

    public void setLocation(final String location) {
        this.location = location;
    }

    public String getLocation() {
        return location == null ? "" : location;
    }

    public void setSignal(final int signal) {
        this.signal = signal;
    }

    public int getSignal() {
        return signal;
    }

    /**
     * Readings are whole numbers. A fractional value cast to int before storing is truncated
     * toward zero, e.g. 21.7 becomes 21.
     */
    public void setVoltage(final int voltage) {
        this.voltage = voltage;
    }

    public int getVoltage() {
        return voltage;
    }

    public void setHumidity(final int humidity) {
        this.humidity = humidity;
    }

    public int getHumidity() {
        return humidity;
    }

    public void setPressure(final int pressure) {
        this.pressure = pressure;
    }

    public int getPressure() {
        return pressure;
    }

    public void setLight(final int light) {
        this.light = light;
    }

    public int getLight() {
        return light;
    }

    public void setNoise(final int noise) {
        this.noise = noise;
    }

    public int getNoise() {
        return noise;
    }

    /**
     * Motion, alarm and mode are stored as given; no set of allowed values is checked here.
     */
    public void setMotion(final int motion) {
        this.motion = motion;
    }

    public int getMotion() {
        return motion;
    }

    public void setAlarm(final int alarm) {
        this.alarm = alarm;
    }

    public int getAlarm() {
        return alarm;
    }

    public void setMode(final int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Interval is a plain int with no range check; zero or negative values are kept.
     */
    public void setInterval(final int interval) {
        this.interval = interval;
    }

    public int getInterval() {
        return interval;
    }

    // Region names used by the monitoring service, on the fields above.
    public int getProjectId() {
        return version;
    }

    public String getEnterMessage() {
        return getLocation();
    }

    public String getExitMessage() {
        return getFirmware();
    }

    public int getOfflineEnterNotify() {
        return light;
    }

    public int getOnlineEnterNotify() {
        return noise;
    }

    public int getRepeatIntervalMinutes() {
        return interval;
    }

    public int getOfflineExitNotify() {
        return motion;
    }

    public int getExitDelayMinutes() {
        return alarm;
    }

    public int getOnlineExitNotify() {
        return signal;
    }

    private int id;
    private int channel;
    private String model;
    private String firmware;
    private int signal;
    private int voltage;
    private int humidity;
    private int pressure;
    private int light;
    private int noise;
    private int motion;
    private int alarm;
    private int mode;
    private int interval;
    private int version;
    private String label;
    private String location;
}
