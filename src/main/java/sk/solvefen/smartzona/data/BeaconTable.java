/*
 * Persists Beacon objects in the "beacon" table of the shared AppSettings database. insert and
 * update write the same fourteen columns, and query selects those columns plus row_id. readBeacon
 * maps one cursor row back into a Beacon, and findAll runs query and then readBeacon over each
 * row. Every operation calls beginTransaction but calls endTransaction only when no transaction
 * was open before the call, so a caller that opened one decides when it ends. Every member is
 * protected, so code outside the package reaches it only through subclasses.
 */
package sk.solvefen.smartzona.data;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

import sk.solvefen.smartzona.model.Beacon;

public class BeaconTable {

    /**
     * Shared singleton; every method here uses its database handle and its transaction calls.
     */
    protected AppSettings db = AppSettings.INSTANCE;

    /**
     * row_id is not written, so the database assigns it. The result is the value from
     * SQLiteDatabase.insert narrowed to int, which is -1 when the insert fails.
     */
    protected int insert(Beacon beacon) {
        ContentValues values = new ContentValues();

        values.put("name", beacon.getName());
        values.put("id", beacon.getId());
        values.put("locked", beacon.getLocked());
        values.put("minor", beacon.getMinor());
        values.put("major", beacon.getMajor());
        values.put("color", beacon.getColor());
        values.put("note", beacon.getNote());
        values.put("uuid", beacon.getUuid());
        values.put("mac_address", beacon.getMacAddress());
        values.put("project", beacon.getProjectId());
        values.put("latitude", beacon.getLatitude());
        values.put("longitude", beacon.getLongitude());
        values.put("smart_object_id", beacon.getSmartObjectId());
        values.put("active", beacon.getActive());

        // Recorded before beginTransaction so that this call ends only a transaction it opened
        // itself; when nested in an outer transaction, the outer owner ends it.
        boolean wasInTransaction = db.inTransaction();
        db.beginTransaction();

        long inserted = db.database.insert(
                "beacon",
                null,
                values);

        if (!wasInTransaction) {
            db.endTransaction();
        }

        return (int) inserted;
    }

    /**
     * where is raw SQL used as-is, and null selects every row. order is the ORDER BY text or null.
     * distinct=true drops duplicate rows.
     */
    protected Cursor query(String where, String order) {
        return db.database.query(
                true, "beacon",
                new String[]{
                        "row_id",
                        "name",
                        "id",
                        "locked",
                        "minor",
                        "major",
                        "color",
                        "note",
                        "uuid",
                        "mac_address",
                        "project",
                        "latitude",
                        "longitude",
                        "smart_object_id",
                        "active"
                },
                where,
                null,
                null, null, order, null);
    }

    /**
     * getColumnIndex gives -1 for a column the cursor lacks, so each field is set only when its
     * column was selected and otherwise keeps the Beacon's default.
     */
    protected Beacon readBeacon(Cursor cursor) {
        Beacon beacon = new Beacon();

        int index;
        index = cursor.getColumnIndex("row_id");
        if (index > -1)
            beacon.setRowId(cursor.getInt(index));

        index = cursor.getColumnIndex("name");
        if (index > -1)
            beacon.setName(cursor.getString(index));

        index = cursor.getColumnIndex("id");
        if (index > -1)
            beacon.setId(cursor.getInt(index));

        index = cursor.getColumnIndex("locked");
        if (index > -1)
            beacon.setLocked(cursor.getInt(index));

        index = cursor.getColumnIndex("minor");
        if (index > -1)
            beacon.setMinor(cursor.getInt(index));

        index = cursor.getColumnIndex("major");
        if (index > -1)
            beacon.setMajor(cursor.getInt(index));

        index = cursor.getColumnIndex("color");
        if (index > -1)
            beacon.setColor(cursor.getString(index));

        index = cursor.getColumnIndex("note");
        if (index > -1)
            beacon.setNote(cursor.getString(index));

        index = cursor.getColumnIndex("uuid");
        if (index > -1)
            beacon.setUuid(cursor.getString(index));

        index = cursor.getColumnIndex("mac_address");
        if (index > -1)
            beacon.setMacAddress(cursor.getString(index));

        index = cursor.getColumnIndex("project");
        if (index > -1)
            beacon.setProjectId(cursor.getInt(index));

        index = cursor.getColumnIndex("latitude");
        if (index > -1)
            beacon.setLatitude(cursor.getDouble(index));

        index = cursor.getColumnIndex("longitude");
        if (index > -1)
            beacon.setLongitude(cursor.getDouble(index));

        index = cursor.getColumnIndex("smart_object_id");
        if (index > -1)
            beacon.setSmartObjectId(cursor.getInt(index));

        index = cursor.getColumnIndex("active");
        if (index > -1)
            beacon.setActive(cursor.getInt(index));

        // Runs after all standard columns, so an override can read further columns or adjust
        // values already set; here it does nothing.
        readExtras(cursor, beacon);

        return beacon;
    }

    protected void readExtras(Cursor cursor, Beacon beacon) {
    }

    protected boolean deleteById(int rowId) {
        boolean wasInTransaction = db.inTransaction();
        db.beginTransaction();

        int deleted = db.database.delete(
                "beacon",
                "row_id = " + rowId,
                null);

        // True only when exactly one row matched; an unknown row id deletes nothing and returns
        // false.
        boolean result = (deleted == 1);

        if (!wasInTransaction) {
            db.endTransaction();
        }
        return result;
    }

    protected ArrayList<Beacon> findAll(String where, String order) {
        ArrayList<Beacon> items = new ArrayList<Beacon>();
        boolean wasInTransaction = db.inTransaction();
        db.beginTransaction();

        // An empty result skips the loop and returns an empty list, never null. The cursor is
        // closed before the transaction is ended.
        Cursor cursor = query(where, order);
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    items.add(readBeacon(cursor));
                } while (cursor.moveToNext());
            }
        }
        cursor.close();

        if (!wasInTransaction) {
            db.endTransaction();
        }
        return items;
    }

    /**
     * Rows are matched on row_id, not id, so the caller must set the row id first, for example
     * from an earlier lookup. Every listed column is overwritten with the object's current values.
     */
    protected boolean update(Beacon beacon) {
        ContentValues values = new ContentValues();

        values.put("name", beacon.getName());
        values.put("id", beacon.getId());
        values.put("locked", beacon.getLocked());
        values.put("minor", beacon.getMinor());
        values.put("major", beacon.getMajor());
        values.put("color", beacon.getColor());
        values.put("note", beacon.getNote());
        values.put("uuid", beacon.getUuid());
        values.put("mac_address", beacon.getMacAddress());
        values.put("project", beacon.getProjectId());
        values.put("latitude", beacon.getLatitude());
        values.put("longitude", beacon.getLongitude());
        values.put("smart_object_id", beacon.getSmartObjectId());
        values.put("active", beacon.getActive());

        boolean wasInTransaction = db.inTransaction();
        db.beginTransaction();

        int updated = db.database.update(
                "beacon",
                values,
                "row_id = " + beacon.getRowId(),
                null);

        // False when no row has that row_id; update never inserts in that case.
        boolean result = (updated == 1);

        if (!wasInTransaction) {
            db.endTransaction();
        }
        return result;
    }
}
