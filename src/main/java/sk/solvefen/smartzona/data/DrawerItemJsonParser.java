/*
 * Builds Car drawer items from server JSON. parseAll feeds each array element to parse, which
 * walks the object's keys case-insensitively and copies recognised values onto a new Car. Nested
 * Category, Object and Project objects go through their own parsers only so their ids can be
 * taken, so the Car holds ids rather than the nested data. Unknown keys are logged and ignored.
 */
package sk.solvefen.smartzona.data;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.solvefen.smartzona.model.Car;
import sk.solvefen.smartzona.model.ConfigBase;
import sk.solvefen.smartzona.model.SiteInfo;
import sk.solvefen.smartzona.model.ZoneInfo;

public class DrawerItemJsonParser {

    public static ArrayList<Car> parseAll(JSONArray array) throws JSONException {
        ArrayList<Car> drawerItems = new ArrayList<Car>();

        // An element that is not a JSON object makes getJSONObject throw, which ends the whole
        // parse.
        for (int i = 0; i < array.length(); i++) {
            Car drawerItem = DrawerItemJsonParser.parse(array.getJSONObject(i));
            if (drawerItem != null) {
                drawerItems.add(drawerItem);
            }
        }

        return drawerItems;
    }

    public static Car parse(JSONObject object) throws JSONException {
        Car drawerItem = new Car();

        JSONArray names = object.names();
        // names() returns null for an empty object, so the loop is skipped and a blank Car is
        // returned.
        for (int i = 0; names != null && i < names.length(); i++) {
            String key = names.optString(i);
            if (key == null)
                continue;

            if (key.equalsIgnoreCase("RowId")) {
                drawerItem.setRowId(object.optInt(key));
            } else if (key.equalsIgnoreCase("Id")) {
                drawerItem.setId(object.optInt(key));
            } else if (key.equalsIgnoreCase("Action")) {
                drawerItem.setAction(ValueParser.parseString(object.optString(key)));
            } else if (key.equalsIgnoreCase("Category")) {
                // optJSONObject returns null for a missing or non-object value, so a Category
                // given as a bare number leaves the category id unset.
                JSONObject jsonObject = object.optJSONObject(key);
                if (jsonObject != null) {
                    SiteInfo category = CategoryParser.parse(jsonObject);
                    if (category != null) {
                        drawerItem.setCategoryId(category.getId());
                    }
                }
            } else if (key.equalsIgnoreCase("Name")) {
                // The JSON "Name" fills the title, which DrawerItemTable stores in its "name"
                // column.
                drawerItem.setTitle(ValueParser.parseString(object.optString(key)));
            } else if (key.equalsIgnoreCase("Object")) {
                JSONObject jsonObject = object.optJSONObject(key);
                if (jsonObject != null) {
                    // Stores the value of getId() from the parsed object.
                    ConfigBase item = SmartObjectParser.parseSmartObject(jsonObject);
                    if (item != null) {
                        drawerItem.setObjectId(item.getId());
                    }
                }
            } else if (key.equalsIgnoreCase("Order")) {
                drawerItem.setOrderItem(object.optInt(key));
            } else if (key.equalsIgnoreCase("Project")) {
                // Project may arrive as a nested object or as a plain id. With {"Project": 7},
                // getJSONObject throws and the fallback optInt stores 7. With a nested object, the
                // id comes from ProjectParser, and if that parse throws, optInt on the object
                // gives 0.
                try {
                    JSONObject jsonObject = object.getJSONObject(key);
                    ZoneInfo project = ProjectParser.parseProject(jsonObject);
                    if (project != null) {
                        drawerItem.setProjectId(project.getId());
                    }
                } catch (Exception e) {
                    try {
                        drawerItem.setProjectId(object.optInt(key));
                    } catch (Exception r) {
                    }
                }
            } else if (key.equalsIgnoreCase("Picture")) {
                drawerItem.setPicture(ValueParser.parseString(object.optString(key)));
            } else if (key.equalsIgnoreCase("text")) {
                drawerItem.setText(ValueParser.parseString(object.optString(key)));
            } else if (key.equalsIgnoreCase("Redirect")) {
                drawerItem.setRedirect(ValueParser.parseString(object.optString(key)));
            } else if (key.equalsIgnoreCase("ShowInMenu")) {
                // ShowInMenu and onlySelfProject go through ValueParser.parseBoolean, the same
                // conversion Beacon's "active" key uses.
                drawerItem.setShowInMenu(ValueParser.parseBoolean(object.optString(key)));
            } else if (key.equalsIgnoreCase("onlySelfProject")) {
                drawerItem.setOnlySelfProject(ValueParser.parseBoolean(object.optString(key)));
            } else {
                Log.e("smartzona.viewer", "JSON element not read - DrawerItem :" + key);
            }
        }

        return drawerItem;
    }

}
