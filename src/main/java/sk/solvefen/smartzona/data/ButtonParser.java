/*
 * Turns one JSON object into a SmartButton by walking its keys and matching each, ignoring case,
 * to a button property; every value passes through ValueParser.parseString. Content is handled
 * differently: a non-empty value is requested with authentication and replaced by the response, or
 * by an empty string if the request throws. Keys that match no property are logged and otherwise
 * ignored.
 */
package sk.solvefen.smartzona.data;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import javax.net.ssl.HttpsURLConnection;

import app.http.HttpHelper2;
import sk.solvefen.smartzona.model.SmartButton;

public class ButtonParser {

    public static SmartButton parseButton(JSONObject objBtn) {
        SmartButton btnValue = new SmartButton();
        JSONArray names = objBtn.names();
        String name;
        // Walking the object's own key names, rather than asking for fixed keys, lets any casing
        // of a key match and lets unexpected keys be reported.
        for (int i = 0; i < names.length(); i++) {
            name = names.optString(i);
            if (name != null) {
                // Each comparison is a whole-string match, so ContentBackground never falls into
                // the Content branch despite the shared prefix.
                if (name.equalsIgnoreCase("Name")) {
                    btnValue.setName(ValueParser.parseString(objBtn.optString(name)));

                } else if (name.equalsIgnoreCase("TextColor")) {
                    btnValue.setTextColor(ValueParser.parseString(objBtn.optString(name)));

                } else if (name.equalsIgnoreCase("TextAlignment")) {
                    btnValue.setTextAlignment(ValueParser.parseString(objBtn.optString(name)));

                } else if (name.equalsIgnoreCase("text")) {
                    btnValue.setText(ValueParser.parseString(objBtn.optString(name)));

                } else if (name.equalsIgnoreCase("Type")) {
                    btnValue.setType(ValueParser.parseString(objBtn.optString(name)));

                } else if (name.equalsIgnoreCase("SizeV")) {
                    btnValue.setSizeV(ValueParser.parseString(objBtn.optString(name)));

                } else if (name.equalsIgnoreCase("ContentBackground")) {
                    btnValue.setContentBackground(ValueParser.parseString(objBtn.optString(name)));

                } else if (name.equalsIgnoreCase("Content")) {
                    btnValue.setContent(ValueParser.parseString(objBtn.optString(name)));
                    if (btnValue.getContent().length() > 0) { // content holds an address; replace it with the loaded response

                        HttpHelper2 requestHelper = new HttpHelper2();
                        // The helper's hostname verifier is set to the platform default before the
                        // request is made.
                        requestHelper.hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

                        try {
                            // The request runs inside parsing, so parseButton does not return
                            // until it completes or throws.
                            String response = requestHelper.getJsonWithAuth(btnValue.getContent());
                            btnValue.setContent(response);

                        } catch (Exception ex) {
                            // Any exception leaves Content empty instead of holding the address,
                            // so later code sees no content at all.
                            btnValue.setContent("");
                        }
                    }

                } else if (name.equalsIgnoreCase("BackgroundColor")) {
                    btnValue.setBackgroundColor(ValueParser.parseString(objBtn.optString(name)));

                } else {
                    Log.e("smartzona.viewer", "JSON element not read - SmartButton :" + name);
                }
            }
        }
        return btnValue;
    }

}
