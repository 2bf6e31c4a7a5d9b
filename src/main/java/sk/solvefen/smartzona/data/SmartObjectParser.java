/*
 * Turns JSON objects into AppConfig instances by iterating each key and matching it
 * case-insensitively against known names. Plain fields go through ValueParser or the org.json opt
 * getters. Nested values for region, beacons, window, button, map constraints, map point, project,
 * category and launcher project go to their own parsers. Map point, project, category and launcher
 * project may arrive either as a bare id or as a full object, and in both cases their id is stored
 * on AppConfig; the parsed map point is also kept on the mapPoint field. Unknown keys are logged
 * and skipped.
 */
package sk.solvefen.smartzona.data;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.solvefen.smartzona.model.AppConfig;
import sk.solvefen.smartzona.model.SiteInfo;
import sk.solvefen.smartzona.model.ZoneInfo;

public class SmartObjectParser {
	/**
	 * Parses elements in order; getJSONObject throws JSONException for an element that is not an
	 * object, which aborts the whole array.
	 */
	public static ArrayList<AppConfig> parseSmartObjectArray(
			JSONArray array) throws JSONException {
		ArrayList<AppConfig> ret = new ArrayList<AppConfig>();
		for (int i = 0; i < array.length(); i++) {
			AppConfig o = parseSmartObject(array.getJSONObject(i));
			// A null result is left out, so the list can be shorter than the array.
			if (o != null) {
				ret.add(o);
			}

		}
		return ret;
	}

	public static AppConfig parseSmartObjectString(String element)
			throws JSONException {
		// Throws JSONException when the text is not a JSON object.
		return parseSmartObject(new JSONObject(element));
	}

