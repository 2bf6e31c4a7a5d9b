package sk.solvefen.smartzona.data;

import android.util.Log;

import sk.solvefen.smartzona.model.Route;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a Route from one map-constraint JSON object. Keys match case-insensitively. Unknown keys
 * are logged and skipped, so extra server fields never fail the parse.
 */
public class MapConstraintParser {
	/**
	 * A JSONException escapes only from getJSONArray, when "mapListObjects" or "mapObjects" holds
	 * a non-array value. That abandons the whole constraint.
	 */
	public static Route parseMapConstraint(JSONObject o)
			throws JSONException {
		// Zoom and picture-position fields start at zero, so a key missing from the JSON leaves
		// them at 0 rather than unset.
		Route ret = new Route();
		ret.setZoomLatitude(0F);
		ret.setZoomLongitude(0F);
		ret.setZoomLevel(0F);
		ret.setPictureInMapLatitude(0D);
		ret.setPictureInMapLongitude(0D);
		JSONArray names = o.names();
		String mapObjectIds;
		for (int i = 0; i < names.length(); i++) {
			String x = names.optString(i);
			if (x != null) {
				if (x.equalsIgnoreCase("Id")) {
					ret.setId(o.optInt(x));
				} else if (x.equalsIgnoreCase("pictureInMap")) {
					ret.setPictureInMap(ValueParser.parseString(o.optString(x)));
				} else if (x.equalsIgnoreCase("ZoomLatitude")) {
					// optDouble gives NaN for a missing or non-numeric value. The parsed result is
					// narrowed to float.
					ret.setZoomLatitude((float) ValueParser.parseDouble(o
							.optDouble(x)));
				} else if (x.equalsIgnoreCase("ZoomLongitude")) {
					ret.setZoomLongitude((float) ValueParser.parseDouble(o
							.optDouble(x)));
				} else if (x.equalsIgnoreCase("ZoomLevel")) {
					ret.setZoomLevel((float) ValueParser.parseDouble(o
							.optDouble(x)));
				} else if (x.equalsIgnoreCase("MarkerHDPI")) {
					ret.setMarkerHdpi(ValueParser.parseString(o
							.optString(x)));
				} else if (x.equalsIgnoreCase("MarkerXHDPI")) {
					ret.setMarkerXhdpi(ValueParser.parseString(o
							.optString(x)));
				} else if (x.equalsIgnoreCase("MarkerMDPI")) {
					ret.setMarkerMdpi(ValueParser.parseString(o
							.optString(x)));
				} else if (x.equalsIgnoreCase("Navigation")) {
					// Only "true" in any letter case gives 1. That covers JSON true and the string
					// "TRUE". Anything else, including an empty value, gives 0.
					ret.setNavigation(o.optString(x).equalsIgnoreCase("true") ? 1 : 0);
				} else if (x.equalsIgnoreCase("MarkPointsOnMap")) {
					ret.setMarkPointsOnMap(o.optString(x).equalsIgnoreCase("true") ? 1 : 0);
				} else if (x.equalsIgnoreCase("PictureInMapLatitude")) {
					ret.setPictureInMapLatitude(ValueParser.parseDouble(o.optDouble(x)));
				} else if (x.equalsIgnoreCase("PictureInMapLongitude")) {
					ret.setPictureInMapLongitude(ValueParser.parseDouble(o.optDouble(x)));
				} else if (x.equalsIgnoreCase("PictureInMapWidth")) {
					ret.setPictureInMapWidth(o.optInt(x));
				} else if (x.equalsIgnoreCase("NavigationTitle")) {
					ret.setNavigationTitle(ValueParser.parseString(o.optString(x)));
				} else if (x.equalsIgnoreCase("Object")) {
					ret.setObject(o.optInt(x));
				} else if (x.equalsIgnoreCase("targetLongitude")) {
					ret.setTargetLongitude(ValueParser.parseString(o.optString(x)));
				} else if (x.equalsIgnoreCase("targetLatitude")) {
					ret.setTargetLatitude(ValueParser.parseString(o.optString(x)));
				} else if (x.equalsIgnoreCase("automaticZoom")) {
					ret.setAutomaticZoom(ValueParser.parseBoolean(o.optString(x)));
				} else if (x.equalsIgnoreCase("markerAnchoring")) {
					ret.setMarkerAnchoring(ValueParser.parseString(o.optString(x)));
				}  else if (x.equalsIgnoreCase("arrowColor")) {
					ret.setArrowColor(ValueParser.parseString(o.optString(x)));
				}  else if (x.equalsIgnoreCase("dualDisplay")) {
					ret.setDualDisplay(ValueParser.parseBoolean(o.optString(x)));
				}  else if (x.equalsIgnoreCase("showFirst")) {
					ret.setShowFirst(ValueParser.parseString(o.optString(x)));
				}  else if (x.equalsIgnoreCase("showPreview")) {
					ret.setShowPreview(ValueParser.parseBoolean(o.optString(x)));
				}  else if (x.equalsIgnoreCase("backgroundColor")) {
					ret.setBackgroundColor(ValueParser.parseString(o.optString(x)));
				}  else if (x.equalsIgnoreCase("titleList")) {
					ret.setTitleList(ValueParser.parseString(o.optString(x)));
				}  else if (x.equalsIgnoreCase("TitleMap")) {
					ret.setTitleMap(ValueParser.parseString(o.optString(x)));
				}  else if (x.equalsIgnoreCase("mapListObjects")) {
					JSONArray mapObjects = o.getJSONArray(x);
					// Ids are joined with "|": [5, 7, 9] builds "|5|7|9", and the leading
					// separator is cut to give "5|7|9". An empty array stores "".
					mapObjectIds = "";
					if (mapObjects != null && mapObjects.length() > 0) {
						for (int mo = 0; mo < mapObjects.length(); mo++) {
							mapObjectIds += "|"+mapObjects.get(mo).toString();
						}
					}
					if(mapObjectIds.length()>0){
						ret.setMapObjectIds(mapObjectIds.substring(1));
					}else{
						ret.setMapObjectIds("");
					}
				}  else if (x.equalsIgnoreCase("mapObjects")) {
					ret.segments = MapObjectParser.parseMapObjects(o.getJSONArray(x));
				} else {
					// Unread keys are only logged; the parse goes on.
					Log.e("smartzona.viewer", "JSON element not read - MapConstrint :"
							+ x);
				}			
			}
		}
		return ret;
	}
}
