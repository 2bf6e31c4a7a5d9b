/*
 * Holds static navigation state for a single main activity: the drawer fragment, the activity, a
 * lazily built list of drawer entries and the drawer adapter. It also drives back-stack changes in
 * the container view. setup must run before any method that touches the activity or drawer, and
 * reset clears all of this state. Drawer entries are Car objects whose action selects a HOME,
 * SETTINGS or INFO fragment; any other action goes to Navigator. After a stack change the activity
 * is cast to MainActivity to update the title, the drawer selection and the options menu.
 */
package sk.solvefen.smartzona;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sk.solvefen.smartzona.adapter.DrawerMenuAdapter;
import sk.solvefen.smartzona.controller.MainActivity;
import sk.solvefen.smartzona.data.ProjectDao;
import sk.solvefen.smartzona.data.ProjectObjectTable;
import sk.solvefen.smartzona.fragment.HomeFragment;
import sk.solvefen.smartzona.fragment.InfoFragment;
import sk.solvefen.smartzona.fragment.NavigationDrawerFragment;
import sk.solvefen.smartzona.fragment.SettingsFragment;
import sk.solvefen.smartzona.lm.R;
import sk.solvefen.smartzona.model.Car;
import sk.solvefen.smartzona.model.CarGroup;
import sk.solvefen.smartzona.model.OrderComparator;

public class NavigationHelper {
	/**
	 * Set at the start of navigateToItem and cleared at its end, so a nested call made while it
	 * runs returns at once.
	 */
	private static boolean navigating = false;
	/**
	 * Cached drawer entries: null until getMenuItems first runs, emptied by refreshMenu and set
	 * back to null by reset.
	 */
	private static ArrayList<Car> menuItems;
	private static NavigationDrawerFragment drawerFragment;
	private static DrawerMenuAdapter drawerAdapter;
	/**
	 * Stored as BaseActivity, but every title or drawer update casts it to MainActivity.
	 */
	private static BaseActivity activity;
	
	/**
	 * Looks up the fragment whose tag equals the name of the top back-stack entry; addFragment and
	 * replaceFragment use one string for both. Any fragment found is cast, so it must be a
	 * BaseFragment.
	 */
	public static BaseFragment findCurrentFragment(FragmentManager fm) {
		String fragmentTag = getCurrentFragmentTag(fm);
		Fragment fragment = fm.findFragmentByTag(fragmentTag);
		if(fragment != null) {
			BaseFragment returnFragment = (BaseFragment)fragment;
			// Copies the lookup tag onto the fragment so callers can read it later.
			returnFragment.tag = fragmentTag;
			return returnFragment;
		}
		else {
			return null;
		}
	}
	
	/**
	 * The count is read once, so fm.popBackStackImmediate() runs exactly that many times.
	 */
	private static void popAllBackStack(FragmentManager fm){
		int size = fm.getBackStackEntryCount();
		for(int i = 0; i < size; i++){
			fm.popBackStackImmediate();
		}
	}

	/**
	 * Returns "" when fm.getBackStackEntryCount() is 0.
	 */
	public static String getCurrentFragmentTag(FragmentManager fm) {
		String fragmentTag = "";
		int size = fm.getBackStackEntryCount();
		if(size > 0){
			// getName returns the name that was given to addToBackStack for that entry.
			fragmentTag = fm.getBackStackEntryAt(size - 1).getName();
		}
		return fragmentTag;
	}
	
	public static boolean isActive(){
		return activity != null;
	}
	
	public static void openDrawer(){
		drawerFragment.openDrawer();
	}

	public static void closeDrawer(){
		drawerFragment.closeDrawer();
	}

	/**
	 * Must be called before openDrawer, closeDrawer, popToHome or any method that casts the
	 * activity.
	 */
	public static void setup(BaseActivity activity, NavigationDrawerFragment drawerFragment){
		NavigationHelper.drawerFragment = drawerFragment;
		NavigationHelper.activity = activity;
	}
	
	public static void popToHome(FragmentManager fm){
		popAllBackStack(fm);
		// Position 0 is always the HOME entry, because getMenuItems adds it first.
		drawerFragment.selectItem(0);
	}
	
	public static void popAndShow(FragmentManager fm){
		// The pop is synchronous, so findCurrentFragment already sees the new top entry when the
		// title is set.
		fm.popBackStackImmediate();
		((MainActivity)activity).setTitleFromFragment(findCurrentFragment(fm));
		((MainActivity)activity).deselectDrawerItem();
		((MainActivity)activity).invalidateOptionsMenu();
	}

