/*
 * Runs SyncService's tasks under Robolectric and checks the database rows and files they leave
 * behind. Each start call returns a request id; run() listens for that id and idles the main
 * looper until the result arrives, then leaves the task name in task and the result in result.
 * Most tests start the server through AppRun.startServer() and change its projects, objects or
 * timestamps before a task runs, so the task sees that change. The checked attempt codes are 0 for
 * success or no change, -1 for a wrong password, 1 for a failed project sync, and 97, 98 or 99
 * from the change checks.
 */
package sk.solvefen.smartzona.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.http.TaskResult;
import sk.solvefen.smartzona.AppRun;
import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.model.AppConfig;
import sk.solvefen.smartzona.model.Zone;
import standin.StandIn;

/**
 * SyncService's tasks as the app starts them (BeaconApplication has set up the settings and the
 * database), against the server stand-in; results are read back from the database and the files.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {

	/**
	 * Matches the names that Executors.defaultThreadFactory() gives, such as "pool-7-thread-2".
	 * Group 1 is the pool number, which later tells apart the pools created during a test.
	 */
	private static final Pattern POOL_THREAD = Pattern.compile("pool-(\\d+)-thread-\\d+");

	/**
	 * JUnit makes a new test instance for each test, so each test gets its own SyncService; run()
	 * replaces its result listener on every call.
	 */
	private final SyncService sync = new SyncService();
	/**
	 * The listener writes these two fields and run() and the tests read them afterwards; task
	 * holds the name of the task whose result matched.
	 */
	private String task;
	private TaskResult result;

	/**
	 * Clears the override and startup projects so a project chosen in one test does not carry into
	 * the next, then stops what AppRun started.
	 */
	@After
	public void tearDown() {
		AppSettings.setOverrideProject(0);
		AppSettings.resetStartupProject(RuntimeEnvironment.getApplication(), true);
		AppRun.stop();
	}

	/** Waits for the started task's result, delivered on the main looper, and returns it. */
	private TaskResult run(UUID id) throws InterruptedException {
		// Both fields are cleared first, so a result left by an earlier run() cannot end the wait
		// early.
		task = null;
		result = null;
		sync.setResultListener((name, requestId, taskResult) -> {
			// This compares by reference, so it matches only when the listener gets the same UUID
			// object the start call returned; results of other requests are ignored.
			if (requestId == id) {
				task = name;
				result = taskResult;
			}
		});
		// Polls for up to 60 seconds, idling the main looper every 10 ms so that results posted to
		// it are delivered; if nothing arrives in time, the method returns null.
		for (long end = System.currentTimeMillis() + 60000; result == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		return result;
	}

	/**
	 * Resolves a path under data directory -1, so that file("149/img/logo.png") is that
	 * directory's 149/img/logo.png.
	 */
	private static File file(String path) {
		return new File(AppSettings.getDataDir(-1), path);
	}

	@Test
	public void loginGetsTheAccountsKeyAndAWrongPasswordStoresNothing() throws Exception {
		AppRun.startServer();

		// A wrong password gives attempt -1 and leaves the auth code at its initial
		// "YOUR_AUTH_CODE".
		assertEquals(-1, run(sync.startLogin("guide@example.com", "wrong")).attempt);
		assertEquals("Login", task);
		assertEquals("YOUR_AUTH_CODE", AppSettings.getAuthCode());

		TaskResult login = run(sync.startLogin("guide@example.com", "castle"));
		assertEquals("Login", task);
		assertEquals(0, login.attempt);
		assertEquals("7c1e5a0b-guide", login.message);
		// as the login screen does: the key lists the projects this account may see
		AppSettings.setAuthCode(login.message);
		// The project list comes back as a List in value; with this key it has three entries.
		List<?> projects = (List<?>) run(sync.startGetProjects(false, false)).value;
		assertEquals(3, projects.size());
	}

	@Test
	public void getProjectsDownloadsProjectsPagesImagesAndAudio() throws Exception {
		AppRun.startServer();
		// thread pools made from here on are numbered from this one's number
		Matcher next = POOL_THREAD.matcher(Executors.defaultThreadFactory().newThread(() -> { }).getName());
		// The name must match before group(1) can be read; later pools get higher numbers than
		// this factory's pool.
		assertTrue(next.matches());

		assertEquals(0, run(sync.startGetProjects(true, true)).attempt);

		// Projects 149 and 150 end up synced, while 160 is not stored at all.
		assertEquals(Zone.STATUS_SYNCED, new ProjectDao().findById(149).getDownloadStatus());
		assertEquals(Zone.STATUS_SYNCED, new ProjectDao().findById(150).getDownloadStatus());
		assertNull(new ProjectDao().findById(160));
		AppConfig page = new PageDao().findById(101);
		assertEquals(AppConfig.contentDownloaded, page.getContentStatus());
		String html = ContentFiles.readContent(ContentFiles.FileKind.WebFile, 149, 101);
		assertTrue(html.contains("<h1>Welcome to Castle Park</h1>"));
		assertTrue(file("img/flag_sk.png").length() > 0);
		assertTrue(file("149/img/logo.png").length() > 0);
		assertTrue(file("149/web/img/p101.png").length() > 0);
		assertTrue(file("149/web/pages/scripts/app.js").length() > 0);
		assertTrue(file("149/web/audio/welcome.wav").length() > 0);
		// The page's audio URL is looked up as a project image file of project 149.
		assertTrue(ContentFiles.fileExists(ContentFiles.FileKind.ImgProjectFile, 149, page.getAudioUrl()));
		// the download pools let their threads end
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			Matcher pool = POOL_THREAD.matcher(thread.getName());
			// Only pools numbered at or above the marker are checked, which leaves out pools from
			// before this sync; each thread gets 5 seconds to end.
			if (pool.matches() && Integer.parseInt(pool.group(1)) >= Integer.parseInt(next.group(1))) {
				thread.join(5000);
				assertFalse(thread.getName(), thread.isAlive());
			}
		}
	}

	@Test
	public void aProjectWithoutPagesAndAButtonWhoseContentCannotBeFetchedStillSync() throws Exception {
		StandIn server = AppRun.startServer();
		// Project 150's "objects" becomes JSON null, so it has no pages.
		server.project(150).put("objects", JSONObject.NULL);
		// The third category's button gets content on a reserved .invalid host, so fetching it
		// fails; the sync still returns 0 and stores empty content.
		server.project(149).getJSONArray("categories").getJSONObject(2).getJSONObject("Button")
				.put("Content", "https://nowhere.invalid/pages/buttons/14.html");

		assertEquals(0, run(sync.startGetProjects(true, true)).attempt);

		assertEquals(Zone.STATUS_SYNCED, new ProjectDao().findById(150).getDownloadStatus());
		assertEquals("", new ParentButtonDao().findButton(14, "C").getContent());
	}

	@Test
	public void checkFindsServerChangesAndTheNextSyncTakesThem() throws Exception {
		StandIn server = AppRun.startServer();
		run(sync.startGetProjects(true, true));

		assertEquals(0, run(sync.startCheckProjects()).attempt);

		// Changing the name and the timestamp makes the check report 99.
		server.project(149).put("Name", "Castle Park and Garden");
		server.touchProject(149);
		assertEquals(99, run(sync.startCheckProjects()).attempt);
		// The project is removed before the next sync, so afterwards 150 is no longer stored.
		server.removeProject(150);
		assertEquals(0, run(sync.startGetProjects(true, true)).attempt);

		Zone root = new ProjectDao().findById(149);
		assertEquals("Castle Park and Garden", root.getName());
		// The stored LastModified matches the server's, which is why the following check returns
		// 0.
		assertEquals(server.project(149).getString("LastModified"), root.getLastModified());
		assertEquals(Zone.STATUS_SYNCED, root.getDownloadStatus());
		assertNull(new ProjectDao().findById(150));
		assertEquals(0, run(sync.startCheckProjects()).attempt);
		// a refused key gets an empty answer, which counts as a change
		AppSettings.setAuthCode("unknown-key");
		assertEquals(99, run(sync.startCheckProjects()).attempt);
	}

	@Test
	public void getSmartObjectRefreshesAStalePage() throws Exception {
		StandIn server = AppRun.startServer();
		run(sync.startGetProjects(true, true));
		// Overwrites the stored page so a refetch shows up in its content.
		ContentFiles.writeContent(ContentFiles.FileKind.WebFile, "old", 149, 101);
		server.touchObject(101);

		TaskResult object = run(sync.startGetObject(101, false));

		assertEquals("GetSmartObject", task);
		assertEquals(0, object.attempt);
		AppConfig page = new PageDao().findById(101);
		// Object 0 of project 149 is page 101, whose LastModified the stored page must now carry.
		assertEquals(server.project(149).getJSONArray("objects").getJSONObject(0).getString("LastModified"), page.getLastModified());
		assertEquals(AppConfig.contentDownloaded, page.getContentStatus());
		assertTrue(ContentFiles.readContent(ContentFiles.FileKind.WebFile, 149, 101).contains("Welcome to Castle Park"));

		// a page the server no longer answers keeps the stored one
		server.project(149).getJSONArray("objects").getJSONObject(0).put("Info", "https://beacons.example/pages/gone.html");
		// With the Info URL now unanswered, the stored page from the first refresh must still be
		// readable afterwards.
		server.touchObject(101);
		run(sync.startGetObject(101, false));
		assertTrue(ContentFiles.readContent(ContentFiles.FileKind.WebFile, 149, 101).contains("Welcome to Castle Park"));
	}

	@Test
	public void aSyncWhileAnotherProjectIsShownKeepsTheCurrentProject() throws Exception {
		StandIn server = AppRun.startServer();
		run(sync.startGetProjects(true, true));
		// as a notification of the language variant opens it over the root project
		AppSettings.setOverrideProject(150);
		// A change to root project 149 forces a full sync while 150 is the override.
		server.touchProject(149);

		assertEquals(0, run(sync.startGetProjects(true, true)).attempt);
		assertNotNull(new ProjectDao().findById(149));
	}

	@Test
	public void aStartupProjectThatIsNoLongerStoredStopsNeitherTheBeaconsNorTheSync() throws Exception {
		StandIn server = AppRun.startServer();
		run(sync.startGetProjects(true, true));
		// a language chosen under an earlier root project, read as the app starts its beacons
		AppSettings.saveStartupProject(RuntimeEnvironment.getApplication(), 999, "");
		// Reading the active beacons with startup project 999 must not throw, and the sync after
		// it must still reach 0.
		new BeaconRepository().getActiveBeacons();
		server.touchProject(149);

		assertEquals(0, run(sync.startGetProjects(true, true)).attempt);
		assertEquals(Zone.STATUS_SYNCED, new ProjectDao().findById(149).getDownloadStatus());
	}

	@Test
	public void firstStartImportsTheBundledDataWithoutTheServer() throws Exception {
		// No server is started here, so the data comes only from the bundled import.
		assertEquals(0, run(sync.startInitZipProjects()).attempt);

		assertEquals("Castle Park", new ProjectDao().findById(149).getName());
		assertNotNull(new ProjectDao().findById(150));
		// Four pages of project 149 come from the bundle; the audio sits under 149/audio, not
		// under 149/web/audio as after a download.
		assertEquals(4, new PageDao().findByProject(149).size());
		assertTrue(file("149/img/logo.png").length() > 0);
		assertTrue(file("149/audio/welcome.wav").length() > 0);
		// the pages' HTML is not in the bundle: the change check asks for the download (98)
		assertEquals(98, run(sync.startCheckProjectsInit()).attempt);
	}

	@Test
	public void aMissingAudioFileLeavesTheProjectToBeSyncedAgain() throws Exception {
		StandIn server = AppRun.startServer();
		// Page 101 now points at an audio file the server does not have.
		server.project(149).getJSONArray("objects").getJSONObject(0).put("audio", "audio/missing.wav");

		// The missing file makes the sync return 1 and leaves 149 at STATUS_NEW, so the check then
		// asks for a download with 98.
		assertEquals(1, run(sync.startGetProjects(true, true)).attempt);

		assertEquals(Zone.STATUS_NEW, new ProjectDao().findById(149).getDownloadStatus());
		assertEquals(98, run(sync.startCheckProjects()).attempt);
	}

	@Test
	public void aRefusedProjectListStoresNothingAndTheCheckThenGives97() throws Exception {
		AppRun.startServer();
		AppSettings.setAuthCode("unknown-key");

		// the server's refusal reaches the parser as an empty answer, without a "data" key
		assertEquals(1, run(sync.startGetProjects(true, true)).attempt);

		// With the list refused, nothing is stored, and the check on an empty database gives 97.
		assertNull(new ProjectDao().findById(149));
		assertEquals(97, run(sync.startCheckProjects()).attempt);
	}
}
