package sk.solvefen.smartzona;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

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

    /** The AsyncTasks run one after another, as on Android, and are counted until they have posted their result. */
    private static final ExecutorService tasks = Executors.newSingleThreadExecutor();
    private static final AtomicInteger pending = new AtomicInteger();

    public static StandIn startServer() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            pending.incrementAndGet();
            tasks.execute(() -> {
                try {
                    task.run();
                } finally {
                    pending.decrementAndGet();
                }
            });
        });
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
        long end = System.currentTimeMillis() + 60000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while ((pending.get() > 0 || !shadowOf(Looper.getMainLooper()).isIdle()) && System.currentTimeMillis() < end);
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
