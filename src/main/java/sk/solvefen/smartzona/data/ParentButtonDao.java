/*
 * Treats a button as belonging to a parent, keyed by ParentId and ParentType, on top of ButtonDao:
 * findButton looks it up and saveButtonForParent updates that row or inserts a new one.
 */
package sk.solvefen.smartzona.data;

import android.database.Cursor;
import android.database.DatabaseUtils;

import java.util.ArrayList;

import sk.solvefen.smartzona.model.Trip;

public class ParentButtonDao extends ButtonDao {

	/**
	 * parentType is escaped as an SQL string, so a null type matches the text "null". When several
	 * rows match, the first one returned is used; no match gives null.
	 */
	public Trip findButton(int parentId, String parentType) {
		ArrayList<Trip> list = listButtons("ParentId=" + parentId
				+ " AND ParentType="
				+ DatabaseUtils.sqlEscapeString(String.valueOf(parentType)), null);
		if (list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	@Override
	protected void onReadButton(Cursor cursor, Trip entry) {
		super.onReadButton(cursor, entry);
	}

	/**
	 * The passed button is changed in place: its parent fields, and its rowId when a row already
	 * exists, are set before the write.
	 */
	public void saveButtonForParent(Trip button, int parentId, String parentType) {
		Trip original = findButton(parentId, parentType);
		button.setParentId(parentId);
		button.setParentType(parentType);
		if (original != null) {
			button.setRowId(original.getRowId());
			updateButton(button);
		} else {
			insertButton(button);
		}
	}

}