	public static AppConfig parseSmartObject(JSONObject o)
			throws JSONException {
		AppConfig ret = new AppConfig();
		// Latitude starts at 0, so a missing key leaves 0.
		ret.setLatitude(0D);
		JSONArray names = o.names();
		for (int i = 0; i < names.length(); i++) {
			String name = names.optString(i);
			if (name != null) {
				if(name.equalsIgnoreCase("Id")){
					ret.setId(o.optInt(name));
				}else if(name.equalsIgnoreCase("Name")){
					ret.setName(ValueParser.parseString(o.optString(name)));
				}else if(name.equalsIgnoreCase("Priority")){
					ret.setPriority(o.optInt(name));
				}else if(name.equalsIgnoreCase("Type")){
					ret.setType(ValueParser.parseString(o.optString(name)));
				}else if(name.equalsIgnoreCase("Info")){
					// The "Info" key fills the content URL, "Picture" the image URL and "Redirect"
					// the redirect URL.
					ret.setContentUrl(ValueParser.parseString(o.optString(name)));
				}else if(name.equalsIgnoreCase("AdvanceMessage")){
					ret.setAdvanceMessage(ValueParser.parseString(o.optString(name)));
				}else if(name.equalsIgnoreCase("AdvanceMessage3m")){
					ret.setAdvanceMessage3m(ValueParser.parseString(o.optString(name)));
				}else if(name.equalsIgnoreCase("AdvanceMessage30m")){
					ret.setAdvanceMessage30m(ValueParser.parseString(o.optString(name)));
				}else if(name.equalsIgnoreCase("Picture")){
					ret.setImageUrl(ValueParser.parseString(o.optString(name)));
				}else if(name.equalsIgnoreCase("Redirect")){
					ret.setRedirectUrl(ValueParser.parseString(o.optString(name)));
				}else if(name.equalsIgnoreCase("Distance")){
					ret.setDistance(ValueParser.parseString(o.optString(name)));
				}else if(name.equalsIgnoreCase("ShowInfo")){
					ret.setShowInfo(ValueParser.parseString(o.optString(name)));
				}else if(name.equalsIgnoreCase("ShowInfo3m")){
					ret.setShowInfo3m(ValueParser.parseString(o.optString(name)));
				}else if(name.equalsIgnoreCase("ShowInfo30m")){
					ret.setShowInfo30m(ValueParser.parseString(o.optString(name)));
				}else if(name.equalsIgnoreCase("GoAwayPage")){
					ret.setGoAwayPage(ValueParser.parseString(o.optString(name)));
				}else if(name.equalsIgnoreCase("LastModified")){
					ret.setLastModified(ValueParser.parseString(o
							.optString(name)));
				}else if(name.equalsIgnoreCase("Question")){
					ret.setQuestion(ValueParser.parseString(o.optString(name)));
				}else if(name.equalsIgnoreCase("Question3m")){
					ret.setQuestion3m(ValueParser.parseString(o.optString(name)));
				}else if(name.equalsIgnoreCase("Question30m")){
					ret.setQuestion30m(ValueParser.parseString(o.optString(name)));
				}else if(name.equalsIgnoreCase("GoAwayMessage")){
					ret.setGoAwayMessage(ValueParser.parseString(o.optString(name)));
				}else if(name.equalsIgnoreCase("GoAwayMessage3m")){
					ret.setGoAwayMessage3m(ValueParser.parseString(o.optString(name)));
				}else if(name.equalsIgnoreCase("GoAwayMessage30m")){
					ret.setGoAwayMessage30m(ValueParser.parseString(o.optString(name)));
				}else if(name.equalsIgnoreCase("Latitude")){
					ret.setLatitude(ValueParser.parseDouble(o.optDouble(name)));
				}else if(name.equalsIgnoreCase("Longitude")){
					ret.setLongitude(ValueParser.parseDouble(o.optDouble(name)));
				}else if(name.equalsIgnoreCase("draftVersion")){
					// Only "true" in any case, or JSON true, gives 1; any other value gives 0.
					ret.setDraftVersion(o.optString(name).equalsIgnoreCase("true") ? 1 : 0);
				}else if(name.equalsIgnoreCase("ShowInMenu")){
					ret.setShowInMenu(o.optString(name).equalsIgnoreCase("true") ? 1 : 0);
				}else if(name.equalsIgnoreCase("redirectType")){
					ret.setRedirectType(o.optString(name));
				}else if(name.equalsIgnoreCase("launcherObject")){
					ret.setLauncherObjectId(o.optInt(name));
				}else if(name.equalsIgnoreCase("launcherCategory")){
					ret.setLauncherCategoryId(o.optInt(name));
				}else if(name.equalsIgnoreCase("Region")){
					// Region is reset to 0 first, so a value that is neither a positive number nor
					// an object ends as 0.
					ret.setRegion(0);
					try{
						int regionId = o.optInt(name);
						// Zero and negative numbers are ignored. optInt also returns 0 for an
						// object, which sends it to the object branch below.
						if(regionId > 0){
							ret.setRegion(regionId);
						}
					}catch(Exception e){
						
					}	
					// Worked cases: "Region": 5 stores 5; with "Region": {...}, optInt gives 0, so
					// the object is parsed by RegionJsonParser and its id stored; "Region": -2
					// ends as 0, since optJSONObject returns null for a number.
					if(ret.getRegion() == 0 && o.isNull(name) == false){
						JSONObject region = o.optJSONObject(name);
						if(region != null){
							ret.setRegion(RegionJsonParser.parseRegion(region).getId());
						}
					}
				}else if(name.equalsIgnoreCase("Beacons")){
					// isNull is true for both a missing key and JSON null. A null or non-array
					// value leaves beacons untouched.
					if (o.isNull(name) == false) {
						JSONArray beacons = o.optJSONArray(name);
						if (beacons != null) {
							ret.beacons = BeaconJsonParser.parseAll(beacons);
						}
					}
				}else if(name.equalsIgnoreCase("Window")){
					if (o.isNull(name) == false) {
						// getJSONObject throws JSONException when the value is present but not an
						// object, which fails the whole parse.
						ret.window = SmartWindowParser.parseSmartWindow(o.getJSONObject(name));
					}
				}else if(name.equalsIgnoreCase("Button")){
					if (o.isNull(name) == false) {
						// As with Window, a non-null value that is not an object throws
						// JSONException.
						ret.button = ButtonParser.parseButton(o.getJSONObject(name));
					}
				}else if(name.equalsIgnoreCase("audio")){
					ret.setAudioUrl(o.optString(name));
				}else if(name.equalsIgnoreCase("navigation")){
					ret.setNavigation(ValueParser.parseBoolean(o.optString(name)));
				}else if(name.equalsIgnoreCase("NavigationDisplay")){
					ret.setNavigationDisplay(ValueParser.parseString(o.optString(name)));
				}else if(name.equalsIgnoreCase("NavigationTitle")){
					ret.setNavigationTitle(ValueParser.parseString(o.optString(name)));
				}else if(name.equalsIgnoreCase("mapConstraints")){
					if (o.isNull(name) == false) {
						JSONObject mapConstraints = o.optJSONObject(name);
						if (mapConstraints != null) {
							// A non-null value that is not an object leaves mapConstraints
							// unchanged.
							ret.mapConstraints = MapConstraintParser.parseMapConstraint(mapConstraints);
						}
					}
				}else if(name.equalsIgnoreCase("mapPoint")){
					if (o.isNull(name) == false) {
						// A nested object is parsed and its id taken. Any other non-null value is
						// read with optInt, so 42 or "42" gives 42 and text that is not a number
						// gives 0.
						if(o.optJSONObject(name) != null){
							ret.mapPoint = SmartPointParser.parseSmartPoint(o.getJSONObject(name));								
							if(ret.mapPoint == null){
								// continue moves to the next key with mapPointId unchanged, while
								// mapPoint has already been set to null.
								continue;
							}
							ret.setMapPointId(ret.mapPoint.getId());
						}else{
							ret.setMapPointId(o.optInt(name));							
						}
					}
				}else if(name.equalsIgnoreCase("project")){
					if (o.isNull(name) == false) {
						if(o.optJSONObject(name) != null){
							// Only the parsed project's id is kept; when the parser returns null,
							// continue leaves projectId unchanged.
							ZoneInfo project = ProjectParser.parseProject(o.getJSONObject(name));
							if(project == null){
								continue;
							}
							ret.setProjectId(project.getId());
						}else{
							ret.setProjectId(o.optInt(name));							
						}
					}
				}else if(name.equalsIgnoreCase("category")){
					if (o.isNull(name) == false) {
						if(o.optJSONObject(name) != null){
							// Only the category id is kept; a null category leaves categoryId
							// unchanged.
							SiteInfo category = CategoryParser.parseCategory(o.getJSONObject(name));
							if(category == null){
								continue;
							}
							ret.setCategoryId(category.getId());
						}else{
							ret.setCategoryId(o.optInt(name));							
						}
					}
				}else if(name.equalsIgnoreCase("launcherProject")){
					if (o.isNull(name) == false) {
						if(o.optJSONObject(name) != null){
							// Same rule as project, stored as the launcher project id.
							ZoneInfo launcherProject = ProjectParser.parseProject(o.getJSONObject(name));
							if(launcherProject == null){
								continue;
							}
							ret.setLauncherProjectId(launcherProject.getId());
						}else{
							ret.setLauncherProjectId(o.optInt(name));							
						}
					}
				}else{
					Log.e("smartzona.viewer", "JSON element not read - SmartObject :"+ name);
				}
			}
		}
		return ret;
	}
}
