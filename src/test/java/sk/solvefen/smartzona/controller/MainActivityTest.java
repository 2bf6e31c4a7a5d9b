/*
 * Checks an ordinary start through AppRun.start: project 149 becomes current and synced, the home
 * grid holds the logo cell and more than one entry after it, and the navigation drawer's adapter
 * holds seven rows.
 */
package sk.solvefen.smartzona.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sk.solvefen.smartzona.AppRun;
import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.data.ProjectDao;
import sk.solvefen.smartzona.lm.R;
import sk.solvefen.smartzona.model.Zone;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        AppRun.stop();
    }

    @Test
    public void startsSyncsAndShowsTheRootProjectsHomeAndDrawer() throws Exception {
        MainActivity activity = AppRun.start();

        assertEquals(149, AppSettings.getCurrentProject());
        assertEquals(Zone.STATUS_SYNCED, new ProjectDao().findById(149).getDownloadStatus());
        RecyclerView buttons = activity.findViewById(R.id.home_btn_panel_recycle);
        // the grid: the logo cell, then the top categories and pages of project 149
        assertTrue(buttons.getAdapter().getItemCount() > 2);
        ListView drawer = (ListView) activity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
        // The seven rows include the hidden HOME row at position 0.
        assertEquals(7, drawer.getAdapter().getCount());
    }
}
