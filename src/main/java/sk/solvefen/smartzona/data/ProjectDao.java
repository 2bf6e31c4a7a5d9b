/*
 * Reads and writes Zone records in the project table and walks the zone hierarchy formed by each
 * row's main_project parent. save upserts a zone in one transaction, carrying over the stored row
 * id, preferred language and download status, and can also sync the zone's related collections.
 * The search methods build their lists from recursive findChildren calls. Methods that touch the
 * database share DatabaseSession.instance and close it only when they opened it themselves.
 */
package sk.solvefen.smartzona.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.model.Zone;

/**
 * CRUD class for Zone objects
 */
public class ProjectDao extends ProjectStore {

	protected DatabaseSession session = DatabaseSession.instance;

	/**
	 * Each collection is synced only when non-null, keyed by the zone's id rather than its row id;
	 * a null collection means this call leaves that table alone.
	 */
	private void saveRelated(Zone item) {
		if (item.categories != null) {
			new CategoryTable().syncProject(item.categories, item.getId());
		}

		if (item.regions != null) {
			new ProjectRepository().saveForProject(item.regions, item.getId());
		}

		if (item.points != null) {
			new SmartPointDao().syncProject(item.points, item.getId());
		}

		if (item.objects != null) {
			new PageDao().syncForProject(item.objects, item.getId());
		}

		if (item.beacons != null) {
			new BeaconRepository().sync(item.beacons, item.getId(), 0);
		}

		if (item.drawer != null) {
			new ProjectObjectTable().assign(item.drawer, item.getId());
		}
	}

	public int save(Zone item, boolean isHeavySave) {

		boolean currentlyOpened = session.isSessionOpen();
		session.openSession();
		// Everything below, including the related-table syncs, runs in one transaction;
		// endTransaction in finally rolls it all back unless setTransactionSuccessful was reached.
		session.database.beginTransaction();

		int rowId;
		try {
			if (item.drawer != null && item.drawer.getTitle().length() > 0) {
				item.setActiveDrawerTitle(item.drawer.getTitle());
			}

			// Existence is decided by id; the stored row id and preferred language are carried
			// over so update targets the same row and keeps the stored language.
			Zone oldProject = findById(item.getId());

			if (oldProject != null) {
				item.setRowId(oldProject.getRowId());
				item.setPreferredLanguage(oldProject.getPreferredLanguage());

				// A changed lastModified marks the zone STATUS_UPDATED unless the stored status is
				// still STATUS_NEW, which is kept; an unchanged timestamp copies the stored status
				// as is.
				if (!oldProject.getLastModified().equals(item.getLastModified())) {
					Log.e("smartzona.viewer", "SYNCH " + item.getId() + " OLD=" + oldProject.getLastModified() + " NEW=" + item.getLastModified());
					item.setDownloadStatus(oldProject.getDownloadStatus() == Zone.STATUS_NEW ? Zone.STATUS_NEW : Zone.STATUS_UPDATED);
				} else {
					item.setDownloadStatus(oldProject.getDownloadStatus());
				}

				super.update(item);
			} else {
				// A zone not yet stored always starts as STATUS_NEW.
				item.setDownloadStatus(Zone.STATUS_NEW);
				item.setRowId(super.insert(item));
			}

			if (isHeavySave) {
				saveRelated(item);
			}

			rowId = item.getRowId();
			session.database.setTransactionSuccessful();
		} catch (Exception ex) {
			throw ex;
		} finally {
			session.database.endTransaction();
		}

		// Closing only a session this call opened lets save run inside a caller's open session.
		if (!currentlyOpened) {
			session.closeSession();
		}

		return rowId;
	}

	public List<Zone> searchByName(int rootId, String name, boolean includeNullProjects) {
		// Candidates are zones directly under rootId plus all their descendants, not rootId's own
		// zone. A null or empty name matches only unnamed zones; otherwise names compare
		// case-insensitively, and unnamed zones also match when includeNullProjects is true, so
		// "Museum" picks "museum" and, with the flag, "".
		List<Zone> zones = super.loadProjects("main_project=" + rootId, null);
		List<Zone> result = new ArrayList<Zone>();
		List<Zone> all = new ArrayList<Zone>();

		all.addAll(zones);

		for (Zone zone : zones) {
			all.addAll(findChildren(zone.getId()));
		}

		for (Zone zone : all) {
			if (name == null || name.length() == 0) {
				if (zone.getName().length() == 0) {
					result.add(zone);
				}
				continue;
			}
			if (name.toLowerCase().equals(zone.getName().toLowerCase()) || (zone.getName().length() == 0 && includeNullProjects)) {
				result.add(zone);
			}
		}

		return result;
	}

	public List<Zone> findByLanguage(int rootId, String language, boolean includeNullProjects) {
		// The language is matched as a zone name, so the result is the zones named after it.
		return searchByName(rootId, language, includeNullProjects);
	}

	public void resetPreferredLanguage() {
		boolean wasOpen = session.isSessionOpen();
		session.openSession();

		ContentValues values = new ContentValues();

		values.put("prefered_language", 0);
		// A null where clause updates every project row.
		session.database.update("project", values, null, null);

		if (!wasOpen) {
			session.closeSession();
		}
	}

	@Override
	protected void populateProject(Cursor cursor, Zone item) {
		super.populateProject(cursor, item);
	}

