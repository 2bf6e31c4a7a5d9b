/*
 * Drives the settings screen through StartApp.step as a user would, then checks AppSettings, the
 * shared preferences, the project list rows and the DAOs after each step. The first test logs out,
 * tries a wrong and then the right password, picks a draft project as the new root and starts the
 * app again. The second test pauses and resumes the activity while the project list is still
 * loading.
 */
package sk.solvefen.smartzona;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sk.solvefen.smartzona.StartApp.step;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import sk.solvefen.smartzona.controller.MainActivity;
import sk.solvefen.smartzona.data.MessageDao;
import sk.solvefen.smartzona.data.ProjectDao;
import sk.solvefen.smartzona.lm.R;
import sk.solvefen.smartzona.model.ReceiptLine;

/** Settings: log in, the account's projects, a new root project, log out; as a user does it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Runs after every test, including one whose assertion throws partway, so AppRun.stop is
     * always reached.
     */
    @After
    public void tearDown() {
        AppRun.stop();
    }

    @Test
    public void logInListProjectsAndChooseARoot() throws Exception {
        MainActivity activity = AppRun.start();
        // Drawer row 5 opens the settings, and logging out there leaves the login form visible and
        // the stored auth code empty, which the rest of the test builds on.
        step(activity, "drawer 5");
        step(activity, "button Log out");
        View form = StartApp.top(activity).findViewById(R.id.auth_code_user_layout);
        assertEquals(View.VISIBLE, form.getVisibility());
        assertEquals("", AppSettings.getAuthCode());

        // "type 1" and "type 2" write into the first and second shown EditText of the top view, in
        // layout order.
        step(activity, "type 1 guide@example.com");
        step(activity, "type 2 wrong");
        step(activity, "button Log in");
        // A wrong password must show the login error dialog while the auth code stays empty and
        // the form stays visible.
        assertEquals(activity.getString(R.string.auth_code_login_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("", AppSettings.getAuthCode());
        assertEquals(View.VISIBLE, form.getVisibility());

        // "button OK" taps the tappable view named OK in the dialog on top, closing it before the
        // second attempt.
        step(activity, "button OK");
        step(activity, "type 2 castle");
        step(activity, "button Log in");
        // Only the right password stores an auth code.
        assertEquals("7c1e5a0b-guide", AppSettings.getAuthCode());
        // the key is kept, the password is not
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).contains("AuthPwd"));
        // The list shows three rows: the project, its language variant and a draft project. Only
        // rows 1 and 2 are checked by their text.
        ListView list = StartApp.top(activity).findViewById(R.id.auth_code_project_list);
        assertEquals(3, list.getCount());
        assertEquals("sk (published)", text(list, 1));
        assertEquals("Garden trail (draft)", text(list, 2));
        // the language variant is indented under its project
        View castle = list.getChildAt(0).findViewById(R.id.item_project_panel);
        View variant = list.getChildAt(1).findViewById(R.id.item_project_panel);
        assertTrue(variant.getPaddingLeft() > castle.getPaddingLeft());

        // A stored message for sensor 201 lets the test check that choosing a new root clears the
        // messages.
        ReceiptLine message = new ReceiptLine();
        message.setSensorId(201);
        new MessageDao().addMessage(message);
        // Tapping the draft row asks for confirmation. After Yes the activity finishes, 160
        // becomes the root, project 149's row is gone and no messages remain.
        step(activity, "button Garden trail (draft)");
        step(activity, "button Yes");
        assertTrue(activity.isFinishing());
        assertEquals(160, AppSettings.getRootProject());
        assertNull(new ProjectDao().findById(149));
        assertEquals(0, new MessageDao().listAll().size());

        // started again, the app syncs the new root project
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.settle();
        assertEquals(160, AppSettings.currentProjectId);
        assertEquals("Garden trail", new ProjectDao().findById(160).getName());
    }

    @Test
    public void settingsResumedWhileTheProjectsLoadLeaveNoWaitDialog() throws Exception {
        // Only the server is started, so the activity is built here and its controller is kept for
        // the pause and resume.
        AppRun.startServer();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AppRun.settle();
        MainActivity activity = controller.get();
        ListView drawer = (ListView) activity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();

        // executePendingTransactions attaches the settings fragment before the pause. No settle
        // runs between the click and the pause, so the projects are still loading.
        shadowOf(drawer).performItemClick(5);
        activity.getSupportFragmentManager().executePendingTransactions();
        controller.pause().resume();
        AppRun.settle();

        // Every dialog shown during the test must be closed by now, so a wait dialog left open
        // fails here.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog.isShowing());
    }

    /**
     * getChildAt counts the rows on screen, so row matches the adapter position only while the
     * list is scrolled to its top.
     */
    private static String text(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.item_project_text)).getText().toString();
    }
}
