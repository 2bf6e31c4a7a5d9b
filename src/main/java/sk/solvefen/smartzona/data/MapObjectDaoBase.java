/*
 * Maps Segment objects to and from the MapObject table. insert and update write the same eight
 * columns from the getters, and query and readRow read them back along with row_id. queryList
 * drives a cursor through readRow into a list. Every write and queryList runs between
 * beginTransaction and endTransaction on the shared DatabaseHolder. Each ends the transaction only
 * if none was open when it was called, so a call made inside a caller's transaction leaves the end
 * to that caller. Subclasses hook into each read through onReadRow.
 */
package sk.solvefen.smartzona.data;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

import sk.solvefen.smartzona.model.Segment;

public class MapObjectDaoBase {
	/**
	 * Starts as DatabaseHolder.DEFAULT; every read and write below goes through it.
	 */
	protected DatabaseHolder database = DatabaseHolder.DEFAULT;

	/**
	 * Called after readRow has copied the standard columns, so a subclass can read more from the
	 * same cursor position; empty here.
	 */
	protected void onReadRow(Cursor c, Segment ret) {
	}

	protected int insert(Segment row) {
		ContentValues values = new ContentValues();

		// row_id is not written, so the database assigns it on insert.
		values.put("smart_object", row.getObjectId());
		values.put("id", row.getId());
		values.put("marker_HDPI", row.getMarkerHdpi());
		values.put("marker_XHDPI", row.getMarkerXhdpi());
		values.put("marker_MDPI", row.getMarkerMdpi());
		values.put("show_info", row.getShowInfo());
		values.put("show_name", row.getShowName());
		values.put("map_constraint_id", row.getMapConstraintId());
		boolean wasInTransaction = database.inTransaction();
		database.beginTransaction();
		// The new row's id is narrowed to int for the return value.
		int rowId = (int) database.database.insert("MapObject", null, values);
		if (!wasInTransaction) {
			database.endTransaction();
		}
		return rowId;
	}

	protected Cursor query(String where, String orderBy) {
		String table = "MapObject";
		// readRow looks these columns up by name, so a column added here also needs its own block
		// there.
		String[] columns = new String[] { "row_id", "smart_object", "id",
				"marker_HDPI", "marker_XHDPI", "marker_MDPI", "show_info",
				"show_name", "map_constraint_id" };
		String groupBy = null;
		String having = null;
		String limit = null;
		return database.database.query(true, table, columns, where, null,
				groupBy, having, orderBy, limit);
	}

	protected Segment readRow(Cursor c) {
		Segment ret = new Segment();
		// A column missing from the cursor gives index -1 and SQL NULL is skipped; in both cases
		// the Segment keeps the value it was constructed with.
		int i = c.getColumnIndex("row_id");
		if (i > -1 && !c.isNull(i)) {
			ret.setRowId(c.getInt(i));
		}
		i = c.getColumnIndex("smart_object");
		if (i > -1 && !c.isNull(i)) {
			ret.setObjectId(c.getInt(i));
		}
		i = c.getColumnIndex("id");
		if (i > -1 && !c.isNull(i)) {
			ret.setId(c.getInt(i));
		}
		i = c.getColumnIndex("marker_HDPI");
		if (i > -1 && !c.isNull(i)) {
			ret.setMarkerHdpi(c.getString(i));
		}
		i = c.getColumnIndex("marker_XHDPI");
		if (i > -1 && !c.isNull(i)) {
			ret.setMarkerXhdpi(c.getString(i));
		}
		i = c.getColumnIndex("marker_MDPI");
		if (i > -1 && !c.isNull(i)) {
			ret.setMarkerMdpi(c.getString(i));
		}
		i = c.getColumnIndex("show_info");
		if (i > -1 && !c.isNull(i)) {
			ret.setShowInfo(c.getInt(i));
		}
		i = c.getColumnIndex("show_name");
		if (i > -1 && !c.isNull(i)) {
			ret.setShowName(c.getInt(i));
		}
		i = c.getColumnIndex("map_constraint_id");
		if (i > -1 && !c.isNull(i)) {
			ret.setMapConstraintId(c.getInt(i));
		}
		onReadRow(c, ret);
		return ret;
	}

	protected boolean deleteByRowId(int rowId) {
		String table = "MapObject";
		String where = "row_id = " + rowId;
		String[] whereArgs = null;
		boolean wasInTransaction = database.inTransaction();
		database.beginTransaction();
		int deletedRows = database.database.delete(table, where, whereArgs);
		boolean ret = false;
		// True only when exactly one row was deleted; zero means no row had that row id.
		if (deletedRows == 1) {
			ret = true;
		}
		if (!wasInTransaction) {
			database.endTransaction();
		}
		return ret;

	}

	protected ArrayList<Segment> queryList(String where, String orderBy) {
		ArrayList<Segment> rows = new ArrayList<Segment>();
		boolean wasInTransaction = database.inTransaction();
		database.beginTransaction();
		Cursor c = query(where, orderBy);
		// Only a cursor with rows is walked, so an empty result returns an empty list, never null.
		if (c.getCount() > 0) {
			boolean first = c.moveToFirst();
			if (first) {
				do {
					Segment row = readRow(c);
					rows.add(row);
				} while (c.moveToNext());
			}
		}
		// The cursor is closed before the transaction is ended.
		c.close();
		if (!wasInTransaction) {
			database.endTransaction();
		}
		return rows;
	}

	protected boolean update(Segment row) {
		String table = "MapObject";
		ContentValues values = new ContentValues();
		values.put("smart_object", row.getObjectId());
		values.put("id", row.getId());
		values.put("marker_HDPI", row.getMarkerHdpi());
		values.put("marker_XHDPI", row.getMarkerXhdpi());
		values.put("marker_MDPI", row.getMarkerMdpi());
		values.put("show_info", row.getShowInfo());
		values.put("show_name", row.getShowName());
		values.put("map_constraint_id", row.getMapConstraintId());
		// The row is matched by row_id alone, so the Segment must carry the row id of a stored
		// row, as upsert in MapObjectDao sets before calling here.
		String whereClause = "row_id = " + row.getRowId();
		String[] whereArgs = null;
		boolean wasInTransaction = database.inTransaction();
		database.beginTransaction();
		int updatedRows = database.database.update(table, values, whereClause, whereArgs);
		boolean ret = false;
		// True only when exactly one row changed.
		if (updatedRows == 1) {
			ret = true;
		}
		if (!wasInTransaction) {
			database.endTransaction();
		}
		return ret;
	}

}
