/*
 * Routes navigation requests from menu items, redirect pages and map links to a screen: an
 * external maps intent, a category, map, list, web or info fragment, or a project switch. Fragment
 * openers look up an optional style row, take title and colours from it, and fall back to the page
 * name and action bar resources. They then hand the fragment to NavigationHelper under a tag made
 * of a prefix plus an id. switchProject either restarts MainActivity after saving language
 * settings or sets an override project and refreshes the UI in place.
 */
package sk.solvefen.smartzona;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;
import java.util.Locale;

import app.list.ListItem;
import sk.solvefen.smartzona.controller.MainActivity;
import sk.solvefen.smartzona.data.CategoryTable;
import sk.solvefen.smartzona.data.PageDao;
import sk.solvefen.smartzona.data.ProjectDao;
import sk.solvefen.smartzona.data.SmartObjectDao;
import sk.solvefen.smartzona.data.SmartWindowStore;
import sk.solvefen.smartzona.fragment.AudioWebPageFragment;
import sk.solvefen.smartzona.fragment.CategoryFragment;
import sk.solvefen.smartzona.fragment.InfoFragment;
import sk.solvefen.smartzona.fragment.MapFragment;
import sk.solvefen.smartzona.fragment.MapListFragment;
import sk.solvefen.smartzona.fragment.WebPageFragment;
import sk.solvefen.smartzona.lm.R;
import sk.solvefen.smartzona.model.AppConfig;
import sk.solvefen.smartzona.model.Car;
import sk.solvefen.smartzona.model.RouteInfo;
import sk.solvefen.smartzona.model.Stop;
import sk.solvefen.smartzona.model.StopInfo;
import sk.solvefen.smartzona.model.ZoneInfo;

public class Navigator {

