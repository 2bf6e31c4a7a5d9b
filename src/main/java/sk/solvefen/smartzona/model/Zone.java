package sk.solvefen.smartzona.model;

import java.util.ArrayList;

public class Zone extends ZoneInfo {

    public static String TYPE_GRID = "GRID";
    public static int LEVEL_NONE = 0;
    public static int LEVEL_ONE = 1;
    public static int LEVEL_TWO = 2;

    /**
     * Lists and carGroup stay null until assigned.
     */
    public CarGroup carGroup;

    /**
     * ZoneNameComparator sorts on this field, not on getName from ZoneInfo.
     */
    public String zoneName;
    public String zoneCode;

    public ArrayList<AppConfig> configs;
    public ArrayList<Grid> grids;
    public ArrayList<Sensor> sensors;
    public ArrayList<Beacon> beacons;
    public ArrayList<Marker> markers;

    public boolean active;
}
