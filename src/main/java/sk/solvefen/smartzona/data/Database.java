/*
 * Owns the single SQLite connection and the schema behind it. init stores the application context
 * and opens the database through the nested helper, which creates every table when the file is
 * first made. open then hands the connection to the static fields of DatabaseHolder and
 * DatabaseSession. The transaction methods give the DAOs one flat transaction level:
 * beginTransaction starts one only when none is open, and endTransaction marks it successful and
 * ends it. init must run before the other methods, since open reads the stored context and the
 * transaction methods use db directly.
 */
package sk.solvefen.smartzona.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one SQLite database. DatabaseHolder, DatabaseSession, AppSettings (of this package) and
 * DataStore are the same database under the names their DAOs use, and all of them work on the one
 * connection held here, opened by init when the app starts.
 *
 * The DAOs run "openT = inTransaction(); beginTransaction(); ...; if (!openT) endTransaction();",
 * so beginTransaction starts a transaction only when none is open and endTransaction commits it.
 * close leaves the connection open, because the other DAOs go on using it without opening it.
 */
public class Database {

	/**
	 * NAME is the file the helper opens; VERSION is passed to it, and since onUpgrade is empty,
	 * raising it leaves existing tables as they are.
	 */
	public static final String NAME = "smartzona.db";
	public static final int VERSION = 1;

	/**
	 * DEFAULT is the same object as instance, not a second database.
	 */
	public static final Database instance = new Database();
	public static final Database DEFAULT = instance;

	/**
	 * Static, so every instance of every Database subclass reads this one connection; it stays
	 * null until the first open.
	 */
	public static SQLiteDatabase db;

	private static Context context;

	/**
	 * Opens the database with this context, creating its tables on the first start.
	 */
	public static void init(Context ctx) {
		// The application context lives as long as the process, so holding it in a static field
		// doesn't keep the passed component alive.
		context = ctx.getApplicationContext();
		instance.open();
	}

	public boolean isOpen() {
		return db != null && db.isOpen();
	}

	public void open() {
		// The check and the assignment run under one class lock, so two threads opening at once
		// create only one helper.
		synchronized (Database.class) {
			if (isOpen())
				return;
			db = new Schema(context).getWritableDatabase();
			// These fields are set only when a connection is made, so they stay null before the
			// first open and are replaced if a closed connection is reopened.
			DatabaseHolder.database = db;
			DatabaseSession.database = db;
		}
	}

	public void close() {
	}

	public boolean inTransaction() {
		return db.inTransaction();
	}

	public void beginTransaction() {
		// Without this check a second call would start a nested transaction needing its own end;
		// this way all DAOs share one level.
		if (!db.inTransaction())
			db.beginTransaction();
	}

