/*
 * Robolectric tests of how the app reacts to beacons, using the Estimote scanner objects the tests
 * drive directly. setUp grants the location, Bluetooth and notification permissions, reports BLE
 * present and the adapter on, and resets the static beacon flags; tearDown destroys any service a
 * test built and stops the server and database. Sightings go in through range/range2 (the ranging
 * path of the app's NearestBeaconFinder) or see (the monitoring BeaconManager). The results are
 * read from posted notifications by tag and id, from dialogs and from the top fragment. Time
 * passes by rewinding the stored message records with passMinutes and by running the service's
 * exit TimerTask directly.
 */
package sk.solvefen.smartzona;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimerTask;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import sk.solvefen.smartzona.controller.MainActivity;
import sk.solvefen.smartzona.data.MessageDao;
import sk.solvefen.smartzona.lm.BeaconsMonitoringService;
import sk.solvefen.smartzona.lm.R;
import sk.solvefen.smartzona.model.ReceiptLine;

/**
 * The app's reactions to beacons, fed through the Estimote stand-in: the nearest page beacon
 * (ranging), the regions' enter and exit messages (monitoring), the Bluetooth prompt and the
 * drawer's TOP_PROJECT. Sample data: page 101 with beacon minor 3, page 102 with minor 1, region
 * 201 (major 100) seen through beacon minor 2 and listed after region 200, whose UUID is malformed,
 * page 111 of project 150 with beacon major 200.
 */
@RunWith(RobolectricTestRunner.class)
public class BeaconTest {

    /**
     * Proximity UUID of every beacon these tests build.
     */
    static final UUID ESTIMOTE = UUID.fromString("B9407F30-F5F8-466E-AFF9-25556B57FE6D");
    /** Signal of a beacon about 0.45 m away (near zone) and about 2 m away (mid zone). */
    static final int NEAR = -52, MID = -65;