	/**
	 * Requires menuItems to be built. If the top entry's name equals an item's tag label, that
	 * drawer position is selected; for example, a top entry named with item 2's label selects
	 * position 2. If no item matches, the drawer selection is cleared.
	 */
	public static void navigateToTop(FragmentManager fragmentManager){
		String fragmentTag = getCurrentFragmentTag(fragmentManager);
		for(int i = 0; i < menuItems.size(); i++){
			if(menuItems.get(i).buildTagLabel().equals(fragmentTag)){
				((MainActivity)activity).setTitleFromFragment(findCurrentFragment(fragmentManager));
				if(NavigationHelper.drawerFragment != null){
					NavigationHelper.drawerFragment.selectItem(i);
				}
				((MainActivity)activity).invalidateOptionsMenu();
				return;
			}
		}

		((MainActivity)activity).setTitleFromFragment(findCurrentFragment(fragmentManager));
		((MainActivity)activity).deselectDrawerItem();
		((MainActivity)activity).invalidateOptionsMenu();
	}
	
	public static void navigateToItem(FragmentManager fragmentManager, int position){
		if(navigating){
			return;
		}
		navigating = true;
		// Builds the menu list if it is null or empty, so position indexes a filled list.
		getMenuItems();
		Car item;
		if(menuItems.size() == 0){
			item = new Car();
			item.setAction("HOME");
		}
		else {
			item = menuItems.get(position);
		}
		BaseFragment fragment = null;
		// Actions are compared case-insensitively. Any action other than these three leaves
		// fragment null, and the item is passed to Navigator instead.
		if(item.getAction().equalsIgnoreCase("HOME")){
			fragment = new HomeFragment();
		}
		if(item.getAction().equalsIgnoreCase("SETTINGS")){
			fragment = new SettingsFragment();
		}
		if(item.getAction().equalsIgnoreCase("INFO")){
			fragment = new InfoFragment();
		}

		if(fragment != null){
			fragment.title = item.getTitle();
			// Clearing the stack first makes the chosen item the only entry.
			popAllBackStack(fragmentManager);
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			// With a non-empty tag key, the fragment is added and recorded on the back stack under
			// that key, so getCurrentFragmentTag returns the key. Otherwise it replaces the
			// container content without a back-stack entry, and the stack stays empty.
			if(item.buildTagKey() != null && item.buildTagKey().length() > 0) {
				transaction.add(R.id.container, fragment, item.buildTagLabel());
				transaction.addToBackStack(item.buildTagKey());				
			}
			else {
				transaction.replace(R.id.container, fragment, item.buildTagLabel());
			}
			transaction.commit();
		}
		else {
			Navigator.openMenuItem(activity, item);
		}
		navigating = false;
	}
	
	/**
	 * Runs pending transactions first so an earlier commit is applied before this one. The title
	 * is taken from the passed fragment, because commit applies the transaction later.
	 */
	public static void addFragment(BaseFragment fragment, String tag, FragmentManager fm){
		if(fragment != null){
			fm.executePendingTransactions();
			FragmentTransaction transaction = fm.beginTransaction();
			Log.e("smartzona.viewer", "FRAGMENT " + tag);
			transaction.addToBackStack(tag);
			transaction.add(R.id.container, fragment, tag);
			transaction.commit();
			((MainActivity)activity).setTitleFromFragment(fragment);
			((MainActivity)activity).deselectDrawerItem();
			((MainActivity)activity).invalidateOptionsMenu();
		}
	}

	/**
	 * Adds on top of the container rather than replacing its content. With allPop true the stack
	 * is cleared first, so the new fragment becomes the only entry.
	 */
	public static void replaceFragment(BaseFragment fragment, boolean allPop, String tag, FragmentManager fm){
		if(fragment != null){
			if(allPop){
				popAllBackStack(fm);
			}
			FragmentTransaction transaction = fm.beginTransaction();

			Log.e("smartzona.viewer", "FRAGMENT " + tag);
			transaction.addToBackStack(tag);
			transaction.add(R.id.container, fragment, tag);
			transaction.commit();
			((MainActivity)activity).setTitleFromFragment(fragment);
			((MainActivity)activity).deselectDrawerItem();
			((MainActivity)activity).invalidateOptionsMenu();
		}
	}
	
