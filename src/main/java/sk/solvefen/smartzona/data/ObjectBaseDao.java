/*
 * Maps Route objects to rows of the "MapConstraint" table. values collects every column except
 * row_id for insert and update, and queryList runs a query and builds one Route per row through
 * readRoute, after which readExtras lets a subclass read more. Each operation wraps its statement
 * in the flat transaction of Database and commits only when it opened that transaction itself.
 * Unlike the category table, this class has no delete.
 */
package sk.solvefen.smartzona.data;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

import sk.solvefen.smartzona.model.Route;

/**
 * Reads and writes rows of the "MapConstraint" table as Route objects. SmartObject is the page the
 * map constraint belongs to.
 */
public class ObjectBaseDao {

	/**
	 * Database.db is static, so this DAO shares the one connection with every other DAO.
	 */
	protected Database database = Database.instance;

	private ContentValues values(Route r) {
		ContentValues values = new ContentValues();
		values.put("id", r.getId());
		// The Route's page id is stored in the SmartObject column, and readRoute reads it back
		// from there.
		values.put("SmartObject", r.getPageId());
		values.put("picture_in_map", r.getPictureInMap());
		values.put("zoom_latitude", r.getZoomLatitude());
		values.put("zoom_longitude", r.getZoomLongitude());
		values.put("zoom_level", r.getZoomLevel());
		values.put("marker_HDPI", r.getMarkerHdpi());
		values.put("marker_XHDPI", r.getMarkerXhdpi());
		values.put("marker_MDPI", r.getMarkerMdpi());
		values.put("navigation", r.getShowNavigation());
		values.put("mark_points_on_map", r.getMarkPointsOnMap());
		values.put("picture_in_map_latitude", r.getPictureInMapLatitude());
		values.put("picture_in_map_longitude", r.getPictureInMapLongitude());
		values.put("picture_in_map_width", r.getPictureInMapWidth());
		values.put("navigation_title", r.getNavigationTitle());
		values.put("target_latitude", r.getTargetLatitude());
		values.put("target_longitude", r.getTargetLongitude());
		values.put("automatic_zoom", r.getAutomaticZoom());
		values.put("marker_anchoring", r.getMarkerAnchoring());
		values.put("arrow_color", r.getArrowColor());
		values.put("dual_display", r.getDualDisplay());
		values.put("show_first", r.getShowFirst());
		values.put("show_preview", r.getShowPreview());
		values.put("background_color", r.getBackgroundColor());
		values.put("title_list", r.getTitleList());
		values.put("title_map", r.getTitleMap());
		values.put("map_object_ids", r.getMapObjectIds());
		return values;
	}

	/**
	 * Returns the new row id.
	 */
	protected int insert(Route r) {
		ContentValues values = values(r);
		// Checked before beginTransaction, so inside a caller's transaction the insert is left for
		// the caller to commit.
		boolean openT = database.inTransaction();
		database.beginTransaction();
		// A failed insert returns -1 from SQLiteDatabase, narrowed here to int.
		int rowId = (int) database.db.insert("MapConstraint", null, values);
		if (!openT)
			database.endTransaction();
		return rowId;
	}

	/**
	 * Writes the row given by r.getRowId(); true when exactly one row changed.
	 */
	protected boolean update(Route r) {
		ContentValues values = values(r);
		boolean openT = database.inTransaction();
		database.beginTransaction();
		// Matches on row_id only, bound as text, e.g. row id 3 as "3"; no match changes 0 rows and
		// returns false.
		boolean ok = database.db.update("MapConstraint", values, "row_id = ?", new String[]{String.valueOf(r.getRowId())}) == 1;
		if (!openT)
			database.endTransaction();
		return ok;
	}

