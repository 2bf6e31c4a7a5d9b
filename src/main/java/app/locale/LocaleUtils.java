/*
 * Switches an activity's or a dialog builder's context resources, and the JVM default locale, to a
 * given language code.
 */
package app.locale;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;

import java.util.Locale;

public class LocaleUtils {
	
	/**
	 * An empty language changes nothing. Otherwise the JVM default locale and the base context's
	 * resource configuration both switch, so later resource lookups through that context use the
	 * new language.
	 */
	public static void setAppLocale(final Activity activity, final String language) {
		if (language.length()>0) {
			final Configuration configuration = activity.getBaseContext().getResources().getConfiguration();
			final Locale locale = new Locale(language);
			Locale.setDefault(locale);
			configuration.locale = locale;
			activity.getBaseContext().getResources().updateConfiguration(configuration, activity.getBaseContext().getResources().getDisplayMetrics());
		}
	}
	
	/**
	 * Same steps as setAppLocale, applied to the builder's context. The dialog's text and button
	 * resources then resolve in the given language, and the JVM default locale changes too.
	 */
	public static void setDialogLocale(AlertDialog.Builder builder, String language) {
		if (language.length()>0) {
			final Configuration configuration = builder.getContext().getResources().getConfiguration();
			final Locale locale = new Locale(language );
			Locale.setDefault(locale);
			configuration.locale = locale;
			builder.getContext().getResources().updateConfiguration(configuration, builder.getContext().getResources().getDisplayMetrics());
		}
	}
}
