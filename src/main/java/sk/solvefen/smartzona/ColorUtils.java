/*
 * Turns colour strings from content settings into Android colours, colour state lists and state
 * list drawables, using a fallback colour whenever a string is missing or cannot be parsed. Each
 * state builder resolves both colours through parseColorOrDefault. It then maps the pressed and
 * focused states to the pressed colour and every other state to the normal colour. It also picks
 * one of three density-specific strings and checks image file extensions.
 */
package sk.solvefen.smartzona;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;

import java.util.Locale;

import sk.solvefen.smartzona.data.ContentFiles;
import sk.solvefen.smartzona.lm.R;

public class ColorUtils {

    /**
     * Null or empty input returns defVal without logging. Any string that Color.parseColor rejects
     * is logged and also yields defVal, so callers never see an exception. Example: "#FF0000"
     * gives 0xFFFF0000, while "#12" falls back to defVal.
     */
    public static int parseColorOrDefault(String color, int defVal) {
        int c = defVal;
        try {
            if (color != null && color.length() > 0)
                c = Color.parseColor(color);
        } catch (Exception e) {
            Log.e("smartzona.viewer", "getColor " + color+" - "+e.getMessage());
        }
        return c;
    }

    public static ColorStateList createColorStateList(String normColor, String pressedColor, int normColorDefault, int pressedColorDefault) {
        int norm = parseColorOrDefault(normColor, normColorDefault);
        int pressed = parseColorOrDefault(pressedColor, pressedColorDefault);

        // ColorStateList uses the first state set that matches, so pressed and focused must come
        // before the empty set, which matches any state and acts as the default.
        return new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed}, // pressed
                        new int[]{android.R.attr.state_focused}, // focused
                        new int[]{}},                            // to use when none of the above
                new int[]{
                        pressed,                             // to use when pressed
                        pressed,                             // to use when focused
                        norm                                 // to use when none of the above
                }
        );
    }

    public static StateListDrawable createIconStateDrawable(Resources res, ContentFiles.FileKind kind, int parentLevel, String parentName) {
        Bitmap bitmap = ContentFiles.loadBitmap(kind, parentLevel, parentName);
        BitmapDrawable normDrawable = new BitmapDrawable(res, bitmap);
        StateListDrawable sld = new StateListDrawable();
        // Only the empty, match-all state is added, so the loaded bitmap looks the same whether
        // pressed, focused or idle.
        sld.addState(new int[]{}, normDrawable);
        return sld;
    }

    /*
     * Picks the value matching the current screen density
     */
    public static String pickByDensity(String mdpiValue, String hdpiValue, String xhdpiValue) {
        // The density resource selects the mdpi, hdpi or xhdpi branch by the values 1, 2 or 3.
        // Nulls become empty strings so the fallbacks below can test length alone. Each branch
        // prefers its own value: xhdpi falls back to hdpi, then mdpi; hdpi and mdpi fall back to
        // each other, then to xhdpi. Example: density 2 with hdpi empty and mdpi "a.png" returns
        // "a.png".
        int currentDensity = AppSettings.context.getResources().getInteger(R.integer.current_density);
        if (mdpiValue == null) mdpiValue = "";
        if (hdpiValue == null) hdpiValue = "";
        if (xhdpiValue == null) xhdpiValue = "";

        if (currentDensity == 3) {
            // XHDPI
            if (xhdpiValue.length() == 0) xhdpiValue = hdpiValue;
            if (xhdpiValue.length() == 0) xhdpiValue = mdpiValue;
            return xhdpiValue;
        } else if (currentDensity == 2) {
            // HDPI
            if (hdpiValue.length() == 0) hdpiValue = mdpiValue;
            if (hdpiValue.length() == 0) return xhdpiValue;
            return hdpiValue;
        } else if (currentDensity == 1) {
            // MDPI
            if (mdpiValue.length() == 0) mdpiValue = hdpiValue;
            if (mdpiValue.length() == 0) return xhdpiValue;
            return mdpiValue;
        } else {
            // Any other density value returns null rather than an empty string.
            return null;
        }
    }

    public static boolean isImageFile(String fileName) {
        // Matching ignores case, so "PHOTO.JPG" counts; fileName must not be null.
        String fName = fileName.toLowerCase(Locale.getDefault());
        return fName.endsWith("png") || fName.endsWith("jpeg") || fName.endsWith("jpg");
    }

    public static StateListDrawable createColorStateDrawable(String normColor, String pressedColor, int normColorDefault, int pressedColorDefault) {
        int norm = parseColorOrDefault(normColor, normColorDefault);
        int pressed = parseColorOrDefault(pressedColor, pressedColorDefault);
        ColorDrawable pressedBackground = new ColorDrawable(pressed);
        ColorDrawable normalBackground = new ColorDrawable (norm);
        StateListDrawable drawable = new StateListDrawable();
        // Same ordering rule as the colour state list: pressed and focused first, the empty
        // catch-all state last. Focused gets its own ColorDrawable of the pressed colour.
        drawable.addState(new int[] { android.R.attr.state_pressed } , pressedBackground);
        drawable.addState(new int[] { android.R.attr.state_focused } , new ColorDrawable(pressed));
        drawable.addState(new int[] { }, normalBackground);
        return drawable;
    }
}