	/**
	 * where and order are raw SQL; an empty result gives an empty list.
	 */
	protected ArrayList<Route> queryList(String where, String order) {
		ArrayList<Route> list = new ArrayList<Route>();
		boolean openT = database.inTransaction();
		database.beginTransaction();
		// Every column readRoute looks up must be in this list, or getColumnIndex can't find it.
		// DISTINCT never merges rows, since row_id is unique.
		Cursor c = database.db.query(true, "MapConstraint", new String[]{"row_id", "id", "SmartObject", "picture_in_map",
				"zoom_latitude", "zoom_longitude", "zoom_level", "marker_HDPI", "marker_XHDPI", "marker_MDPI", "navigation",
				"mark_points_on_map", "picture_in_map_latitude", "picture_in_map_longitude", "picture_in_map_width",
				"navigation_title", "target_latitude", "target_longitude", "automatic_zoom", "marker_anchoring",
				"arrow_color", "dual_display", "show_first", "show_preview", "background_color", "title_list",
				"title_map", "map_object_ids"}, where, null, null, null, order, null);
		if (c.moveToFirst()) {
			do {
				list.add(readRoute(c));
			} while (c.moveToNext());
		}
		c.close();
		if (!openT)
			database.endTransaction();
		return list;
	}

	/**
	 * A NULL column reads as the Route's default (0 or "").
	 */
	private Route readRoute(Cursor c) {
		Route r = new Route();
		r.setRowId(c.getInt(c.getColumnIndex("row_id")));
		r.setId(c.getInt(c.getColumnIndex("id")));
		r.setPageId(c.getInt(c.getColumnIndex("SmartObject")));
		r.setPictureInMap(c.getString(c.getColumnIndex("picture_in_map")));
		// The three zoom columns are REAL but are read as float, so a stored 48.148598 comes back
		// rounded to float precision, while the picture-in-map coordinates below are read as
		// double.
		r.setZoomLatitude(c.getFloat(c.getColumnIndex("zoom_latitude")));
		r.setZoomLongitude(c.getFloat(c.getColumnIndex("zoom_longitude")));
		r.setZoomLevel(c.getFloat(c.getColumnIndex("zoom_level")));
		r.setMarkerHdpi(c.getString(c.getColumnIndex("marker_HDPI")));
		r.setMarkerXhdpi(c.getString(c.getColumnIndex("marker_XHDPI")));
		r.setMarkerMdpi(c.getString(c.getColumnIndex("marker_MDPI")));
		r.setShowNavigation(c.getInt(c.getColumnIndex("navigation")));
		r.setMarkPointsOnMap(c.getInt(c.getColumnIndex("mark_points_on_map")));
		r.setPictureInMapLatitude(c.getDouble(c.getColumnIndex("picture_in_map_latitude")));
		r.setPictureInMapLongitude(c.getDouble(c.getColumnIndex("picture_in_map_longitude")));
		r.setPictureInMapWidth(c.getInt(c.getColumnIndex("picture_in_map_width")));
		r.setNavigationTitle(c.getString(c.getColumnIndex("navigation_title")));
		// target_latitude and target_longitude are TEXT columns and stay strings here, not
		// numbers.
		r.setTargetLatitude(c.getString(c.getColumnIndex("target_latitude")));
		r.setTargetLongitude(c.getString(c.getColumnIndex("target_longitude")));
		r.setAutomaticZoom(c.getInt(c.getColumnIndex("automatic_zoom")));
		r.setMarkerAnchoring(c.getString(c.getColumnIndex("marker_anchoring")));
		r.setArrowColor(c.getString(c.getColumnIndex("arrow_color")));
		r.setDualDisplay(c.getInt(c.getColumnIndex("dual_display")));
		r.setShowFirst(c.getString(c.getColumnIndex("show_first")));
		r.setShowPreview(c.getInt(c.getColumnIndex("show_preview")));
		r.setBackgroundColor(c.getString(c.getColumnIndex("background_color")));
		r.setTitleList(c.getString(c.getColumnIndex("title_list")));
		r.setTitleMap(c.getString(c.getColumnIndex("title_map")));
		// map_object_ids comes back as the single string it was stored as; nothing here splits it.
		r.setMapObjectIds(c.getString(c.getColumnIndex("map_object_ids")));
		readExtras(c, r);
		return r;
	}

	/**
	 * Hook for subclasses, run after the columns above are read.
	 */
	protected void readExtras(Cursor c, Route r) {
	}
}
