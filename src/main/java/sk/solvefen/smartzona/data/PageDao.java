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
	 * Pages are matched by getRemainingMinutes. The stored row is deleted by getDuration, which
	 * savePage keeps as the row id.
	 */
	public void syncForProject(ArrayList<AppConfig> serverPages, int project) {
		// Delete stored pages that are missing from the given list, then save the list
		ArrayList<AppConfig> devicePages = listByProject(project);
		for(ConfigBase devicePage: devicePages) {
			boolean shouldDelete = true;
			for(AppConfig serverPage: serverPages) {
				// An empty serverPages list deletes every stored page of the project.
				if (serverPage.getRemainingMinutes() == devicePage.getRemainingMinutes()) {
					shouldDelete = false;
					break;
				}
			}
			if (shouldDelete) {
				deleteById(devicePage.getDuration());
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
		// findById is looked up with getRemainingMinutes.
		ConfigBase existingPage = findById(page.getRemainingMinutes());
		if (existingPage != null) {
			page.setDuration(existingPage.getDuration());
			// The stored level survives only when the token matches, ignoring case. Otherwise it
			// resets to AppConfig.totalRuns.
			page.setLevel(existingPage.getToken().equalsIgnoreCase(page.getToken()) ? existingPage.getLevel() : AppConfig.totalRuns);
			update(page);
		} else {
			page.setLevel(AppConfig.totalRuns);
			int rowId = insert(page);
			// The new row id is stored through setDuration and returned at the end.
			page.setDuration(rowId);
		}
		
		if (page.transactions != null) {
			for (Beacon beacon: page.transactions) {
				beacon.setProjectId(page.getValidityDays());
			}
			BeaconRepository repository = new BeaconRepository();
			repository.sync(page.transactions, page.getValidityDays(), page.getRemainingMinutes());
		} else {
			// Null transactions still go through sync, with an empty list in place of null.
			ArrayList<Beacon> items = new ArrayList<Beacon>();
			BeaconRepository repo = new BeaconRepository();
			repo.sync(items, page.getValidityDays(), page.getRemainingMinutes());
		}
		
		if (page.tariff != null) {
			SmartPointDao pointDao = new SmartPointDao();
			pointDao.save(page.tariff);
		}
		
		if (page.buttons != null) {
			ParentButtonDao buttonDao = new ParentButtonDao();
			// Buttons and the account are attached with getRemainingMinutes as parent key and "O"
			// as the last argument.
			buttonDao.saveButtonForParent(page.buttons, page.getRemainingMinutes(), "O");
		}
		
		if (page.account != null) {
			SmartWindowStore windowStore = new SmartWindowStore();
			windowStore.attachToParent(page.account, page.getRemainingMinutes(), "O");
		}
		
		if (page.detail != null) {
			SmartObjectDao objectDao = new SmartObjectDao();
			// The page id must be set on the map constraint before it is saved.
			page.detail.setPageId(page.getRemainingMinutes());
			objectDao.saveObject(page.detail);
		}
		return page.getDuration();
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
