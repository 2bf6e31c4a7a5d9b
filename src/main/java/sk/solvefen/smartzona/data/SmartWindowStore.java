/*
 * Adds parent-based lookup and an insert-or-update on top of the SmartWindow table, so repeated
 * attaches to the same parent id and type reuse its row instead of adding another.
 */
package sk.solvefen.smartzona.data;

import android.database.Cursor;
import android.database.DatabaseUtils;

import java.util.ArrayList;

import sk.solvefen.smartzona.model.Stop;

/**
 * CRUD class for Stop objects
 */
public class SmartWindowStore extends SmartWindowTable {

	public Stop findByParent(int id, String parentType) {
		// A null parentType becomes the quoted text 'null'; when several rows match, only the
		// first is returned.
		final ArrayList<Stop> stops = findWhere("ParentId=" + id + " AND ParentType=" + DatabaseUtils.sqlEscapeString(String.valueOf(parentType)), null);

		if (stops.size() > 0) {
			return stops.get(0);
		}

		return null;
	}

	@Override
	protected void fillExtra(Cursor cursor, Stop item) {
		super.fillExtra(cursor, item);
	}

	public void attachToParent(Stop item, int parentId, String parentType) {
		final Stop stop = findByParent(parentId, parentType);

		item.setParentId(parentId);
		item.setParentType(parentType);

		if (stop != null) {
			item.setRowId(stop.getRowId());
			updateWindow(item);
		} else {
			insertWindow(item);
		}
	}
}
