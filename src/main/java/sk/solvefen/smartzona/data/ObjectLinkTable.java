/*
 * Stores the Car items shown in a drawer and replaces a drawer's stored set with a new list in one
 * call. syncForDrawer deletes rows whose id is absent from the new list, inserts new ids and
 * updates matches, reusing the row ids of the rows fetched before any change.
 */
package sk.solvefen.smartzona.data;

import android.database.Cursor;

import java.util.ArrayList;

import sk.solvefen.smartzona.model.Car;

public class ObjectLinkTable extends DrawerItemTable {

    public ObjectLinkTable() {
    }

    /**
     * Returns deletions plus inserts; matched items are updated without being counted. Example:
     * stored ids 4 and 6 with new ids 6 and 8 delete 4, update 6, insert 8 and return 2.
     */
    public int syncForDrawer(ArrayList<Car> items, int drawerId) {
        int updatedCount = 0;

        for (Car item : items) {
            item.setDrawerId(drawerId);
        }

        ArrayList<Car> oldOnes = this.findByDrawer(drawerId);
        boolean found;
        // find and delete old ones
        for (Car oldItem : oldOnes) {
            found = false;
            for (Car newItem : items) {
                if (newItem.getId() == oldItem.getId()) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                updatedCount++;
                super.deleteById(oldItem.getRowId());
            }
        }

        // update/insert the given items
        for (Car newItem : items) {
            found = false;
            // Matches against the snapshot taken before deletions, so an id repeated in items but
            // not stored is inserted, and counted, once per occurrence.
            for (Car oldItem : oldOnes) {
                if (newItem.getId() == oldItem.getId()) {
                    found = true;
                    // Carrying over the stored row id makes updateCar rewrite that row instead of
                    // adding one.
                    newItem.setRowId(oldItem.getRowId());
                    break;
                }
            }
            if (!found) {
                updatedCount++;
                super.insert(newItem);
            } else
                this.updateCar(newItem);
        }

        return updatedCount;
    }

    @Override
    protected void readExtras(Cursor cursor,  Car item) {
        super.readExtras(cursor, item);
    }

    public ArrayList<Car> findByDrawer(int drawerId) {
        return super.findAll("drawer_id=" + drawerId, null);
    }

    public boolean updateCar(Car item) {
        return super.update(item);
    }

}
