/*
 * Builds Marker instances from a JSON array of smart-point records; parseSmartPoints iterates the
 * array and parseSmartPoint maps each recognised key onto a fresh Marker, logging any key it does
 * not know.
 */
package sk.solvefen.smartzona.data;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.solvefen.smartzona.model.Marker;

public class SmartPointParser {

	public static ArrayList<Marker> parseSmartPoints(JSONArray array) throws JSONException {
		ArrayList<Marker> result = new ArrayList<Marker>();

		JSONObject item = null;

		for (int i = 0; i < array.length(); i++) {
			// A non-object element throws JSONException, so no partial list is returned.
			item = array.getJSONObject(i);
			Marker parsed = parseSmartPoint(item);

			if (parsed != null) {
				result.add(parsed);
			}
		}

		return result;
	}

	public static Marker parseSmartPoint(JSONObject item) {
		Marker result = new Marker();
		JSONArray elems = item.names();

		// Keys are matched ignoring case, and since names() lists each key of the object once,
		// each field is set at most once.
		for (int j = 0; j < elems.length(); j++) {
			String key = elems.optString(j);

			if (key != null) {
				if (key.equalsIgnoreCase("RowId")) {
					// optInt gives 0 when a value is missing or not numeric.
					result.setRowId(item.optInt(key));
					continue;
				}
				if (key.equalsIgnoreCase("Name")) {
					result.setName(ValueParser.parseString(item.optString(key)));
					continue;
				}
				if (key.equalsIgnoreCase("Id")) {
					result.setId(item.optInt(key));
					continue;
				}
				if (key.equalsIgnoreCase("Project")) {
					result.setProjectId(item.optInt(key));
					continue;
				}
				if (key.equalsIgnoreCase("X")) {
					// optDouble gives NaN when X or Y is missing or not a number, and that NaN is
					// what reaches ValueParser.parseDouble.
					result.setX(ValueParser.parseDouble(item.optDouble(key)));
					continue;
				}
				if (key.equalsIgnoreCase("Y")) {
					result.setY(ValueParser.parseDouble(item.optDouble(key)));
					continue;
				}
				if (key.equalsIgnoreCase("ParentPointId")) {
					result.setParentPointId(item.optInt(key));
					continue;
				}
				Log.e("smartzona.viewer", "JSON element not read - SmartPoint :" + key);
			}
		}

		return result;
	}
}
