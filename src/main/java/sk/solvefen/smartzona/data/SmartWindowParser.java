/*
 * Converts a JSON object into a Stop. It copies name, text colour, alignment, a button-settings
 * flag and background colour by matching keys without regard to case. Unknown keys are logged as
 * errors and skipped, so an unexpected field never stops parsing.
 */
package sk.solvefen.smartzona.data;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import sk.solvefen.smartzona.model.Stop;

public class SmartWindowParser {
            public static Stop parseSmartWindow(JSONObject object) {
                Stop window = new Stop();
                JSONArray names = object.names();
                for (int i = 0; i < names.length(); i++) {
                    String name = names.optString(i);
                    if (name == null) {
                        continue;
                    }
                    // The JSON "Name" fills the Stop's title, and matching ignores case, so "name"
                    // works as well.
                    if (name.equalsIgnoreCase("Name")) {
                        window.setTitle(ValueParser.parseString(object.optString(name)));
                    } else if (name.equalsIgnoreCase("TextColor")) {
                        window.setTextColor(ValueParser.parseString(object.optString(name)));
                    } else if (name.equalsIgnoreCase("TextAlignment")) {
                        window.setTextAlignment(ValueParser.parseString(object.optString(name)));
                    } else if (name.equalsIgnoreCase("useButtonSettings")) {
                        // This flag goes through ValueParser.parseBoolean, while the other fields
                        // are text.
                        window.setUseButtonSettings(ValueParser.parseBoolean(object.optString(name)));
                    } else if (name.equalsIgnoreCase("BackgroundColor")) {
                        window.setBackgroundColor(ValueParser.parseString(object.optString(name)));
                    } else {
                        Log.e("smartzona.viewer", "JSON element not read - SmartWindow :" + name);
                    }
                }
                return window;
            }
        
}
