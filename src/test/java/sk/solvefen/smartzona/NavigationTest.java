/*
 * Drives MainActivity through Robolectric with StartApp.step commands such as "back", "drawer N"
 * and "button X", then checks the action bar, Back, the drawer's checked row, project switches and
 * notification taps. Each test starts the app through AppRun and finishes with tearDown, which
 * stops it and resets the in-memory project override. Notification intents from notification()
 * reach the app in one of two ways. tap() delivers them to a running activity between pause and
 * resume, or they serve as the starting intent of a new activity. AppRun.settle runs before any
 * assertion that depends on work the app started.
 */
package sk.solvefen.smartzona;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sk.solvefen.smartzona.StartApp.step;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import sk.solvefen.smartzona.controller.MainActivity;
import sk.solvefen.smartzona.data.ProjectDao;
import sk.solvefen.smartzona.fragment.AudioWebPageFragment;
import sk.solvefen.smartzona.fragment.InfoFragment;
import sk.solvefen.smartzona.fragment.NavigationDrawerFragment;
import sk.solvefen.smartzona.lm.R;
import sk.solvefen.smartzona.model.Car;

/** The action bar and Back, the info screen, project switches and notifications, run as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @After
    public void tearDown() {
        // JUnit runs @After methods even when the test fails, so the reset below also happens
        // after a failing test.
        AppRun.stop();
        // the override is held in memory only, as for the life of a process
        AppSettings.setOverrideProject(0);
    }

    @Test
    public void actionBarFollowsTheScreenAndBackWalksOut() throws Exception {
        MainActivity activity = AppRun.start();
        NavigationDrawerFragment drawer = (NavigationDrawerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        // On this start the drawer is open by itself, so the first Back only closes it and does
        // not leave a screen.
        assertTrue(drawer.isDrawerOpen());
        step(activity, "back");
        assertFalse(drawer.isDrawerOpen());

        step(activity, "drawer 1");
        // Drawer row 1 opens Exhibits, and the bar takes that category's colours: background
        // 0xFFC8963C with white text. Sculptures then turns it grey with black text, so the bar
        // follows whichever category is on top.
        assertBar(activity, "Exhibits", 0xFFC8963C, 0xFFFFFFFF);
        step(activity, "button Sculptures");
        assertBar(activity, "Sculptures", 0xFFA0A0A0, 0xFF000000);

        // a video shown full screen hides the bar; Back leaves it and stays on the page
        step(activity, "back");
        // Drawer row 2 opens the web page whose fragment is tagged WEBBC_101, which is checked
        // below.
        step(activity, "drawer 2");
        WebView page = StartApp.top(activity).findViewById(R.id.web_page_content);
        boolean[] left = {false};
        // Simulates the page's video entering full screen. The lambda is the CustomViewCallback,
        // and its onCustomViewHidden sets left[0] once the app leaves full screen.
        shadowOf(page).getWebChromeClient().onShowCustomView(new FrameLayout(activity), () -> left[0] = true);
        assertFalse(activity.getSupportActionBar().isShowing());
        step(activity, "back");
        assertTrue(left[0]);
        assertEquals(View.VISIBLE, page.getVisibility());
        // The page fragment is still added, which shows that this Back only left full screen and
        // did not pop the page.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("WEBBC_101").isAdded());

        step(activity, "back");
        // Home uses the action bar colours from resources, not a category's stored colours.
        assertBar(activity, "SmartZona", activity.getResources().getColor(R.color.action_bar_background),
                activity.getResources().getColor(R.color.action_bar_text_color));
        step(activity, "drawer 5");
        ListView rows = drawerList(activity);
        // While its screen is shown, drawer row 5 stays checked. Back clears the check to
        // INVALID_POSITION and returns the title to SmartZona.
        assertEquals(5, rows.getCheckedItemPosition());
        step(activity, "back");
        assertEquals("SmartZona", activity.getSupportActionBar().getTitle().toString());
        assertEquals(ListView.INVALID_POSITION, rows.getCheckedItemPosition());
        // Only a Back on the home screen, with nothing stacked, finishes the activity.
        assertFalse(activity.isFinishing());
        step(activity, "back");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void infoScreenOpensFromTheDrawer() throws Exception {
        MainActivity activity = AppRun.start();
        step(activity, "drawer 6");
        assertTrue(NavigationHelper.findCurrentFragment(activity.getSupportFragmentManager()) instanceof InfoFragment);
        assertEquals("Info", activity.getSupportActionBar().getTitle().toString());
        ArrayList<View> shown = new ArrayList<>();
        StartApp.top(activity).findViewsWithText(shown, activity.getString(R.string.info_text), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
        step(activity, "back");
        assertEquals("SmartZona", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void projectSwitchesInPlaceOrRestartsWithTheSavedLanguages() throws Exception {
        // The app is built with an ActivityController instead of AppRun.start, so tap() can
        // deliver later intents to this same running activity.
        AppRun.startServer();
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        AppRun.settle();
        MainActivity activity = app.get();
        // in place: a notification showed the Slovak project; its drawer's TOP_PROJECT goes back
        tap(app, notification(150, 111));
        // The notification for object 111 switched to project 150 in place. In that project drawer
        // row 1 goes back to 149 without finishing, and project 149's drawer has seven rows.
        assertEquals(150, AppSettings.getCurrentProject());
        step(activity, "drawer 1");
        assertFalse(activity.isFinishing());
        assertEquals(149, AppSettings.getCurrentProject());
        assertEquals(7, drawerList(activity).getAdapter().getCount());

        // restart: the drawer's PROJECT item saves the languages and starts the app anew, which syncs
        AppRun.server.touchProject(150);
        // The touch just above changes project 150 on the server, so the LastModified check after
        // the restart shows that the new start synced it.
        step(activity, "drawer 4");
        assertTrue(activity.isFinishing());
        assertEquals("sk", AppSettings.language);
        // The restart is a new activity built from the intent the finishing one started. The saved
        // language ends up in the ProjLanguage preference, and drawer row 1 shows the Slovak title
        // Nastavenia.
        Intent restart = shadowOf(activity).getNextStartedActivity();
        activity = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        AppRun.settle();
        assertEquals(150, AppSettings.getCurrentProject());
        assertEquals("sk", PreferenceManager.getDefaultSharedPreferences(activity).getString("ProjLanguage", ""));
        assertEquals(AppRun.server.project(150).getString("LastModified"), new ProjectDao().findById(150).getLastModified());
        assertEquals("Nastavenia", ((Car) drawerList(activity).getAdapter().getItem(1)).getTitle());
    }

    @Test
    public void notificationOpensItsObjectInItsProject() throws Exception {
        AppRun.startServer();
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        AppRun.settle();
        // resumed: the Slovak project's page, the project switched
        tap(app, notification(150, 111));
        assertEquals(150, AppSettings.getCurrentProject());
        assertTrue(app.get().getSupportFragmentManager().findFragmentByTag("WEBBC_111") instanceof AudioWebPageFragment);
        assertEquals("Vitajte", app.get().getSupportActionBar().getTitle().toString());

        // started: a new MainActivity opens the English project's page
        app.pause().stop().destroy();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, notification(149, 102)).setup().get();
        AppRun.settle();
        assertEquals(149, AppSettings.getCurrentProject());
        assertEquals("The statue", activity.getSupportActionBar().getTitle().toString());
    }

    /** A running MainActivity gets the intent between onPause and onResume, as on Android. */
    private static void tap(ActivityController<MainActivity> app, Intent notification) throws InterruptedException {
        // Settling after resume lets the work started by the new intent finish before the caller
        // asserts.
        app.pause().newIntent(notification).resume();
        AppRun.settle();
    }

    /** The intent of a notification's tap (BeaconApplication.showNotification). */
    private static Intent notification(int projectId, int objectId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("StartProjectId", projectId);
        intent.putExtra("StartObjectId", objectId);
        // With CLEAR_TOP and SINGLE_TOP together, a MainActivity already on top receives the
        // intent through onNewIntent instead of being created again.
        return intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    private static ListView drawerList(MainActivity activity) {
        // The drawer fragment's root view is its ListView, which is why the cast holds.
        return (ListView) activity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
    }

    private static void assertBar(MainActivity activity, String title, int background, int text) {
        Spanned shown = (Spanned) activity.getSupportActionBar().getTitle();
        assertEquals(title, shown.toString());
        // The title is a Spanned, and its first ForegroundColorSpan carries the text colour. The
        // bar's background is read by reflection from the container's mBackground field, which
        // must hold a ColorDrawable.
        assertEquals(text, shown.getSpans(0, shown.length(), ForegroundColorSpan.class)[0].getForegroundColor());
        View bar = activity.findViewById(androidx.appcompat.R.id.action_bar_container);
        assertEquals(background, ((ColorDrawable) ReflectionHelpers.getField(bar, "mBackground")).getColor());
    }
}
