/*
 * Turns server JSON into Beacon objects. parseAll hands each array element to parse, which copies
 * recognised keys onto a fresh Beacon. Keys are matched case-insensitively and in whatever order
 * the object lists them, so an absent key leaves that Beacon field at its default.
 */
package sk.solvefen.smartzona.data;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.solvefen.smartzona.model.Beacon;

public class BeaconJsonParser {

    public static ArrayList<Beacon> parseAll(JSONArray array) throws JSONException {
        ArrayList<Beacon> beacons = new ArrayList<Beacon>();

        // getJSONObject throws JSONException when an element is not an object, which aborts the
        // whole list instead of skipping that element.
        for (int i = 0; i < array.length(); i++) {
            Beacon beacon = BeaconJsonParser.parse(array.getJSONObject(i));
            if (beacon != null) {
                beacons.add(beacon);
            }
        }

        return beacons;
    }

    public static Beacon parse(JSONObject object) {
        Beacon beacon = new Beacon();

        JSONArray names = object.names();
        // names() is null for an empty object, so the loop does not run and a blank Beacon is
        // returned.
        for (int i = 0; names != null && i < names.length(); i++) {
            String key = names.optString(i);
            if (key == null)
                continue;

            if (key.equalsIgnoreCase("Name")) {
                beacon.setName(ValueParser.parseString(object.optString(key)));
            } else if (key.equalsIgnoreCase("Id")) {
                beacon.setId(object.optInt(key));
            } else if (key.equalsIgnoreCase("locked")) {
                // Only the text "true", in any case, gives 1; a JSON boolean true also reads as
                // "true", while "1" or "yes" give 0.
                beacon.setLocked(object.optString(key).equalsIgnoreCase("true") ? 1 : 0);
            } else if (key.equalsIgnoreCase("active")) {
                beacon.setActive(ValueParser.parseBoolean(object.optString(key)));
            } else if (key.equalsIgnoreCase("Minor")) {
                beacon.setMinor(object.optInt(key));
            } else if (key.equalsIgnoreCase("Major")) {
                beacon.setMajor(object.optInt(key));
            } else if (key.equalsIgnoreCase("Color")) {
                beacon.setColor(ValueParser.parseString(object.optString(key)));
            } else if (key.equalsIgnoreCase("Note")) {
                beacon.setNote(ValueParser.parseString(object.optString(key)));
            } else if (key.equalsIgnoreCase("Uuid")) {
                beacon.setUuid(ValueParser.parseString(object.optString(key)));
            } else if (key.equalsIgnoreCase("MacAddress")) {
                beacon.setMacAddress(ValueParser.parseString(object.optString(key)));
            } else if (key.equalsIgnoreCase("Latitude")) {
                // optDouble yields NaN when the value is not numeric, and that NaN is what
                // ValueParser.parseDouble receives.
                beacon.setLatitude(ValueParser.parseDouble(object.optDouble(key)));
            } else if (key.equalsIgnoreCase("Longitude")) {
                beacon.setLongitude(ValueParser.parseDouble(object.optDouble(key)));
            } else {
                // Unknown keys are logged and skipped, so extra server fields do not stop parsing.
                Log.e("smartzona.viewer", "JSON element not read - Beacon :" + key);
            }
        }

        return beacon;
    }

}
