package sk.solvefen.smartzona.data;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * The app's Database under the name BeaconTable, DrawerItemTable and the monitoring service use
 * (not the app settings of sk.solvefen.smartzona). database passes the table calls on to the one
 * connection.
 */
public class AppSettings extends Database {

	public static final AppSettings INSTANCE = new AppSettings();

	public static final AppSettings database = INSTANCE;

	public long insert(String table, String nullColumnHack, ContentValues values) {
		return db.insert(table, nullColumnHack, values);
	}

	public Cursor query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy, String limit) {
		return db.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
	}

	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return db.update(table, values, whereClause, whereArgs);
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		return db.delete(table, whereClause, whereArgs);
	}
}
