package sk.solvefen.smartzona.data;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

import sk.solvefen.smartzona.model.Grid;

/**
 * Reads and writes rows of the "category" table as Grid objects, under the SiteInfo field names
 * that hold the category's values (id in siteId, row id in limit, project in floor, main category
 * in distance, images in label/note/text, icon in address, background colour in owner, background
 * mode in capacity, layout in description, columns in count, order in rank, showInMenu in status).
 */
public class BaseCategoryTable {

	protected Database database = Database.instance;

	private ContentValues values(Grid g) {
		ContentValues values = new ContentValues();
		values.put("id", g.getSiteId());
		values.put("project", g.getFloor());
		values.put("main_category", g.getDistance());
		values.put("name", g.getTitle());
		values.put("image_MDPI", g.getLabel());
		values.put("image_HDPI", g.getNote());
		values.put("image_XHDPI", g.getText());
		values.put("icon", g.getAddress());
		values.put("background_color", g.getOwner());
		values.put("use_picture_as_background", g.getCapacity());
		values.put("layout", g.getDescription());
		values.put("column_count", g.getCount());
		values.put("sort_order", g.getRank());
		values.put("show_in_menu", g.getStatus());
		return values;
	}

	/**
	 * Returns the new row id.
	 */
	protected int insert(Grid g) {
		ContentValues values = values(g);
		boolean openT = database.inTransaction();
		database.beginTransaction();
		int rowId = (int) database.db.insert("category", null, values);
		if (!openT)
			database.endTransaction();
		return rowId;
	}

	/**
	 * Writes the row given by g.getRowId(); true when exactly one row changed.
	 */
	protected boolean update(Grid g) {
		ContentValues values = values(g);
		boolean openT = database.inTransaction();
		database.beginTransaction();
		boolean ok = database.db.update("category", values, "row_id = ?", new String[]{String.valueOf(g.getRowId())}) == 1;
		if (!openT)
			database.endTransaction();
		return ok;
	}

	protected boolean deleteById(int rowId) {
		boolean openT = database.inTransaction();
		database.beginTransaction();
		boolean ok = database.db.delete("category", "row_id = ?", new String[]{String.valueOf(rowId)}) == 1;
		if (!openT)
			database.endTransaction();
		return ok;
	}

	/**
	 * where and order are raw SQL; an empty result gives an empty list.
	 */
	protected ArrayList<Grid> findAll(String where, String order) {
		ArrayList<Grid> list = new ArrayList<Grid>();
		boolean openT = database.inTransaction();
		database.beginTransaction();
		Cursor c = database.db.query(true, "category", new String[]{"row_id", "id", "project", "main_category", "name",
				"image_MDPI", "image_HDPI", "image_XHDPI", "icon", "background_color", "use_picture_as_background",
				"layout", "column_count", "sort_order", "show_in_menu"}, where, null, null, null, order, null);
		if (c.moveToFirst()) {
			do {
				list.add(readCategory(c));
			} while (c.moveToNext());
		}
		c.close();
		if (!openT)
			database.endTransaction();
		return list;
	}

	/**
	 * A NULL column reads as the Grid's default (0 or "").
	 */
	private Grid readCategory(Cursor c) {
		Grid g = new Grid();
		g.setRowId(c.getInt(c.getColumnIndex("row_id")));
		g.setSiteId(c.getInt(c.getColumnIndex("id")));
		g.setFloor(c.getInt(c.getColumnIndex("project")));
		g.setDistance(c.getInt(c.getColumnIndex("main_category")));
		g.setTitle(c.getString(c.getColumnIndex("name")));
		g.setLabel(c.getString(c.getColumnIndex("image_MDPI")));
		g.setNote(c.getString(c.getColumnIndex("image_HDPI")));
		g.setText(c.getString(c.getColumnIndex("image_XHDPI")));
		g.setAddress(c.getString(c.getColumnIndex("icon")));
		g.setOwner(c.getString(c.getColumnIndex("background_color")));
		g.setCapacity(c.getInt(c.getColumnIndex("use_picture_as_background")));
		g.setDescription(c.getString(c.getColumnIndex("layout")));
		g.setCount(c.getInt(c.getColumnIndex("column_count")));
		g.setRank(c.getInt(c.getColumnIndex("sort_order")));
		g.setStatus(c.getInt(c.getColumnIndex("show_in_menu")));
		readExtras(c, g);
		return g;
	}

	/**
	 * Hook for subclasses, run after the columns above are read.
	 */
	protected void readExtras(Cursor c, Grid g) {
	}
}
