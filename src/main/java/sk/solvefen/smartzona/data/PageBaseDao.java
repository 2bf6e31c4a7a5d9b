/*
 * Maps AppConfig pages to and from rows of the smart_object table through the shared Database
 * object. values() turns a page's getters into ContentValues for insert and update, and readPage()
 * rebuilds a page from the current cursor row by column name, then hands the cursor to readExtras
 * for subclasses. Each write and query first asks inTransaction(), then calls beginTransaction(),
 * and calls endTransaction() only when no transaction was open before the call. A call made inside
 * a caller's transaction therefore leaves ending it to that caller.
 */
package sk.solvefen.smartzona.data;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

import sk.solvefen.smartzona.model.AppConfig;

/**
 * Reads and writes rows of the "smart_object" table (the pages) as AppConfig objects.
 */
public class PageBaseDao {

	/**
	 * Read once, when the DAO is built; every statement below goes through its db field.
	 */
	protected Database database = Database.instance;

	/**
	 * Projection for queryList. readPage finds each value with getColumnIndex, which returns -1
	 * for a column the cursor lacks, so every column read there, and any column a readExtras
	 * override reads, must be listed here.
	 */
	private static final String[] COLUMNS = {
		"row_id", "id", "project", "category", "region", "name", "priority", "type", "info", "advance_message",
		"advance_message3m", "advance_message30m", "picture", "redirect", "distance", "show_info", "show_info3m",
		"show_info30m", "go_away_page", "last_modified", "question", "question3m", "question30m",
		"go_away_message", "go_away_message3m", "go_away_message30m", "latitude", "longitude", "draft_version",
		"show_in_menu", "redirect_type", "launcher_object", "launcher_category", "launcher_project", "audio",
		"navigation", "navigation_display", "navigation_title", "map_point", "content_status"
	};

	/**
	 * Puts every column but row_id, so insert leaves the key to the table and update never moves a
	 * row to another key. Some column names differ from the getters (info, picture, redirect,
	 * audio, map_point), and readPage must use the same pairs.
	 */
	private ContentValues values(AppConfig page) {
		ContentValues values = new ContentValues();
		values.put("id", page.getId());
		values.put("project", page.getProjectId());
		values.put("category", page.getCategoryId());
		values.put("region", page.getRegion());
		values.put("name", page.getName());
		values.put("priority", page.getPriority());
		values.put("type", page.getType());
		values.put("info", page.getContentUrl());
		values.put("advance_message", page.getAdvanceMessage());
		values.put("advance_message3m", page.getAdvanceMessage3m());
		values.put("advance_message30m", page.getAdvanceMessage30m());
		values.put("picture", page.getImageUrl());
		values.put("redirect", page.getRedirectUrl());
		values.put("distance", page.getDistance());
		values.put("show_info", page.getShowInfo());
		values.put("show_info3m", page.getShowInfo3m());
		values.put("show_info30m", page.getShowInfo30m());
		values.put("go_away_page", page.getGoAwayPage());
		values.put("last_modified", page.getLastModified());
		values.put("question", page.getQuestion());
		values.put("question3m", page.getQuestion3m());
		values.put("question30m", page.getQuestion30m());
		values.put("go_away_message", page.getGoAwayMessage());
		values.put("go_away_message3m", page.getGoAwayMessage3m());
		values.put("go_away_message30m", page.getGoAwayMessage30m());
		values.put("latitude", page.getLatitude());
		values.put("longitude", page.getLongitude());
		values.put("draft_version", page.getDraftVersion());
		values.put("show_in_menu", page.getShowInMenu());
		values.put("redirect_type", page.getRedirectType());
		values.put("launcher_object", page.getLauncherObjectId());
		values.put("launcher_category", page.getLauncherCategoryId());
		values.put("launcher_project", page.getLauncherProjectId());
		values.put("audio", page.getAudioUrl());
		values.put("navigation", page.getNavigation());
		values.put("navigation_display", page.getNavigationDisplay());
		values.put("navigation_title", page.getNavigationTitle());
		values.put("map_point", page.getMapPointId());
		values.put("content_status", page.getContentStatus());
		return values;
	}

	/**
	 * Returns the new row id.
	 */
	protected int insert(AppConfig page) {
		// The values are built before the transaction state is read, so nothing between
		// beginTransaction and the insert can fail on a getter.
		ContentValues values = values(page);
		// Taken before beginTransaction; afterwards inTransaction() would be true in every case.
		boolean openT = database.inTransaction();
		database.beginTransaction();
		// The long row id the insert returns is narrowed to int for callers.
		int rowId = (int) database.db.insert("smart_object", null, values);
		if (!openT)
			database.endTransaction();
		return rowId;
	}

	/**
	 * Writes the row given by page.getRowId(); true when exactly one row changed.
	 */
	protected boolean update(AppConfig page) {
		ContentValues values = values(page);
		boolean openT = database.inTransaction();
		database.beginTransaction();
		// Binds the row id as an argument. Example: getRowId() 7 runs "row_id = ?" with {"7"}; no
		// row with that id gives 0 changed rows and false.
		boolean ok = database.db.update("smart_object", values, "row_id = ?", new String[]{String.valueOf(page.getRowId())}) == 1;
		if (!openT)
			database.endTransaction();
		return ok;
	}

