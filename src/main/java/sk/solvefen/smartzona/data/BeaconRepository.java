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

    private ArrayList<Beacon> findByProjectAndObject(int projectId, int smartObjectId) {
        return super.findAll("project=" + projectId + " AND smart_object_id=" + smartObjectId, null);
    }

    private Beacon findOne(int id, int projectId, int smartObjectId) {
        ArrayList<Beacon> items;
        items = super.findAll("id=" + id + " AND project=" + projectId + " AND smart_object_id=" + smartObjectId, null);
        return items.size() > 0 ? items.get(0) : null;
    }

    public int sync(ArrayList<Beacon> items, int projectId, int smartObjectId) {
        boolean found;
        int updatedCount = 0;
        for (Beacon b : items) {
            b.setProjectId(projectId);
            b.setObjectId(smartObjectId);
        }
        ArrayList<Beacon> itemsOld = this.findByProjectAndObject(projectId, smartObjectId);
        for (Beacon beaconOld : itemsOld) {
            found = false;
            for (Beacon beaconNew : items) {
                if (beaconNew.getId() == beaconOld.getId()) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                updatedCount++;
                deleteById(beaconOld.getRowId());
            }
        }
        for (Beacon beaconNew : items) {
            Beacon beaconOld = this.findOne(beaconNew.getId(), projectId, smartObjectId);
            if (beaconOld == null) {
                updatedCount++;
                beaconNew.setProjectId(projectId);
                insert(beaconNew);
            } else {
                beaconNew.setProjectId(beaconOld.getProjectId());
                beaconNew.setRowId(beaconOld.getRowId());
                update(beaconNew);
            }
        }
        return updatedCount;
    }

    public ArrayList<Beacon> getActiveBeacons() {
        ArrayList<Beacon> list = super.findAll("project in " + this.buildProjectList() + " AND active=1", null);

        if (AppSettings.getStartupProject(AppSettings.context) > 0) {
            ProjectDao pDao = new ProjectDao();
            Zone curPrj = pDao.findById(AppSettings.currentProjectId);
            Zone startPrj = pDao.findById(AppSettings.getStartupProject(AppSettings.context));

            if ((curPrj == null || startPrj == null || !curPrj.getCode().equals(startPrj.getCode()) && !curPrj.getName().equals(startPrj.getName()))) {
                // adjust active flag for curr proj
                ArrayList<Beacon> related = new ArrayList<Beacon>();
                for (Zone zone : getRelatedZones())
                    for (Beacon obj1 : list)
                        if (obj1.getProjectId() == zone.getId()) {
                            obj1.active = 1;
                            related.add(obj1);
                        }
                list = related;
            }
        }
        return list;
    }

    @Override
    protected void readExtras(Cursor cursor,  Beacon item) {
        super.readExtras(cursor, item);
    }

    public String buildProjectList() {
        ProjectDao proDao = new ProjectDao();

        Zone rootZone = proDao.findById(AppSettings.getRootProject());
        List<Zone> list1 = proDao.searchByName(AppSettings.getRootProject(), AppSettings.projLanguage, rootZone.getId() == AppSettings.currentProjectId);

        List<Zone> linkedPrj = new ArrayList<Zone>();
        for (Zone loopProject : list1) {
            Zone linkedByProject = loopProject;
            if (loopProject.getKind() == 1)
                linkedByProject = proDao.findById(loopProject.getRefId());
            if (linkedByProject != null && linkedByProject.getLinkId() > 0) {
                Zone project = proDao.findById(linkedByProject.getLinkId());
                if (project != null)
                    linkedPrj.add(project);
            }
        }
        // put to one array
        list1.addAll(linkedPrj);

        // remove duplicates
        linkedPrj.clear();
        boolean found;
        for (Zone prj1 : list1) {
            found = false;
            for (Zone prj2 : linkedPrj) {
                if (prj2.getId() == prj1.getId()) {
                    found = true;
                    break;
                }
            }
            if (!found)
                linkedPrj.add(prj1);
        }

        // add startup project to be sure it is included
        int startupProject = AppSettings.getStartupProject(AppSettings.context);
        if (startupProject > 0) {
            found = false;
            for (Zone prj1 : linkedPrj) {
                if (prj1.getId() == startupProject) {
                    found = true;
                    break;
                }
            }
            // a startup project that is no longer stored adds nothing
            Zone startPrj = proDao.findById(startupProject);
            if (!found && startPrj != null) {
                List<Zone> list4 = proDao.searchByName(startupProject, startPrj.getCode(), true);
                list4.add(startPrj);
                for (Zone loopProject : list4) {
                    boolean found2 = false;
                    for (Zone prj2 : linkedPrj) {
                        if (prj2.getId() == loopProject.getId()) {
                            found2 = true;
                            break;
                        }
                    }
                    if (!found2)
                        linkedPrj.add(loopProject);
                }
            }
        }

        String result = "(" + AppSettings.currentProjectId;
        for (Zone loopProject : linkedPrj) {
            result += "," + loopProject.getId();
        }
        result += ")";

        return result;
    }

    public List<Zone> getRelatedZones() {
        ProjectDao proDao = new ProjectDao();
        List<Zone> zones = new ArrayList<Zone>();

        int startupProject = AppSettings.getStartupProject(AppSettings.context);
        if (startupProject > 0) {
            boolean found0 = false;
            for (Zone prj1 : zones) {
                if (prj1.getId() == startupProject) {
                    found0 = true;
                    break;
                }
            }
            Zone startPrj = proDao.findById(startupProject);
            if (!found0 && startPrj != null) {
                List<Zone> list4 = proDao.searchByName(startupProject, startPrj.getCode(), true);
                list4.add(startPrj);

                for (Zone loopProject : list4) {
                    boolean found1 = false;
                    for (Zone prj1 : zones) {
                        if (prj1.getId() == loopProject.getId()) {
                            found1 = true;
                            break;
                        }
                    }
                    if (!found1)
                        zones.add(loopProject);
                }
            }
            return zones;
        }
        else
            return zones;
    }
}