	public void endTransaction() {
		// Always marks success, so everything written since beginTransaction is committed.
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * The tables and columns the DAOs read and write. row_id is the SQLite rowid, so the id an
	 * insert returns is the one later updates and deletes use.
	 */
	private static class Schema extends SQLiteOpenHelper {

		/**
		 * Each entry is appended to "CREATE TABLE "; AUTOINCREMENT keeps SQLite from reusing a
		 * row_id after a delete. SmartMessage is keyed on message_id rather than row_id.
		 */
		private static final String[] TABLES = {
			"project (row_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER, map TEXT, logo TEXT, name TEXT,"
				+ " language TEXT, splash TEXT, language_icon TEXT, icon TEXT, text_alignment TEXT, text_color TEXT,"
				+ " draft_version INTEGER, content_background_color TEXT, background_color TEXT,"
				+ " use_picture_as_background INTEGER, welcome_screen_title TEXT, home_picture_HDPI TEXT,"
				+ " home_picture_MDPI TEXT, home_picture_XHDPI TEXT, main_project INTEGER, language_mutation INTEGER,"
				+ " last_modified TEXT, download_status INTEGER, activeDrawerTitle TEXT, system_language TEXT,"
				+ " prefered_language INTEGER, is_owner INTEGER, GridColumns INTEGER, Layout TEXT, ProjectType TEXT)",
			"beacon (row_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, id INTEGER, locked INTEGER, minor INTEGER,"
				+ " major INTEGER, color TEXT, note TEXT, uuid TEXT, mac_address TEXT, project INTEGER, latitude REAL,"
				+ " longitude REAL, smart_object_id INTEGER, active INTEGER)",
			"SmartButton (row_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, textAlignment TEXT, textColor TEXT,"
				+ " backgroundColor TEXT, ParentId INTEGER, ParentType TEXT, use_button_settings TEXT, text TEXT,"
				+ " type TEXT, size_v TEXT, content TEXT, ContentBackground TEXT)",
			"region (row_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER, name TEXT, number INTEGER, project INTEGER,"
				+ " messageInOffline INTEGER, MessageInOnline INTEGER, MessageInTimeLimit INTEGER,"
				+ " MessageOutOffline INTEGER, MessageOutTimeLimit INTEGER, MessageOutOnline INTEGER, uuid TEXT,"
				+ " minor INTEGER, major INTEGER, MainRegion INTEGER, MessageOut TEXT, MessageIn TEXT)",
			"draweritems (row_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER, action TEXT, category INTEGER,"
				+ " name TEXT, object INTEGER, orderItem INTEGER, picture TEXT, redirect TEXT, drawer_id INTEGER,"
				+ " text TEXT, only_self_project INTEGER, show_in_menu INTEGER, project INTEGER)",
			"MapObject (row_id INTEGER PRIMARY KEY AUTOINCREMENT, smart_object INTEGER, id INTEGER, marker_HDPI TEXT,"
				+ " marker_XHDPI TEXT, marker_MDPI TEXT, show_info INTEGER, show_name INTEGER,"
				+ " map_constraint_id INTEGER)",
			"SmartPoint (row_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, id INTEGER, project INTEGER, x REAL,"
				+ " y REAL, parent_point_id INTEGER)",
			"SmartWindow (row_id INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT, TextAlignment TEXT, TextColor TEXT,"
				+ " BackgroundColor TEXT, ParentId INTEGER, ParentType TEXT, UseButtonSettings INTEGER)",
			"SmartMessage (message_id INTEGER PRIMARY KEY AUTOINCREMENT, last_time INTEGER, message_type INTEGER,"
				+ " exit_message_time INTEGER, region INTEGER, current_project_id INTEGER,"
				+ " show_online_message INTEGER, can_clean_on_start INTEGER)",
			"smart_object (row_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER, project INTEGER, category INTEGER,"
				+ " region INTEGER, name TEXT, priority INTEGER, type TEXT, info TEXT, advance_message TEXT,"
				+ " advance_message3m TEXT, advance_message30m TEXT, picture TEXT, redirect TEXT, distance TEXT,"
				+ " show_info TEXT, show_info3m TEXT, show_info30m TEXT, go_away_page TEXT, last_modified TEXT,"
				+ " question TEXT, question3m TEXT, question30m TEXT, go_away_message TEXT, go_away_message3m TEXT,"
				+ " go_away_message30m TEXT, latitude REAL, longitude REAL, draft_version INTEGER,"
				+ " show_in_menu INTEGER, redirect_type TEXT, launcher_object INTEGER, launcher_category INTEGER,"
				+ " launcher_project INTEGER, audio TEXT, navigation INTEGER, navigation_display TEXT,"
				+ " navigation_title TEXT, map_point INTEGER, content_status INTEGER)",
			"category (row_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER, project INTEGER, main_category INTEGER,"
				+ " name TEXT, image_MDPI TEXT, image_HDPI TEXT, image_XHDPI TEXT, icon TEXT, background_color TEXT,"
				+ " use_picture_as_background INTEGER, layout TEXT, column_count INTEGER, sort_order INTEGER,"
				+ " show_in_menu INTEGER)",
			"drawer (row_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER, project INTEGER, title TEXT,"
				+ " background_color TEXT, background_color_selected TEXT, text_color TEXT,"
				+ " text_color_selected TEXT)",
			"MapConstraint (row_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER, SmartObject INTEGER,"
				+ " picture_in_map TEXT, zoom_latitude REAL, zoom_longitude REAL, zoom_level REAL, marker_HDPI TEXT,"
				+ " marker_XHDPI TEXT, marker_MDPI TEXT, navigation INTEGER, mark_points_on_map INTEGER,"
				+ " picture_in_map_latitude REAL, picture_in_map_longitude REAL, picture_in_map_width INTEGER,"
				+ " navigation_title TEXT, target_latitude TEXT, target_longitude TEXT, automatic_zoom INTEGER,"
				+ " marker_anchoring TEXT, arrow_color TEXT, dual_display INTEGER, show_first TEXT,"
				+ " show_preview INTEGER, background_color TEXT, title_list TEXT, title_map TEXT,"
				+ " map_object_ids TEXT)"
		};

		Schema(Context context) {
			// No cursor factory is given, so queries return the default cursors.
			super(context, NAME, null, VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// onCreate runs only when the database file is first created, so a change to TABLES
			// doesn't reach a database that already exists.
			for (String table : TABLES)
				db.execSQL("CREATE TABLE " + table);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
