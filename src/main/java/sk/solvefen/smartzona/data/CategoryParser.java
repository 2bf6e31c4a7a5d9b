/*
 * Builds Grid categories from JSON. parseCategories maps each array element, parse is a plain
 * alias, and parseCategory walks the object's keys one at a time, filling the matching Grid field.
 * Nested MainCategory and Project objects are parsed only to take their id, through parseCategory
 * itself and ProjectParser. Button and Window go to their own parsers and are stored on the Grid
 * as they come back.
 */
package sk.solvefen.smartzona.data;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.solvefen.smartzona.model.Grid;

public class CategoryParser {

	/**
	 * getJSONObject throws if an element is not an object, which aborts the whole list.
	 */
	public static ArrayList<Grid> parseCategories(JSONArray array) throws JSONException {
		ArrayList<Grid> result = new ArrayList<Grid>();
		for (int i = 0; i < array.length(); i++) {
			result.add(parseCategory(array.getJSONObject(i)));
		}
		return result;
	}

	public static Grid parse(JSONObject object) throws JSONException {
		return parseCategory(object);
	}

	/**
	 * Keys match case-insensitively; unknown keys are logged and skipped. MainCategory and
	 * Project are an id or an object holding it; a null MainCategory is a top-level category.
	 * Flags are 1 for "true" in any case.
	 */
	public static Grid parseCategory(JSONObject object) throws JSONException {
		Grid category = new Grid();
		JSONArray names = object.names();
		// Each key is tested against the known names in turn; if an object holds two spellings of
		// one key, such as "Id" and "ID", whichever is iterated last sets the field.
		for (int i = 0; i < names.length(); i++) {
			String name = names.optString(i);
			if (name == null) {
				continue;
			}
			if (name.equalsIgnoreCase("Id")) {
				category.setId(object.optInt(name));
			} else if (name.equalsIgnoreCase("Name")) {
				category.setName(ValueParser.parseString(object.optString(name)));
			} else if (name.equalsIgnoreCase("MainCategory")) {
				// isNull is true both for JSON null and for a missing key, and either way
				// main_category stays at the Grid's default.
				if (!object.isNull(name)) {
					JSONObject main = object.optJSONObject(name);
					// {"MainCategory": {"Id": 5}} and {"MainCategory": 5} both give 5; optInt
					// gives 0 for a value that is neither a number nor a numeric string.
					category.setMainCategoryId(main != null ? parseCategory(main).getId() : object.optInt(name));
				}
			} else if (name.equalsIgnoreCase("Project")) {
				if (!object.isNull(name)) {
					JSONObject project = object.optJSONObject(name);
					category.setProjectId(project != null ? ProjectParser.parseProject(project).getId() : object.optInt(name));
				}
			} else if (name.equalsIgnoreCase("ImageMDPI")) {
				category.setImageMdpi(ValueParser.parseString(object.optString(name)));
			} else if (name.equalsIgnoreCase("ImageHDPI")) {
				category.setImageHdpi(ValueParser.parseString(object.optString(name)));
			} else if (name.equalsIgnoreCase("ImageXHDPI")) {
				category.setImageXhdpi(ValueParser.parseString(object.optString(name)));
			} else if (name.equalsIgnoreCase("Icon")) {
				category.setIcon(ValueParser.parseString(object.optString(name)));
			} else if (name.equalsIgnoreCase("BackgroundColor")) {
				category.setBackgroundColor(ValueParser.parseString(object.optString(name)));
			} else if (name.equalsIgnoreCase("UsePictureAsBackground")) {
				category.setBackgroundMode(ValueParser.parseBoolean(object.optString(name)));
			} else if (name.equalsIgnoreCase("Layout")) {
				category.setLayout(ValueParser.parseString(object.optString(name)));
			} else if (name.equalsIgnoreCase("Columns")) {
				// Columns and Order are read with optInt, so a non-numeric value gives 0.
				category.setColumnCount(object.optInt(name));
			} else if (name.equalsIgnoreCase("Order")) {
				category.setSortOrder(object.optInt(name));
			} else if (name.equalsIgnoreCase("ShowInMenu")) {
				category.setShowInMenu(ValueParser.parseBoolean(object.optString(name)));
			} else if (name.equalsIgnoreCase("Button")) {
				if (!object.isNull(name)) {
					// getJSONObject throws when the value is present but is not an object, e.g. a
					// number, which aborts the whole category.
					category.button = ButtonParser.parseButton(object.getJSONObject(name));
				}
			} else if (name.equalsIgnoreCase("Window")) {
				if (!object.isNull(name)) {
					category.window = SmartWindowParser.parseSmartWindow(object.getJSONObject(name));
				}
			} else {
				Log.e("smartzona.viewer", "JSON element not read - Category :" + name);
			}
		}
		return category;
	}
}
