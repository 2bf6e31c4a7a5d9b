/*
 * Builds Sensor objects from server JSON, matching keys without regard to case, so "name", "Name"
 * and "NAME" all set the name. parseRegions applies parseRegion to each array element in order.
 * parseRegion walks the object's own keys and fills the matching Sensor field, ignoring unknown
 * keys. The keys mostly follow the region table's column names, while the four notify flags pass
 * through ValueParser.parseBoolean.
 */
package sk.solvefen.smartzona.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.solvefen.smartzona.model.Sensor;

public class RegionJsonParser {

	/**
	 * getJSONObject throws JSONException for any element that is not an object, so one bad element
	 * loses the whole list.
	 */
	public static ArrayList<Sensor> parseRegions(JSONArray array)
			throws JSONException {
		ArrayList<Sensor> result = new ArrayList<Sensor>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			Sensor entry = parseRegion(obj);
			if (entry != null)
				result.add(entry);
		}
		return result;
	}

	/**
	 * Keys absent from the object leave fields at Sensor defaults; a present numeric key with a
	 * non-numeric value gives 0 through optInt.
	 */
	public static Sensor parseRegion(JSONObject obj) {
		Sensor entry = new Sensor();
		JSONArray names = obj.names();
		for (int i = 0; i < names.length(); i++) {
			String name = names.optString(i);
			if (name == null)
				continue;
			// RowId is copied as well, so a parsed entry can carry a local row id that
			// updateRegion would use.
			if (name.equalsIgnoreCase("RowId"))
				entry.setRowId(obj.optInt(name));
			else if (name.equalsIgnoreCase("Id"))
				entry.setId(obj.optInt(name));
			else if (name.equalsIgnoreCase("Name"))
				entry.setName(obj.optString(name));
			else if (name.equalsIgnoreCase("Number"))
				entry.setNumber(obj.optInt(name));
			else if (name.equalsIgnoreCase("Project"))
				entry.setProjectId(obj.optInt(name));
			else if (name.equalsIgnoreCase("MessageInOffline"))
				entry.setOfflineEnterNotify(ValueParser.parseBoolean(obj.optString(name)));
			else if (name.equalsIgnoreCase("MessageInOnline"))
				entry.setOnlineEnterNotify(ValueParser.parseBoolean(obj.optString(name)));
			else if (name.equalsIgnoreCase("MessageInTimeLimit"))
				entry.setRepeatIntervalMinutes(obj.optInt(name));
			else if (name.equalsIgnoreCase("MessageOutOffline"))
				entry.setOfflineExitNotify(ValueParser.parseBoolean(obj.optString(name)));
			else if (name.equalsIgnoreCase("MessageOutTimeLimit"))
				entry.setExitDelayMinutes(obj.optInt(name));
			else if (name.equalsIgnoreCase("MessageOutOnline"))
				entry.setOnlineExitNotify(ValueParser.parseBoolean(obj.optString(name)));
			else if (name.equalsIgnoreCase("Uuid"))
				entry.setUuid(obj.optString(name));
			else if (name.equalsIgnoreCase("Minor"))
				entry.setMinor(obj.optInt(name));
			else if (name.equalsIgnoreCase("Major"))
				entry.setMajor(obj.optInt(name));
			else if (name.equalsIgnoreCase("MainRegion"))
				entry.setMainRegion(obj.optInt(name));
			else if (name.equalsIgnoreCase("MessageOut"))
				entry.setExitMessage(obj.optString(name));
			else if (name.equalsIgnoreCase("MessageIn"))
				entry.setEnterMessage(obj.optString(name));
		}
		return entry;
	}

}
