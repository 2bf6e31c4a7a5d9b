/*
 * Runs each screen of the app in MainActivity against the test server and sample project 149 with
 * its language variant 150. The screens covered are the home grid and its flags, categories, smart
 * buttons, URL pages, object pages with audio, and the drawer. Most tests begin with start(),
 * which marks the drawer as learned so it stays closed, then starts the app through AppRun and
 * settles; tearDown stops it. The helpers find screens by fragment tag and read grid labels and
 * colours. Every tap or Back is followed by settle(), so posted work finishes before the checks.
 * Some tests change database rows, content files or the network state before tapping, to reach the
 * error and fetch branches.
 */
package sk.solvefen.smartzona;

import static sk.solvefen.smartzona.AppRun.settle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import sk.solvefen.smartzona.controller.MainActivity;
import sk.solvefen.smartzona.data.ContentFiles;
import sk.solvefen.smartzona.data.Database;
import sk.solvefen.smartzona.data.PageDao;
import sk.solvefen.smartzona.fragment.CategoryFragment;
import sk.solvefen.smartzona.fragment.InfoFragment;
import sk.solvefen.smartzona.fragment.SettingsFragment;
import sk.solvefen.smartzona.lm.R;
import sk.solvefen.smartzona.model.AppConfig;

/**
 * The screens of issue 8, jobs 1-6, as a user reaches them in the running app (MainActivity against
 * the server stand-in and its sample data, project 149 with its language variant 150).
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @After
    public void tearDown() {
        AppRun.stop();
    }

    /** A user who has opened the drawer before: it stays closed and Back reaches the screens. */
    private static MainActivity start() throws Exception {
        // commit() writes synchronously, so the flag is already stored when the activity reads it
        // during start.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("navigation_drawer_learned", true).commit();
        MainActivity activity = AppRun.start();
        settle();
        return activity;
    }

    private static View screen(MainActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Naming the missing tag makes the failure clear, instead of a NullPointerException on
        // getView.
        assertNotNull("no screen " + tag, fragment);
        return fragment.getView();
    }

    private static BaseFragment top(MainActivity activity) {
        return NavigationHelper.findCurrentFragment(activity.getSupportFragmentManager());
    }

    private static int background(View view) {
        // Only works when the background is a ColorDrawable; any other drawable throws
        // ClassCastException.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /** A cell of the home grid: 0 is the project's picture, then its buttons. */
    private static View homeButton(MainActivity activity, int position) {
        // getChildAt counts the laid-out child views, so a position matches the adapter's order
        // only while every cell is on screen.
        return ((RecyclerView) screen(activity, "HOME").findViewById(R.id.home_btn_panel_recycle)).getChildAt(position);
    }

    /** The label of a grid cell. */
    private static String label(View cell) {
        TextView text = cell.findViewById(R.id.view_button_recycle_txt);
        TextView center = cell.findViewById(R.id.view_button_recycle_txt_center);
        // A cell shows its text in one of two TextViews. The upper one is read when it is VISIBLE,
        // and the centred one in every other case.
        return (text.getVisibility() == View.VISIBLE ? text : center).getText().toString();
    }

    private static String title(MainActivity activity) {
        return activity.getSupportActionBar().getTitle().toString();
    }

    private static void back(MainActivity activity) throws Exception {
        activity.onBackPressed();
        settle();
    }

    private static void tap(View view) throws Exception {
        view.performClick();
        settle();
    }

    private static AlertDialog errorDialog() {
        // getLatestAlertDialog returns the last AlertDialog created. Asserting that it is showing
        // stops a dialog dismissed earlier from passing.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    // Job 1
    @Test
    public void homeShowsTheRootProjectAndItsFlagsSwitchToTheLanguageVariant() throws Exception {
        MainActivity activity = start();

        View home = screen(activity, "HOME");
        assertEquals(Color.parseColor("#FFFFFF"), background(home.findViewById(R.id.home_layout)));
        RecyclerView grid = home.findViewById(R.id.home_btn_panel_recycle);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // the project's picture in the banner cell, then the top categories and pages in their order
        View banner = grid.getChildAt(0);
        assertNotNull(((ImageView) banner.findViewById(R.id.view_button_recycle_banner)).getDrawable());
        // Five children: the banner, then four top items, which are checked in their stored order.
        assertEquals(5, grid.getChildCount());
        assertEquals("Exhibits", label(grid.getChildAt(1)));
        assertEquals("Welcome", label(grid.getChildAt(2)));
        assertEquals("Around the park", label(grid.getChildAt(3)));
        assertEquals("Opening hours", label(grid.getChildAt(4)));
        // the category's stored button colour
        assertEquals(Color.parseColor("#C8963C"), background(grid.getChildAt(1).findViewById(R.id.view_button_recycle_background)));

        ViewGroup flags = banner.findViewById(R.id.view_button_recycle_languages);
        assertEquals(2, flags.getChildCount());
        // Flag buttons are tagged with their project id, so tag 150 finds the Slovak variant.
        // Tapping it finishes this activity and starts a new one.
        View slovak = flags.findViewWithTag(150);
        assertNotNull(((ImageButton) slovak).getDrawable());
        tap(slovak);

        // the app restarts in the language variant, whose home is a panel
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        // The variant's home uses the panel layout (home_scroll, home_img and a LinearLayout of
        // two buttons) instead of the grid, with Slovak labels.
        MainActivity variant = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        settle();
        assertEquals(150, AppSettings.getCurrentProject());
        home = screen(variant, "HOME");
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_scroll).getVisibility());
        assertNotNull(((ImageView) home.findViewById(R.id.home_img)).getDrawable());
        LinearLayout panel = home.findViewById(R.id.home_btn_panel);
        assertEquals(2, panel.getChildCount());
        assertEquals("Exponáty", ((TextView) panel.getChildAt(0).findViewById(R.id.view_button_txt)).getText().toString());
        assertEquals("Vitajte", ((TextView) panel.getChildAt(1).findViewById(R.id.view_button_txt)).getText().toString());
    }

    // Job 2
    @Test
    public void categoryButtonOpensItsSubButtonsWithItsImageColoursAndWindow() throws Exception {
        MainActivity activity = start();

        // Cell 1 is Exhibits, category 11. Its CategoryFragment is tagged CAT_11 and holds the
        // stored colours in the backgroundColor and textColor fields read below.
        tap(homeButton(activity, 1));
        CategoryFragment exhibits = (CategoryFragment) top(activity);
        assertEquals("CAT_11", exhibits.getTag());
        assertEquals("Exhibits", title(activity));
        assertEquals(Color.parseColor("#C8963C"), exhibits.backgroundColor);
        assertEquals(Color.parseColor("#FFFFFF"), exhibits.textColor);
        assertEquals(Color.parseColor("#C8963C"), background(exhibits.getView().findViewById(R.id.category_layout)));
        // a grid category: its image in the first cell, then its sub-category
        RecyclerView grid = exhibits.getView().findViewById(R.id.category_btn_panel_recycle);
        assertEquals(2, grid.getChildCount());
        assertNotNull(((ImageView) grid.getChildAt(0).findViewById(R.id.view_button_recycle_banner)).getDrawable());
        assertEquals("Sculptures", label(grid.getChildAt(1)));

        tap(grid.getChildAt(1));
        CategoryFragment sculptures = (CategoryFragment) top(activity);
        assertEquals("CAT_12", sculptures.getTag());
        assertEquals("Sculptures", title(activity));
        assertEquals(Color.parseColor("#A0A0A0"), sculptures.backgroundColor);
        assertEquals(Color.parseColor("#000000"), sculptures.textColor);
        View list = sculptures.getView();
        assertEquals(Color.parseColor("#A0A0A0"), background(list.findViewById(R.id.category_layout)));
        // Sculptures, category 12, uses the list layout: category_img and a LinearLayout panel in
        // place of the grid.
        assertNotNull(((ImageView) list.findViewById(R.id.category_img)).getDrawable());
        // a list category: its page and its sub-category (whose button shows HTML)
        LinearLayout panel = list.findViewById(R.id.category_btn_panel);
        assertEquals(2, panel.getChildCount());
        assertEquals("The statue", ((TextView) panel.getChildAt(0).findViewById(R.id.view_button_txt)).getText().toString());
    }

    // Job 2, the branch of a category that is no longer stored
    @Test
    public void missingCategoryShowsTheErrorAndGoesBack() throws Exception {
        MainActivity activity = start();
        // a category that is no longer stored while its button is still shown
        Database.db.delete("category", "id = ?", new String[] {"11"});

        tap(homeButton(activity, 1));
        AlertDialog dialog = errorDialog();
        assertEquals(activity.getString(R.string.error_communication), shadowOf(dialog).getMessage().toString());
        // The neutral button dismisses the error and goes back, leaving no back-stack entry.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        settle();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    // Job 3
    @Test
    public void smartButtonsShowTheirStoredStyleAndOpenTheirCategoryOrObject() throws Exception {
        MainActivity activity = start();
        tap(homeButton(activity, 1));
        // Reaches Sculptures (CAT_12) through Exhibits, as in the test above, to check its two
        // smart buttons.
        tap(((RecyclerView) screen(activity, "CAT_11").findViewById(R.id.category_btn_panel_recycle)).getChildAt(1));
        LinearLayout panel = screen(activity, "CAT_12").findViewById(R.id.category_btn_panel);

        // the page's button: text, colours, left alignment and its picture as the icon
        View statue = panel.getChildAt(0);
        TextView text = statue.findViewById(R.id.view_button_txt);
        assertEquals("The statue", text.getText().toString());
        assertEquals(Color.parseColor("#FFFFFF"), text.getCurrentTextColor());
        assertEquals(Color.parseColor("#505064"), background(statue.findViewById(R.id.view_button_background)));
        assertEquals(View.GONE, statue.findViewById(R.id.view_button_web).getVisibility());
        RelativeLayout.LayoutParams position = (RelativeLayout.LayoutParams) statue.findViewById(R.id.view_button_layout).getLayoutParams();
        // getRules holds RelativeLayout.TRUE for an active rule, so this proves the button is
        // aligned left.
        assertEquals(RelativeLayout.TRUE, position.getRules()[RelativeLayout.ALIGN_PARENT_LEFT]);
        ImageView icon = statue.findViewById(R.id.view_button_img);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertNotNull(icon.getDrawable());

        // the category's button: inline HTML on its content background, double height, right alignment
        View lions = panel.getChildAt(1);
        WebView html = lions.findViewById(R.id.view_button_web);
        assertEquals(View.VISIBLE, html.getVisibility());
        // The shadow records the data of the last loadDataWithBaseURL call, and the button's
        // inline HTML is read from there.
        assertTrue(shadowOf(html).getLastLoadDataWithBaseURL().data.contains("Two stone lions"));
        assertEquals(Color.parseColor("#FFF8E8"), background(lions.findViewById(R.id.view_button_background)));
        // Double height means twice the pixel size of button_text_height.
        assertEquals(2 * activity.getResources().getDimensionPixelSize(R.dimen.button_text_height),
                lions.findViewById(R.id.view_button_txt).getLayoutParams().height);
        position = (RelativeLayout.LayoutParams) lions.findViewById(R.id.view_button_layout).getLayoutParams();
        assertEquals(RelativeLayout.TRUE, position.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);

        // type 1 opens the category, type 2 the object
        tap(lions.findViewById(R.id.view_button_btn));
        assertEquals("CAT_14", top(activity).getTag());
        assertEquals("Lions", title(activity));
        // Back pops Lions, so the statue button in the panel view held above can be tapped next.
        back(activity);
        tap(statue.findViewById(R.id.view_button_btn));
        assertEquals("WEBBC_102", top(activity).getTag());
        assertEquals("The statue", title(activity));

        // a category button with a text of its own opens the category under that text
        Database.db.execSQL("update SmartButton set text = 'Stone lions', type = '' where ParentId = 14 and ParentType = 'C'");
        // Two Backs leave the object and Sculptures. Sculptures is then opened again and its panel
        // found anew, so its buttons reflect the updated row.
        back(activity);
        back(activity);
        tap(((RecyclerView) screen(activity, "CAT_11").findViewById(R.id.category_btn_panel_recycle)).getChildAt(1));
        panel = screen(activity, "CAT_12").findViewById(R.id.category_btn_panel);
        tap(panel.getChildAt(1).findViewById(R.id.view_button_btn));
        assertEquals("CAT_14", top(activity).getTag());
        assertEquals("Stone lions", title(activity));
    }

    // Job 4
    @Test
    public void pageWithUrlShowsItInTheWebViewAndBackWalksItsHistory() throws Exception {
        MainActivity activity = start();
        tap(homeButton(activity, 4));

        // The page with a URL opens under the tag WEB_104 and loads about.html from the test
        // server.
        assertEquals("WEB_104", top(activity).getTag());
        assertEquals("Opening hours", title(activity));
        WebView web = screen(activity, "WEB_104").findViewById(R.id.web_page_content);
        ShadowWebView shadow = shadowOf(web);
        String url = AppRun.server.url() + "/pages/about.html";
        assertEquals(url, shadow.getLastLoadedUrl());

        // the page's own link, followed inside the WebView
        shadow.pushEntryToHistory(url);
        shadow.pushEntryToHistory(AppRun.server.url() + "/pages/101.html");
        back(activity);
        assertEquals(1, shadow.getGoBackInvocations());
        assertEquals("WEB_104", top(activity).getTag());
        back(activity);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    // Job 5
    @Test
    public void objectPageShowsItsHtmlAndPlaysItsAudio() throws Exception {
        MainActivity activity = start();
        // Registers a 30000 ms duration for the page's audio file, so ShadowMediaPlayer can
        // prepare that data source. The path is where ContentFiles places project 149's
        // audio/welcome.wav.
        String audio = ContentFiles.resolvePath(ContentFiles.FileKind.ImgProjectFile, 149, "audio/welcome.wav");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.fromFile(new File(audio))),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
        tap(homeButton(activity, 2));

        assertEquals("WEBBC_101", top(activity).getTag());
        Fragment pageScreen = top(activity);
        View page = screen(activity, "WEBBC_101");
        WebView web = page.findViewById(R.id.web_page_content);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("Welcome to Castle Park"));
        // the page's image is read from the downloaded file
        Matcher image = Pattern.compile("<img src=\"file://(/[^\"]*/web/img/p101.png)\"").matcher(html);
        assertTrue(html, image.find());
        assertTrue(new File(image.group(1)).isFile());

        // the audio panel: play, pause, and a drag of the seek bar moves the player
        ImageButton play = page.findViewById(R.id.player_play_btn);
        SeekBar seek = page.findViewById(R.id.player_seek);
        tap(play);
        // Once playing, the seek bar's maximum equals the 30000 ms duration, and the button shows
        // the pause icon. The second tap restores the play icon.
        assertEquals(30000, seek.getMax());
        assertEquals(R.drawable.ic_pause_light, shadowOf(play.getDrawable()).getCreatedFromResId());
        tap(play);
        assertEquals(R.drawable.ic_play_light, shadowOf(play.getDrawable()).getCreatedFromResId());
        // Calling the listener with fromUser true acts as a drag to 12000 ms.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 12000, true);
        Thread.sleep(1500); // the player's one-second timer reads the position back into the bar
        settle();
        assertEquals(12000, seek.getProgress());

        // menu item 2001 opens directions to the object
        RoboMenu menu = new RoboMenu(activity);
        // The object screen adds item 2001 to the menu. Selecting it starts an ACTION_VIEW intent
        // whose data ends with daddr and the object's coordinates.
        activity.onCreateOptionsMenu(menu);
        MenuItem navigate = menu.findItem(2001);
        assertNotNull(navigate);
        activity.onOptionsItemSelected(navigate);
        Intent directions = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        assertTrue(directions.getDataString(), directions.getDataString().endsWith("daddr=48.14210,17.10000"));

        // a data-redirect-object: link opens that object
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "data-redirect-object:102"));
        settle();
        assertEquals("WEBBC_102", top(activity).getTag());
        back(activity);
        assertEquals("WEBBC_101", top(activity).getTag());
        back(activity);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        // leaving the page releases its player, its WebView and the audio focus
        assertTrue(shadowOf(web).wasDestroyCalled());
        // assertSame shows that the page fragment itself was the audio focus listener that was
        // given up.
        assertSame(pageScreen, shadowOf((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).getLastAbandonedAudioFocusListener());
    }

    // Job 5, the branch of a page that is not stored: it is fetched first, with the wait dialog
    @Test
    public void objectNotCachedIsFetchedWithTheWaitDialog() throws Exception {
        MainActivity activity = start();
        // Deleting 101_content.html from project 149's web folder leaves the page without stored
        // content, so opening it takes the fetch path.
        assertTrue(new File(AppSettings.getDataDir(149) + "/web", "101_content.html").delete());
        // Keeping the latest dialog from before the tap lets the check below prove that a new
        // dialog was created.
        Dialog before = ShadowDialog.getLatestDialog();

        tap(homeButton(activity, 2));
        Dialog wait = ShadowDialog.getLatestDialog();
        assertNotSame(before, wait);
        // The wait dialog is a plain Dialog, not an AlertDialog. By the time settle returns it is
        // dismissed and the content file is back on disk.
        assertFalse(wait instanceof AlertDialog);
        assertFalse(wait.isShowing());
        assertTrue(new File(AppSettings.getDataDir(149) + "/web", "101_content.html").isFile());
        WebView web = screen(activity, "WEBBC_101").findViewById(R.id.web_page_content);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Welcome to Castle Park"));
    }

    // Job 5, a page that is still being fetched when another page takes its place
    @Test
    public void aPageClosedWhileItIsFetchedLeavesTheNextPageShown() throws Exception {
        MainActivity activity = start();
        assertTrue(new File(AppSettings.getDataDir(149) + "/web", "101_content.html").delete());

        // performClick without settle, then executePendingTransactions, leaves page 101 open with
        // its fetch still running.
        homeButton(activity, 2).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        // as a notification tap or a near beacon opens a page: the screens below are closed
        Navigator.openObject(activity, 102, true);
        activity.getSupportFragmentManager().executePendingTransactions();
        settle();

        assertEquals("WEBBC_102", top(activity).getTag());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // Job 5, the branch of a page whose stored content is out of date while the device is offline
    @Test
    public void staleObjectOfflineShowsTheErrorAndGoesBack() throws Exception {
        MainActivity activity = start();
        // as after a sync that saved a newer version of the page but not yet its content
        PageDao pages = new PageDao();
        // Marked contentNotDownloaded, page 101 needs a fetch, which cannot happen with no
        // network.
        AppConfig welcome = pages.findById(101);
        welcome.setContentStatus(AppConfig.contentNotDownloaded);
        pages.updatePage(welcome);
        // A null active NetworkInfo is how the shadow reports that there is no connection.
        shadowOf((ConnectivityManager) activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        tap(homeButton(activity, 2));
        AlertDialog dialog = errorDialog();
        assertEquals(activity.getString(R.string.error_internet), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        settle();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    // Job 6
    @Test
    public void drawerOpensItsItemsAndOpensByItselfUntilTheUserHasOpenedIt() throws Exception {
        AppRun.startServer();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        settle();
        DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        // This start writes no learned flag first, so the drawer opens by itself.
        assertTrue(drawerLayout.isDrawerOpen(GravityCompat.START));
        // the user closes it and opens it once (no animation runs here)
        drawerLayout.closeDrawer(GravityCompat.START, false);
        drawerLayout.openDrawer(GravityCompat.START, false);
        // Opening the drawer by hand stores navigation_drawer_learned.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("navigation_drawer_learned", false));

        ListView drawer = (ListView) activity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
        // Project 149's drawer has seven rows. Row 1 is the Exhibits menu row, with white text and
        // an icon.
        assertEquals(7, drawer.getAdapter().getCount());
        View row = drawer.getChildAt(1);
        TextView rowText = row.findViewById(R.id.drawer_menu_type_menu_text);
        assertEquals("Exhibits", rowText.getText().toString());
        assertEquals(Color.parseColor("#FFFFFF"), rowText.getTextColors().getDefaultColor());
        ImageView rowIcon = row.findViewById(R.id.drawer_menu_type_menu_img);
        assertEquals(View.VISIBLE, rowIcon.getVisibility());
        assertNotNull(rowIcon.getDrawable());

        // Rows 1, 2 and 3 open a category, an object page and a URL page tagged WEB_TAG_703. Rows
        // 5 and 6 open Settings and Info. One back-stack entry remains after all five, so each
        // drawer item takes the place of the previous one instead of stacking on it.
        shadowOf(drawer).performItemClick(1);
        settle();
        assertEquals("CAT_11", top(activity).getTag());
        shadowOf(drawer).performItemClick(2);
        settle();
        assertEquals("WEBBC_101", top(activity).getTag());
        shadowOf(drawer).performItemClick(3);
        settle();
        assertEquals("WEB_TAG_703", top(activity).getTag());
        WebView web = top(activity).getView().findViewById(R.id.web_page_content);
        assertEquals(AppRun.server.url() + "/pages/about.html", shadowOf(web).getLastLoadedUrl());
        shadowOf(drawer).performItemClick(5);
        settle();
        assertTrue(top(activity) instanceof SettingsFragment);
        shadowOf(drawer).performItemClick(6);
        settle();
        assertTrue(top(activity) instanceof InfoFragment);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());

        // in project 150, opened over 149 by a notification, TOP_PROJECT goes back to the main project
        Intent notification = new Intent(activity, MainActivity.class).putExtra("StartProjectId", 150);
        // This intent carries StartProjectId only, with no object, and reaches the running
        // activity between pause and resume.
        controller.pause().newIntent(notification).resume();
        settle();
        assertEquals(150, AppSettings.getCurrentProject());
        // In project 150, drawer row 1 reads English; it is the item that returns to project 149.
        assertEquals("English", ((TextView) drawer.getChildAt(1).findViewById(R.id.drawer_menu_type_menu_text)).getText().toString());
        shadowOf(drawer).performItemClick(1);
        settle();
        assertEquals(149, AppSettings.getCurrentProject());

        // PROJECT switches to the language variant, restarting the app; the drawer now stays closed
        shadowOf(drawer).performItemClick(4);
        // Row 4 finishes the activity. The learned flag stored earlier keeps the new activity's
        // drawer closed.
        settle();
        assertTrue(activity.isFinishing());
        MainActivity variant = Robolectric.buildActivity(MainActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        settle();
        assertEquals(150, AppSettings.getCurrentProject());
        assertFalse(((DrawerLayout) variant.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
    }
}
