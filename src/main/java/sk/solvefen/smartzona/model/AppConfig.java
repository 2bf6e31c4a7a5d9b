package sk.solvefen.smartzona.model;

import java.util.ArrayList;

public class AppConfig extends ConfigBase {
	/**
	 * Public references, null until assigned.
	 */
	public Stop account;
	public ArrayList<Beacon> transactions;
	public Marker tariff;
	public Route detail;
	public Trip buttons;

	/**
	 * Static fields are shared by every instance. totalRuns starts at 0 and defaultVersion at 1.
	 */
	public static int totalRuns;
	public static int defaultVersion = 1;

}
