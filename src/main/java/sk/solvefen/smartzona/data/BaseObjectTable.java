package sk.solvefen.smartzona.data;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

import sk.solvefen.smartzona.model.CarGroup;

/**
 * Reads and writes rows of the "drawer" table as CarGroup objects: row id in maxCount, project in
 * count, title in value, and the menu colours in label, type, group and code.
 */
public class BaseObjectTable {

	protected Database database = Database.instance;

	private ContentValues values(CarGroup g) {
		ContentValues values = new ContentValues();
		values.put("id", g.getId());
		values.put("project", g.getCount());
		values.put("title", g.getValue());
		values.put("background_color", g.getLabel());
		values.put("background_color_selected", g.getType());
		values.put("text_color", g.getGroup());
		values.put("text_color_selected", g.getCode());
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
	 * Writes the row given by g.getMaxCount(); true when exactly one row changed.
	 */
	protected boolean update(CarGroup g) {
		ContentValues values = values(g);
		boolean openT = database.inTransaction();
		database.beginTransaction();
		boolean ok = database.db.update("drawer", values, "row_id = ?", new String[]{String.valueOf(g.getMaxCount())}) == 1;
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
		g.setMaxCount(c.getInt(c.getColumnIndex("row_id")));
		g.setId(c.getInt(c.getColumnIndex("id")));
		g.setCount(c.getInt(c.getColumnIndex("project")));
		g.setValue(c.getString(c.getColumnIndex("title")));
		g.setLabel(c.getString(c.getColumnIndex("background_color")));
		g.setType(c.getString(c.getColumnIndex("background_color_selected")));
		g.setGroup(c.getString(c.getColumnIndex("text_color")));
		g.setCode(c.getString(c.getColumnIndex("text_color_selected")));
		readExtras(c, g);
		return g;
	}

	/**
	 * Hook for subclasses, run after the columns above are read.
	 */
	protected void readExtras(Cursor c, CarGroup g) {
	}
}
