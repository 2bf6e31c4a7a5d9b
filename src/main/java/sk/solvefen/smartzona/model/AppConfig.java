package sk.solvefen.smartzona.model;

import java.util.ArrayList;

public class AppConfig extends ConfigBase {
	/**
	 * Public references, null until assigned.
	 */
	public Stop window;
	public ArrayList<Beacon> beacons;
	public Marker mapPoint;
	public Route mapConstraints;
	public Trip button;

	/**
	 * Static fields are shared by every instance. contentNotDownloaded starts at 0 and
	 * contentDownloaded at 1.
	 */
	public static int contentNotDownloaded;
	public static int contentDownloaded = 1;

}
