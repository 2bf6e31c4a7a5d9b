package sk.solvefen.smartzona.model;

import java.util.ArrayList;

public class Route extends RouteInfo {

    /**
     * Stays null until assigned.
     */
    public ArrayList<Segment> segments;

    /**
     * Target latitude (the text stored by setTargetLatitude) as a number; 0 when empty or not a number.
     */
    public float getTargetLatitudeValue() {
        return parseCoordinate(getTargetLatitude());
    }

    /**
     * Target longitude, read the same way as getTargetLatitudeValue().
     */
    public float getTargetLongitudeValue() {
        return parseCoordinate(getTargetLongitude());
    }

    private static float parseCoordinate(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
