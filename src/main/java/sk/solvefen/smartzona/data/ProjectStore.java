/*
 * Stores Zone objects in the "project" table and reads them back, using the shared Database
 * instance. insert and update copy the same Zone fields into ContentValues. queryProjects selects
 * those columns plus row_id, loadProjects walks the resulting cursor, and readProject turns each
 * row into a Zone. Every method that touches the database opens a transaction first. It calls
 * endTransaction only when no transaction was already open, so a caller can group several of these
 * calls inside one outer transaction. Subclasses reach all of this through the protected methods
 * and can read extra columns in populateProject.
 */
package sk.solvefen.smartzona.data;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

import sk.solvefen.smartzona.model.Zone;

public class ProjectStore {

	/**
	 * The field is read from Database.instance once, when the store is constructed, so a later
	 * change to that static does not reach an existing store.
	 */
	protected Database database = Database.instance;
	
	/**
	 * Returns the row id that the database assigns, because row_id is not among the values put
	 * below. SQLiteDatabase.insert returns -1 on failure, and that value survives the cast to int.
	 */
	protected int insert (Zone p) {

		ContentValues values = new ContentValues();
		// "id" holds the project's own identifier, which is separate from the local row_id used by
		// update and deleteProject.
		values.put("id", p.getId());
		values.put("map", p.getMap());
		values.put("logo", p.getLogo());
		values.put("name", p.getName());
		values.put("language", p.getLanguage());
		values.put("splash", p.getSplash());
		values.put("language_icon", p.getLanguageIcon());
		values.put("icon", p.getIcon());
		values.put("text_alignment", p.getTextAlignment());
		values.put("text_color", p.getTextColor());
		values.put("draft_version", p.getDraftVersion());
		values.put("content_background_color", p.getContentBackgroundColor());
		values.put("background_color", p.getBackgroundColor());
		// Flags such as this one and language_mutation are stored as the 0/1 integers the parser
		// produced.
		values.put("use_picture_as_background", p.getUsePictureAsBackground());
		values.put("welcome_screen_title", p.getWelcomeScreenTitle());
		values.put("home_picture_HDPI", p.getHomePictureHDPI());
		values.put("home_picture_MDPI", p.getHomePictureMDPI());
		values.put("home_picture_XHDPI", p.getHomePictureXHDPI());
		values.put("main_project", p.getMainProject());
		values.put("language_mutation", p.getLanguageMutation());
		values.put("last_modified", p.getLastModified());
		values.put("download_status", p.getDownloadStatus());
		values.put("activeDrawerTitle", p.getActiveDrawerTitle());
		values.put("system_language", p.getSystemLanguage());
		// The column name is spelled "prefered_language" here and in both queryProjects and
		// readProject, so all three must change together.
		values.put("prefered_language", p.getPreferredLanguage());
		values.put("is_owner", p.getIsOwner());
		values.put("GridColumns", p.getGridColumns());
		values.put("Layout", p.getLayout());
		values.put("ProjectType", p.getProjectType());
		
		// Only end the transaction if this call started it
		boolean openT = database.inTransaction();
		database.beginTransaction();
		int row_id = (int)database.db.insert("project", null, values);
		if (!openT)
			database.endTransaction();

		return row_id;
	}

	protected Cursor queryProjects(String where, String order) {

		// The first argument asks for DISTINCT rows. where and order are raw SQL fragments that
		// callers build; null for either means no filter or the default order.
		return database.db.query(true, "project", new String[]{
			"row_id",
			"id",
			"map",
			"logo",
			"name",
			"language",
			"splash",
			"language_icon",
			"icon",
			"text_alignment",
			"text_color",
			"draft_version",
			"content_background_color",
			"background_color",
			"use_picture_as_background",
			"welcome_screen_title",
			"home_picture_HDPI",
			"home_picture_MDPI",
			"home_picture_XHDPI",
			"main_project",
			"language_mutation",
			"last_modified",
			"download_status",
			"activeDrawerTitle",
			"system_language",
			"prefered_language",
			"is_owner",
			"GridColumns",
			"Layout",
			"ProjectType"
			}, where, null, null, null, order, null);
	}