	/**
	 * Built lazily while the list is null or empty. HOME always comes first. Only cars with
	 * showInMenu == 1 are added, in OrderComparator order; the sort is done in place on the
	 * group's list.
	 */
	public static ArrayList<Car> getMenuItems(){
		// An empty list also triggers a rebuild, which refreshMenu depends on after clear().
		if(menuItems == null || menuItems.size() == 0){
			if(menuItems == null){
				menuItems = new ArrayList<Car>();
			}
			Car item = new Car();
			item.setAction("HOME");
			item.setTitle("HOME");
			item.tagged = true;
			menuItems.add(item);
			
			ProjectObjectTable table = new ProjectObjectTable();
			CarGroup cars = table.findByProject(AppSettings.getCurrentProject());
			// Child project ids are fetched at most once per build, and only when a PROJECT item
			// is reached.
			List<Integer> projectIds = null;
			if(cars != null){
				Collections.sort(cars.cars, new OrderComparator());
				for(Car car : cars.cars){
					if(car.getShowInMenu() == 1){
						if(car.getAction().equalsIgnoreCase("PROJECT")){
							if(projectIds == null){
								ProjectDao repo = new ProjectDao();
								projectIds = repo.findChildIds(AppSettings.getRootProject());
							}
							// A PROJECT item is kept only when its project id is among the ids
							// findChildIds returns for the root project.
							if(!projectIds.contains(car.getProjectId())){
								continue;
							}
						}
						// TOP_PROJECT is hidden while the current project equals currentProjectId.
						// Items with onlySelfProject 1 are hidden while it differs.
						if((car.getAction().equalsIgnoreCase("TOP_PROJECT") && AppSettings.getCurrentProject() == AppSettings.currentProjectId) ||
						  (car.getOnlySelfProject() == 1 && AppSettings.getCurrentProject() != AppSettings.currentProjectId)){
							continue;
						}
						menuItems.add(car);
					}
				}
			}
		}
		return menuItems;
	}
	
	/**
	 * Created once and then cached. It receives the current project's car group and the same list
	 * object that getMenuItems returns.
	 */
	public static DrawerMenuAdapter getDrawerAdapter(){
		if(drawerAdapter == null){
			ProjectObjectTable table = new ProjectObjectTable();
			CarGroup cars = table.findByProject(AppSettings.getCurrentProject());
			drawerAdapter = new DrawerMenuAdapter(activity, R.layout.item_drawer_menu, cars, getMenuItems());
		}
		return drawerAdapter;
	}
	
	/**
	 * Requires menuItems to be non-null. It clears and refills the existing list object, drops
	 * DrawerMenuAdapter's cached settings, then notifies the cached adapter.
	 */
	public static void refreshMenu(){
		menuItems.clear();
		getMenuItems();
		DrawerMenuAdapter.cachedSettings = null;
		getDrawerAdapter().notifyDataSetChanged();
	}
	
	/**
	 * Falls back to the fragment tagged HOME when no fragment matches the top back-stack entry; if
	 * neither exists, nothing is refreshed.
	 */
	public static void refreshCurrentFragment(FragmentManager fm){
		BaseFragment current = findCurrentFragment(fm);
		if(current == null){
			Fragment homeFragment = fm.findFragmentByTag("HOME");
			if(homeFragment != null){
				current = (BaseFragment)homeFragment;
			}
		}
		if(current != null){
			current.onRefresh();
		}
	}

	/**
	 * After this, isActive returns false and the next getMenuItems or getDrawerAdapter call
	 * rebuilds from scratch; setup is needed again before drawer or activity calls.
	 */
	public static void reset() {
		drawerAdapter = null;
		menuItems = null;
		activity = null;
		drawerFragment = null;
		
	}

	/**
	 * Requires menuItems to be built. Compares tag keys case-insensitively and skips items with a
	 * null key, returning the first match's position or -1. For example, keys null, "a", "b" with
	 * tag "B" give 2.
	 */
	public static int indexOfMenuItem(String tag) {
		int i = 0;
		for(Car item : menuItems){
			if(item.buildTagKey() == null || !item.buildTagKey().equalsIgnoreCase(tag)) {
				i++;
				continue;
			}
			return i;
		}
		return -1;
	}

	public static Car getMenuItem(int index){
		return menuItems.get(index);
	}

}
