/*
 * Builds one CarGroup from a drawer JSON object. It sets a field for each key it recognises and
 * hands the Items array to DrawerItemJsonParser, whose result becomes the group's cars.
 */
package sk.solvefen.smartzona.data;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.solvefen.smartzona.model.CarGroup;

public class DrawerParser {

	/**
	 * Keys match case-insensitively; unknown keys are logged and skipped. Project is an id or an
	 * object holding it. The four colours are the menu background and text, plain and selected.
	 */
	public static CarGroup parseDrawer(JSONObject object) throws JSONException {
		CarGroup drawer = new CarGroup();
		JSONArray names = object.names();
		for (int i = 0; i < names.length(); i++) {
			String name = names.optString(i);
			if (name == null) {
				continue;
			}
			if (name.equalsIgnoreCase("Id")) {
				drawer.setId(object.optInt(name));
			} else if (name.equalsIgnoreCase("Project")) {
				// JSON null or a missing key leaves the project id at its default; a nested object
				// is parsed by ProjectParser only for its id.
				if (!object.isNull(name)) {
					JSONObject project = object.optJSONObject(name);
					drawer.setProjectId(project != null ? ProjectParser.parseProject(project).getId() : object.optInt(name));
				}
			} else if (name.equalsIgnoreCase("Title")) {
				drawer.setTitle(ValueParser.parseString(object.optString(name)));
			} else if (name.equalsIgnoreCase("BackgroundColor")) {
				drawer.setBackgroundColor(ValueParser.parseString(object.optString(name)));
			} else if (name.equalsIgnoreCase("BackgroundColorSelected")) {
				drawer.setBackgroundColorSelected(ValueParser.parseString(object.optString(name)));
			} else if (name.equalsIgnoreCase("TextColor")) {
				drawer.setTextColor(ValueParser.parseString(object.optString(name)));
			} else if (name.equalsIgnoreCase("TextColorSelected")) {
				drawer.setTextColorSelected(ValueParser.parseString(object.optString(name)));
			} else if (name.equalsIgnoreCase("Items")) {
				// optJSONArray gives null for a missing key, for JSON null and for a value that
				// isn't an array, so cars is set only from a real array.
				if (object.optJSONArray(name) != null) {
					drawer.cars = DrawerItemJsonParser.parseAll(object.optJSONArray(name));
				}
			} else {
				Log.e("smartzona.viewer", "JSON element not read - Drawer :" + name);
			}
		}
		return drawer;
	}
}