	/**
	 * Reads the row where the cursor currently points, so the caller has to position it first. A
	 * column is copied only when its index is found (above -1) and its value is not NULL.
	 * Otherwise the Zone keeps its default, which lets cursors with fewer columns work.
	 */
	protected Zone readProject(Cursor c) {

		Zone p = new Zone();
		
		int ri = c.getColumnIndex("row_id");
		if (ri > -1 && !c.isNull(ri))
			p.setRowId(c.getInt(ri));

		int id = c.getColumnIndex("id");
		if (id > -1 && !c.isNull(id))
			p.setId(c.getInt(id));

		int map = c.getColumnIndex("map");
		if (map > -1 && !c.isNull(map))
			p.setMap(c.getString(map));

		int logo = c.getColumnIndex("logo");
		if (logo > -1 && !c.isNull(logo))
			p.setLogo(c.getString(logo));

		int name = c.getColumnIndex("name");
		if (name > -1 && !c.isNull(name))
			p.setName(c.getString(name));

		int language = c.getColumnIndex("language");
		if (language > -1 && !c.isNull(language))
			p.setLanguage(c.getString(language));

		int splash = c.getColumnIndex("splash");
		if (splash > -1 && !c.isNull(splash))
			p.setSplash(c.getString(splash));

		int language_icon = c.getColumnIndex("language_icon");
		if (language_icon > -1 && !c.isNull(language_icon))
			p.setLanguageIcon(c.getString(language_icon));

		int icon = c.getColumnIndex("icon");
		if (icon > -1 && !c.isNull(icon))
			p.setIcon(c.getString(icon));

		int text_alignment = c.getColumnIndex("text_alignment");
		if (text_alignment > -1 && !c.isNull(text_alignment))
			p.setTextAlignment(c.getString(text_alignment));

		int text_color = c.getColumnIndex("text_color");
		if (text_color > -1 && !c.isNull(text_color))
			p.setTextColor(c.getString(text_color));

		int draft_version = c.getColumnIndex("draft_version");
		if (draft_version > -1 && !c.isNull(draft_version))
			p.setDraftVersion(c.getInt(draft_version));

		int content_background_color = c.getColumnIndex("content_background_color");
		if (content_background_color > -1 && !c.isNull(content_background_color))
			p.setContentBackgroundColor(c.getString(content_background_color));

		int background_color = c.getColumnIndex("background_color");
		if (background_color > -1 && !c.isNull(background_color))
			p.setBackgroundColor(c.getString(background_color));

		int use_picture_as_background = c.getColumnIndex("use_picture_as_background");
		if (use_picture_as_background > -1 && !c.isNull(use_picture_as_background))
			p.setUsePictureAsBackground(c.getInt(use_picture_as_background));

		int welcome_screen_title = c.getColumnIndex("welcome_screen_title");
		if (welcome_screen_title > -1 && !c.isNull(welcome_screen_title))
			p.setWelcomeScreenTitle(c.getString(welcome_screen_title));

		int home_picture_HDPI = c.getColumnIndex("home_picture_HDPI");
		if (home_picture_HDPI > -1 && !c.isNull(home_picture_HDPI))
			p.setHomePictureHDPI(c.getString(home_picture_HDPI));

		int home_picture_MDPI = c.getColumnIndex("home_picture_MDPI");
		if (home_picture_MDPI > -1 && !c.isNull(home_picture_MDPI))
			p.setHomePictureMDPI(c.getString(home_picture_MDPI));

		int home_picture_XHDPI = c.getColumnIndex("home_picture_XHDPI");
		if (home_picture_XHDPI > -1 && !c.isNull(home_picture_XHDPI))
			p.setHomePictureXHDPI(c.getString(home_picture_XHDPI));

		int main_project = c.getColumnIndex("main_project");
		if (main_project > -1 && !c.isNull(main_project))
			p.setMainProject(c.getInt(main_project));

		int language_mutation = c.getColumnIndex("language_mutation");
		if (language_mutation > -1 && !c.isNull(language_mutation))
			p.setLanguageMutation(c.getInt(language_mutation));

		int last_modified = c.getColumnIndex("last_modified");
		if (last_modified > -1 && !c.isNull(last_modified))
			p.setLastModified(c.getString(last_modified));

		int download_status = c.getColumnIndex("download_status");
		if (download_status > -1 && !c.isNull(download_status))
			p.setDownloadStatus(c.getInt(download_status));

		int activeDrawerTitle = c.getColumnIndex("activeDrawerTitle");
		if (activeDrawerTitle > -1 && !c.isNull(activeDrawerTitle))
			p.setActiveDrawerTitle(c.getString(activeDrawerTitle));

		int system_language = c.getColumnIndex("system_language");
		if (system_language > -1 && !c.isNull(system_language))
			p.setSystemLanguage(c.getString(system_language));

		int prefered_language = c.getColumnIndex("prefered_language");
		// The preferred language is read as an integer, unlike the text language column.
		if (prefered_language > -1 && !c.isNull(prefered_language))
			p.setPreferredLanguage(c.getInt(prefered_language));

		int is_owner = c.getColumnIndex("is_owner");
		if (is_owner > -1 && !c.isNull(is_owner))
			p.setIsOwner(c.getInt(is_owner));

		int GridColumns = c.getColumnIndex("GridColumns");
		if (GridColumns > -1 && !c.isNull(GridColumns))
			p.setGridColumns(c.getInt(GridColumns));

		int Layout = c.getColumnIndex("Layout");
		if (Layout > -1 && !c.isNull(Layout))
			p.setLayout(c.getString(Layout));

		int ProjectType = c.getColumnIndex("ProjectType");
		if (ProjectType > -1 && !c.isNull(ProjectType))
			p.setProjectType(c.getString(ProjectType));
		
		// Runs after every built-in column has been applied, so a subclass can read extra columns
		// or overwrite any value set above.
		populateProject(c, p);
		
		return p;
	}
	
