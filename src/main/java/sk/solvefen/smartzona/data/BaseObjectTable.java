package sk.solvefen.smartzona.data;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

import sk.solvefen.smartzona.model.CarGroup;

/**
 * Reads and writes rows of the "drawer" table as CarGroup objects: id, row id, project, title and
 * the four menu colours.
 */
public class BaseObjectTable {

	protected Database database = Database.instance;

	private ContentValues values(CarGroup g) {
		ContentValues values = new ContentValues();
		values.put("id", g.getId());
		values.put("project", g.getProjectId());
		values.put("title", g.getTitle());
		values.put("background_color", g.getBackgroundColor());
		values.put("background_color_selected", g.getBackgroundColorSelected());
		values.put("text_color", g.getTextColor());
		values.put("text_color_selected", g.getTextColorSelected());
		return values;
	}

	/**
	 * Returns the new row id.
	 */
	protected int insert(CarGroup g) {
		ContentValues values = values(g);
		boolean openT = database.inTransaction();
		database.beginTransaction();
		int rowId = (int) database.db.insert("drawer", null, values);
		if (!openT)
			database.endTransaction();
		return rowId;
	}

	/**
	 * Writes the row given by g.getRowId(); true when exactly one row changed.
	 */
	protected boolean update(CarGroup g) {
		ContentValues values = values(g);
		boolean openT = database.inTransaction();
		database.beginTransaction();
		boolean ok = database.db.update("drawer", values, "row_id = ?", new String[]{String.valueOf(g.getRowId())}) == 1;
		if (!openT)
			database.endTransaction();
		return ok;
	}

	/**
	 * where and order are raw SQL; an empty result gives an empty list.
	 */
	protected ArrayList<CarGroup> findAll(String where, String order) {
		ArrayList<CarGroup> list = new ArrayList<CarGroup>();
		boolean openT = database.inTransaction();
		database.beginTransaction();
		Cursor c = database.db.query(true, "drawer", new String[]{"row_id", "id", "project", "title", "background_color",
				"background_color_selected", "text_color", "text_color_selected"}, where, null, null, null, order, null);
		if (c.moveToFirst()) {
			do {
				list.add(readDrawer(c));
			} while (c.moveToNext());
		}
		c.close();
		if (!openT)
			database.endTransaction();
		return list;
	}

	/**
	 * A NULL column reads as the CarGroup's default (0 or "").
	 */
	private CarGroup readDrawer(Cursor c) {
		CarGroup g = new CarGroup();
		g.setRowId(c.getInt(c.getColumnIndex("row_id")));
		g.setId(c.getInt(c.getColumnIndex("id")));
		g.setProjectId(c.getInt(c.getColumnIndex("project")));
		g.setTitle(c.getString(c.getColumnIndex("title")));
		g.setBackgroundColor(c.getString(c.getColumnIndex("background_color")));
		g.setBackgroundColorSelected(c.getString(c.getColumnIndex("background_color_selected")));
		g.setTextColor(c.getString(c.getColumnIndex("text_color")));
		g.setTextColorSelected(c.getString(c.getColumnIndex("text_color_selected")));
		readExtras(c, g);
		return g;
	}

	/**
	 * Hook for subclasses, run after the columns above are read.
	 */
	protected void readExtras(Cursor c, CarGroup g) {
	}
}
