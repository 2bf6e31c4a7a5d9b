package sk.solvefen.smartzona.model;

import java.util.ArrayList;

public class Route extends RouteInfo {

    /**
     * Stays null until assigned; nothing here ties its size to the stop count.
     */
    public ArrayList<Segment> segments;
}