	public Zone findById(int id) {
			// Returns the first row with this id, or null when none exists.
			ArrayList<Zone> projects = super.loadProjects("id=" + id, null);

			if (projects.size() > 0) {
				return projects.get(0);
			}

			return null;
	}

	public boolean deleteAll() {
		boolean closeAtEnd = !session.isSessionOpen();

		if (closeAtEnd) {
			session.openSession();
		}

		boolean result = false;

		// Only the project delete decides the result; the related tables below are cleared even
		// when it removed nothing, and none of this runs in a transaction.
		int deleted = session.database.delete("project", null, null);

		if (deleted > 0) {
			result = true;
		}

		session.database.delete("beacon", null, null);
		session.database.delete("category", null, null);
		session.database.delete("region", null, null);
		session.database.delete("MapConstraint", null, null);
		session.database.delete("MapObject", null, null);
		session.database.delete("SmartWindow", null, null);
		session.database.delete("SmartButton", null, null);
		session.database.delete("smart_object", null, null);
		session.database.delete("SmartPoint", null, null);
		session.database.delete("draweritems", null, null);
		session.database.delete("drawer", null, null);
		
		if (closeAtEnd) {
			session.closeSession();
		}

		return result;
	}

	public List<Zone> findTree(int id) {
		String qry = String.format("%s = %s OR %s = %s", "id", id, "main_project", id);
		List<Zone> zones = super.loadProjects(qry, null);
		List<Zone> result = new ArrayList<Zone>();

		result.addAll(zones);

		// zones holds the root and its direct children; each child adds its own descendants
		for (Zone zone : zones) {
			if (zone.getId() != id) result.addAll(findChildren(zone.getId()));
		}

		return result;
	}


	public List<Zone> findWithLinks(int id) {
		List<Zone> result = new ArrayList<Zone>();
		boolean wasOpened = session.isSessionOpen();

		// Opened up front so findLinkedProjectIds, which uses session.database directly, and the
		// nested lookups share one session.
		session.openSession();
		List<Integer> ids = findLinkedProjectIds(id);
		if (ids.size() > 0) {
			for (Integer linkedId : ids) {
				Zone zone = findById(linkedId.intValue());
				// a linked project that is not stored here is skipped
				if (zone == null) continue;
				// Zones under the app's root project whose name matches the linked zone's, plus
				// unnamed ones, are appended after each linked zone.
				List<Zone> children = searchByName(AppSettings.getRootProject(), zone.getName(), true);
				result.add(zone);
				for (Zone child : children) {
					result.add(child);
				}
			}
		}

		if (!wasOpened)
			session.closeSession();

		return result;
	}
	
	
	/**
	 * Both queries run on session.database without opening the session, so callers must have it
	 * open. Ids from the two queries are appended in turn, and an id found by both appears twice.
	 */
	public List<Integer> findLinkedProjectIds(int parentProjectId) {
		List<Integer> result = new ArrayList<Integer>();
		// 1) ZONES from DRAWER items
		String qry = "select distinct " +
					   "  sdi.project " +
					   "from draweritems sdi " +
					   "inner join drawer d on d.id = sdi.drawer_id " +
					   "where sdi.action = 'PROJECT' " +
					   "  and d.project = " + parentProjectId +
					   "  and sdi.project > 0";
		Cursor fetch = session.database.rawQuery(qry, null);
		
		if (fetch.getCount() > 0 && fetch.moveToFirst()) {
			do {
				result.add(fetch.getInt(0));
			} while (fetch.moveToNext());
		}
		
		fetch.close();
		// 2) ZONES from redirecting smart objects
		qry= "  select distinct launcher_project "+
			 "  from smart_object "+
			 "  where type = 'REDIRECT' "+
			 "    and redirect_type = 'PROJECT' "+
			 "    and launcher_project > 0 "+
			 "    and project = " + parentProjectId;
		fetch = session.database.rawQuery(qry, null);
		
		if (fetch.getCount() > 0 && fetch.moveToFirst()) {
			do {
				result.add(fetch.getInt(0));
			} while (fetch.moveToNext());
		}
		fetch.close();
		return result;
	}

	public List<Zone> findChildren(int parentProjectId) {
		// Direct children are added first, then each child's subtree in turn: for root 1 whose
		// query returns 2 then 3, with 4 under 2, the order is 2, 3, 4.
		List<Zone> zones = super.loadProjects("main_project=" + parentProjectId, null);
		List<Zone> result = new ArrayList<Zone>();

		result.addAll(zones);

		for (Zone zone : zones) {
			result.addAll(findChildren(zone.getId()));
		}

		return result;
	}

	public List<Zone> findDescendants(int parentProjectId) {
		return findChildren(parentProjectId);
	}

	public List<Zone> findByRoot(int rootId) {
		return findTree(rootId);
	}

	public boolean delete(int rowId) {
		return deleteProject(rowId);
	}

	/**
	 * Find IDs of children projects
	 */
	public List<Integer> findChildIds(int parentProjectId) {
		List<Zone> children = findChildren(parentProjectId);
		ArrayList<Integer> result = new ArrayList<Integer>();

		for (Zone project : children) {
			// Duplicate ids are dropped while first-seen order is kept.
			if (!result.contains(project.getId()))
				result.add(project.getId());
		}

		return result;
	}

}
