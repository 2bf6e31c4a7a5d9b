package sk.solvefen.smartzona.model;

/**
 * A map object as the map panel reads it; Segment is the same object as parsed and stored.
 */
public class ZoneItem extends SegmentInfo {
}
