/*
 * Process-wide settings kept in static fields and mirrored into default SharedPreferences.
 * initSettings loads them and must run first, since appContext is what most setters and getDataDir
 * use. Each setter writes its field and commits the matching key at once. Project selection is
 * layered: a root project, a persisted current project, and an in-memory override that
 * getCurrentProject prefers. getItems builds and caches the language-variant list for a project
 * from ProjectDao's tree, and refreshProject uses that list to pick the current project matching
 * the chosen language.
 */
package sk.solvefen.smartzona;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.list.ItemAdapter;
import app.list.ListItem;
import sk.solvefen.smartzona.data.MessageDao;
import sk.solvefen.smartzona.data.ProjectDao;
import sk.solvefen.smartzona.lm.R;
import sk.solvefen.smartzona.model.Zone;
import sk.solvefen.smartzona.model.ZoneInfo;

@SuppressWarnings({"WeakerAccess", "CanBeFinal"})
public class AppSettings {
	

	// Selects the test hosts in the URL getters; persisted under isDevEnvironment.
	public static boolean devEnvironment;
	public static int currentProjectId = 0;
	private static int rootProjectId = 0;
	// In-memory override set by setOverrideProject; a value above 0 wins over currentProjectId in
	// getCurrentProject, and it is never written to preferences.
	private static int selectedProjectId = 0;
	public static String systemLanguage;
	// 1 once setMapLoaded ran, persisted as MapLoaded; 0 otherwise.
	public static int mapLoaded = 0;
	private static String authCode;
	public static Context appContext;
	// context and projLanguage hold the same values as appContext and projectLanguage, under the
	// names other classes read.
	public static Context context;
	public static String projLanguage;
	// Raw project JSON is also written to files when set (SyncService).
	public static boolean storeJsonFiles = false;
	// Set when the shown project changed and the screens must be rebuilt.
	public static boolean refreshNeeded = false;
	// Set once Bluetooth was asked for, so it is asked for only once.
	public static boolean bluetoothRequested = false;

	// Result of getItems, valid for cachedListProjectId; null or empty forces a rebuild.
	private static ArrayList<ListItem> cachedItems;
	private static int cachedListProjectId;
	// UI language, which initSettings normalizes to sk or en.
	public static String language;
	public static String projectLanguage;
	public static Boolean beaconsEnabled = true;
	// While true, BaseActivity stays registered with BeaconApplication through stop and destroy.
	public static Boolean keepActivity = false;
	public static Boolean keepActivityDefault = false;
	public static boolean ready = false;

	// Cached StartupProject value; 0 means not loaded yet, so a stored 0 is re-read on every call.
	private static int startupProjectId = 0;

	// saveStartupProject does not touch this cache, so a new stored value shows only after
	// resetStartupProject(context, true) or initSettings zeroes it.
	public static int getStartupProject(Context context) {
		if (startupProjectId == 0) {
			startupProjectId = PreferenceManager.getDefaultSharedPreferences(context).getInt("StartupProject", 0);
		}
		return startupProjectId;
	}

	// Test host when devEnvironment is set; either way the URL goes through server().
	public static String getApiKeyUrl() {
		String url = "https://portal.example/api/users/apikey";
		if (devEnvironment) url = "https://test.portal.example/api/users/apikey";
		return server(url);
	}
	
	// -1 asks for the base directory. A positive id gets the root project's subdirectory whenever
	// a root is set, whatever the id itself is: root 7 with projectId 12 gives base/7, while
	// projectId 0 gives base. Any exception on the external directory, such as getExternalFilesDir
	// returning null, falls back to internal storage with the same layout.
	public static String getDataDir(int projectId) {
		String result;
		try {
			if (projectId == -1)
				result = appContext.getExternalFilesDir(null).getAbsolutePath();
			else {
				if (getRootProject() > 0 && projectId > 0)
					result = appContext.getExternalFilesDir(null).getAbsolutePath() + "/" + getRootProject();
				else
					result = appContext.getExternalFilesDir(null).getAbsolutePath();
			}
		}
		catch (Exception ignored) {
			if (projectId == -1)
				result = appContext.getFilesDir().getAbsolutePath();
			else {
				if (getRootProject() > 0 && projectId > 0)
					result = appContext.getFilesDir().getAbsolutePath() + "/" + getRootProject();
				else
					result = appContext.getFilesDir().getAbsolutePath();
			}
		}
		return result;
	}

