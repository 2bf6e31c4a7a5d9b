package sk.solvefen.smartzona.model;

import java.util.ArrayList;

/** Grid
 *
 */
public class Grid extends SiteInfo {

    public static String TYPE_GRID = "GRID";

    public Stop stop;
    public Trip trip;

    public ArrayList<AppConfig> configs;
    /**
     * A Grid can nest child grids. This list and configs stay null until assigned.
     */
    public ArrayList<Grid> children;
}
