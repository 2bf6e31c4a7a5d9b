package sk.solvefen.smartzona.model;

/**
 * A map object as the map panel reads it; Segment is the same object under its stored names.
 * priority is the smart object id, distance the show-name flag and duration the clickable
 * (show info) flag.
 */
public class ZoneItem extends SegmentInfo {

    public int getObjectId() {
        return getPriority();
    }

    public String getIconSmall() {
        return getImageMdpi();
    }

    public String getIconMedium() {
        return getImageHdpi();
    }

    public String getIconLarge() {
        return getImageXhdpi();
    }

    public int getShowTitle() {
        return getDistance();
    }

    public int getClickable() {
        return getDuration();
    }
}
