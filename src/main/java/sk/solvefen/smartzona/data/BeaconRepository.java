/*
 * Keeps locally stored beacons in step with lists received for a project and smart object, and
 * selects the beacons the app should treat as active. sync deletes stored rows whose id is missing
 * from the new list, inserts new ids and updates the rest in place. getActiveBeacons filters by
 * the id list that buildProjectList builds from the current project, the root project's name
 * matches, their preferred-language projects and the startup project group. When a startup project
 * is set, the result may then be narrowed to the beacons of the zones from getRelatedZones.
 */
package sk.solvefen.smartzona.data;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.model.Beacon;
import sk.solvefen.smartzona.model.Zone;

public class BeaconRepository extends BeaconTable {

    public BeaconRepository() {
    }

    /**
     * Returns every stored beacon of the pair; sync uses it to find rows that the new list no
     * longer contains.
     */
    private ArrayList<Beacon> findByProjectAndObject(int projectId, int smartObjectId) {
        return super.findAll("project=" + projectId + " AND smart_object_id=" + smartObjectId, null);
    }

    /**
     * Looks a beacon up by its server id within the project and smart object; if several rows
     * match the first is used, and no match gives null.
     */
    private Beacon findOne(int id, int projectId, int smartObjectId) {
        ArrayList<Beacon> items;
        items = super.findAll("id=" + id + " AND project=" + projectId + " AND smart_object_id=" + smartObjectId, null);
        return items.size() > 0 ? items.get(0) : null;
    }

    /**
     * Returns the number of deleted plus inserted rows; beacons that already existed are updated
     * but not counted. Example: stored ids 1,2,3 and new ids 2,3,4 delete 1, update 2 and 3,
     * insert 4, and return 2.
     */
    public int sync(ArrayList<Beacon> items, int projectId, int smartObjectId) {
        boolean found;
        int updatedCount = 0;
        // Stamps the owning project and object on each incoming beacon first, so inserts and
        // updates store them under the pair being synced.
        for (Beacon b : items) {
            b.setProjectId(projectId);
            b.setSmartObjectId(smartObjectId);
        }
        // Old rows are read before any insert, so the deletion pass only compares against what was
        // stored before this sync.
        ArrayList<Beacon> itemsOld = this.findByProjectAndObject(projectId, smartObjectId);
        for (Beacon beaconOld : itemsOld) {
            found = false;
            for (Beacon beaconNew : items) {
                if (beaconNew.getId() == beaconOld.getId()) {
                    found = true;
                    break;
                }
            }
            // Matching is by server id, but the delete targets the stored row id.
            if (!found) {
                updatedCount++;
                deleteById(beaconOld.getRowId());
            }
        }
        for (Beacon beaconNew : items) {
            // Queried per beacon after the deletions; a duplicate id in the incoming list is
            // inserted once and then found and updated by its repeat, so it is counted once.
            Beacon beaconOld = this.findOne(beaconNew.getId(), projectId, smartObjectId);
            if (beaconOld == null) {
                updatedCount++;
                beaconNew.setProjectId(projectId);
                insert(beaconNew);
            } else {
                // Copying the stored row id makes update rewrite the existing row instead of
                // adding one.
                beaconNew.setProjectId(beaconOld.getProjectId());
                beaconNew.setRowId(beaconOld.getRowId());
                update(beaconNew);
            }
        }
        return updatedCount;
    }

    /**
     * Reads active beacons of every project in buildProjectList, then may keep only those of the
     * startup project's zone group.
     */
    public ArrayList<Beacon> getActiveBeacons() {
        ArrayList<Beacon> list = super.findAll("project in " + this.buildProjectList() + " AND active=1", null);

        if (AppSettings.getStartupProject(AppSettings.context) > 0) {
            ProjectDao pDao = new ProjectDao();
            Zone curPrj = pDao.findById(AppSettings.currentProjectId);
            Zone startPrj = pDao.findById(AppSettings.getStartupProject(AppSettings.context));

            // Narrowing applies when either project is not found, or when the current and startup
            // projects differ in both language and name.
            if ((curPrj == null || startPrj == null || !curPrj.getLanguage().equals(startPrj.getLanguage()) && !curPrj.getName().equals(startPrj.getName()))) {
                // adjust active flag for curr proj
                ArrayList<Beacon> related = new ArrayList<Beacon>();
                // Zones are the outer loop, so the result is ordered by zone; zone ids are
                // distinct and a beacon has one project id, so each beacon is added at most once.
                for (Zone zone : getRelatedZones())
                    for (Beacon beacon : list)
                        if (beacon.getProjectId() == zone.getId()) {
                            beacon.active = 1;
                            related.add(beacon);
                        }
                // Beacons outside the startup group are dropped here even though their project was
                // in the id list.
                list = related;
            }
        }
        return list;
    }

