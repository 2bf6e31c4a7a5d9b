/*
 * Stores and loads Trip records in the SmartButton table through the shared Database.instance,
 * mapping twelve Trip properties to columns, some under different names. Insert and update build
 * the same set of values. The query helper names those columns plus row_id, and readButton turns a
 * cursor row back into a Trip before calling the onReadButton hook so subclasses can add fields.
 * Each write and listButtons begins a transaction on Database and ends it only if none was open
 * beforehand, so a caller that already began one keeps control of when it ends.
 */
package sk.solvefen.smartzona.data;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

import sk.solvefen.smartzona.model.Trip;

public class ButtonDao {

	/**
	 * Taken from Database.instance when the DAO is constructed, so that instance must be set
	 * before any DAO is created, and a later change to it is not seen by existing DAOs.
	 */
	protected Database database;

	public ButtonDao() {
		database = Database.instance;
	}

	/**
	 * row_id is not put, so the database assigns it; the returned key is the insert result
	 * narrowed to int.
	 */
	protected int insertButton(Trip entry) {
		ContentValues cv = new ContentValues();
		cv.put("name", entry.getName());
		cv.put("textAlignment", entry.getTextAlignment());
		cv.put("textColor", entry.getTextColor());
		cv.put("backgroundColor", entry.getBackgroundColor());
		cv.put("ParentId", entry.getParentId());
		cv.put("ParentType", entry.getParentType());
		cv.put("use_button_settings", entry.getUseButtonSettings());
		cv.put("text", entry.getText());
		cv.put("type", entry.getType());
		cv.put("size_v", entry.getSizeV());
		cv.put("content", entry.getContent());
		cv.put("ContentBackground", entry.getContentBackground());
		// Remembering whether a transaction was already open lets this call join an outer
		// transaction instead of ending it.
		boolean wasInTransaction = database.inTransaction();
		database.beginTransaction();
		int id = (int) database.db.insert("SmartButton", null, cv);
		if (!wasInTransaction)
			database.endTransaction();
		return id;
	}

	/**
	 * The true flag makes this a distinct query. where and orderBy go in as raw SQL with no bound
	 * arguments, so callers must escape any string values they put in them, as ParentButtonDao
	 * does.
	 */
	protected Cursor queryButtonCursor(String where, String orderBy) {
		String columns[] = { "row_id", "name", "textAlignment", "textColor",
				"backgroundColor", "ParentId", "ParentType",
				"use_button_settings", "text", "type", "size_v", "content",
				"ContentBackground" };
		return database.db.query(true, "SmartButton", columns, where,
				null, null, null, orderBy, null);
	}

	/**
	 * Each column is looked up by name and copied only when present, so a cursor that lacks a
	 * column leaves the matching Trip field at its default.
	 */
	protected Trip readButton(Cursor cursor) {
		Trip entry = new Trip();
		int idx;
		idx = cursor.getColumnIndex("row_id");
		if (idx > -1)
			entry.setRowId(cursor.getInt(idx));
		idx = cursor.getColumnIndex("name");
		if (idx > -1)
			entry.setName(cursor.getString(idx));
		idx = cursor.getColumnIndex("textAlignment");
		if (idx > -1)
			entry.setTextAlignment(cursor.getString(idx));
		idx = cursor.getColumnIndex("textColor");
		if (idx > -1)
			entry.setTextColor(cursor.getString(idx));
		idx = cursor.getColumnIndex("backgroundColor");
		if (idx > -1)
			entry.setBackgroundColor(cursor.getString(idx));
		idx = cursor.getColumnIndex("ParentId");
		if (idx > -1)
			entry.setParentId(cursor.getInt(idx));
		idx = cursor.getColumnIndex("ParentType");
		if (idx > -1)
			entry.setParentType(cursor.getString(idx));
		idx = cursor.getColumnIndex("use_button_settings");
		if (idx > -1)
			entry.setUseButtonSettings(cursor.getString(idx));
		idx = cursor.getColumnIndex("text");
		if (idx > -1)
			entry.setText(cursor.getString(idx));
		idx = cursor.getColumnIndex("type");
		if (idx > -1)
			entry.setType(cursor.getString(idx));
		idx = cursor.getColumnIndex("size_v");
		if (idx > -1)
			entry.setSizeV(cursor.getString(idx));
		idx = cursor.getColumnIndex("content");
		if (idx > -1)
			entry.setContent(cursor.getString(idx));
		idx = cursor.getColumnIndex("ContentBackground");
		if (idx > -1)
			entry.setContentBackground(cursor.getString(idx));
		// Called last, so an override sees every base field already set.
		onReadButton(cursor, entry);
		return entry;
	}

	// Hook for subclasses to read additional columns
	protected void onReadButton(Cursor cursor, Trip entry) {
	}

	/**
	 * Rows come back in cursor order; no match gives an empty list, not null. The cursor is closed
	 * before the transaction is ended.
	 */
	protected ArrayList<Trip> listButtons(String where, String orderBy) {
		ArrayList<Trip> result = new ArrayList<Trip>();
		boolean wasInTransaction = database.inTransaction();
		database.beginTransaction();
		Cursor cursor = queryButtonCursor(where, orderBy);
		// moveToFirst positions on the first row so the do-while reads it before advancing; an
		// empty cursor skips the loop.
		if (cursor.getCount() > 0 && cursor.moveToFirst()) {
			do {
				Trip entry = readButton(cursor);
				result.add(entry);
			} while (cursor.moveToNext());
		}
		cursor.close();
		if (!wasInTransaction)
			database.endTransaction();
		return result;
	}

	/**
	 * Matches the row by the entry's rowId and returns true only when exactly one row changed, so
	 * an entry with no stored row yields false. Every column but row_id is overwritten, null
	 * values included.
	 */
	protected boolean updateButton(Trip entry) {
		ContentValues cv = new ContentValues();
		cv.put("name", entry.getName());
		cv.put("textAlignment", entry.getTextAlignment());
		cv.put("textColor", entry.getTextColor());
		cv.put("backgroundColor", entry.getBackgroundColor());
		cv.put("ParentId", entry.getParentId());
		cv.put("ParentType", entry.getParentType());
		cv.put("use_button_settings", entry.getUseButtonSettings());
		cv.put("text", entry.getText());
		cv.put("type", entry.getType());
		cv.put("size_v", entry.getSizeV());
		cv.put("content", entry.getContent());
		cv.put("ContentBackground", entry.getContentBackground());
		boolean wasInTransaction = database.inTransaction();
		database.beginTransaction();
		boolean result = (database.db.update("SmartButton", cv, "row_id = "
				+ entry.getRowId(), null) == 1);
		if (!wasInTransaction)
			database.endTransaction();
		return result;
	}

}
