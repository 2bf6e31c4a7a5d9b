package sk.solvefen.smartzona.data;

import android.content.Context;

/**
 * The app's Database under the name NearestBeaconFinder uses.
 */
public class DataStore extends Database {

	public static final DataStore store = new DataStore();

	public static void initSettings(Context context) {
		init(context);
	}

	/**
	 * The tables are created when the database opens, so loading it is opening it.
	 */
	public void load() {
		open();
	}
}
