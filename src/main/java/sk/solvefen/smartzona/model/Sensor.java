package sk.solvefen.smartzona.model;

/**
 * All state comes from SensorInfo. The region names below read and write its fields: channel is
 * the row id, label the name, mode the number, version the project, light/noise/interval the
 * enter offline/online/time limit, motion/signal/alarm the exit offline/online/time limit, model
 * the UUID, voltage minor, humidity major, pressure the main region, location the enter and
 * firmware the exit message.
 */
public class Sensor extends SensorInfo {

    public int getRowId() {
        return getChannel();
    }

    public void setRowId(final int rowId) {
        setChannel(rowId);
    }

    public String getName() {
        return getLabel();
    }

    public void setName(final String name) {
        setLabel(name);
    }

    public int getNumber() {
        return getMode();
    }

    public void setNumber(final int number) {
        setMode(number);
    }

    public int getProject() {
        return getVersion();
    }

    public void setProject(final int project) {
        setVersion(project);
    }

    public void setProjectId(final int projectId) {
        setVersion(projectId);
    }

    public int getMessageInOffline() {
        return getLight();
    }

    public void setMessageInOffline(final int value) {
        setLight(value);
    }

    public int getMessageInOnline() {
        return getNoise();
    }

    public void setMessageInOnline(final int value) {
        setNoise(value);
    }

    public int getMessageInTimeLimit() {
        return getInterval();
    }

    public void setMessageInTimeLimit(final int value) {
        setInterval(value);
    }

    public int getMessageOutOffline() {
        return getMotion();
    }

    public void setMessageOutOffline(final int value) {
        setMotion(value);
    }

    public int getMessageOutOnline() {
        return getSignal();
    }

    public void setMessageOutOnline(final int value) {
        setSignal(value);
    }

    public int getMessageOutTimeLimit() {
        return getAlarm();
    }

    public void setMessageOutTimeLimit(final int value) {
        setAlarm(value);
    }

    public String getUuid() {
        return getModel();
    }

    public void setUuid(final String uuid) {
        setModel(uuid);
    }

    public int getMinor() {
        return getVoltage();
    }

    public void setMinor(final int minor) {
        setVoltage(minor);
    }

    public int getMajor() {
        return getHumidity();
    }

    public void setMajor(final int major) {
        setHumidity(major);
    }

    public int getMainRegion() {
        return getPressure();
    }

    public void setMainRegion(final int mainRegion) {
        setPressure(mainRegion);
    }

    public String getMessageIn() {
        return getLocation();
    }

    public void setMessageIn(final String message) {
        setLocation(message);
    }

    public String getMessageOut() {
        return getFirmware();
    }

    public void setMessageOut(final String message) {
        setFirmware(message);
    }
}
