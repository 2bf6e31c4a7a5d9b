package sk.solvefen.smartzona;

import android.content.Context;

import app.http.HttpHelper;

/**
 * Connectivity check for callers that have no activity, such as the monitoring service.
 */
public class NetworkUtil {

	public static boolean isOnline(Context context) {
		return HttpHelper.isOnline(context);
	}
}
