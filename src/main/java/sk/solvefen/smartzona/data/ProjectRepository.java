package sk.solvefen.smartzona.data;

import android.database.Cursor;

import java.util.ArrayList;

import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.model.Sensor;
import sk.solvefen.smartzona.model.Zone;
import sk.solvefen.smartzona.model.ZoneInfo;

public class ProjectRepository extends RegionDao {

    /**
     * Returns regions whose project is in the beacon repository's project filter. All of them are
     * returned when there is no startup project (id 0 or less), or when the current project
     * matches it by name or by language. Otherwise only regions of the repository's zones are kept.
     */
    public ArrayList<Sensor> getVisibleProjects() {
        BeaconRepository beaconRepository = new BeaconRepository();
        ArrayList<Sensor> result = super.listRegions("project in " +
                beaconRepository.buildProjectList(), null);
        if (AppSettings.getStartupProject(AppSettings.context) <= 0) {
            return result;
        }
        ProjectDao projectDao = new ProjectDao();
        ZoneInfo currentProjectInfo = projectDao.findById(AppSettings.currentProjectId);
        ZoneInfo startupProject = projectDao.findById(AppSettings.getStartupProject(AppSettings.context));
        if (currentProjectInfo != null && startupProject != null &&
                (currentProjectInfo.getName().equals(startupProject.getName()) ||
                        currentProjectInfo.getLanguage().equals(startupProject.getLanguage())) ) {
            return result;
        }
        // Otherwise keep only the regions that belong to the repository's zones
        ArrayList<Sensor> filtered = new ArrayList<>();
        // Output follows zone order, then region order within each zone.
        for (Zone project : beaconRepository.getRelatedZones()) {
            for (Sensor region : result) {
                if (region.getProjectId() == project.getId()) {
                    filtered.add(region);
                }
            }
        }
        return filtered;
    }

    /**
     * The id is written unquoted into the where text. Returns the first match or null.
     */
    public Sensor findById(String id) {
        ArrayList<Sensor> list = super.listRegions("id=" + id, null);
        return list.size() > 0 ? list.get(0) : null;
    }

    @Override
    protected void onReadRegion(Cursor c, Sensor b) {
        super.onReadRegion(c, b);
    }

    /**
     * Syncs a project's stored regions with the given list, matching on id. Matches are updated
     * using the stored row id, stored regions absent from the list are deleted, and new ids are
     * inserted. An empty list deletes all of the project's regions.
     */
    public void saveForProject(ArrayList<Sensor> regions, int project_id) {
        ArrayList<Sensor> dbRegions = loadForProject(project_id);
        for (Sensor region : regions) {
            region.setProjectId(project_id);
        }
        // Update regions that still exist, delete the rest
        for (Sensor storedRegion : dbRegions) {
            boolean found = false;
            for (Sensor region : regions) {
                if (region.getId() == storedRegion.getId()) {
                    region.setRowId(storedRegion.getRowId());
                    found = true;
                    updateRegion(region);
                    break;
                }
            }
            if (!found) {
                deleteRegion(storedRegion.getRowId());
            }
        }

        // Insert regions not yet stored
        for (Sensor region : regions) {
            boolean found = false;
            for (Sensor storedRegion : dbRegions) {
                if (region.getId() != storedRegion.getId()) {
                    continue;
                }
                found = true;
                break;
            }
            if (!found) {
                insertRegion(region);
            }
        }
    }

    public ArrayList<Sensor> loadForProject(int project_id) {
        return super.listRegions("project=" + project_id, null);
    }
}