    public static void openDirections(Activity activity, float latitude, float longitude) {
        // Each coordinate is formatted to five decimals in the default locale, and any decimal
        // comma is swapped for a dot. Example: 48.1486 in a comma locale becomes "48,14860" and
        // then "48.14860". This keeps the comma in daddr as the only separator between latitude
        // and longitude.
        String uri = String.format(
                "http://maps.google.com/maps?daddr=%s,%s",
                String.format("%.5f", latitude).replace(",", "."),
                String.format("%.5f", longitude).replace(",", "."));
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse(uri));
        activity.startActivity(intent);
    }

    public static void openDirectionsByAddress(Activity activity, String street, String city) {
        // Commas inside street and city are turned into dots before encoding, so the single comma
        // in the format still separates the two parts; both arguments must be non-null.
        String uri = String.format("http://maps.google.com/maps?daddr=%s,%s", Uri.encode(street.replace(",", ".")), Uri.encode(city.replace(",", ".")));
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
        activity.startActivity(intent);
    }

    public static void openProject(AppCompatActivity activity, int projectId) {
        // Opening from here never restarts the activity; only the override-project path of
        // switchProject runs.
        switchProject(activity, projectId, false);
    }

    /**
     * The title comes from the "C" style of the category, then from item. backgroundColor gets the
     * background color and textColor the text color, each falling back to the action bar resource when
     * missing or unparseable.
     */
    public static void openCategory(AppCompatActivity activity, int catId, String item, boolean addBackState) {
        StopInfo style = new SmartWindowStore().findByParent(catId, "C");
        // A missing "C" style row is replaced by an empty Stop so the title and colour getters
        // below have an object to read.
        if (style == null) style = new Stop();
        if (item == null) item = "";
        if (style.getTitle().length()==0 && item.length()==0) {
            // The category table is queried only when neither the style nor the caller supplies a
            // title.
            item = new CategoryTable().findById(catId, false).getName();
        }
        CategoryFragment fragment = new CategoryFragment();
        fragment.title = (style.getTitle().length() > 0) ? style.getTitle() : item;
        fragment.backgroundColor = ColorUtils.parseColorOrDefault(style.getBackgroundColor(), activity.getResources().getColor(R.color.action_bar_background));
        fragment.textColor = ColorUtils.parseColorOrDefault(style.getTextColor(), activity.getResources().getColor(R.color.action_bar_text_color));

        Bundle args = new Bundle();
        args.putInt("PRM_CATEGORY_ID", catId);
        fragment.setArguments(args);
        // The tag "CAT_" plus the id names this fragment in the fragment manager.
        NavigationHelper.replaceFragment(fragment, addBackState, "CAT_" + catId, activity.getSupportFragmentManager());
    }

    public static void openObject(AppCompatActivity activity, int objectId, boolean addBackState) {
        openObjectView(activity, objectId, addBackState, 0);
    }

    public static void openObjectView(AppCompatActivity activity, int objectId, boolean addBackState, int viewType) {
        SmartWindowStore store = new SmartWindowStore();
        PageDao dao = new PageDao();
        AppConfig page = dao.findById(objectId);
        // The "O" style row for the object supplies title and colours for every fragment branch
        // below, and is also passed on to openRedirectLink.
        Stop style = store.findByParent(objectId, "O");
        if (style == null) style = new Stop();

        if (page.getType().equalsIgnoreCase("MAP")) {
            SmartObjectDao objectDao = new SmartObjectDao();
            RouteInfo objectWithLinks = objectDao.findWithLinks(page.getId());
            // List view is the default only when the object has links, dual display is 1 and
            // showFirst is "LIST"; otherwise the map is shown first.
            boolean showAsList = (objectWithLinks != null && objectWithLinks.getDualDisplay() == 1 && objectWithLinks.getShowFirst().equalsIgnoreCase("LIST"));
            // viewType 2 forces the list, 1 forces the map
            if (viewType == 2) showAsList = true;
            else if (viewType == 1) showAsList = false;
            if (showAsList) {
                MapListFragment fragment = new MapListFragment();
                fragment.title = (style.getTitle().length() >0) ? style.getTitle() : page.getName();
                fragment.backgroundColor = ColorUtils.parseColorOrDefault(style.getBackgroundColor(), activity.getResources().getColor(R.color.action_bar_background));
                fragment.textColor = ColorUtils.parseColorOrDefault(style.getTextColor(),activity.getResources().getColor(R.color.action_bar_text_color));
                Bundle args = new Bundle();
                args.putInt("PRM_OBJECT_ID", objectId);
                fragment.setArguments(args);
                // A positive viewType comes from an explicit map/list switch. The fragment is then
                // added on top of the current one instead of replacing it, and addBackState is
                // ignored.
                if (viewType > 0)
                    NavigationHelper.addFragment(fragment, "MAP_LIST_" + objectId, activity.getSupportFragmentManager());
                else
                    NavigationHelper.replaceFragment(fragment, addBackState, "MAP_LIST_" + objectId, activity.getSupportFragmentManager());
            } else {
                MapFragment fragment = new MapFragment();
                fragment.title = (style.getTitle().length()>0) ? style.getTitle() : page.getName();
                fragment.backgroundColor = ColorUtils.parseColorOrDefault(style.getBackgroundColor(), activity.getResources().getColor(R.color.action_bar_background));
                fragment.textColor = ColorUtils.parseColorOrDefault(style.getTextColor(),activity.getResources().getColor(R.color.action_bar_text_color));
                Bundle args = new Bundle();
                args.putInt("PRM_OBJECT_ID", objectId);
                fragment.setArguments(args);
                if (viewType > 0)
                    NavigationHelper.addFragment(fragment, "MAP_" + objectId, activity.getSupportFragmentManager());
                else
                    NavigationHelper.replaceFragment(fragment, addBackState, "MAP_" + objectId, activity.getSupportFragmentManager());
            }
            // MAP pages stop here so the redirect and web branches below never run for them.
            return;
        }

        if (page.getType().equalsIgnoreCase("REDIRECT")) {
            // Redirect type matching is case-sensitive, and each target needs a non-empty URL or a
            // positive id. Example: "CATEGORY" with launcher category 0 falls through to the error
            // log and opens nothing.
            if (page.getRedirectType().equals("LINK") && page.getRedirectUrl().length() > 0) {
                openRedirectLink(activity, page, style, addBackState);
            } else if (page.getRedirectType().equals("CATEGORY") && page.getLauncherCategoryId() > 0) {
                openCategory(activity, page.getLauncherCategoryId(), page.getName(), addBackState);
            } else if (page.getRedirectType().equals("OBJECT") && page.getLauncherObjectId() > 0) {
                openObject(activity, page.getLauncherObjectId(), addBackState);
            } else if (page.getRedirectType().equals("PROJECT") && page.getLauncherProjectId() > 0) {
                // A project redirect passes refreshProject true, so switching to another language
                // restarts MainActivity.
                switchProject(activity, page.getLauncherProjectId(), true);
            } else {
                Log.e("smartzona.viewer", "Invalid action TYPE_REDIRECT " + page.getRedirectType() +"/"+page.getRedirectUrl());
            }
            return;
        }

        BaseFragment fragment;
        String tag;
        Bundle args = new Bundle();
        // Only an OBJECT page with a redirect URL opens as a plain web page under "WEB_". Every
        // other type, including OBJECT without a URL, opens the audio web page keyed by object id.
        if (page.getType().equalsIgnoreCase("OBJECT") && page.getRedirectUrl().length()>0) {
            fragment = new WebPageFragment();
            tag = "WEB_";
            args.putString("PRM_WEB_URL", page.getRedirectUrl());
        } else {
            fragment =  new AudioWebPageFragment();
            tag = "WEBBC_";
            args.putInt("PRM_OBJECT_ID", objectId);
        }
        fragment.title = (style.getTitle().length()>0) ? style.getTitle() : page.getName();
        fragment.backgroundColor = ColorUtils.parseColorOrDefault(style.getBackgroundColor(), activity.getResources().getColor(R.color.action_bar_background));
        fragment.textColor = ColorUtils.parseColorOrDefault(style.getTextColor(),activity.getResources().getColor(R.color.action_bar_text_color));
        fragment.setArguments(args);
        NavigationHelper.replaceFragment(fragment, addBackState, tag + objectId, activity.getSupportFragmentManager());
    }

    public static void openInfo(AppCompatActivity activity, String title) {
        InfoFragment fragment = new InfoFragment();
        fragment.title = title;
        fragment.backgroundColor = activity.getResources().getColor(R.color.action_bar_background);
        fragment.textColor = activity.getResources().getColor(R.color.action_bar_text_color);
        Bundle args = new Bundle();
        fragment.setArguments(args);
        // The info screen always adds a back state and always uses the action bar colours, since
        // no style row is consulted.
        NavigationHelper.replaceFragment(fragment, true,"INFO", activity.getSupportFragmentManager());
    }

    public static void openMenuItem(AppCompatActivity activity, Car menuItem) {
        NavigationHelper.closeDrawer();

        // The back stack is cleared to home before any action runs, so each menu target opens from
        // the home screen.
        if (menuItem != null) NavigationHelper.popToHome(activity.getSupportFragmentManager());

        if (menuItem == null) Log.e("smartzona.viewer", "Invalid action meniItem = null ");
        else if (menuItem.getAction().equals("REDIRECT")) {
            openMenuWebLink(activity, menuItem);
        } else if (menuItem.getAction().equals("PROJECT")) {
            switchProject(activity, menuItem.getProjectId(), true);
        } else if (menuItem.getAction().equals("OBJECT")) {
            openObject(activity, menuItem.getObjectId(),true);
        } else if (menuItem.getAction().equals("HOME")) {
            NavigationHelper.popToHome(activity.getSupportFragmentManager());
        } else if (menuItem.getAction().equals("TOP_PROJECT")) {
            // When a startup project is saved, it is reset and project 0 is opened. Beacon
            // monitoring is then stopped and restarted through MainActivity, so activity must be a
            // MainActivity on this path or the cast fails.
            if (AppSettings.getStartupProject(AppSettings.context) > 0 ) {
                AppSettings.resetStartupProject(AppSettings.context, true);
                Navigator.openProject(activity, 0);
                MainActivity mainActivity = (MainActivity) activity;
                NearestBeaconFinder.stopBeaconMonitoring(AppSettings.context);
                mainActivity.updateBeacons(true, true);
            } else Navigator.openProject(activity, 0);
        } else if (menuItem.getAction().equals("CATEGORY")) {
            Navigator.openCategory(activity, menuItem.getCategoryId(), null, true);
        } else if (menuItem.getAction().equals("OTHER")) {
            // OTHER actions are handled only for the text "INFO", matched ignoring case.
            if (menuItem.getText().equalsIgnoreCase("INFO")) {
                openInfo(activity, menuItem.getTitle());
            } else Log.e("smartzona.viewer", "Invalid action OTHER text " + menuItem.getText());
        } else {
            Log.e("smartzona.viewer", "Invalid action " + menuItem.getAction());
        }
    }

    public static void openRedirectLink(AppCompatActivity activity, AppConfig page, Stop style, boolean addBackState) {
        WebPageFragment fragment = new WebPageFragment();
        fragment.title = (style.getTitle().length() >0) ? style.getTitle() : page.getName();
        fragment.backgroundColor = ColorUtils.parseColorOrDefault(style.getBackgroundColor(), activity.getResources().getColor(R.color.action_bar_background));
        fragment.textColor = ColorUtils.parseColorOrDefault(style.getTextColor(), activity.getResources().getColor(R.color.action_bar_text_color));
        Bundle args = new Bundle();
        args.putString("PRM_WEB_URL", page.getRedirectUrl());
        fragment.setArguments(args);
        // The tag uses the page id, so reopening the same redirect page gets the same "WEB_" tag
        // as openObjectView's plain web branch.
        NavigationHelper.replaceFragment(fragment, addBackState, "WEB_" + page.getId(), activity.getSupportFragmentManager());
    }

    public static void switchProject(AppCompatActivity activity, int projectId, boolean refreshProject) {
        ProjectDao dao = new ProjectDao();
        ZoneInfo projInfo = dao.findById(projectId);
        // The project's name is used as its language code. A missing project, such as id 0, leaves
        // it empty and always sends control to the in-place branch below.
        String newLanguage = "";
        if (projInfo != null)
            newLanguage = projInfo.getName();

        // A restart is needed only when refreshing is requested and the project's language differs
        // from the current one. projInfo is non-null here because newLanguage is non-empty.
        if (refreshProject && newLanguage.length() > 0 && !newLanguage.equals(AppSettings.projLanguage)) {
            ZoneInfo baseZone = dao.findById(AppSettings.getRootProject());
            Intent intent;
            ListItem found = null;
            // Language mutation 0, or a direct child of the root project, takes the project's own language
            // values without saving a startup project.
            if (projInfo.getLanguageMutation() == 0 || projInfo.getMainProject() == baseZone.getId()) {
                AppSettings.saveLanguages(activity, newLanguage.toLowerCase(Locale.ENGLISH), projInfo.getLanguage());
                AppSettings.refreshProject();
                NearestBeaconFinder.stopBeaconMonitoring(activity.getApplicationContext());
                AppSettings.refreshNeeded = true;
                intent = new Intent(activity, MainActivity.class);
            } else {
                List<ListItem> currentItems = AppSettings.getItems(AppSettings.getCurrentProject());
                // The whole list is scanned without stopping, so if several items share the label,
                // the last one wins.
                for (ListItem ln : currentItems) {
                    if (ln.getLabel().equals(newLanguage)) found = ln;
                }
                if (found != null) {
                    AppSettings.saveLanguages(activity, newLanguage.toLowerCase(Locale.ENGLISH), found.getDescription());
                    AppSettings.refreshProject();
                    NearestBeaconFinder.stopBeaconMonitoring(activity.getApplicationContext());
                    AppSettings.saveStartupProject(activity, projInfo.getId(), newLanguage);
                    AppSettings.refreshNeeded = true;
                    intent = new Intent(activity, MainActivity.class);
                } else {
                    // With no matching language item, the root project's language is saved
                    // instead, but the startup project is still recorded under the target
                    // project's id and name.
                    AppSettings.saveLanguages(activity, baseZone.getName().toLowerCase(Locale.ENGLISH), baseZone.getLanguage());
                    AppSettings.refreshProject();
                    AppSettings.saveStartupProject(activity, projInfo.getId(), projInfo.getName());
                    NearestBeaconFinder.stopBeaconMonitoring(activity.getApplicationContext());
                    AppSettings.refreshNeeded = true;
                    intent = new Intent(activity, MainActivity.class);
                }
            }
            activity.startActivity(intent);
            // The current activity is finished so only the freshly started MainActivity remains.
            activity.finish();
        } else {
            // For language mutation 1, the parent project is loaded so its preferred language
            // decides the override. The requested projectId is kept when neither project has a
            // preferred language above 0.
            if (projInfo != null && projInfo.getLanguageMutation() == 1) {
                // a child project is resolved to its parent
                projInfo = dao.findById(projInfo.getMainProject());
            }
            int overrideProject = projectId;
            if (projInfo != null && projInfo.getPreferredLanguage() > 0)
                overrideProject = projInfo.getPreferredLanguage();

            AppSettings.setOverrideProject(overrideProject);
            // The override must be set before popping to home and refreshing, so the menu and
            // current fragment rebuild from the new project.
            NavigationHelper.popToHome(activity.getSupportFragmentManager());
            NavigationHelper.refreshMenu();
            NavigationHelper.refreshCurrentFragment(activity.getSupportFragmentManager());
        }
    }

    public static void openMenuWebLink(AppCompatActivity activity, Car menuItem) {
        WebPageFragment fragment = new WebPageFragment();
        fragment.title = menuItem.getTitle();
        Bundle args = new Bundle();
        args.putString("PRM_WEB_URL", menuItem.getRedirect());
        fragment.setArguments(args);
        // Menu links never add a back state and set no title colours, so the fragment keeps its
        // own default colours.
        NavigationHelper.replaceFragment(fragment, false, "WEB_" + menuItem.buildTagLabel(), activity.getSupportFragmentManager());
    }
}
