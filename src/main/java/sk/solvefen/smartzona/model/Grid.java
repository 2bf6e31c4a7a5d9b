package sk.solvefen.smartzona.model;

import java.util.ArrayList;

/** Grid
 *
 */
public class Grid extends SiteInfo {

    public static String LAYOUT_GRID = "GRID";

    public Stop window;
    public Trip button;

    public ArrayList<AppConfig> pages;
    /**
     * A Grid can nest child grids. This list and pages stay null until assigned.
     */
    public ArrayList<Grid> subcategories;
}
