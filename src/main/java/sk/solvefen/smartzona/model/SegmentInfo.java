package sk.solvefen.smartzona.model;

/**
 * String getters never return null and read null as an empty string; int fields default to 0.
 */
public class SegmentInfo {

    /**
     * Index is stored as given; nothing checks that indexes are unique or consecutive among
     * segments.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(final int index) {
        this.index = index;
    }

    public void setKind(final int kind) {
        this.kind = kind;
    }

    public int getKind() {
        return kind;
    }

    /**
     * Duration, distance, priority and weight are whole numbers with no range check.
     */
    public void setDuration(final int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public void setDistance(final int distance) {
        this.distance = distance;
    }

    public int getDistance() {
        return distance;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public String getLabel() {
        return label == null ? "" : label;
    }

    public void setNote(final String note) {
        this.note = note;
    }

    public String getNote() {
        return note == null ? "" : note;
    }

    public void setPriority(final int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public void setWeight(final int weight) {
        this.weight = weight;
    }

    public int getWeight() {
        return weight;
    }

    // Map object names on the fields above: index is the row id, kind the map constraint id and
    // name, label and note the MDPI, HDPI and XHDPI marker images.
    public int getRowId() {
        return index;
    }

    public int getMapConstraintId() {
        return kind;
    }

    public String getImageMdpi() {
        return getName();
    }

    public String getImageHdpi() {
        return getLabel();
    }

    public String getImageXhdpi() {
        return getNote();
    }

    private int index;
    private int kind;
    private int duration;
    private int distance;
    private String name;
    private String label;
    private String note;
    private int priority;
    private int weight;
}