	// Writes only the preference; the cached startupProjectId keeps its value.
	public static void saveStartupProject(Context context, int value, String language) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = pref.edit ();
		editor.putInt("StartupProject", value);
		editor.commit ();
	}

	// Empty arguments leave their stored value. A project language that differs from the current
	// one first clears every message through MessageDao. Every call also resets ProjectDao's
	// preferred language and sets the StartupProject preference to 0.
	public static void saveLanguages(Context context, String projectLanguage, String language) {
		new ProjectDao().resetPreferredLanguage();
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = pref.edit ();
		if (language.length() > 0) {
			editor.putString("Language", language);
			AppSettings.language = language;
		}
		if (projectLanguage.length() > 0) {
			if (AppSettings.projectLanguage.equals(projectLanguage) == false) {
				MessageDao dao = new MessageDao();
				dao.clearAll();
			}
			editor.putString("ProjLanguage", projectLanguage);
			AppSettings.projLanguage = AppSettings.projectLanguage = projectLanguage;
		}
		editor.putInt("StartupProject", 0);
		editor.commit ();
	}

	// internalReset also zeroes the cache, so the next getStartupProject re-reads the preference.
	public static void resetStartupProject(Context context, boolean internalReset) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = pref.edit ();
		editor.putInt("StartupProject", 0);
		if (internalReset)
			startupProjectId = 0;
		editor.commit ();
	}

	// Uses appContext, so initSettings must have run.
	public static void setAuthCode(String authCode) {
		AppSettings.authCode = authCode;
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
		SharedPreferences.Editor editor = pref.edit ();
		editor.putString("authCode", AppSettings.authCode);
		editor.commit ();
	}

    // Lists getItems for the current project in a dialog; dismissible controls whether it can be
    // cancelled. A tap passes the tapped item's number to callback in msg.arg1.
    public static void showItemPicker(boolean dismissible, final Handler.Callback callback) {

		ArrayList<ListItem> items  = getItems(getCurrentProject());
		AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
		ItemAdapter adapter = new ItemAdapter(appContext, R.layout.item_code_list_img, R.id.item_code_list_text, 0, items);
		builder.setCancelable(dismissible).setAdapter(adapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				dialog.dismiss();
                Message msg = new Message();
                // Re-reads the list instead of capturing items. While the current project is
                // unchanged this is the same cached list, so the index still matches.
                msg.arg1 = AppSettings.getItems(AppSettings.getCurrentProject()).get(item).getNumber();
                callback.handleMessage(msg);
			}
		});
		builder.create().show();
	}

	// Same host switching as getServerUrl, with the API path appended.
	public static String getBaseUrl() {
		String url = "https://beacons.example/api/";
		if (devEnvironment) url = "https://test.beacons.example/api/";
		return server(url);
	}

	// Cached per requested projectId; an empty list is rebuilt on every call. If the resolved
	// project is the root or one of its language-variant children, the list is root plus those
	// children. Otherwise it is the project plus its own language-variant children.
	public static ArrayList<ListItem> getItems(int projectId) {

		// A different project invalidates the cache. The id stored below is the requested one,
		// taken before the language-variant resolution changes projectId.
		if (cachedListProjectId != projectId) cachedItems = null;

		if (cachedItems == null || cachedItems.size() == 0) {

			cachedListProjectId = projectId;
			cachedItems = new ArrayList<>();

			final ProjectDao dao = new ProjectDao();
			// Whole tree under the root; both passes below filter it.
			List<Zone> list = dao.findTree(getRootProject());
			HashMap<String, ListItem> tmpItemsMap = new HashMap<>();

			// a language sub-project is resolved to its parent project
			for (Zone sub : list) {
				// Example: with root 1 and child 2 marked as a language variant of 1, a request
				// for 2 works on 1 from here on.
				if (sub.getLanguageMutation() == 1 && sub.getId() == projectId) {
					projectId = sub.getMainProject();
					break;
				}
			}

			// True when the resolved project is the root or one of its direct language variants,
			// that is, when it got a map entry.
			boolean subCatsFound = false;
			for (final Zone project : list) {

				String prDes = project.getSystemLanguage();

				// "#ICO:" plus the name replaces an empty system language and is also the dedup key.
				if (prDes.length() == 0) {
					prDes = "#ICO:" + project.getName();
				}

				// Only the root and its direct language-variant children enter the map.
				if (project.getId() != getRootProject()) {
					if (project.getLanguageMutation() != 1 || project.getMainProject() != getRootProject()) {
						continue;
					}
				}

				// The first project seen for a key wins, in findTree's order; later ones with the
				// same key are dropped.
				if (tmpItemsMap.containsKey(prDes)) {
					continue;
				}

				tmpItemsMap.put(prDes, new ListItem(prDes, project.getLanguage(), project.getId(), project.getLanguageIcon()));

				if (project.getId() == projectId) subCatsFound = true;
			}
			ArrayList<String> processedSubCats = new ArrayList<>();
			// Root case: the list is the map's values, in hash order until the sort below.
			// Example: a root 1 with an empty system language and variants 2 (sk) and 3 (en) gives
			// three items for a request of 1, 2 or 3.
			if (subCatsFound) for (String key : tmpItemsMap.keySet()) cachedItems.add(tmpItemsMap.get(key)); else {
				// Otherwise a second pass lists the project and its own language variants, each
				// tagged by whether its key also names a root-level entry.
				for	(final Zone project : list) {

					String prDes = project.getSystemLanguage();
					String prName = project.getName();

					// A project with no system language and no name borrows the root's system language.
					if (prDes.length() == 0 && prName.length() == 0) {
						for	(final Zone root : list) {
							if (root.getId() == getRootProject()) {
								prDes = root.getSystemLanguage();
								break;
							}
						}
					}

					if (prDes.length() == 0) {
						prDes = "#ICO:" + project.getName();
					}

					if(project.getId() != projectId)
						if(project.getMainProject() != projectId || project.getLanguageMutation() != 1)
							continue;
					// Keeps only the first project per key, as in the first pass.
					if (processedSubCats.contains(prDes))
						continue;

					ListItem tmpItem;
					// The key matches a root-level entry, so the item keeps that entry's
					// description, number and rank, while category records this project's id.
					if (tmpItemsMap.containsKey(prDes)) {

						ListItem oldItem = tmpItemsMap.get(prDes);
						tmpItem = new ListItem(prDes, oldItem.getDescription(), oldItem.getNumber(), project.getLanguageIcon());
						tmpItem.setKey("POD_LANG_AS_MAIN");
						tmpItem.setRank(oldItem.getRank());
						tmpItem.setCategory(project.getId());

						cachedItems.add(tmpItem);
					} else {

						// No root-level counterpart: the description is empty, the number is this
						// project's id, and the rank holds its main project id.
						tmpItem = new ListItem(prDes, "", project.getId(), project.getLanguageIcon());
						tmpItem.setKey("POD_LANG_UNIQUE");
						tmpItem.setRank(project.getMainProject());
						tmpItem.setCategory(project.getId());

						cachedItems.add(tmpItem);
					}
					processedSubCats.add(prDes);
				}
			}

			// Both branches end sorted by BeaconComparator.
			Collections.sort(cachedItems, new BeaconComparator());
		}

		return cachedItems;
	}

	// Persists under currentProjectId; within this class only refreshProject calls it.
	private static void setCurrentProjectId(int value) {
		currentProjectId = value;
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
		SharedPreferences.Editor editor = pref.edit ();
		editor.putInt("currentProjectId", currentProjectId);
		editor.commit ();
	}

	public static void setMapLoaded(Context appContext) {
		mapLoaded = 1;
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
		SharedPreferences.Editor editor = pref.edit ();
		editor.putInt("MapLoaded", mapLoaded);
		editor.commit ();
	}

	// Must run once before the other members, as BeaconApplication.onCreate does. It zeroes the
	// startup cache and reloads every persisted value.
	public static void initSettings(Context context) {

		AppSettings.context = appContext = context;
		startupProjectId = 0;

		// Language of the system resources' configuration; refreshProject falls back to it when no
		// project language is set.
		systemLanguage = Resources.getSystem().getConfiguration().locale.getLanguage();

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		language = pref.getString("Language", "");
		projLanguage = projectLanguage = pref.getString("ProjLanguage", "");
		mapLoaded = pref.getInt("MapLoaded", 0);
		currentProjectId = pref.getInt("currentProjectId", 0);
		rootProjectId = pref.getInt("rootProjectId", 0);
		authCode = pref.getString("authCode", "");
		// A root of 0 is replaced by a fixed default project id, so a root is always set after
		// this point.
		if (rootProjectId == 0) {
			rootProjectId = 149;
		}
		if(authCode == null || authCode.length() == 0) authCode = "YOUR_AUTH_CODE";

		devEnvironment = pref.getBoolean("isDevEnvironment", false);

		if (rootProjectId == 0)
			currentProjectId = 0;

		// With no stored language, the JVM default locale decides.
		if (language == null || language.length() == 0) {
			language = Locale.getDefault().getLanguage();
		}

		// Only sk and en survive: cs maps to sk and anything else to en, so de becomes en.
		if (language.equalsIgnoreCase("sk") == false && language.equalsIgnoreCase("en") == false) {
			if (language.equalsIgnoreCase("cs"))
				language = "sk";
			else
				language = "en";
		}
	}

	public static void setDevEnvironment(Context context, boolean value) {
		devEnvironment = value;
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = pref.edit ();
		editor.putBoolean("isDevEnvironment", devEnvironment);
		editor.commit ();
	}

	// Both names get the same value, persisted under ProjLanguage.
	public static void setProjLanguage(String proj) {
		projLanguage = projectLanguage = proj;
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
		SharedPreferences.Editor editor = pref.edit ();
		editor.putString("ProjLanguage", AppSettings.projectLanguage);
		editor.commit ();
	}

	public static String getAuthCode() {
		return authCode;
	}

	// Example: override 0 with current 5 gives 5, and override 8 gives 8 whatever is current.
	public static int getCurrentProject() {
		if (selectedProjectId <=0)
			return currentProjectId;
		else
			return selectedProjectId;
	}

	// Pass 0 or less to fall back to currentProjectId.
	public static void setOverrideProject(int projectId) {
		selectedProjectId = projectId;
	}

	public static int getLastProject() {
		return PreferenceManager.getDefaultSharedPreferences(appContext).getInt("LastProj", 0);
	}

	public static void setLastProject(int value) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
		SharedPreferences.Editor editor = pref.edit ();
		editor.putInt("LastProj", value);
		editor.commit ();
	}

	public static String getLoginUrl() {
		String url = "https://auth.example/api/login?subject=smartzone";
		if (devEnvironment) url = "https://auth.example/api/login?subject=smartzone";
		return server(url);
	}

	// Switching root clears the current project in memory and in preferences, and clears the
	// stored ProjLanguage. The in-memory projectLanguage keeps its value until set again.
	public static void setRootProject(int value) {
		rootProjectId = value;
		currentProjectId = 0;
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
		SharedPreferences.Editor editor = pref.edit ();
		editor.putInt("rootProjectId", rootProjectId);
		editor.putInt("currentProjectId", 0);
		editor.putString("ProjLanguage", "");
		editor.commit ();
	}

	public static String getServerUrl() {
		String url = "https://beacons.example/";
		if (devEnvironment) url = "https://test.beacons.example/";
		return server(url);
	}

	// The system property smartzona.server ("https://host:port", no trailing slash) replaces the scheme, host and
	// port of the server URLs above; unset, they stay.
	private static String server(String url) {
		String server = System.getProperty("smartzona.server");
		return server == null ? url : url.replaceFirst("^https://[^/]+", server);
	}

	public static int getRootProject() {
		return rootProjectId;
	}

	// The next getItems call rebuilds from the database.
	public static void clearItems() {
		cachedItems = null;
	}

    // Does nothing unless the root project is in the database. The list is rebuilt for the root
    // and the current project starts as the root. Each item whose display text equals the project
    // language (or the system language when that is empty), compared case-insensitively, replaces
    // it, so the last match wins. Example: project language en and an item en numbered 3 make 3
    // current.
    public static void refreshProject() {
		final ProjectDao dao = new ProjectDao();
		if (dao.findById(getRootProject()) != null) {
			AppSettings.clearItems();
			ArrayList<ListItem> items = AppSettings.getItems(AppSettings.getRootProject());
			int oldProjectId = AppSettings.currentProjectId;
			AppSettings.currentProjectId = AppSettings.getRootProject();
			String finalLanguage = AppSettings.projectLanguage;
			if (finalLanguage == null || finalLanguage.length() == 0)
				finalLanguage = AppSettings.systemLanguage;
			for (ListItem item : items)
				if (finalLanguage.equalsIgnoreCase(item.getDisplayText()))
					AppSettings.currentProjectId = item.getNumber();
			// Activation runs only when the choice differs from the previous current project.
			if (oldProjectId != AppSettings.currentProjectId) {
				final ZoneInfo project = dao.findById(AppSettings.currentProjectId);
				if (project != null) {
					project.activate();
				}
			}
			ZoneInfo project = dao.findById(AppSettings.currentProjectId);
			if (project != null) {
				String proj = project.getSystemLanguage();
				if (proj.length() == 0) {
					proj = "#ICO:" + project.getName();
				}
				// Saves the chosen project's language key, built as in getItems, and its language.
				// This also resets the startup project preference, and clears messages if the key
				// changed.
				AppSettings.saveLanguages(AppSettings.appContext, proj, project.getLanguage());
			}
			// Persists the choice made above.
			AppSettings.setCurrentProjectId(AppSettings.currentProjectId);
		}
	}
}
