/*
 * Builds a Route from one map-constraint JSON object by walking every key and matching it
 * case-insensitively against known field names. Zoom and picture-in-map coordinates are set to
 * zero first, so a missing key leaves zero there, while every other field keeps whatever a new
 * Route holds. Nested arrays go to MapObjectParser for segments or are flattened into a
 * pipe-separated id string. Unknown keys are only logged.
 */
package sk.solvefen.smartzona.data;

import android.util.Log;

import sk.solvefen.smartzona.model.Route;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapConstraintParser {
	public static Route parseMapConstraint(JSONObject o)
			throws JSONException {
		Route ret = new Route();
		ret.setZoomLatitude(0F);
		ret.setZoomLongitude(0F);
		ret.setZoomLevel(0F);
		ret.setPictureInMapLatitude(0D);
		ret.setPictureInMapLongitude(0D);
		// Each key fills its own field, so the order in which names() lists them does not change
		// the result.
		JSONArray names = o.names();
		String mapObjectIds;
		for (int i = 0; i < names.length(); i++) {
			String name = names.optString(i);
			if (name != null) {
				if (name.equalsIgnoreCase("Id")) {
					// optInt yields 0 when the value cannot be read as a number, so a non-numeric
					// Id becomes 0.
					ret.setId(o.optInt(name));
				} else if (name.equalsIgnoreCase("pictureInMap")) {
					ret.setPictureInMap(ValueParser.parseString(o.optString(name)));
				} else if (name.equalsIgnoreCase("ZoomLatitude")) {
					// optDouble yields NaN for a value that is not a number before ValueParser
					// sees it, and the result is narrowed to float for the zoom fields.
					ret.setZoomLatitude((float) ValueParser.parseDouble(o
							.optDouble(name)));
				} else if (name.equalsIgnoreCase("ZoomLongitude")) {
					ret.setZoomLongitude((float) ValueParser.parseDouble(o
							.optDouble(name)));
				} else if (name.equalsIgnoreCase("ZoomLevel")) {
					ret.setZoomLevel((float) ValueParser.parseDouble(o
							.optDouble(name)));
				} else if (name.equalsIgnoreCase("MarkerHDPI")) {
					ret.setMarkerHdpi(ValueParser.parseString(o
							.optString(name)));
				} else if (name.equalsIgnoreCase("MarkerXHDPI")) {
					ret.setMarkerXhdpi(ValueParser.parseString(o
							.optString(name)));
				} else if (name.equalsIgnoreCase("MarkerMDPI")) {
					ret.setMarkerMdpi(ValueParser.parseString(o
							.optString(name)));
				} else if (name.equalsIgnoreCase("Navigation")) {
					// Only the text "true" in any case, or a JSON boolean true, gives 1; "yes",
					// "1" or false all give 0.
					ret.setShowNavigation(o.optString(name).equalsIgnoreCase("true") ? 1 : 0);
				} else if (name.equalsIgnoreCase("MarkPointsOnMap")) {
					ret.setMarkPointsOnMap(o.optString(name).equalsIgnoreCase("true") ? 1 : 0);
				} else if (name.equalsIgnoreCase("PictureInMapLatitude")) {
					ret.setPictureInMapLatitude(ValueParser.parseDouble(o.optDouble(name)));
				} else if (name.equalsIgnoreCase("PictureInMapLongitude")) {
					ret.setPictureInMapLongitude(ValueParser.parseDouble(o.optDouble(name)));
				} else if (name.equalsIgnoreCase("PictureInMapWidth")) {
					ret.setPictureInMapWidth(o.optInt(name));
				} else if (name.equalsIgnoreCase("NavigationTitle")) {
					ret.setNavigationTitle(ValueParser.parseString(o.optString(name)));
				} else if (name.equalsIgnoreCase("Object")) {
					// The "Object" key fills the page id, not the Route id.
					ret.setPageId(o.optInt(name));
				} else if (name.equalsIgnoreCase("targetLongitude")) {
					ret.setTargetLongitude(ValueParser.parseString(o.optString(name)));
				} else if (name.equalsIgnoreCase("targetLatitude")) {
					ret.setTargetLatitude(ValueParser.parseString(o.optString(name)));
				} else if (name.equalsIgnoreCase("automaticZoom")) {
					ret.setAutomaticZoom(ValueParser.parseBoolean(o.optString(name)));
				} else if (name.equalsIgnoreCase("markerAnchoring")) {
					ret.setMarkerAnchoring(ValueParser.parseString(o.optString(name)));
				}  else if (name.equalsIgnoreCase("arrowColor")) {
					ret.setArrowColor(ValueParser.parseString(o.optString(name)));
				}  else if (name.equalsIgnoreCase("dualDisplay")) {
					ret.setDualDisplay(ValueParser.parseBoolean(o.optString(name)));
				}  else if (name.equalsIgnoreCase("showFirst")) {
					ret.setShowFirst(ValueParser.parseString(o.optString(name)));
				}  else if (name.equalsIgnoreCase("showPreview")) {
					ret.setShowPreview(ValueParser.parseBoolean(o.optString(name)));
				}  else if (name.equalsIgnoreCase("backgroundColor")) {
					ret.setBackgroundColor(ValueParser.parseString(o.optString(name)));
				}  else if (name.equalsIgnoreCase("titleList")) {
					ret.setTitleList(ValueParser.parseString(o.optString(name)));
				}  else if (name.equalsIgnoreCase("TitleMap")) {
					ret.setTitleMap(ValueParser.parseString(o.optString(name)));
				}  else if (name.equalsIgnoreCase("mapListObjects")) {
					// getJSONArray throws JSONException when the value is null or not an array,
					// and the exception leaves this method through its throws clause.
					JSONArray mapObjects = o.getJSONArray(name);
					mapObjectIds = "";
					if (mapObjects != null && mapObjects.length() > 0) {
						for (int mo = 0; mo < mapObjects.length(); mo++) {
							// Each element gets a leading "|", so the array [3, 7, 12] builds
							// "|3|7|12".
							mapObjectIds += "|"+mapObjects.get(mo).toString();
						}
					}
					if(mapObjectIds.length()>0){
						// Dropping the first character turns "|3|7|12" into "3|7|12"; an empty
						// array stores "".
						ret.setMapObjectIds(mapObjectIds.substring(1));
					}else{
						ret.setMapObjectIds("");
					}
				}  else if (name.equalsIgnoreCase("mapObjects")) {
					// The segments field is assigned directly rather than through a setter.
					ret.segments = MapObjectParser.parseMapObjects(o.getJSONArray(name));
				} else {
					// Keys with no branch above are logged and skipped, so they never stop the
					// parse.
					Log.e("smartzona.viewer", "JSON element not read - MapConstrint :"
							+ name);
				}			
			}
		}
		return ret;
	}
}