	protected boolean deleteById(int rowId) {
		boolean openT = database.inTransaction();
		database.beginTransaction();
		// Same key rule as update: true only when exactly one row with this row_id was removed.
		boolean ok = database.db.delete("smart_object", "row_id = ?", new String[]{String.valueOf(rowId)}) == 1;
		if (!openT)
			database.endTransaction();
		return ok;
	}

	/**
	 * where and order are raw SQL; an empty result gives an empty list.
	 */
	protected ArrayList<AppConfig> queryList(String where, String order) {
		ArrayList<AppConfig> list = new ArrayList<AppConfig>();
		boolean openT = database.inTransaction();
		database.beginTransaction();
		// The first argument asks for DISTINCT rows. No selection arguments are passed, so where
		// must carry its own literal values, and a null order gives no ORDER BY.
		Cursor c = database.db.query(true, "smart_object", COLUMNS, where, null, null, null, order, null);
		// On an empty result moveToFirst() is false and the loop is skipped; otherwise the
		// do-while reads the first row before moving on.
		if (c.moveToFirst()) {
			do {
				list.add(readPage(c));
			} while (c.moveToNext());
		}
		// Closed before the transaction ends, once every row has been copied into the list.
		c.close();
		if (!openT)
			database.endTransaction();
		return list;
	}

	/**
	 * A NULL column reads as the AppConfig's default (0 or "").
	 */
	private AppConfig readPage(Cursor c) {
		AppConfig page = new AppConfig();
		page.setRowId(c.getInt(c.getColumnIndex("row_id")));
		page.setId(c.getInt(c.getColumnIndex("id")));
		page.setProjectId(c.getInt(c.getColumnIndex("project")));
		page.setCategoryId(c.getInt(c.getColumnIndex("category")));
		page.setRegion(c.getInt(c.getColumnIndex("region")));
		page.setName(c.getString(c.getColumnIndex("name")));
		page.setPriority(c.getInt(c.getColumnIndex("priority")));
		page.setType(c.getString(c.getColumnIndex("type")));
		page.setContentUrl(c.getString(c.getColumnIndex("info")));
		page.setAdvanceMessage(c.getString(c.getColumnIndex("advance_message")));
		page.setAdvanceMessage3m(c.getString(c.getColumnIndex("advance_message3m")));
		page.setAdvanceMessage30m(c.getString(c.getColumnIndex("advance_message30m")));
		page.setImageUrl(c.getString(c.getColumnIndex("picture")));
		page.setRedirectUrl(c.getString(c.getColumnIndex("redirect")));
		page.setDistance(c.getString(c.getColumnIndex("distance")));
		page.setShowInfo(c.getString(c.getColumnIndex("show_info")));
		page.setShowInfo3m(c.getString(c.getColumnIndex("show_info3m")));
		page.setShowInfo30m(c.getString(c.getColumnIndex("show_info30m")));
		page.setGoAwayPage(c.getString(c.getColumnIndex("go_away_page")));
		page.setLastModified(c.getString(c.getColumnIndex("last_modified")));
		page.setQuestion(c.getString(c.getColumnIndex("question")));
		page.setQuestion3m(c.getString(c.getColumnIndex("question3m")));
		page.setQuestion30m(c.getString(c.getColumnIndex("question30m")));
		page.setGoAwayMessage(c.getString(c.getColumnIndex("go_away_message")));
		page.setGoAwayMessage3m(c.getString(c.getColumnIndex("go_away_message3m")));
		page.setGoAwayMessage30m(c.getString(c.getColumnIndex("go_away_message30m")));
		page.setLatitude(c.getDouble(c.getColumnIndex("latitude")));
		page.setLongitude(c.getDouble(c.getColumnIndex("longitude")));
		page.setDraftVersion(c.getInt(c.getColumnIndex("draft_version")));
		page.setShowInMenu(c.getInt(c.getColumnIndex("show_in_menu")));
		page.setRedirectType(c.getString(c.getColumnIndex("redirect_type")));
		page.setLauncherObjectId(c.getInt(c.getColumnIndex("launcher_object")));
		page.setLauncherCategoryId(c.getInt(c.getColumnIndex("launcher_category")));
		page.setLauncherProjectId(c.getInt(c.getColumnIndex("launcher_project")));
		page.setAudioUrl(c.getString(c.getColumnIndex("audio")));
		page.setNavigation(c.getInt(c.getColumnIndex("navigation")));
		page.setNavigationDisplay(c.getString(c.getColumnIndex("navigation_display")));
		page.setNavigationTitle(c.getString(c.getColumnIndex("navigation_title")));
		page.setMapPointId(c.getInt(c.getColumnIndex("map_point")));
		page.setContentStatus(c.getInt(c.getColumnIndex("content_status")));
		// Runs last, so an override sees every base field already set on the page.
		readExtras(c, page);
		return page;
	}

	/**
	 * Hook for subclasses, run after the columns above are read.
	 */
	protected void readExtras(Cursor c, AppConfig page) {
	}
}