    @Override
    protected void readExtras(Cursor cursor,  Beacon item) {
        super.readExtras(cursor, item);
    }

    /**
     * Builds a parenthesised, comma-separated id list for an SQL IN clause, always beginning with
     * currentProjectId.
     */
    public String buildProjectList() {
        ProjectDao proDao = new ProjectDao();

        Zone rootZone = proDao.findById(AppSettings.getRootProject());
        // The third argument is true only when the root project is the current project.
        List<Zone> projects = proDao.searchByName(AppSettings.getRootProject(), AppSettings.projLanguage, rootZone.getId() == AppSettings.currentProjectId);

        List<Zone> linkedPrj = new ArrayList<Zone>();
        for (Zone loopProject : projects) {
            Zone linkedByProject = loopProject;
            // A language mutation is resolved to its main project, whose preferred-language
            // project is then collected; a missing main or preferred project adds nothing.
            if (loopProject.getLanguageMutation() == 1)
                linkedByProject = proDao.findById(loopProject.getMainProject());
            if (linkedByProject != null && linkedByProject.getPreferredLanguage() > 0) {
                Zone project = proDao.findById(linkedByProject.getPreferredLanguage());
                if (project != null)
                    linkedPrj.add(project);
            }
        }
        // put to one array
        projects.addAll(linkedPrj);

        // remove duplicates
        linkedPrj.clear();
        // Deduplicates by id, keeping the first occurrence, so search results stay ahead of the
        // linked projects in the final order.
        boolean found;
        for (Zone project : projects) {
            found = false;
            for (Zone listed : linkedPrj) {
                if (listed.getId() == project.getId()) {
                    found = true;
                    break;
                }
            }
            if (!found)
                linkedPrj.add(project);
        }

        // add startup project to be sure it is included
        int startupProject = AppSettings.getStartupProject(AppSettings.context);
        // The startup project and its name matches are appended only when the startup id is not
        // already listed, skipping any ids already present.
        if (startupProject > 0) {
            found = false;
            for (Zone project : linkedPrj) {
                if (project.getId() == startupProject) {
                    found = true;
                    break;
                }
            }
            // a startup project that is no longer stored adds nothing
            Zone startPrj = proDao.findById(startupProject);
            if (!found && startPrj != null) {
                List<Zone> startupProjects = proDao.searchByName(startupProject, startPrj.getLanguage(), true);
                startupProjects.add(startPrj);
                for (Zone loopProject : startupProjects) {
                    boolean inList = false;
                    for (Zone listed : linkedPrj) {
                        if (listed.getId() == loopProject.getId()) {
                            inList = true;
                            break;
                        }
                    }
                    if (!inList)
                        linkedPrj.add(loopProject);
                }
            }
        }

        // Example: current project 5 and collected projects 7 and 9 give (5,7,9); the current id
        // may appear twice if it was also collected.
        String result = "(" + AppSettings.currentProjectId;
        for (Zone loopProject : linkedPrj) {
            result += "," + loopProject.getId();
        }
        result += ")";

        return result;
    }

    /**
     * Returns the startup project with the projects searchByName finds for it in its language,
     * without duplicate ids; empty when no startup project is set or it is not stored.
     */
    public List<Zone> getRelatedZones() {
        ProjectDao proDao = new ProjectDao();
        List<Zone> zones = new ArrayList<Zone>();

        int startupProject = AppSettings.getStartupProject(AppSettings.context);
        if (startupProject > 0) {
            boolean found = false;
            for (Zone project : zones) {
                if (project.getId() == startupProject) {
                    found = true;
                    break;
                }
            }
            Zone startPrj = proDao.findById(startupProject);
            if (!found && startPrj != null) {
                List<Zone> startupProjects = proDao.searchByName(startupProject, startPrj.getLanguage(), true);
                // The startup project is added last, so if the search already returned it, that
                // copy keeps its place.
                startupProjects.add(startPrj);

                for (Zone loopProject : startupProjects) {
                    boolean inList = false;
                    for (Zone project : zones) {
                        if (project.getId() == loopProject.getId()) {
                            inList = true;
                            break;
                        }
                    }
                    if (!inList)
                        zones.add(loopProject);
                }
            }
            return zones;
        }
        else
            return zones;
    }
}
