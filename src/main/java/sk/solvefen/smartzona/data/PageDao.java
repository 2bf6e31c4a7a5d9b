package sk.solvefen.smartzona.data;

import android.database.Cursor;

import java.util.ArrayList;

import sk.solvefen.smartzona.model.AppConfig;
import sk.solvefen.smartzona.model.Beacon;
import sk.solvefen.smartzona.model.ConfigBase;

public class PageDao extends PageBaseDao {
	
	@Override
	protected void readExtras(Cursor cursor, AppConfig page) {
		super.readExtras(cursor, page);
	}
	
	/**
	 * Pages are matched by getId. The stored row is deleted by getRowId, which
	 * savePage keeps as the row id.
	 */
	public void syncForProject(ArrayList<AppConfig> serverPages, int project) {
		// Delete stored pages that are missing from the given list, then save the list
		ArrayList<AppConfig> devicePages = listByProject(project);
		for(ConfigBase devicePage: devicePages) {
			boolean shouldDelete = true;
			for(AppConfig serverPage: serverPages) {
				// An empty serverPages list deletes every stored page of the project.
				if (serverPage.getId() == devicePage.getId()) {
					shouldDelete = false;
					break;
				}
			}
			if (shouldDelete) {
				deleteById(devicePage.getRowId());
			}
		}
		for(AppConfig serverPage: serverPages) {
			savePage(serverPage);
		}
	}
	
	public AppConfig findById(int pageId) {
		ArrayList<AppConfig> pages = super.queryList("id=" + pageId, null);
		AppConfig page = null;
		if (pages.size() > 0) {
			page = pages.get(0);
		}
		return page;
	}
	
	/**
	 * Null unless exactly one page matches the region.
	 */
	public AppConfig findByRegion(int regionId) {
		ArrayList<AppConfig> pages = super.queryList("region=" + regionId, null);
		AppConfig page = null;
		if (pages.size() == 1) {
			page = pages.get(0);
		}
		return page;
	}		
	
	public int savePage(AppConfig page) {
		// findById is looked up with getId.
		ConfigBase existingPage = findById(page.getId());
		if (existingPage != null) {
			page.setRowId(existingPage.getRowId());
			// The stored content status survives only when lastModified matches, ignoring case. Otherwise it
			// resets to AppConfig.contentNotDownloaded.
			page.setContentStatus(existingPage.getLastModified().equalsIgnoreCase(page.getLastModified()) ? existingPage.getContentStatus() : AppConfig.contentNotDownloaded);
			update(page);
		} else {
			page.setContentStatus(AppConfig.contentNotDownloaded);
			int rowId = insert(page);
			// The new row id is stored through setRowId and returned at the end.
			page.setRowId(rowId);
		}
		
		if (page.beacons != null) {
			for (Beacon beacon: page.beacons) {
				beacon.setProjectId(page.getProjectId());
			}
			BeaconRepository repository = new BeaconRepository();
			repository.sync(page.beacons, page.getProjectId(), page.getId());
		} else {
			// Null beacons still go through sync, with an empty list in place of null.
			ArrayList<Beacon> items = new ArrayList<Beacon>();
			BeaconRepository repo = new BeaconRepository();
			repo.sync(items, page.getProjectId(), page.getId());
		}
		
		if (page.mapPoint != null) {
			SmartPointDao pointDao = new SmartPointDao();
			pointDao.save(page.mapPoint);
		}
		
		if (page.button != null) {
			ParentButtonDao buttonDao = new ParentButtonDao();
			// The button and the window are attached with getId as parent key and "O"
			// as the last argument.
			buttonDao.saveButtonForParent(page.button, page.getId(), "O");
		}
		
		if (page.window != null) {
			SmartWindowStore windowStore = new SmartWindowStore();
			windowStore.attachToParent(page.window, page.getId(), "O");
		}
		
		if (page.mapConstraints != null) {
			SmartObjectDao objectDao = new SmartObjectDao();
			// The page id must be set on the map constraint before it is saved.
			page.mapConstraints.setPageId(page.getId());
			objectDao.saveObject(page.mapConstraints);
		}
		return page.getRowId();
	}
	
	public ArrayList<AppConfig> listByProject(int projectId) {
		return super.queryList("project=" + projectId, null);
	}		
	
	public int save(AppConfig page) {
		return savePage(page);
	}

	public ArrayList<AppConfig> findByProject(int projectId) {
		return listByProject(projectId);
	}

	public void updatePage(AppConfig page) {
		super.update(page);
	}
	
	public ArrayList<AppConfig> findByProjectCategory(int projectId, int categoryId) {
		return super.queryList("project=" + projectId + " AND category=" + categoryId, null);
	}		
}
