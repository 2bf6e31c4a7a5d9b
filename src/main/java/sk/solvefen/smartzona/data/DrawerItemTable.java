/*
 * Persists Car drawer items in the "draweritems" table of the shared AppSettings database. insert
 * and update write the same thirteen columns, and query selects those columns plus row_id.
 * readDrawerItem turns one cursor row back into a Car, and findAll runs query through
 * readDrawerItem for every row. Every operation opens a transaction but ends it only when none was
 * open before the call, leaving nested calls to the owner of the outer transaction.
 */
package sk.solvefen.smartzona.data;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

import sk.solvefen.smartzona.model.Car;

public class DrawerItemTable {

    /**
     * Singleton database wrapper, the same instance BeaconTable uses; all reads and writes go
     * through its database field.
     */
    protected AppSettings db = AppSettings.INSTANCE;

    /**
     * row_id is left out so the database assigns it. The returned value is that new row id
     * narrowed to int, or -1 when SQLiteDatabase.insert fails.
     */
    protected int insert(Car drawerItem) {
        ContentValues values = new ContentValues();

        values.put("id", drawerItem.getId());
        values.put("action", drawerItem.getAction());
        // category, object and project hold only ids, matching what DrawerItemJsonParser extracts
        // from the nested JSON objects.
        values.put("category", drawerItem.getCategoryId());
        values.put("name", drawerItem.getTitle());
        values.put("object", drawerItem.getObjectId());
        values.put("orderItem", drawerItem.getOrderItem());
        values.put("picture", drawerItem.getPicture());
        values.put("redirect", drawerItem.getRedirect());
        // DrawerItemJsonParser never sets drawer_id, so for a freshly parsed item this column gets
        // the Car's default value.
        values.put("drawer_id", drawerItem.getDrawerId());
        values.put("text", drawerItem.getText());
        values.put("only_self_project", drawerItem.getOnlySelfProject());
        values.put("show_in_menu", drawerItem.getShowInMenu());
        values.put("project", drawerItem.getProjectId());

        // Captured before beginTransaction so that only a transaction opened by this call is ended
        // here.
        boolean wasInTransaction = db.inTransaction();
        db.beginTransaction();

        long inserted = db.database.insert(
                "draweritems",
                null,
                values);

        if (!wasInTransaction) {
            db.endTransaction();
        }

        return (int) inserted;
    }

    /**
     * Distinct query over the table. where is passed through as raw SQL and null returns all rows;
     * order is the ORDER BY text.
     */
    protected Cursor query(String where, String order) {
        return db.database.query(
                true, "draweritems",
                new String[]{
                        "row_id",
                        "id",
                        "action",
                        "category",
                        "name",
                        "object",
                        "orderItem",
                        "picture",
                        "redirect",
                        "drawer_id",
                        "text",
                        "only_self_project",
                        "show_in_menu",
                        "project"
                },
                where,
                null,
                null, null, order, null);
    }

    /**
     * Columns missing from the cursor give index -1 and are skipped, leaving that Car field at its
     * default, so a query selecting fewer columns still reads correctly.
     */
    protected Car readDrawerItem(Cursor cursor) {
        Car drawerItem = new Car();

        int index;
        index = cursor.getColumnIndex("row_id");
        if (index > -1)
            drawerItem.setRowId(cursor.getInt(index));

        index = cursor.getColumnIndex("id");
        if (index > -1)
            drawerItem.setId(cursor.getInt(index));

        index = cursor.getColumnIndex("action");
        if (index > -1)
            drawerItem.setAction(cursor.getString(index));

        index = cursor.getColumnIndex("category");
        if (index > -1)
            drawerItem.setCategoryId(cursor.getInt(index));

        index = cursor.getColumnIndex("name");
        if (index > -1)
            drawerItem.setTitle(cursor.getString(index));

        index = cursor.getColumnIndex("object");
        if (index > -1)
            drawerItem.setObjectId(cursor.getInt(index));

        index = cursor.getColumnIndex("orderItem");
        if (index > -1)
            drawerItem.setOrderItem(cursor.getInt(index));

        index = cursor.getColumnIndex("picture");
        if (index > -1)
            drawerItem.setPicture(cursor.getString(index));

        index = cursor.getColumnIndex("redirect");
        if (index > -1)
            drawerItem.setRedirect(cursor.getString(index));

        index = cursor.getColumnIndex("drawer_id");
        if (index > -1)
            drawerItem.setDrawerId(cursor.getInt(index));

        index = cursor.getColumnIndex("text");
        if (index > -1)
            drawerItem.setText(cursor.getString(index));

        index = cursor.getColumnIndex("only_self_project");
        // only_self_project and show_in_menu come back as integers, the same form insert stored
        // them in.
        if (index > -1)
            drawerItem.setOnlySelfProject(cursor.getInt(index));

        index = cursor.getColumnIndex("show_in_menu");
        if (index > -1)
            drawerItem.setShowInMenu(cursor.getInt(index));

        index = cursor.getColumnIndex("project");
        if (index > -1)
            drawerItem.setProjectId(cursor.getInt(index));

        // Hook for subclasses, called after all standard columns are read; it is empty here.
        readExtras(cursor, drawerItem);

        return drawerItem;
    }

    protected void readExtras(Cursor cursor, Car drawerItem) {
    }

    protected boolean deleteById(int rowId) {
        boolean wasInTransaction = db.inTransaction();
        db.beginTransaction();

        int deleted = db.database.delete(
                "draweritems",
                "row_id = " + rowId,
                null);

        // Exactly one deleted row counts as success; an unknown row id gives false.
        boolean result = (deleted == 1);

        if (!wasInTransaction) {
            db.endTransaction();
        }
        return result;
    }

    protected ArrayList<Car> findAll(String where, String order) {
        ArrayList<Car> items = new ArrayList<Car>();
        boolean wasInTransaction = db.inTransaction();
        db.beginTransaction();

        Cursor cursor = query(where, order);
        // An empty result gives an empty list, never null. The cursor is closed before the
        // transaction is ended.
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    items.add(readDrawerItem(cursor));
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
     * The WHERE clause uses row_id, so drawerItem must carry the row id of an existing row. With
     * an unknown row id nothing changes and false is returned.
     */
    protected boolean update(Car drawerItem) {
        ContentValues values = new ContentValues();

        values.put("id", drawerItem.getId());
        values.put("action", drawerItem.getAction());
        values.put("category", drawerItem.getCategoryId());
        values.put("name", drawerItem.getTitle());
        values.put("object", drawerItem.getObjectId());
        values.put("orderItem", drawerItem.getOrderItem());
        values.put("picture", drawerItem.getPicture());
        values.put("redirect", drawerItem.getRedirect());
        values.put("drawer_id", drawerItem.getDrawerId());
        values.put("text", drawerItem.getText());
        values.put("only_self_project", drawerItem.getOnlySelfProject());
        values.put("show_in_menu", drawerItem.getShowInMenu());
        values.put("project", drawerItem.getProjectId());

        boolean wasInTransaction = db.inTransaction();
        db.beginTransaction();

        int updated = db.database.update(
                "draweritems",
                values,
                "row_id = " + drawerItem.getRowId(),
                null);

        boolean result = (updated == 1);

        if (!wasInTransaction) {
            db.endTransaction();
        }
        return result;
    }
}
