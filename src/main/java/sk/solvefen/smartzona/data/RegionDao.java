/*
 * Maps Sensor objects to rows of the region table in the shared Database.instance, with insert,
 * query, read, list, update and delete helpers for subclasses. Sixteen Sensor properties go to
 * columns, several under different names, such as the repeat interval to MessageInTimeLimit and
 * the exit delay to MessageOutTimeLimit. readRegion reverses that mapping, and queryRegionCursor
 * must name the same columns plus row_id for it to see them. Writes and listRegions begin a
 * transaction on Database and end it only when none was open before, so they can run inside a
 * caller's transaction.
 */
package sk.solvefen.smartzona.data;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

import sk.solvefen.smartzona.model.Sensor;

public class RegionDao {

	/**
	 * Taken from Database.instance at construction, so that instance must already be set when a
	 * DAO is created.
	 */
	protected Database database;

	public RegionDao() {
		database = Database.instance;
	}

	/**
	 * The server id goes in its own id column while row_id is left to the database; the returned
	 * key is narrowed to int.
	 */
	protected int insertRegion(Sensor entry) {
		ContentValues cv = new ContentValues();
		cv.put("id", entry.getId());
		cv.put("name", entry.getName());
		cv.put("number", entry.getNumber());
		cv.put("project", entry.getProjectId());
		// The four notify flags are read back as integers in readRegion.
		cv.put("messageInOffline", entry.getOfflineEnterNotify());
		cv.put("MessageInOnline", entry.getOnlineEnterNotify());
		cv.put("MessageInTimeLimit", entry.getRepeatIntervalMinutes());
		cv.put("MessageOutOffline", entry.getOfflineExitNotify());
		cv.put("MessageOutTimeLimit", entry.getExitDelayMinutes());
		cv.put("MessageOutOnline", entry.getOnlineExitNotify());
		cv.put("uuid", entry.getUuid());
		cv.put("minor", entry.getMinor());
		cv.put("major", entry.getMajor());
		cv.put("MainRegion", entry.getMainRegion());
		cv.put("MessageOut", entry.getExitMessage());
		cv.put("MessageIn", entry.getEnterMessage());
		boolean wasInTransaction = database.inTransaction();
		database.beginTransaction();
		int id = (int) database.db.insert("region", null, cv);
		if (!wasInTransaction)
			database.endTransaction();
		return id;
	}

	/**
	 * Distinct query; where and orderBy are raw SQL with no bound arguments, so callers must
	 * escape string values themselves.
	 */
	protected Cursor queryRegionCursor(String where, String orderBy) {
		String columns[] = { "row_id", "id", "name", "number", "project",
				"messageInOffline", "MessageInOnline", "MessageInTimeLimit",
				"MessageOutOffline", "MessageOutTimeLimit",
				"MessageOutOnline", "uuid", "minor", "major", "MainRegion",
				"MessageOut", "MessageIn" };
		return database.db.query(true, "region", columns, where, null,
				null, null, orderBy, null);
	}

