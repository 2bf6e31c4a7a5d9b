package sk.solvefen.smartzona.data;

import android.database.sqlite.SQLiteDatabase;

/**
 * The app's Database under the name ProjectDao and SmartWindowTable use; database is its one
 * connection. Closing a session leaves the connection open for the other DAOs.
 */
public class DatabaseSession extends Database {

	public static final DatabaseSession instance = new DatabaseSession();

	public static SQLiteDatabase database;

	public boolean isSessionOpen() {
		return isOpen();
	}

	public void openSession() {
		open();
	}

	public void closeSession() {
		close();
	}
}