    Application app;
    /**
     * Set only by the monitoring test, so tearDown destroys it only when that test created it.
     */
    ServiceController<BeaconsMonitoringService> service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // With the adapter on, start() neither prompts for Bluetooth nor holds back the beacon
        // service; the Bluetooth test switches it off itself.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Static, so a prompt shown in an earlier test would otherwise hide this test's prompt.
        AppSettings.bluetoothRequested = false;
        AppSettings.beaconsEnabled = true;
    }

    @After
    public void tearDown() {
        if (service != null) service.destroy();
        // The drawer test switches projects, and static settings outlive a single test.
        AppSettings.setOverrideProject(0);
        AppSettings.beaconsEnabled = true;
        AppRun.stop();
    }

    @Test
    public void aPagesBeaconNotifiesPerZoneAsksOrOpensThePage() throws Exception {
        ActivityController<MainActivity> main = start();
        // Four ranging cycles of beacon minor 3 (page 101) at mid signal give the mid zone's
        // notification and the question dialog.
        range(3, MID, 4);
        assertEquals("The castle hall is close", notification("149_101", 3).extras.getString(Notification.EXTRA_TEXT));
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Open the welcome page?", shadowOf(question).getMessage().toString());
        // A positive answer opens page 101; settle lets the fragment transaction and any tasks
        // finish before the top fragment is read.
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        BaseFragment page = top(main);
        assertTrue(page.tag.endsWith("_101"));

        // nearer while the page is shown: only the near zone's notification
        range(3, NEAR, 5);
        // The near zone reuses tag "149_101" and id 3, so it replaces the mid notification instead
        // of adding one.
        assertEquals("You are at the castle hall", notification("149_101", 3).extras.getString(Notification.EXTRA_TEXT));
        assertSame(page, top(main));

        // farther again: no reaction
        range(3, MID, 5);
        // The text is still the near zone's, which shows that falling back to mid signal posted
        // nothing new.
        assertEquals("You are at the castle hall", notification("149_101", 3).extras.getString(Notification.EXTRA_TEXT));

        // page 102's beacon near: AUTOMATIC opens the page
        range(1, NEAR, 4);
        // Minor 1 is page 102's beacon, whose reaction opens the page without asking.
        assertEquals("You are at the statue", notification("149_102", 3).extras.getString(Notification.EXTRA_TEXT));
        assertEquals("GamoSmartzona", notification("149_102", 3).getChannelId());
        assertTrue(top(main).tag.endsWith("_102"));

        // a tap on page 101's notification opens it through MainActivity
        Intent tap = shadowOf(notification("149_101", 3).contentIntent).getSavedIntent();
        main.pause().newIntent(tap).resume();
        AppRun.settle();
        assertTrue(top(main).tag.endsWith("_101"));
    }

    @Test
    public void aRegionsEnterAndDelayedExitMessagesFollowItsFlagsAndRepeatInterval() throws Exception {
        ActivityController<MainActivity> main = start();
        // Robolectric records started services without running them, so the test builds the
        // service itself from the intent MainActivity sent.
        Intent monitoring = shadowOf(app).getNextStartedService();
        assertEquals(BeaconsMonitoringService.class.getName(), monitoring.getComponent().getClassName());
        service = Robolectric.buildService(BeaconsMonitoringService.class, monitoring).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // lastCreated holds the manager made by the first start command; it is read again after
        // the second one to tell the two apart.
        com.estimote.coresdk.service.BeaconManager first = com.estimote.coresdk.service.BeaconManager.lastCreated;
        // a second start command: the new monitor replaces the first, which stops
        service.startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        com.estimote.coresdk.service.BeaconManager radio = com.estimote.coresdk.service.BeaconManager.lastCreated;
        assertNotSame(first, radio);
        // An empty set of monitored regions on the first manager shows that it stopped when it was
        // replaced.
        assertTrue(first.getMonitoredRegions().isEmpty());
        // The messages below arrive with no activity in the foreground.
        main.pause().stop();

        // Minor 2 is region 201's beacon, so this cycle enters the region and posts the enter
        // message under tag "201" with id 0.
        see(radio, 2);
        assertEquals("Welcome to the courtyard", notification("201", 0).extras.getString(Notification.EXTRA_TEXT));
        // A cycle with no beacons counts as leaving. The exit timer's first tick runs at once,
        // before the delay has passed, so no exit message (id 1) appears yet.
        see(radio);
        runExitTimer();
        assertNull(notification("201", 1));
        // Ages the records by 1,800,000 ms, enough for the next tick to post the exit message and
        // remove the enter message.
        passMinutes(30);
        runExitTimer();
        assertEquals("Thank you for your visit", notification("201", 1).extras.getString(Notification.EXTRA_TEXT));
        assertNull(notification("201", 0));
        assertEquals(1, new MessageDao().findByRegion(201).getState());

        // back within the 60-minute repeat interval: no enter message
        see(radio, 2);
        assertNull(notification("201", 0));

        // leaving offline: the exit message is for online only
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        see(radio);
        passMinutes(30);
        runExitTimer();
        assertNull(notification("201", 1));

        // after the repeat interval the enter message shows again
        passMinutes(60);
        see(radio, 2);
        assertNotNull(notification("201", 0));
    }

    @Test
    public void withBluetoothOffTheAppAsksOnceAndStartsWhenItIsOn() throws Exception {
        // With the adapter off, MainActivity asks for Bluetooth with request code 1234 and holds
        // back the monitoring service.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(false);
        ActivityController<MainActivity> main = start();
        ShadowActivity.IntentForResult ask = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.getAction());
        assertEquals(1234, ask.requestCode);
        assertNull(shadowOf(app).getNextStartedService());

        shadowOf(adapter).setEnabled(true);
        // Returning RESULT_OK with the adapter now on starts the service and the "snp" ranging
        // region, and does not ask a second time.
        shadowOf(main.get()).receiveResult(ask.intent, Activity.RESULT_OK, null);
        AppRun.settle();
        assertNull(shadowOf(main.get()).getNextStartedActivityForResult());
        assertEquals(BeaconsMonitoringService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(finder().estimoteService.getRangedRegions().containsKey("snp"));
    }

    @Test
    public void nothingStartsWithBeaconsOffOrWithoutBle() throws Exception {
        // With beacons switched off, the app neither prompts, nor starts the service, nor ranges.
        AppSettings.beaconsEnabled = false;
        MainActivity main = start().get();
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(finder().estimoteService.getRangedRegions().isEmpty());

        // beacons on, Bluetooth off, no BLE: MainActivity opened again neither asks nor starts
        AppSettings.beaconsEnabled = true;
        // No BLE feature and the adapter off: a second MainActivity must stay as quiet as the
        // first.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.settle();
        assertNull(shadowOf(again).getNextStartedActivityForResult());
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(finder().estimoteService.getRangedRegions().isEmpty());
    }

    @Test
    public void topProjectInTheDrawerRestartsMonitoring() throws Exception {
        ActivityController<MainActivity> first = start();
        // a switch to a sub-project keeps it as the startup project and opens MainActivity anew
        AppSettings.saveStartupProject(app, 150, "");
        // Clears earlier records, so the next started service seen belongs only to the new
        // activity.
        shadowOf(app).clearStartedServices();
        // The new activity is created before the first one stops, as when one activity opens
        // another.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        first.pause().stop();
        AppRun.settle();
        // project 150 has no regions: no monitoring
        assertNull(shadowOf(app).getNextStartedService());
        while (shadowOf(app).getNextStoppedService() != null) ;

        // its page's beacon: AUTOMATIC switches to project 150 and opens the page
        range2(200, 1, NEAR, 4);
        assertEquals(150, AppSettings.getCurrentProject());
        assertTrue(top(main).tag.endsWith("_111"));

        ListView drawer = (ListView) main.get().getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
        // findItem returns null when no item has this action, and indexOf then gives -1.
        int topProject = NavigationHelper.getMenuItems().indexOf(findItem("TOP_PROJECT"));
        drawer.performItemClick(null, topProject, topProject);
        AppRun.settle();
        assertEquals(149, AppSettings.getCurrentProject());
        // TOP_PROJECT both stops the old monitoring service and starts a new one for project 149.
        assertNotNull(shadowOf(app).getNextStoppedService());
        assertEquals(BeaconsMonitoringService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /**
     * Unlike AppRun.start, returns the controller, so tests can pause, stop or send new intents to
     * the activity.
     */
    private ActivityController<MainActivity> start() throws Exception {
        AppRun.startServer();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AppRun.settle();
        return main;
    }

    private NearestBeaconFinder finder() {
        // The test application is the app's BeaconApplication, which owns the ranging finder.
        return ((BeaconApplication) app).getBeaconController();
    }

    /** Scan cycles in which the ranging sees page beacon (major 100, minor) with this signal. */
    private void range(int minor, int rssi, int cycles) throws Exception {
        range2(100, minor, rssi, cycles);
    }

    /**
     * Every cycle scans a list with one beacon and idles the main looper, so the app handles each
     * scan before the next one arrives; the final settle waits for the tasks those scans started.
     */
    private void range2(int major, int minor, int rssi, int cycles) throws Exception {
        for (int i = 0; i < cycles; i++) {
            finder().estimoteService.scan(Arrays.asList(new com.estimote.coresdk.recognition.packets.Beacon(ESTIMOTE, major, minor, -59, rssi)));
            shadowOf(Looper.getMainLooper()).idle();
        }
        AppRun.settle();
    }

    /** One monitoring scan cycle that sees the beacons (major 100) with these minors. */
    private void see(com.estimote.coresdk.service.BeaconManager radio, int... minors) {
        // All beacons here use mid signal; with no minors the scan is empty, which the app reads
        // as the region being left.
        List<com.estimote.coresdk.recognition.packets.Beacon> seen = new ArrayList<>();
        for (int minor : minors) seen.add(new com.estimote.coresdk.recognition.packets.Beacon(ESTIMOTE, 100, minor, -59, MID));
        radio.scan(seen);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Notification notification(String tag, int id) {
        // Returns null when nothing is posted under this tag and id, which the assertNull checks
        // rely on.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(tag, id);
    }

    private static BaseFragment top(ActivityController<MainActivity> main) {
        return NavigationHelper.findCurrentFragment(main.get().getSupportFragmentManager());
    }

    private static sk.solvefen.smartzona.model.Car findItem(String name) {
        for (sk.solvefen.smartzona.model.Car item : NavigationHelper.getMenuItems()) {
            if (item.getAction().equals(name)) return item;
        }
        return null;
    }

    /** The message records age as if these minutes had passed. */
    private static void passMinutes(int minutes) {
        MessageDao dao = new MessageDao();
        for (ReceiptLine msg : dao.listAll()) {
            msg.setLastTime(msg.getLastTime() - minutes * 60000L);
            msg.setExitMessageTime(msg.getExitMessageTime() - minutes * 60000L);
            dao.updateMessage(msg);
        }
    }

    /** One tick of the service's exit timer (its task, run here instead of 30 s later). */
    private void runExitTimer() throws Exception {
        // Loads the nested classes BeaconsMonitoringService$1, $2 and so on, and runs the first
        // one that is a TimerTask. If a class name is missing before one is found, Class.forName
        // throws and the test fails.
        for (int i = 1; ; i++) {
            Class<?> task = Class.forName(BeaconsMonitoringService.class.getName() + "$" + i);
            if (TimerTask.class.isAssignableFrom(task)) {
                // The first declared constructor is called with the running service as its only
                // argument.
                Constructor<?> make = task.getDeclaredConstructors()[0];
                make.setAccessible(true);
                ((TimerTask) make.newInstance(service.get())).run();
                return;
            }
        }
    }
}
