package sk.solvefen.smartzona.model;

import java.util.ArrayList;

public class Zone extends ZoneInfo {

    public static String TYPE_GRID = "GRID";
    public static int LEVEL_NONE = 0;
    public static int LEVEL_ONE = 1;
    public static int LEVEL_TWO = 2;

    /**
     * Download status values. STATUS_UPDATED is the same state as STATUS_CHANGED.
     */
    public static int STATUS_NEW = LEVEL_NONE;
    public static int STATUS_SYNCED = LEVEL_ONE;
    public static int STATUS_CHANGED = LEVEL_TWO;
    public static int STATUS_UPDATED = STATUS_CHANGED;

    /**
     * Lists and the drawer stay null until assigned.
     */
    public CarGroup drawer;

    /**
     * ZoneNameComparator sorts on this field, not on getName from ZoneInfo.
     */
    public String name;
    public String path;

    public ArrayList<AppConfig> objects;
    public ArrayList<Grid> categories;
    public ArrayList<Sensor> regions;
    public ArrayList<Beacon> beacons;
    public ArrayList<Marker> points;

    public boolean lastOfName;
}
