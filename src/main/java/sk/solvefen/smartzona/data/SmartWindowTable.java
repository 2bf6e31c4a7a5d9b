/*
 * Maps Stop objects to and from rows of the SmartWindow SQLite table through the shared
 * DatabaseSession. insertWindow and updateWindow build the same ContentValues from a Stop, open
 * the session only if it was closed and close it again afterwards, so an outer caller's session
 * stays open. findWhere does the same around queryWindows, and readWindow converts each cursor row
 * and then calls the fillExtra hook so subclasses can read more.
 */
package sk.solvefen.smartzona.data;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

import sk.solvefen.smartzona.model.Stop;

/*
 * Class for access to Stop using sqlite datatable.
 * 
 * Use "row_id" as an id of data row, used in where conditions.
 */
public class SmartWindowTable {

	/**
	 * Shared through DatabaseSession.instance with other table classes, so the open and close
	 * bookkeeping must leave sessions opened by callers open.
	 */
	protected DatabaseSession session = DatabaseSession.instance;

	private static final String TABLE_NAME = "SmartWindow";
	private static final String KEY_ROW_ID = "row_id";
	private static final String KEY_NAME = "Name";
	private static final String KEY_TEXT_ALIGNMENT = "TextAlignment";
	private static final String KEY_TEXT_COLOR = "TextColor";
	private static final String KEY_BACKGROUND_COLOR = "BackgroundColor";
	private static final String KEY_USE_BUTTON_SETTINGS = "UseButtonSettings";
	private static final String KEY_PARENT_ID = "ParentId";
	private static final String KEY_PARENT_TYPE = "ParentType";

	/**
	 * Columns fetched by queryWindows; readWindow skips any column missing from the cursor, so
	 * dropping one here leaves that Stop field at its default.
	 */
	private static final String[] WINDOW_COLUMNS = new String[] { KEY_ROW_ID, KEY_NAME, KEY_TEXT_ALIGNMENT, KEY_TEXT_COLOR, KEY_BACKGROUND_COLOR, KEY_PARENT_ID, KEY_PARENT_TYPE, KEY_USE_BUTTON_SETTINGS };

	protected Stop readWindow(Cursor cursor) {
		Stop window = new Stop();

		// Each field is set only when the column exists and is not NULL, so a NULL TextColor
		// leaves whatever value a new Stop starts with.
		int columnIndex = cursor.getColumnIndex(KEY_ROW_ID);
		if (columnIndex > -1 && !cursor.isNull(columnIndex))
			window.setRowId(cursor.getInt(columnIndex));

		columnIndex = cursor.getColumnIndex(KEY_NAME);
		if (columnIndex > -1 && !cursor.isNull(columnIndex))
			window.setTitle(cursor.getString(columnIndex));

		columnIndex = cursor.getColumnIndex(KEY_TEXT_ALIGNMENT);
		if (columnIndex > -1 && !cursor.isNull(columnIndex))
			window.setTextAlignment(cursor.getString(columnIndex));

		columnIndex = cursor.getColumnIndex(KEY_TEXT_COLOR);
		if (columnIndex > -1 && !cursor.isNull(columnIndex))
			window.setTextColor(cursor.getString(columnIndex));

		columnIndex = cursor.getColumnIndex(KEY_BACKGROUND_COLOR);
		if (columnIndex > -1 && !cursor.isNull(columnIndex))
			window.setBackgroundColor(cursor.getString(columnIndex));

		columnIndex = cursor.getColumnIndex(KEY_PARENT_ID);
		if (columnIndex > -1 && !cursor.isNull(columnIndex))
			window.setParentId(cursor.getInt(columnIndex));

		columnIndex = cursor.getColumnIndex(KEY_PARENT_TYPE);
		if (columnIndex > -1 && !cursor.isNull(columnIndex))
			window.setParentType(cursor.getString(columnIndex));

		columnIndex = cursor.getColumnIndex(KEY_USE_BUTTON_SETTINGS);
		if (columnIndex > -1 && !cursor.isNull(columnIndex))
			window.setUseButtonSettings(cursor.getInt(columnIndex));

		fillExtra(cursor, window);

		return window;
	}

	/**
	 * Empty hook called last by readWindow with the cursor still on the current row;
	 * SmartWindowStore overrides it.
	 */
	protected void fillExtra(Cursor cursor, Stop item) {
	}

	protected int insertWindow(Stop item) {
		ContentValues values = new ContentValues();

		values.put(KEY_NAME, item.getTitle());
		values.put(KEY_TEXT_ALIGNMENT, item.getTextAlignment());
		values.put(KEY_TEXT_COLOR, item.getTextColor());
		values.put(KEY_BACKGROUND_COLOR, item.getBackgroundColor());
		values.put(KEY_PARENT_ID, item.getParentId());
		values.put(KEY_PARENT_TYPE, item.getParentType());
		values.put(KEY_USE_BUTTON_SETTINGS, item.getUseButtonSettings());

		boolean wasOpened = session.isSessionOpen();
		session.openSession();
		// SQLiteDatabase.insert returns the new row id, or -1 on failure, narrowed to int here.
		int newId = (int) session.database.insert(TABLE_NAME, null, values);

		if (!wasOpened) {
			session.closeSession();
		}

		return newId;
	}

	protected Cursor queryWindows(String where, String sort) {
		// Opens nothing itself, so the session must already be open; distinct is true, so
		// identical rows collapse into one.
		return session.database.query(true, TABLE_NAME, WINDOW_COLUMNS, where, null, null, null, sort, null);
	}

	protected ArrayList<Stop> findWhere(String where, String sort) {
		ArrayList<Stop> wlist = new ArrayList<Stop>();

		boolean wasOpened = session.isSessionOpen();
		session.openSession();
		Cursor cursor = queryWindows(where, sort);

		// The count check plus moveToFirst means an empty result yields an empty list rather than
		// an error.
		if (cursor.getCount() > 0 && cursor.moveToFirst()) {
			do {
				wlist.add(readWindow(cursor));
			} while (cursor.moveToNext());
		}

		cursor.close();

		if (!wasOpened) {
			session.closeSession();
		}
		return wlist;
	}

	protected boolean updateWindow(Stop window) {
		ContentValues values = new ContentValues();

		values.put(KEY_NAME, window.getTitle());
		values.put(KEY_TEXT_ALIGNMENT, window.getTextAlignment());
		values.put(KEY_TEXT_COLOR, window.getTextColor());
		values.put(KEY_BACKGROUND_COLOR, window.getBackgroundColor());
		values.put(KEY_PARENT_ID, window.getParentId());
		values.put(KEY_PARENT_TYPE, window.getParentType());
		values.put(KEY_USE_BUTTON_SETTINGS, window.getUseButtonSettings());

		boolean wasOpened = session.isSessionOpen();
		session.openSession();
		// Rows are matched by row_id only, so the Stop must carry the row id of an existing row.
		int updatedRows = session.database.update(TABLE_NAME, values, KEY_ROW_ID + " = " + window.getRowId(), null);

		if (!wasOpened) {
			session.closeSession();
		}

		// False when no row has that row_id.
		return updatedRows == 1;
	}

}
