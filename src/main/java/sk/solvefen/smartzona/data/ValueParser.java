package sk.solvefen.smartzona.data;

/**
 * Normalises the values the JSON parsers read with optString and optDouble. optString gives the
 * text "null" for a JSON null, which is read as an empty string; optDouble gives NaN for a missing
 * or non-numeric value, which is read as 0. Flags are 1 for "true" in any case and 0 otherwise,
 * like the flags the parsers read themselves.
 */
public class ValueParser {

	public static String parseString(String value) {
		if (value == null || value.equals("null"))
			return "";
		return value;
	}

	public static double parseDouble(double value) {
		return Double.isNaN(value) ? 0 : value;
	}

	public static int parseBoolean(String value) {
		return "true".equalsIgnoreCase(value) ? 1 : 0;
	}
}
