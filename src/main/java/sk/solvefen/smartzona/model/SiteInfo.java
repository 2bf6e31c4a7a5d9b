package sk.solvefen.smartzona.model;

/**
 * String getters never return null and read an unset value as an empty string; int fields default
 * to 0.
 */
public class SiteInfo {

    public void setSiteId(final int siteId) {
        this.siteId = siteId;
    }

    public int getSiteId() {
        return siteId;
    }

    /**
     * A null title is kept but reads back as an empty string, so null and empty look the same to
     * callers.
     */
    public void setTitle(final String title) {
        this.title = title;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    public void setNote(final String note) {
        this.note = note;
    }

    public String getNote() {
        return note == null ? "" : note;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public String getLabel() {
        return label == null ? "" : label;
    }

    public void setRank(final int value) {
        rank = value;
    }

    public int getRank() {
        return rank;
    }

    public void setFloor(final int floor) {
        this.floor = floor;
    }

    public int getFloor() {
        return floor;
    }

    /**
     * Capacity, count and limit are stored independently; nothing here keeps count at or below
     * limit or capacity.
     */
    public void setCapacity(final int capacity) {
        this.capacity = capacity;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setAddress(final String value) {
        address = value;
    }

    public String getAddress() {
        return address == null ? "" : address;
    }

    /**
     * Distance is a whole number with no range check; negative values are kept as given.
     */
    public void setDistance(final int distance) {
        this.distance = distance;
    }

    public int getDistance() {
        return distance;
    }

    public void setOwner(final String owner) {
        this.owner = owner;
    }

    public String getOwner() {
        return owner == null ? "" : owner;
    }

    /**
     * Status and rank accept any int; no set of allowed values is checked here.
     */
    public void setStatus(final int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setCount(final int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setLimit(final int limit) {
        this.limit = limit;
    }

    public int getLimit() {
        return limit;
    }

    public void setVersion(final int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }

    public void setText(final String text) {
        this.text = text;
    }

    public String getText() {
        return text == null ? "" : text;
    }

    /*
     * The category's own values are kept in the fields above: id in siteId, row id in limit,
     * project in floor, main category in distance, name in title, images MDPI/HDPI/XHDPI in
     * label/note/text, icon in address, showInMenu in status, type in code, sort order in rank,
     * background mode in capacity, layout in description, background colour in owner and column
     * count in count. The accessors below read them under the names the app uses.
     */

    public int getId() {
        return siteId;
    }

    public int getItemId() {
        return siteId;
    }

    public int getRowId() {
        return limit;
    }

    public void setRowId(final int rowId) {
        this.limit = rowId;
    }

    public int getProject() {
        return floor;
    }

    public int getProjectId() {
        return floor;
    }

    public void setProjectId(final int projectId) {
        this.floor = projectId;
    }

    public String getName() {
        return getTitle();
    }

    public String getImageSmall() {
        return getLabel();
    }

    public String getImageMdpi() {
        return getLabel();
    }

    public String getImageMedium() {
        return getNote();
    }

    public String getImageHdpi() {
        return getNote();
    }

    public String getImageLarge() {
        return getText();
    }

    public String getImageXhdpi() {
        return getText();
    }

    public String getImageFile() {
        return getAddress();
    }

    public String getIconUrl() {
        return getAddress();
    }

    /**
     * 1 when the category is shown as a button.
     */
    public int getState() {
        return status;
    }

    public String getAction() {
        return getCode();
    }

    public int getSortOrder() {
        return rank;
    }

    /**
     * 1 when the picture fills the background.
     */
    public int getBackgroundMode() {
        return capacity;
    }

    public String getLayoutType() {
        return getDescription();
    }

    public String getBackgroundColor() {
        return owner == null ? "" : owner;
    }

    public int getColumnCount() {
        return count;
    }

    private int siteId;
    private String title;
    private String code;
    private String description;
    private String note;
    private String label;
    private int rank;
    private int floor;
    private int capacity;
    private String address;
    private int distance;
    private String owner;
    private int status;
    private int count;
    private int limit;
    private int version;
    private String text;
}
