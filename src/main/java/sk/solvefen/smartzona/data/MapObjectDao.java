/*
 * Adds upsert and lookup helpers over the MapObject table, matching a Segment by its id together
 * with its map constraint id, so one id under two constraints is kept as two rows.
 */
package sk.solvefen.smartzona.data;

import android.database.Cursor;

import java.util.ArrayList;

import sk.solvefen.smartzona.model.Segment;
import sk.solvefen.smartzona.model.SegmentInfo;

public class MapObjectDao extends MapObjectDaoBase {

	public void saveAll(ArrayList<Segment> rows) {
		for (Segment row : rows) {
			upsert(row);
		}
	}

	@Override
	protected void onReadRow(Cursor c, Segment ret) {
		super.onReadRow(c, ret);
	}

	/**
	 * When a row with the same id and constraint exists, its row id is copied in so that update
	 * rewrites that row; otherwise a new row is inserted.
	 */
	public void upsert(Segment o) {
		SegmentInfo exist = findByIdAndConstraint(
				o.getId(), o.getMapConstraintId());
		if (exist != null) {
			o.setRowId(exist.getRowId());
			o.setMapConstraintId(exist.getMapConstraintId());
			update(o);
		} else {
			insert(o);
		}
	}

	public Segment findByIdAndConstraint(int id, int constraintId) {
		ArrayList<Segment> rows = queryList("id=" + id
				+ " AND map_constraint_id=" + constraintId, null);
		if (rows.size() > 0) {
			return rows.get(0);
		}
		return null;
	}

	public ArrayList<Segment> findByConstraint(int id) {
		return queryList("map_constraint_id=" + id, null);
	}

}
