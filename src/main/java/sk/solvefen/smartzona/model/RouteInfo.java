package sk.solvefen.smartzona.model;

/**
 * Every string getter turns null into an empty string, so a null set here cannot be read back as
 * null. Numeric fields default to 0.
 */
public class RouteInfo {

    public void setRouteId(final int routeId) {
        this.routeId = routeId;
    }

    public int getRouteId() {
        return routeId;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    public void setDirection(final String direction) {
        this.direction = direction;
    }

    public String getDirection() {
        return direction == null ? "" : direction;
    }

    public void setCapacity(final int capacity) {
        this.capacity = capacity;
    }

    public int getCapacity() {
        return capacity;
    }

    /**
     * Distance, speed and length are floats, exact to only about seven significant digits; e.g.
     * 1234567.89 is stored as 1234567.875.
     */
    public void setDistance(final float distance) {
        this.distance = distance;
    }

    public float getDistance() {
        return distance;
    }

    public void setFrequency(final int frequency) {
        this.frequency = frequency;
    }

    public int getFrequency() {
        return frequency;
    }

    /**
     * Latitude and longitude are doubles with no range check and read 0, 0 until set.
     */
    public void setLatitude(final double latitude) {
        this.latitude = latitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLongitude(final double longitude) {
        this.longitude = longitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Sequence and rank accept any int; nothing checks uniqueness across routes.
     */
    public void setSequence(final int sequence) {
        this.sequence = sequence;
    }

    public int getSequence() {
        return sequence;
    }

    public void setRegion(final String region) {
        this.region = region;
    }

    public String getRegion() {
        return region == null ? "" : region;
    }

    public void setZoneId(final int zoneId) {
        this.zoneId = zoneId;
    }

    public int getZoneId() {
        return zoneId;
    }

    public void setCompany(final String company) {
        this.company = company;
    }

    public String getCompany() {
        return company == null ? "" : company;
    }

    public void setRemark(final String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark == null ? "" : remark;
    }

    public void setOperator(final String operator) {
        this.operator = operator;
    }

    public String getOperator() {
        return operator == null ? "" : operator;
    }

    public void setOwner(final String owner) {
        this.owner = owner;
    }

    public String getOwner() {
        return owner == null ? "" : owner;
    }

    /**
     * Interval and frequency are stored independently; nothing keeps them consistent with each
     * other.
     */
    public void setInterval(final int interval) {
        this.interval = interval;
    }

    public int getInterval() {
        return interval;
    }

    public void setNote(final String note) {
        this.note = note;
    }

    public String getNote() {
        return note == null ? "" : note;
    }

    public void setRank(final int rank) {
        this.rank = rank;
    }

    public int getRank() {
        return rank;
    }

    public void setStatus(final int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setComment(final String comment) {
        this.comment = comment;
    }

    public String getComment() {
        return comment == null ? "" : comment;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setSpeed(final float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }

    /**
     * Start and end times are kept as raw strings. They are not parsed, and nothing checks that
     * the end comes after the start.
     */
    public void setStartTime(final String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return startTime == null ? "" : startTime;
    }

    public void setEndTime(final String endTime) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return endTime == null ? "" : endTime;
    }

    /**
     * Set independently of the segment list in Route, so the two counts can disagree.
     */
    public void setStopCount(final int stopCount) {
        this.stopCount = stopCount;
    }

    public int getStopCount() {
        return stopCount;
    }

    public void setLength(final float length) {
        this.length = length;
    }

    public float getLength() {
        return length;
    }

    /**
     * The dual display flag (rank): 1 lets the view type choose between map and list.
     */
    public int getType() {
        return rank;
    }

    /**
     * The view shown first (region), e.g. "LIST".
     */
    public String getViewType() {
        return getRegion();
    }

    private int routeId;
    private String code;
    private String title;
    private String description;
    private String direction;
    private int capacity;
    private float distance;
    private int frequency;
    private double latitude;
    private double longitude;
    private int sequence;
    private String region;
    private int zoneId;
    private String company;
    private String remark;
    private String operator;
    private String owner;
    private int interval;
    private String note;
    private int rank;
    private int status;
    private String comment;
    private String name;
    private float speed;
    private String startTime;
    private String endTime;
    private int stopCount;
    private float length;
}
