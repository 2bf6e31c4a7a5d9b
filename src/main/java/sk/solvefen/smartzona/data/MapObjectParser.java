/*
 * Turns a JSON array of map-object records into Segment instances: parseMapObjects walks the array
 * and hands each element to parseMapObject, which copies the keys it recognises onto a new
 * Segment.
 */
package sk.solvefen.smartzona.data;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.solvefen.smartzona.model.Segment;

public class MapObjectParser {

	public static ArrayList<Segment> parseMapObjects(JSONArray array) throws JSONException {
		ArrayList<Segment> result = new ArrayList<Segment>();

		JSONObject item = null;

		for (int i = 0; i < array.length(); i++) {
			// getJSONObject throws JSONException if an element is not an object, which aborts the
			// whole array and returns no partial list.
			item = array.getJSONObject(i);
			Segment parsed = parseMapObject(item);

			if (parsed != null) {
				result.add(parsed);
			}
		}

		return result;
	}

	public static Segment parseMapObject(JSONObject item) {
		Segment result = new Segment();
		JSONArray elems = item.names();

		// Keys are matched case-insensitively, so "id" and "ID" both set the id; any other key is
		// logged and skipped rather than failing the parse.
		for (int j = 0; j < elems.length(); j++) {
			String key = elems.optString(j);

			if (key != null) {
				if (key.equalsIgnoreCase("Object")) {
					// optInt yields 0 when the value is missing or not numeric.
					result.setObjectId(item.optInt(key));
					continue;
				}
				if (key.equalsIgnoreCase("Id")) {
					result.setId(item.optInt(key));
					continue;
				}
				if (key.equalsIgnoreCase("MarkerHDPI")) {
					result.setMarkerHdpi(ValueParser.parseString(item.optString(key)));
					continue;
				}
				if (key.equalsIgnoreCase("MarkerXHDPI")) {
					result.setMarkerXhdpi(ValueParser.parseString(item.optString(key)));
					continue;
				}
				if (key.equalsIgnoreCase("MarkerMDPI")) {
					result.setMarkerMdpi(ValueParser.parseString(item.optString(key)));
					continue;
				}
				if (key.equalsIgnoreCase("ShowInfo")) {
					// Only the text "true" in any case gives 1; a JSON true also reads as "true",
					// while "yes" or 1 give 0.
					result.setShowInfo(item.optString(key).equalsIgnoreCase("true")
							? 1
							: 0);
					continue;
				}
				if (key.equalsIgnoreCase("ShowName")) {
					result.setShowName(item.optString(key).equalsIgnoreCase("true")
							? 1
							: 0);
					continue;
				}
				Log.e("smartzona.viewer", "JSON element not read - MapObject :" + key);
			}
		}

		return result;
	}
}
