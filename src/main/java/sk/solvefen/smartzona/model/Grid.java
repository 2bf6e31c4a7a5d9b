package sk.solvefen.smartzona.model;

import java.util.ArrayList;

/** Grid
 *
 */
public class Grid extends SiteInfo {

    public static String LAYOUT_GRID = "GRID";

    public Stop windows;
    public Trip buttons;

    public ArrayList<AppConfig> configs;
    /**
     * A Grid can nest child grids. This list and configs stay null until assigned.
     */
    public ArrayList<Grid> sites;
}