	/**
	 * Each column is found by name and copied only when present, so a cursor without a column
	 * leaves that Sensor field at its default.
	 */
	protected Sensor readRegion(Cursor cursor) {
		Sensor entry = new Sensor();
		int idx;
		idx = cursor.getColumnIndex("row_id");
		if (idx > -1)
			entry.setRowId(cursor.getInt(idx));
		idx = cursor.getColumnIndex("id");
		if (idx > -1)
			entry.setId(cursor.getInt(idx));
		idx = cursor.getColumnIndex("name");
		if (idx > -1)
			entry.setName(cursor.getString(idx));
		idx = cursor.getColumnIndex("number");
		if (idx > -1)
			entry.setNumber(cursor.getInt(idx));
		idx = cursor.getColumnIndex("project");
		if (idx > -1)
			entry.setProjectId(cursor.getInt(idx));
		idx = cursor.getColumnIndex("messageInOffline");
		if (idx > -1)
			entry.setOfflineEnterNotify(cursor.getInt(idx));
		idx = cursor.getColumnIndex("MessageInOnline");
		if (idx > -1)
			entry.setOnlineEnterNotify(cursor.getInt(idx));
		idx = cursor.getColumnIndex("MessageInTimeLimit");
		if (idx > -1)
			entry.setRepeatIntervalMinutes(cursor.getInt(idx));
		idx = cursor.getColumnIndex("MessageOutOffline");
		if (idx > -1)
			entry.setOfflineExitNotify(cursor.getInt(idx));
		idx = cursor.getColumnIndex("MessageOutTimeLimit");
		if (idx > -1)
			entry.setExitDelayMinutes(cursor.getInt(idx));
		idx = cursor.getColumnIndex("MessageOutOnline");
		if (idx > -1)
			entry.setOnlineExitNotify(cursor.getInt(idx));
		idx = cursor.getColumnIndex("uuid");
		if (idx > -1)
			entry.setUuid(cursor.getString(idx));
		idx = cursor.getColumnIndex("minor");
		if (idx > -1)
			entry.setMinor(cursor.getInt(idx));
		idx = cursor.getColumnIndex("major");
		if (idx > -1)
			entry.setMajor(cursor.getInt(idx));
		idx = cursor.getColumnIndex("MainRegion");
		if (idx > -1)
			entry.setMainRegion(cursor.getInt(idx));
		idx = cursor.getColumnIndex("MessageOut");
		if (idx > -1)
			entry.setExitMessage(cursor.getString(idx));
		idx = cursor.getColumnIndex("MessageIn");
		if (idx > -1)
			entry.setEnterMessage(cursor.getString(idx));
		// Called after all base fields are set, so an override can rely on them.
		onReadRegion(cursor, entry);
		return entry;
	}

	// Hook for subclasses to read additional columns
	protected void onReadRegion(Cursor cursor, Sensor entry) {
	}

	/**
	 * Deletes by the local row_id, not the server id, and returns true only when exactly one row
	 * was removed; an unknown rowId gives false.
	 */
	protected boolean deleteRegion(int rowId) {
		boolean wasInTransaction = database.inTransaction();
		database.beginTransaction();
		boolean result = (database.db.delete("region", "row_id = " + rowId, null) == 1);
		if (!wasInTransaction)
			database.endTransaction();
		return result;
	}

	/**
	 * Rows are returned in cursor order, and no match gives an empty list rather than null; the
	 * cursor is closed before the transaction ends.
	 */
	protected ArrayList<Sensor> listRegions(String where, String orderBy) {
		ArrayList<Sensor> result = new ArrayList<Sensor>();
		boolean wasInTransaction = database.inTransaction();
		database.beginTransaction();
		Cursor cursor = queryRegionCursor(where, orderBy);
		// moveToFirst lets the do-while read the first row before moving on; an empty cursor skips
		// the loop.
		if (cursor.getCount() > 0 && cursor.moveToFirst()) {
			do {
				Sensor entry = readRegion(cursor);
				result.add(entry);
			} while (cursor.moveToNext());
		}
		cursor.close();
		if (!wasInTransaction)
			database.endTransaction();
		return result;
	}

	/**
	 * Finds the row by rowId and rewrites every other column, including id; it returns true only
	 * when exactly one row changed, so an entry with no stored row gives false.
	 */
	protected boolean updateRegion(Sensor entry) {
		ContentValues cv = new ContentValues();
		cv.put("id", entry.getId());
		cv.put("name", entry.getName());
		cv.put("number", entry.getNumber());
		cv.put("project", entry.getProjectId());
		cv.put("messageInOffline", entry.getOfflineEnterNotify());
		cv.put("MessageInOnline", entry.getOnlineEnterNotify());
		cv.put("MessageInTimeLimit", entry.getRepeatIntervalMinutes());
		cv.put("MessageOutOffline", entry.getOfflineExitNotify());
		cv.put("MessageOutTimeLimit", entry.getExitDelayMinutes());
		cv.put("MessageOutOnline", entry.getOnlineExitNotify());
		cv.put("uuid", entry.getUuid());
		cv.put("minor", entry.getMinor());
		cv.put("major", entry.getMajor());
		cv.put("MainRegion", entry.getMainRegion());
		cv.put("MessageOut", entry.getExitMessage());
		cv.put("MessageIn", entry.getEnterMessage());
		boolean wasInTransaction = database.inTransaction();
		database.beginTransaction();
		boolean result = (database.db.update("region", cv, "row_id = "
				+ entry.getRowId(), null) == 1);
		if (!wasInTransaction)
			database.endTransaction();
		return result;
	}

}
