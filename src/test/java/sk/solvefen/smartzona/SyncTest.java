/*
 * Covers MainActivity's first sync in two ways. With AppRun's server running, the LOADING progress
 * dialog fragment shows during the sync and is gone once it ends, leaving project 149 synced. With
 * the server started and stopped again, the communication error dialog appears and the bundled
 * project stays current. Then, with no active network, a language switch restarts the activity and
 * shows the internet error instead.
 */
package sk.solvefen.smartzona;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sk.solvefen.smartzona.StartApp.step;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import sk.solvefen.smartzona.controller.MainActivity;
import sk.solvefen.smartzona.data.ProjectDao;
import sk.solvefen.smartzona.fragment.LoadingDialogFragment;
import sk.solvefen.smartzona.lm.R;
import sk.solvefen.smartzona.model.Zone;

/** MainActivity's sync with its progress dialog, and the error dialog when the server can't be reached. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    @After
    public void tearDown() {
        AppRun.stop();
    }

    @Test
    public void firstStartSyncsWithTheProgressDialog() throws Exception {
        AppRun.startServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment is looked up before settling, while the sync still runs. Its progress
        // TextView is kept so its last text can be checked after the fragment is removed.
        LoadingDialogFragment loading = (LoadingDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("LOADING");
        assertTrue(loading.getDialog().isShowing());
        TextView progress = loading.getDialog().findViewById(R.id.progress_progress);
        AppRun.settle();
        // The last progress text must be digits followed by a space and a percent sign.
        assertTrue(progress.getText().toString().matches("\\d+ %"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("LOADING"));
        assertEquals(Zone.STATUS_SYNCED, new ProjectDao().findById(149).getDownloadStatus());
    }

    @Test
    public void unreachableServerShowsTheErrorDialog() throws Exception {
        // Starting and then stopping the server, and clearing AppRun.server, leaves nothing to
        // answer the sync's requests.
        AppRun.startServer().stop();
        AppRun.server = null;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.settle();
        assertEquals(activity.getString(R.string.error_communication), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Dismissing the error must leave the app open.
        step(activity, "button OK");
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(activity.isFinishing());
        // the bundled data is shown
        assertEquals(149, AppSettings.getCurrentProject());

        // offline, the sync of a language switch fails with the other message
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network the connection reads as absent. Drawer row 4 switches
        // language and records the intent for a new MainActivity, which the test builds itself
        // from that intent.
        shadowOf(network).setActiveNetworkInfo(null);
        step(activity, "drawer 4");
        Intent restart = shadowOf(activity).getNextStartedActivity();
        activity = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        AppRun.settle();
        assertEquals(activity.getString(R.string.error_internet), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
