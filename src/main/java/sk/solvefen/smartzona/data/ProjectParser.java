/*
 * Builds a Zone from a project JSON object by walking every key it holds and matching each one,
 * ignoring case, against known property names. Scalar values go through ValueParser or optInt into
 * setters. Nested arrays go to their own parsers: beacons, objects, drawers, points, categories
 * and regions. Keys it does not know are logged, not rejected. After all keys are read, the
 * project id is copied onto every parsed beacon, object, category and point, so the position of
 * "Id" in the JSON does not matter. parseProjects applies the same parsing to each element of an
 * envelope's "data" array.
 */
package sk.solvefen.smartzona.data;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.solvefen.smartzona.model.AppConfig;
import sk.solvefen.smartzona.model.Beacon;
import sk.solvefen.smartzona.model.Grid;
import sk.solvefen.smartzona.model.Marker;
import sk.solvefen.smartzona.model.Zone;

public class ProjectParser {

        /**
         * Parses raw JSON text; malformed text makes the JSONObject constructor throw
         * JSONException before any field is read.
         */
        public static Zone parseProject(String json) throws JSONException {
            return parseProject(new JSONObject(json));
        }

        /**
         * Fields are filled in the order the keys come from names(), and each key reaches at most
         * one branch because the first matching name wins.
         */
        public static Zone parseProject(JSONObject project) throws JSONException {
            Zone p = new Zone();
            JSONArray names = project.names();
            for (int i = 0; i < names.length(); i++) {
                String name = names.optString(i);
                if (name == null) {
                    continue;
                }
                // equalsIgnoreCase compares whole strings, so "rowid" and "ROWID" both land here,
                // and "Icon" never catches "LanguageIcon".
                if (name.equalsIgnoreCase("RowId")) {
                    // optInt gives 0 when the value is missing or cannot be read as a number, so a
                    // bad id quietly becomes 0.
                    p.setRowId(project.optInt(name));
                } else if (name.equalsIgnoreCase("Id")) {
                    p.setId(project.optInt(name));
                } else if (name.equalsIgnoreCase("Map")) {
                    p.setMap(ValueParser.parseString(project.optString(name)));
                } else if (name.equalsIgnoreCase("Logo")) {
                    p.setLogo(ValueParser.parseString(project.optString(name)));
                } else if (name.equalsIgnoreCase("Name")) {
                    p.setName(ValueParser.parseString(project.optString(name)));
                } else if (name.equalsIgnoreCase("Language")) {
                    p.setLanguage(ValueParser.parseString(project.optString(name)));
                } else if (name.equalsIgnoreCase("Splash")) {
                    p.setSplash(ValueParser.parseString(project.optString(name)));
                } else if (name.equalsIgnoreCase("LanguageIcon")) {
                    p.setLanguageIcon(ValueParser.parseString(project.optString(name)));
                } else if (name.equalsIgnoreCase("Icon")) {
                    p.setIcon(ValueParser.parseString(project.optString(name)));
                } else if (name.equalsIgnoreCase("TextAlignment")) {
                    p.setTextAlignment(ValueParser.parseString(project.optString(name)));
                } else if (name.equalsIgnoreCase("TextColor")) {
                    p.setTextColor(ValueParser.parseString(project.optString(name)));
                } else if (name.equalsIgnoreCase("IsOwner")) {
                    p.setIsOwner(ValueParser.parseBoolean(project.optString(name)));
                } else if (name.equalsIgnoreCase("ProjectType")) {
                    p.setProjectType(ValueParser.parseString(project.optString(name)));
                } else if (name.equalsIgnoreCase("DraftVersion")) {
                    p.setDraftVersion(project.optInt(name));
                } else if (name.equalsIgnoreCase("ContentBackgroundColor")) {
                    p.setContentBackgroundColor(ValueParser.parseString(project.optString(name)));
                } else if (name.equalsIgnoreCase("BackgroundColor")) {
                    p.setBackgroundColor(ValueParser.parseString(project.optString(name)));
                } else if (name.equalsIgnoreCase("UsePictureAsBackground")) {
                    // Only the text "true", in any case, sets 1; "1", "yes", an empty string and
                    // everything else set 0.
                    p.setUsePictureAsBackground(project.optString(name).equalsIgnoreCase("true") ? 1 : 0);
                } else if (name.equalsIgnoreCase("WelcomeScreenTitle")) {
                    p.setWelcomeScreenTitle(ValueParser.parseString(project.optString(name)));
                } else if (name.equalsIgnoreCase("HomePictureHDPI")) {
                    p.setHomePictureHDPI(ValueParser.parseString(project.optString(name)));
                } else if (name.equalsIgnoreCase("HomePictureMDPI")) {
                    p.setHomePictureMDPI(ValueParser.parseString(project.optString(name)));
                } else if (name.equalsIgnoreCase("HomePictureXHDPI")) {
                    p.setHomePictureXHDPI(ValueParser.parseString(project.optString(name)));
                } else if (name.equalsIgnoreCase("ActiveDrawerTitle")) {
                    p.setActiveDrawerTitle(ValueParser.parseString(project.optString(name)));
                } else if (name.equalsIgnoreCase("GridColumns")) {
                    p.setGridColumns(project.optInt(name));
                } else if (name.equalsIgnoreCase("Layout")) {
                    // Layout is the one text field stored as it arrives, without going through
                    // ValueParser.parseString.
                    p.setLayout(project.optString(name));
                } else if (name.equalsIgnoreCase("LanguageMutation")) {
                    p.setLanguageMutation((project.optString(name).equalsIgnoreCase("true") ? 1 : 0));

                } else if (name.equalsIgnoreCase("systemLanguage")) {
                    p.setSystemLanguage(ValueParser.parseString(project.optString(name)));
                } else if (name.equalsIgnoreCase("LastModified")) {
                    p.setLastModified(ValueParser.parseString(project.optString(name)));
                } else if (name.equalsIgnoreCase("beacons")) {
                    // A value that is not an array is ignored, which leaves the beacons field as
                    // it was.
                    if (project.optJSONArray(name) != null)
                        p.beacons = BeaconJsonParser.parseAll(project.optJSONArray(name));
                } else if (name.equalsIgnoreCase("objects")) {
                    if (project.optJSONArray(name) != null)
                        p.objects = SmartObjectParser.parseSmartObjectArray(project.optJSONArray(name));
                } else if (name.equalsIgnoreCase("drawers")) {
                    // Only the first drawer is parsed and any further entries are dropped; an
                    // empty or absent array leaves drawer unset.
                    JSONArray drawers = project.optJSONArray(name);
                    if (drawers != null && drawers.length() > 0) {
                        p.drawer = DrawerParser.parseDrawer(drawers.getJSONObject(0));
                    }
                } else if (name.equalsIgnoreCase("points")) {
                    JSONArray points = project.optJSONArray(name);
                    if (points != null) {
                        p.points = SmartPointParser.parseSmartPoints(points);
                    }
                } else if (name.equalsIgnoreCase("categories")) {
                    if (project.optJSONArray(name) != null)
                        p.categories = CategoryParser.parseCategories(project.optJSONArray(name));
                } else if (name.equalsIgnoreCase("regions")) {
                    if (project.optJSONArray(name) != null)
                        p.regions = RegionJsonParser.parseRegions(project.optJSONArray(name));
                } else if (name.equalsIgnoreCase("mainProject")) {
                    // An explicit JSON null skips the key entirely, so the main project keeps its
                    // default value.
                    if (project.isNull(name)) {
                        continue;
                    }
                    // The main project is either an object with an id or a plain number
                    JSONObject obj = null;
                    // getJSONObject throws when the value is a number or a string; swallowing that
                    // lets the code fall through to the numeric path below.
                    try {
                        obj = project.getJSONObject(name);
                    } catch (Exception ex) {
                    }
                    // For example {"id": 7} gives 7 and a bare 7 gives 7; an object with no "id"
                    // goes to optInt, which cannot read an object and gives 0.
                    if (obj != null && obj.has("id")) {
                        p.setMainProject(obj.optInt("id"));
                    } else {
                        p.setMainProject(project.optInt(name));
                    }
                } else if (name.equalsIgnoreCase("welcomeMessage")
                            || name.equalsIgnoreCase("enterMessage")
                            || name.equalsIgnoreCase("exitMessage") ) {
                    // These three keys are recognised but deliberately not stored, and they are
                    // logged at info level instead of as errors.
                    Log.i("smartzona.viewer", "JSON element depracted - Project :" + name);
                } else {
                    // Unknown keys are only logged, so new server fields never make parsing fail.
                    Log.e("smartzona.viewer", "JSON element not read - Project :" + name);
                }
            }
            // This stamping runs after the loop, so every child gets the final id whatever the key
            // order was; regions and the drawer are not stamped here.
            if (p.beacons != null) {
                for (Beacon b : p.beacons) {
                    b.setProjectId(p.getId());
                }
            }
            if (p.objects != null) {
                for (AppConfig obj : p.objects) {
                    obj.setProjectId(p.getId());
                }
            }
            if (p.categories != null) {
                for (Grid c : p.categories) {
                    c.setProjectId(p.getId());
                }
            }
            if (p.points != null) {
                for (Marker point : p.points) {
                    point.setProjectId(p.getId());
                }
            }
            return p;
        }

        /**
         * The top-level object must hold a "data" array: a missing key, or an element that is not
         * an object, throws JSONException and no list is returned.
         */
        public static ArrayList<Zone> parseProjects(String json) throws JSONException {
            ArrayList<Zone> list = new ArrayList<Zone>();
            JSONObject jobj = new JSONObject(json);
            JSONArray array = jobj.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                Zone p = parseProject(array.getJSONObject(i));
                if (p != null)
                    list.add(p);
            }
            return list;
        }

        
}