	// Hook for subclasses to read additional columns
	protected void populateProject(Cursor c, Zone p) {}

	/**
	 * Deletes by local row_id and returns true only when exactly one row was removed; a row id
	 * that does not exist gives false.
	 */
	protected boolean deleteProject(int rowId) {

		boolean openT = database.inTransaction();
		database.beginTransaction();
		boolean ok = database.db.delete("project", "row_id = " + rowId, null) == 1;
		if (!openT)
			database.endTransaction();

		return ok;
	}

	/**
	 * Returns an empty list, not null, when no row matches.
	 */
	protected ArrayList<Zone> loadProjects(String where, String order) {

		ArrayList<Zone> array = new ArrayList<Zone>();
		
		boolean openT = database.inTransaction();		
		database.beginTransaction();
		Cursor c = queryProjects(where, order);
		// Both checks guard against an empty cursor; with rows present, the do-while reads the
		// first row before it advances.
		if (c.getCount() > 0) {
            if (c.moveToFirst()) {
                do {
                    array.add(readProject(c));
                } while (c.moveToNext());
            }
        }
		// The cursor is closed before the transaction ends, on every path that reaches this line.
		c.close();
		if (!openT)
			database.endTransaction();
		
		return array;
	}

	/**
	 * Rows are matched by row_id, so p must carry a row id taken from readProject or from insert's
	 * result. Every column, including id, is overwritten. The method returns true only when
	 * exactly one row changed.
	 */
	protected boolean update (Zone p) {

		ContentValues values = new ContentValues();
		values.put("id", p.getId());
		values.put("map", p.getMap());
		values.put("logo", p.getLogo());
		values.put("name", p.getName());
		values.put("language", p.getLanguage());
		values.put("splash", p.getSplash());
		values.put("language_icon", p.getLanguageIcon());
		values.put("icon", p.getIcon());
		values.put("text_alignment", p.getTextAlignment());
		values.put("text_color", p.getTextColor());
		values.put("draft_version", p.getDraftVersion());
		values.put("content_background_color", p.getContentBackgroundColor());
		values.put("background_color", p.getBackgroundColor());
		values.put("use_picture_as_background", p.getUsePictureAsBackground());
		values.put("welcome_screen_title", p.getWelcomeScreenTitle());
		values.put("home_picture_HDPI", p.getHomePictureHDPI());
		values.put("home_picture_MDPI", p.getHomePictureMDPI());
		values.put("home_picture_XHDPI", p.getHomePictureXHDPI());
		values.put("main_project", p.getMainProject());
		values.put("language_mutation", p.getLanguageMutation());
		values.put("last_modified", p.getLastModified());
		values.put("download_status", p.getDownloadStatus());
		values.put("activeDrawerTitle", p.getActiveDrawerTitle());
		values.put("system_language", p.getSystemLanguage());
		values.put("prefered_language", p.getPreferredLanguage());
		values.put("is_owner", p.getIsOwner());
		values.put("GridColumns", p.getGridColumns());
		values.put("Layout", p.getLayout());
		values.put("ProjectType", p.getProjectType());
		
		boolean openT = database.inTransaction();		
		database.beginTransaction();
		boolean ok = database.db.update("project", values, "row_id = " + p.getRowId(), null) == 1;
		if (!openT)
			database.endTransaction();
		
		return ok;
	}
}
