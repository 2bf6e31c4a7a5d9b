/*
 * Each test sets up AppSettings and Database on Robolectric's application, makes 149 the current
 * project and loads project.json from the test resources. Most tests parse that JSON with
 * ProjectParser, save it through ProjectDao.save and read it back through the DAOs. They cover a
 * first save, a second save after entries are changed or removed, message rows, a language
 * variant, an undecodable image, the download status, null versus empty arrays, and the rollback
 * of a failed save.
 */
package sk.solvefen.smartzona.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.list.ListItem;
import sk.solvefen.smartzona.model.AppConfig;
import sk.solvefen.smartzona.model.Beacon;
import sk.solvefen.smartzona.model.CarGroup;
import sk.solvefen.smartzona.model.Grid;
import sk.solvefen.smartzona.model.ReceiptLine;
import sk.solvefen.smartzona.model.Route;
import sk.solvefen.smartzona.model.Zone;

/**
 * A project as SyncService stores it: parsed by ProjectParser, saved by ProjectDao.save and read
 * back through the DAOs the screens use.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

	/**
	 * Parsed afresh before each test, so one test's edits to the JSON never reach another.
	 */
	private JSONObject project;

	@Before
	public void setUp() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		sk.solvefen.smartzona.AppSettings.initSettings(context);
		Database.init(context);
		// Set directly to 149, the id every test looks the saved project up by.
		sk.solvefen.smartzona.AppSettings.currentProjectId = 149;
		InputStream in = getClass().getResourceAsStream("project.json");
		// The "\\A" delimiter makes Scanner return the whole stream as one token. An empty
		// resource would make next() throw NoSuchElementException.
		project = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
	}

	@After
	public void tearDown() {
		// The connection is static and Robolectric gives each test a fresh files directory.
		Database.db.close();
	}

	/**
	 * Passes true as save's second argument. Only the language-variant test passes false, and only
	 * for project 150.
	 */
	private int save(JSONObject json) throws Exception {
		return new ProjectDao().save(ProjectParser.parseProject(json), true);
	}

	@Test
	public void savedProjectReadsBackThroughTheScreensDaos() throws Exception {
		save(project);

		assertEquals("img/logo.png", new ProjectDao().findById(149).getLogo());
		// The tree holds just the root until a variant is saved.
		assertEquals(1, new ProjectDao().findTree(149).size());

		ArrayList<Grid> main = new CategoryTable().findMainByProject(149);
		assertEquals(1, main.size());
		// With true, the returned Grid carries its subcategories, window and pages, which the
		// asserts below read.
		Grid exhibits = new CategoryTable().findById(11, true);
		assertEquals("Exhibits", exhibits.getName());
		assertEquals("GRID", exhibits.getLayout());
		assertEquals(2, exhibits.getColumnCount());
		assertEquals("img/c11.png", exhibits.getImageMdpi());
		assertEquals(1, exhibits.getShowInMenu());
		assertEquals("Sculptures", exhibits.subcategories.get(0).getName());
		assertEquals("#C8963C", exhibits.window.getBackgroundColor());
		assertEquals("Welcome", exhibits.pages.get(0).getName());
		assertEquals("#FFFFFF", new ParentButtonDao().findButton(11, "C").getTextColor());

		AppConfig page = new PageDao().findById(101);
		assertEquals("OBJECT", page.getType());
		assertEquals("https://beacons.example/pages/101", page.getContentUrl());
		assertEquals("o1", page.getLastModified());
		assertEquals(1, new PageDao().findByProjectCategory(149, 0).size());
		assertEquals("Welcome", new SmartWindowStore().findByParent(101, "O").getTitle());
		assertEquals("More", new ParentButtonDao().findButton(101, "O").getName());

		Route map = new SmartObjectDao().findWithLinks(101);
		assertEquals("Map", map.getTitleMap());
		assertEquals(15f, map.getZoomLevel(), 0);
		assertEquals("101|102", map.getMapObjectIds());
		assertEquals("img/m.png", map.segments.get(0).getMarkerMdpi());
		assertEquals(1, map.segments.get(0).getShowName());

		CarGroup drawer = new ProjectObjectTable().findByProject(149);
		assertEquals("Castle Park", drawer.getTitle());
		assertEquals("#2E5E4E", drawer.getBackgroundColor());
		assertEquals("#FFD27F", drawer.getTextColorSelected());
		assertEquals(2, drawer.cars.size());
		assertEquals(11, drawer.cars.get(0).getCategoryId());

		assertEquals("Welcome", new ProjectRepository().findById("3").getEnterMessage());
		assertEquals(1, new ProjectRepository().findById("3").getOnlineEnterNotify());

		// Two beacons are active: beacon 21 is checked by its latitude, and the other by its smart
		// object 101.
		ArrayList<Beacon> beacons = new BeaconRepository().getActiveBeacons();
		assertEquals(2, beacons.size());
		for (Beacon b : beacons) {
			if (b.getId() == 21)
				assertEquals(48.1, b.getLatitude(), 0);
			else
				assertEquals(101, b.getSmartObjectId());
		}
	}

	@Test
	public void secondSaveUpdatesRowsAndDeletesWhatTheServerDropped() throws Exception {
		save(project);
		// The row id is kept to show that the second save updates the page's row in place.
		int pageRow = new PageDao().findById(101).getRowId();

		JSONArray objects = project.getJSONArray("objects");
		objects.getJSONObject(0).put("Name", "Hello");
		objects.getJSONObject(0).getJSONObject("mapConstraints").put("TitleMap", "Plan");
		// Before the second save, the second object, the second category, all beacons and regions,
		// and the second drawer item are dropped, and names and a map title are changed.
		objects.remove(1);
		project.getJSONArray("categories").remove(1);
		project.put("beacons", new JSONArray());
		project.put("regions", new JSONArray());
		JSONObject drawer = project.getJSONArray("drawers").getJSONObject(0);
		drawer.put("Title", "Park");
		drawer.getJSONArray("Items").remove(1);
		save(project);

		AppConfig page = new PageDao().findById(101);
		assertEquals("Hello", page.getName());
		// An unchanged row id shows an update rather than a delete followed by an insert.
		assertEquals(pageRow, page.getRowId());
		assertNull(new PageDao().findById(102));
		assertEquals("Plan", new SmartObjectDao().findWithLinks(101).getTitleMap());
		assertEquals(1, new CategoryTable().findByProject(149).size());
		assertEquals(0, new ProjectRepository().loadForProject(149).size());
		assertEquals(1, new BeaconRepository().getActiveBeacons().size());
		CarGroup stored = new ProjectObjectTable().findByProject(149);
		assertEquals("Park", stored.getTitle());
		assertEquals(1, stored.cars.size());
	}

	@Test
	public void messagesAreWrittenFoundByRegionAndCleared() {
		MessageDao dao = new MessageDao();
		ReceiptLine message = new ReceiptLine();
		message.setSensorId(3);
		message.setState(2);
		message.setExitMessageTime(1234L);
		dao.addMessage(message);

		// A message is found by the sensor id it was stored with, here 3. Other ids give null, and
		// clearAll removes it.
		assertEquals(1234L, dao.findByRegion(3).getExitMessageTime());
		assertNull(dao.findByRegion(4));
		dao.clearAll();
		assertNull(dao.findByRegion(3));
	}

	@Test
	public void itemsListHoldsTheRootAndItsLanguageVersions() throws Exception {
		save(project);
		// Variant 150 names 149 as its mainProject, so it joins 149's tree.
		new ProjectDao().save(ProjectParser.parseProject("{\"Id\": 150, \"Name\": \"Park SK\", \"Language\": \"sk\","
				+ " \"systemLanguage\": \"Slovensky\", \"LanguageMutation\": true, \"mainProject\": 149}"), false);

		assertEquals(2, new ProjectDao().findTree(149).size());
		ArrayList<ListItem> items = sk.solvefen.smartzona.AppSettings.getItems(149);
		assertEquals(2, items.size());
		// Each item's description is its project's language: "en" for 149 from project.json, and
		// "sk" for 150.
		for (ListItem item : items)
			assertEquals(item.getNumber() == 149 ? "en" : "sk", item.getDescription());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void anImageFileThatCannotBeDecodedScalesToNothing() throws Exception {
		// Text bytes are written where the image file resolves to. Native graphics makes the
		// decoder really try them, and the load must return null rather than throw.
		File file = ContentFiles.resolveFile(ContentFiles.FileKind.ImgProjectFile, 149, "img/flag.png");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), "not a picture".getBytes("UTF-8"));

		assertNull(ContentFiles.loadScaledBitmap(ContentFiles.FileKind.ImgProjectFile, 149, "img/flag.png", 20));
	}

	@Test
	public void saveSetsNewThenKeepsOrMarksChanged() throws Exception {
		ProjectDao dao = new ProjectDao();
		save(project);
		Zone stored = dao.findById(149);
		// A first save marks the project new.
		assertEquals(Zone.STATUS_NEW, stored.getDownloadStatus());

		stored.setDownloadStatus(Zone.STATUS_SYNCED);
		dao.update(stored);
		save(project);
		// Saving the same LastModified again keeps the synced status.
		assertEquals(Zone.STATUS_SYNCED, dao.findById(149).getDownloadStatus());

		project.put("LastModified", "v2");
		save(project);
		// A different LastModified, here "v2", marks the synced project as changed.
		assertEquals(Zone.STATUS_CHANGED, dao.findById(149).getDownloadStatus());
	}

	@Test
	public void emptyArrayClearsStoredRowsAndNullLeavesThem() throws Exception {
		save(project);
		// A JSON null leaves the two stored categories in place, while an empty array below
		// deletes them.
		project.put("categories", JSONObject.NULL);
		save(project);
		assertEquals(2, new CategoryTable().findByProject(149).size());

		project.put("categories", new JSONArray());
		save(project);
		assertEquals(0, new CategoryTable().findByProject(149).size());
	}

	@Test
	public void failedSaveRollsBackEveryNestedWrite() throws Exception {
		Zone broken = ProjectParser.parseProject(project);
		// A null beacon in the first object's list makes a nested write throw NullPointerException
		// partway through the save.
		broken.objects.get(0).beacons.add(null);
		try {
			new ProjectDao().save(broken, true);
			fail();
		} catch (NullPointerException expected) {
		}

		// After the failure no transaction is left open and no project or category row remains,
		// and a normal save still works afterwards.
		assertFalse(Database.instance.inTransaction());
		assertNull(new ProjectDao().findById(149));
		assertEquals(0, new CategoryTable().findByProject(149).size());
		save(project);
		assertNotNull(new ProjectDao().findById(149));
	}
}
