/*
 * Maps Grid objects to rows of the "category" table and back. values builds the column set for
 * insert and update, and findAll runs a query and turns each row into a Grid through readCategory,
 * after which readExtras lets a subclass read more. Each operation runs inside the flat
 * transaction scheme of Database and commits only when it opened the transaction itself. row_id is
 * never written, so SQLite assigns it on insert and update leaves it unchanged.
 */
package sk.solvefen.smartzona.data;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

import sk.solvefen.smartzona.model.Grid;

/**
 * Reads and writes rows of the "category" table as Grid objects.
 */
public class BaseCategoryTable {

	/**
	 * Database.db is static, so this DAO works on the same connection as every other Database
	 * subclass.
	 */
	protected Database database = Database.instance;

	/**
	 * Every column but row_id is put here, which is why an update can't move a row to another row
	 * id.
	 */
	private ContentValues values(Grid g) {
		ContentValues values = new ContentValues();
		values.put("id", g.getId());
		values.put("project", g.getProjectId());
		values.put("main_category", g.getMainCategoryId());
		values.put("name", g.getName());
		values.put("image_MDPI", g.getImageMdpi());
		values.put("image_HDPI", g.getImageHdpi());
		values.put("image_XHDPI", g.getImageXhdpi());
		values.put("icon", g.getIcon());
		values.put("background_color", g.getBackgroundColor());
		values.put("use_picture_as_background", g.getBackgroundMode());
		values.put("layout", g.getLayout());
		values.put("column_count", g.getColumnCount());
		values.put("sort_order", g.getSortOrder());
		values.put("show_in_menu", g.getShowInMenu());
		return values;
	}

	/**
	 * Returns the new row id.
	 */
	protected int insert(Grid g) {
		ContentValues values = values(g);
		// Read before beginTransaction: when a caller already holds a transaction, openT is true,
		// nothing is committed here and the insert becomes part of the caller's work.
		boolean openT = database.inTransaction();
		database.beginTransaction();
		// SQLiteDatabase.insert returns -1 when the row can't be written, so -1 comes back in that
		// case; the long is narrowed to int.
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
		// The row id is bound as text, e.g. row id 7 becomes "7"; a Grid whose row id matches no
		// row changes 0 rows and gives false.
		boolean ok = database.db.update("category", values, "row_id = ?", new String[]{String.valueOf(g.getRowId())}) == 1;
		if (!openT)
			database.endTransaction();
		return ok;
	}

	/**
	 * Removes by row_id, the value insert returned; an unknown id deletes nothing and gives false.
	 */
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
		// DISTINCT can't merge two rows here, since row_id is selected and is the primary key. The
		// list must hold every column readCategory looks up.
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
		// Columns are found by name, so their order in the query's column list doesn't matter.
		Grid g = new Grid();
		g.setRowId(c.getInt(c.getColumnIndex("row_id")));
		g.setId(c.getInt(c.getColumnIndex("id")));
		g.setProjectId(c.getInt(c.getColumnIndex("project")));
		g.setMainCategoryId(c.getInt(c.getColumnIndex("main_category")));
		g.setName(c.getString(c.getColumnIndex("name")));
		g.setImageMdpi(c.getString(c.getColumnIndex("image_MDPI")));
		g.setImageHdpi(c.getString(c.getColumnIndex("image_HDPI")));
		g.setImageXhdpi(c.getString(c.getColumnIndex("image_XHDPI")));
		g.setIcon(c.getString(c.getColumnIndex("icon")));
		g.setBackgroundColor(c.getString(c.getColumnIndex("background_color")));
		g.setBackgroundMode(c.getInt(c.getColumnIndex("use_picture_as_background")));
		g.setLayout(c.getString(c.getColumnIndex("layout")));
		g.setColumnCount(c.getInt(c.getColumnIndex("column_count")));
		g.setSortOrder(c.getInt(c.getColumnIndex("sort_order")));
		g.setShowInMenu(c.getInt(c.getColumnIndex("show_in_menu")));
		// Called last, so a subclass can also overwrite any field set above.
		readExtras(c, g);
		return g;
	}

	/**
	 * Hook for subclasses, run after the columns above are read.
	 */
	protected void readExtras(Cursor c, Grid g) {
	}
}
