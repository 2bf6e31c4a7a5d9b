package sk.solvefen.smartzona;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;

import sk.solvefen.smartzona.controller.MainActivity;
import sk.solvefen.smartzona.data.Database;
import standin.StandIn;

/**
 * Runs the app as its host does: the server stand-in on this machine with the app pointed at it,
 * MainActivity launched from the manifest, and the main looper and the background tasks run until
 * both are idle. Call stop() after each test.
 */
public class AppRun {

    public static StandIn server;

    public static StandIn startServer() throws Exception {
        server = StandIn.start();
        System.setProperty("smartzona.server", server.url());
        return server;
    }

    /** Starts the server and MainActivity, and waits until the startup sync is done. */
    public static MainActivity start() throws Exception {
        startServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper and waits for the AsyncTasks (the sync) until nothing is left to do. */
    public static void settle() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 60000;
        int quiet = 0;
        // idle only when nothing ran or waited for several polls in a row
        while (quiet < 5 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty() || !shadowOf(Looper.getMainLooper()).isIdle();
            quiet = busy ? 0 : quiet + 1;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void stop() {
        if (server != null) server.stop();
        server = null;
        System.clearProperty("smartzona.server");
        // The connection is static and Robolectric gives each test a fresh files directory.
        if (Database.db != null) Database.db.close();
    }
}
