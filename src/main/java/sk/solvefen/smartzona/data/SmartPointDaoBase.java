/*
 * Reads and deletes Marker rows in the SmartPoint table. query names the columns, readRow copies
 * each present non-null column into a Marker, and queryList walks the cursor inside a transaction.
 * As in the MapObject base, a transaction is ended only when none was open at the call. Subclasses
 * extend each read through onReadRow.
 */
package sk.solvefen.smartzona.data;

import android.database.Cursor;

import java.util.ArrayList;

import sk.solvefen.smartzona.model.Marker;

public class SmartPointDaoBase {
	protected DatabaseHolder database = DatabaseHolder.DEFAULT;

	protected void onReadRow(Cursor c, Marker ret) {
	}

	protected Cursor query(String where, String orderBy) {
		String table = "SmartPoint";
		// readRow looks these names up, so the two lists must change together.
		String[] columns = new String[] { "row_id", "name", "id", "project",
				"x", "y", "parent_point_id"
				};
		String groupBy = null;
		String having = null;
		String limit = null;
		return database.database.query(true, table, columns, where, null,
				groupBy, having, orderBy, limit);
	}

	protected Marker readRow(Cursor c) {
		Marker ret = new Marker();
		// A missing or SQL NULL column keeps the value the Marker was constructed with.
		int i = c.getColumnIndex("row_id");
		if (i > -1 && !c.isNull(i)) {
			ret.setRowId(c.getInt(i));
		}
		i = c.getColumnIndex("name");
		if (i > -1 && !c.isNull(i)) {
			ret.setName(c.getString(i));
		}
		i = c.getColumnIndex("id");
		if (i > -1 && !c.isNull(i)) {
			ret.setId(c.getInt(i));
		}
		i = c.getColumnIndex("project");
		if (i > -1 && !c.isNull(i)) {
			ret.setProjectId(c.getInt(i));
		}
		i = c.getColumnIndex("x");
		if (i > -1 && !c.isNull(i)) {
			// x and y are read as doubles.
			ret.setX(c.getDouble(i));
		}
		i = c.getColumnIndex("y");
		if (i > -1 && !c.isNull(i)) {
			ret.setY(c.getDouble(i));
		}
		i = c.getColumnIndex("parent_point_id");
		if (i > -1 && !c.isNull(i)) {
			ret.setParentPointId(c.getInt(i));
		}
		onReadRow(c, ret);
		return ret;
	}

	protected boolean deleteByRowId(int rowId) {
		String table = "SmartPoint";
		String where = "row_id = " + rowId;
		String[] whereArgs = null;
		boolean wasInTransaction = database.inTransaction();
		database.beginTransaction();
		int deletedRows = database.database.delete(table, where, whereArgs);
		boolean ret = false;
		// True only if exactly one row was deleted.
		if (deletedRows == 1) {
			ret = true;
		}
		if (!wasInTransaction) {
			database.endTransaction();
		}
		return ret;
	}

	protected ArrayList<Marker> queryList(String where, String orderBy) {
		ArrayList<Marker> rows = new ArrayList<Marker>();
		boolean wasInTransaction = database.inTransaction();
		database.beginTransaction();
		Cursor c = query(where, orderBy);
		// An empty result gives an empty list; the cursor is closed before the transaction ends.
		if (c.getCount() > 0) {
			boolean first = c.moveToFirst();
			if (first) {
				do {
					Marker row = readRow(c);
					rows.add(row);
				} while (c.moveToNext());
			}
		}
		c.close();
		if (!wasInTransaction) {
			database.endTransaction();
		}
		return rows;
	}

}
