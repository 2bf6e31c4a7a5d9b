package sk.solvefen.smartzona.data;

import android.database.Cursor;

import java.util.ArrayList;

import sk.solvefen.smartzona.model.CarGroup;
import sk.solvefen.smartzona.model.ZoneBase;

/**
 * Reads and writes CarGroup rows, keyed for lookup by id and project.
 */
public class ProjectObjectTable extends BaseObjectTable {

    public CarGroup findById(int id) {
        CarGroup carGroup = null;
        ArrayList<CarGroup> listLocal = super.findAll("id=" + id, null);
        if (listLocal.size() > 0){
            carGroup = listLocal.get(0);
        }
        return carGroup;
    }

    @Override
    protected void readExtras(Cursor cursor, CarGroup object) {
        super.readExtras(cursor, object);
    }

    /**
     * setProjectId receives the project number. When the id exists locally, the stored row id
     * replaces the incoming one before updating; otherwise the object is inserted. Links are saved
     * only when cars is non-null.
     */
    public void assign(CarGroup object, int project) {
        ZoneBase local = findById(object.getId());
        object.setProjectId(project);
        if (local != null) {
            object.setRowId(local.getRowId());
            update(object);
        }
        else {
            insert(object);
        }
        if (object.cars != null) {
            new ObjectLinkTable().syncForDrawer(object.cars, object.getId());
        }
    }

    /**
     * Only the first CarGroup for the project is returned, with its cars loaded from the link
     * table. Returns null if none exists.
     */
    public CarGroup findByProject(int project) {
        CarGroup carGroup = null;
        ArrayList<CarGroup> list = super.findAll("project=" + project, null);
        if (list.size() > 0) {
            carGroup = list.get(0);
        }
        if (carGroup != null) {
            ObjectLinkTable objectLinkTable = new ObjectLinkTable();
            carGroup.cars = objectLinkTable.findByDrawer(carGroup.getId());
        }
        return carGroup;
    }
}
