/*
 * Adds nothing to ZoneItem; Route keeps its segments as this type.
 */
package sk.solvefen.smartzona.model;

public class Segment extends ZoneItem {
}
