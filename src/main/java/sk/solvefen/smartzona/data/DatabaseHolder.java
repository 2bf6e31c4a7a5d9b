package sk.solvefen.smartzona.data;

import android.database.sqlite.SQLiteDatabase;

/**
 * The app's Database under the name the map object and point DAOs use; database is its one
 * connection.
 */
public class DatabaseHolder extends Database {

	public static final DatabaseHolder DEFAULT = new DatabaseHolder();

	public static SQLiteDatabase database;
}
