package sk.solvefen.smartzona.data;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.solvefen.smartzona.model.AppConfig;
import sk.solvefen.smartzona.model.SiteInfo;
import sk.solvefen.smartzona.model.ZoneInfo;

/**
 * Builds AppConfig objects from JSON using the same case-insensitive key matching. Nested objects
 * are handed to their own parsers.
 */
public class SmartObjectParser {
	/**
	 * parseSmartObject as shown always returns a new object, so each array element yields one
	 * entry. getJSONObject throws if an element is not an object.
	 */
	public static ArrayList<AppConfig> parseSmartObjectArray(
			JSONArray array) throws JSONException {
		ArrayList<AppConfig> ret = new ArrayList<AppConfig>();
		for (int i = 0; i < array.length(); i++) {
			AppConfig o = parseSmartObject(array.getJSONObject(i));
			if (o != null) {
				ret.add(o);
			}

		}
		return ret;
	}

	public static AppConfig parseSmartObjectString(String element)
			throws JSONException {
		return parseSmartObject(new JSONObject(element));
	}

	public static AppConfig parseSmartObject(JSONObject o)
			throws JSONException {
		AppConfig ret = new AppConfig();
		// Latitude starts at 0 so a missing "Latitude" key leaves it at 0.
		ret.setLatitude(0D);
		JSONArray names = o.names();
		for (int i = 0; i < names.length(); i++) {
			String x = names.optString(i);
			if (x != null) {
				if(x.equalsIgnoreCase("Id")){
					ret.setId(o.optInt(x));
				}else if(x.equalsIgnoreCase("Name")){
					ret.setName(ValueParser.parseString(o.optString(x)));
				}else if(x.equalsIgnoreCase("Priority")){
					ret.setPriority(o.optInt(x));
				}else if(x.equalsIgnoreCase("Type")){
					ret.setType(ValueParser.parseString(o.optString(x)));
				}else if(x.equalsIgnoreCase("Info")){
					ret.setInfo(ValueParser.parseString(o.optString(x)));
				}else if(x.equalsIgnoreCase("AdvanceMessage")){
					ret.setAdvanceMessage(ValueParser.parseString(o.optString(x)));
				}else if(x.equalsIgnoreCase("AdvanceMessage3m")){
					ret.setAdvanceMessage3m(ValueParser.parseString(o.optString(x)));
				}else if(x.equalsIgnoreCase("AdvanceMessage30m")){
					ret.setAdvanceMessage30m(ValueParser.parseString(o.optString(x)));
				}else if(x.equalsIgnoreCase("Picture")){
					ret.setPicture(ValueParser.parseString(o.optString(x)));
				}else if(x.equalsIgnoreCase("Redirect")){
					ret.setRedirect(ValueParser.parseString(o.optString(x)));
				}else if(x.equalsIgnoreCase("Distance")){
					ret.setDistance(ValueParser.parseString(o.optString(x)));
				}else if(x.equalsIgnoreCase("ShowInfo")){
					ret.setShowInfo(ValueParser.parseString(o.optString(x)));
				}else if(x.equalsIgnoreCase("ShowInfo3m")){
					ret.setShowInfo3m(ValueParser.parseString(o.optString(x)));
				}else if(x.equalsIgnoreCase("ShowInfo30m")){
					ret.setShowInfo30m(ValueParser.parseString(o.optString(x)));
				}else if(x.equalsIgnoreCase("GoAwayPage")){
					ret.setGoAwayPage(ValueParser.parseString(o.optString(x)));
				}else if(x.equalsIgnoreCase("LastModified")){
					ret.setLastModified(ValueParser.parseString(o
							.optString(x)));
				}else if(x.equalsIgnoreCase("Question")){
					ret.setQuestion(ValueParser.parseString(o.optString(x)));
				}else if(x.equalsIgnoreCase("Question3m")){
					ret.setQuestion3m(ValueParser.parseString(o.optString(x)));
				}else if(x.equalsIgnoreCase("Question30m")){
					ret.setQuestion30m(ValueParser.parseString(o.optString(x)));
				}else if(x.equalsIgnoreCase("GoAwayMessage")){
					ret.setGoAwayMessage(ValueParser.parseString(o.optString(x)));
				}else if(x.equalsIgnoreCase("GoAwayMessage3m")){
					ret.setGoAwayMessage3m(ValueParser.parseString(o.optString(x)));
				}else if(x.equalsIgnoreCase("GoAwayMessage30m")){
					ret.setGoAwayMessage30m(ValueParser.parseString(o.optString(x)));
				}else if(x.equalsIgnoreCase("Latitude")){
					ret.setLatitude(ValueParser.parseDouble(o.optDouble(x)));
				}else if(x.equalsIgnoreCase("Longitude")){
					ret.setLongitude(ValueParser.parseDouble(o.optDouble(x)));
				}else if(x.equalsIgnoreCase("draftVersion")){
					ret.setDraftVersion(o.optString(x).equalsIgnoreCase("true") ? 1 : 0);
				}else if(x.equalsIgnoreCase("ShowInMenu")){
					ret.setShowInMenu(o.optString(x).equalsIgnoreCase("true") ? 1 : 0);
				}else if(x.equalsIgnoreCase("redirectType")){
					ret.setRedirectType(o.optString(x));
				}else if(x.equalsIgnoreCase("launcherObject")){
					ret.setLauncherObject(o.optInt(x));
				}else if(x.equalsIgnoreCase("launcherCategory")){
					ret.setLauncherCategory(o.optInt(x));
				}else if(x.equalsIgnoreCase("Region")){
					// Region may come as a positive integer id or as an embedded region object. It
					// is reset to 0 first so either form starts from the same state.
					ret.setRegion(0);
					try{
						// optInt gives 0 for an embedded object, so only a positive number is
						// taken as an id here.
						int r = o.optInt(x);
						if(r > 0){
							ret.setRegion(r);
						}
					}catch(Exception e){
						
					}	
					// The object form is tried only when no positive id was found. A zero,
					// negative or non-numeric non-object value leaves the region at 0.
					if(ret.getRegion() == 0 && o.isNull(x) == false){
						JSONObject region = o.optJSONObject(x);
						if(region != null){
							ret.setRegion(RegionJsonParser.parseRegion(region).getId());
						}
					}
				}else if(x.equalsIgnoreCase("Beacons")){
					// isNull is true for both a missing key and JSON null. A null or non-array
					// value leaves transactions untouched.
					if (o.isNull(x) == false) {
						JSONArray beacons = o.optJSONArray(x);
						if (beacons != null) {
							ret.transactions = BeaconJsonParser.parseAll(beacons);
						}
					}
				}else if(x.equalsIgnoreCase("Window")){
					if (o.isNull(x) == false) {
						// getJSONObject throws if "Window" is present but not an object.
						ret.account = SmartWindowParser.parseSmartWindow(o.getJSONObject(x));
					}
				}else if(x.equalsIgnoreCase("Button")){
					if (o.isNull(x) == false) {
						ret.buttons = ButtonParser.parseButton(o.getJSONObject(x));
					}
				}else if(x.equalsIgnoreCase("audio")){
					ret.setAudio(o.optString(x));
				}else if(x.equalsIgnoreCase("navigation")){
					// Key matching is case-insensitive, so "navigation" and "Navigation" both land
					// here. "NavigationDisplay" and "NavigationTitle" have their own branches.
					ret.setNavigation(ValueParser.parseBoolean(o.optString(x)));
				}else if(x.equalsIgnoreCase("NavigationDisplay")){
					ret.setNavigationDisplay(ValueParser.parseString(o.optString(x)));
				}else if(x.equalsIgnoreCase("NavigationTitle")){
					ret.setNavigationTitle(ValueParser.parseString(o.optString(x)));
				}else if(x.equalsIgnoreCase("mapConstraints")){
					if (o.isNull(x) == false) {
						JSONObject mapConstraints = o.optJSONObject(x);
						if (mapConstraints != null) {
							ret.detail = MapConstraintParser.parseMapConstraint(mapConstraints);
						}
					}
				}else if(x.equalsIgnoreCase("mapPoint")){
					// An embedded object is parsed and its id stored. Any other value goes through
					// optInt, so a non-numeric string gives 0.
					if (o.isNull(x) == false) {
						if(o.optJSONObject(x) != null){
							ret.tariff = SmartPointParser.parseSmartPoint(o.getJSONObject(x));								
							if(ret.tariff == null){
								// continue moves to the next key with mapPointId unchanged, while
								// tariff has already been set to null.
								continue;
							}
							ret.setMapPointId(ret.tariff.getId());
						}else{
							ret.setMapPointId(o.optInt(x));							
						}
					}
				}else if(x.equalsIgnoreCase("project")){
					if (o.isNull(x) == false) {
						if(o.optJSONObject(x) != null){
							ZoneInfo tmp = ProjectParser.parseProject(o.getJSONObject(x));
							// continue moves to the next key, leaving projectId unchanged.
							if(tmp == null){
								continue;
							}
							ret.setProjectId(tmp.getId());
						}else{
							ret.setProjectId(o.optInt(x));							
						}
					}
				}else if(x.equalsIgnoreCase("category")){
					if (o.isNull(x) == false) {
						if(o.optJSONObject(x) != null){
							SiteInfo tmp = CategoryParser.parseCategory(o.getJSONObject(x));
							if(tmp == null){
								continue;
							}
							ret.setCategoryId(tmp.getId());
						}else{
							ret.setCategoryId(o.optInt(x));							
						}
					}
				}else if(x.equalsIgnoreCase("launcherProject")){
					if (o.isNull(x) == false) {
						if(o.optJSONObject(x) != null){
							ZoneInfo tmp = ProjectParser.parseProject(o.getJSONObject(x));
							if(tmp == null){
								continue;
							}
							ret.setLauncherProjectId(tmp.getId());
						}else{
							ret.setLauncherProjectId(o.optInt(x));							
						}
					}
				}else{
					// Unread keys are only logged; the object is still returned.
					Log.e("smartzona.viewer", "JSON element not read - SmartObject :"+ x);
				}
			}
		}
		return ret;
	}
}
