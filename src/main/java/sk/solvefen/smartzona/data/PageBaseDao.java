package sk.solvefen.smartzona.data;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

import sk.solvefen.smartzona.model.AppConfig;

/**
 * Reads and writes rows of the "smart_object" table (the pages) as AppConfig objects, under the
 * ConfigBase field names that hold the page's values, as PageDao and the screens read them: row id
 * in duration, id in remainingMinutes, project in validityDays, version (LastModified) in token and
 * content status in level (ConfigBase lists the others).
 */
public class PageBaseDao {

	protected Database database = Database.instance;

	private static final String[] COLUMNS = {
		"row_id", "id", "project", "category", "region", "name", "priority", "type", "info", "advance_message",
		"advance_message3m", "advance_message30m", "picture", "redirect", "distance", "show_info", "show_info3m",
		"show_info30m", "go_away_page", "last_modified", "question", "question3m", "question30m",
		"go_away_message", "go_away_message3m", "go_away_message30m", "latitude", "longitude", "draft_version",
		"show_in_menu", "redirect_type", "launcher_object", "launcher_category", "launcher_project", "audio",
		"navigation", "navigation_display", "navigation_title", "map_point", "content_status"
	};

	private ContentValues values(AppConfig page) {
		ContentValues values = new ContentValues();
		values.put("id", page.getRemainingMinutes());
		values.put("project", page.getValidityDays());
		values.put("category", page.getCategory());
		values.put("region", page.getRegion());
		values.put("name", page.getLicensePlate());
		values.put("priority", page.getAmount());
		values.put("type", page.getAddress());
		values.put("info", page.getCity());
		values.put("advance_message", page.getStreet());
		values.put("advance_message3m", page.getEndTime());
		values.put("advance_message30m", page.getVehicleNumber());
		values.put("picture", page.getPostalCode());
		values.put("redirect", page.getValidUntil());
		values.put("distance", page.getReceiptNumber());
		values.put("show_info", page.getPhone());
		values.put("show_info3m", page.getPaymentDate());
		values.put("show_info30m", page.getPaymentTime());
		values.put("go_away_page", page.getReceiptDate());
		values.put("last_modified", page.getToken());
		values.put("question", page.getMessage());
		values.put("question3m", page.getEmail());
		values.put("question30m", page.getCountry());
		values.put("go_away_message", page.getZoneName());
		values.put("go_away_message3m", page.getGoAwayMessage3m());
		values.put("go_away_message30m", page.getGoAwayMessage30m());
		values.put("latitude", page.getLatitude());
		values.put("longitude", page.getLongitude());
		values.put("draft_version", page.getPriceType());
		values.put("show_in_menu", page.getStatus());
		values.put("redirect_type", page.getParkingStart());
		values.put("launcher_object", page.getPage());
		values.put("launcher_category", page.getZoneId());
		values.put("launcher_project", page.getSequence());
		values.put("audio", page.getDescription());
		values.put("navigation", page.getCount());
		values.put("navigation_display", page.getNote());
		values.put("navigation_title", page.getText());
		values.put("map_point", page.getQuantity());
		values.put("content_status", page.getLevel());
		return values;
	}

	/**
	 * Returns the new row id.
	 */
	protected int insert(AppConfig page) {
		ContentValues values = values(page);
		boolean openT = database.inTransaction();
		database.beginTransaction();
		int rowId = (int) database.db.insert("smart_object", null, values);
		if (!openT)
			database.endTransaction();
		return rowId;
	}

	/**
	 * Writes the row given by page.getDuration(); true when exactly one row changed.
	 */
	protected boolean update(AppConfig page) {
		ContentValues values = values(page);
		boolean openT = database.inTransaction();
		database.beginTransaction();
		boolean ok = database.db.update("smart_object", values, "row_id = ?", new String[]{String.valueOf(page.getDuration())}) == 1;
		if (!openT)
			database.endTransaction();
		return ok;
	}

	protected boolean deleteById(int rowId) {
		boolean openT = database.inTransaction();
		database.beginTransaction();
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
		Cursor c = database.db.query(true, "smart_object", COLUMNS, where, null, null, null, order, null);
		if (c.moveToFirst()) {
			do {
				list.add(readPage(c));
			} while (c.moveToNext());
		}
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
		page.setDuration(c.getInt(c.getColumnIndex("row_id")));
		page.setRemainingMinutes(c.getInt(c.getColumnIndex("id")));
		page.setValidityDays(c.getInt(c.getColumnIndex("project")));
		page.setCategory(c.getInt(c.getColumnIndex("category")));
		page.setRegion(c.getInt(c.getColumnIndex("region")));
		page.setLicensePlate(c.getString(c.getColumnIndex("name")));
		page.setAmount(c.getInt(c.getColumnIndex("priority")));
		page.setAddress(c.getString(c.getColumnIndex("type")));
		page.setCity(c.getString(c.getColumnIndex("info")));
		page.setStreet(c.getString(c.getColumnIndex("advance_message")));
		page.setEndTime(c.getString(c.getColumnIndex("advance_message3m")));
		page.setVehicleNumber(c.getString(c.getColumnIndex("advance_message30m")));
		page.setPostalCode(c.getString(c.getColumnIndex("picture")));
		page.setValidUntil(c.getString(c.getColumnIndex("redirect")));
		page.setReceiptNumber(c.getString(c.getColumnIndex("distance")));
		page.setPhone(c.getString(c.getColumnIndex("show_info")));
		page.setPaymentDate(c.getString(c.getColumnIndex("show_info3m")));
		page.setPaymentTime(c.getString(c.getColumnIndex("show_info30m")));
		page.setReceiptDate(c.getString(c.getColumnIndex("go_away_page")));
		page.setToken(c.getString(c.getColumnIndex("last_modified")));
		page.setMessage(c.getString(c.getColumnIndex("question")));
		page.setEmail(c.getString(c.getColumnIndex("question3m")));
		page.setCountry(c.getString(c.getColumnIndex("question30m")));
		page.setZoneName(c.getString(c.getColumnIndex("go_away_message")));
		page.setGoAwayMessage3m(c.getString(c.getColumnIndex("go_away_message3m")));
		page.setGoAwayMessage30m(c.getString(c.getColumnIndex("go_away_message30m")));
		page.setLatitude(c.getDouble(c.getColumnIndex("latitude")));
		page.setLongitude(c.getDouble(c.getColumnIndex("longitude")));
		page.setPriceType(c.getInt(c.getColumnIndex("draft_version")));
		page.setStatus(c.getInt(c.getColumnIndex("show_in_menu")));
		page.setParkingStart(c.getString(c.getColumnIndex("redirect_type")));
		page.setPage(c.getInt(c.getColumnIndex("launcher_object")));
		page.setZoneId(c.getInt(c.getColumnIndex("launcher_category")));
		page.setSequence(c.getInt(c.getColumnIndex("launcher_project")));
		page.setDescription(c.getString(c.getColumnIndex("audio")));
		page.setCount(c.getInt(c.getColumnIndex("navigation")));
		page.setNote(c.getString(c.getColumnIndex("navigation_display")));
		page.setText(c.getString(c.getColumnIndex("navigation_title")));
		page.setQuantity(c.getInt(c.getColumnIndex("map_point")));
		page.setLevel(c.getInt(c.getColumnIndex("content_status")));
		readExtras(c, page);
		return page;
	}

	/**
	 * Hook for subclasses, run after the columns above are read.
	 */
	protected void readExtras(Cursor c, AppConfig page) {
	}
}
