/*
 * Stores Grid categories through BaseCategoryTable and adds lookups by id, by parent category and
 * by project. save updates or inserts by server id. syncProject uses save to mirror a project's
 * category list after deleting local rows the server no longer lists. findById can also load a
 * category's pages, subcategories and window through other stores.
 */
package sk.solvefen.smartzona.data;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Iterator;

import sk.solvefen.smartzona.model.Grid;
import sk.solvefen.smartzona.model.SiteInfo;

public class CategoryTable extends BaseCategoryTable {

    public Grid findById(int id, boolean deep) {
        Grid site = null;
        // The id is an int, so the WHERE text is a plain numeric comparison; only the first match
        // is used.
        ArrayList<Grid> list = super.findAll("id=" + id, null);
        if (list.size() > 0) {
            site = list.get(0);
        }
        // Subcategories loaded here come from findByCategory and are shallow, without their own
        // pages, subcategories or window.
        if (site != null && deep) {
            site.pages = new PageDao().findByProjectCategory(site.getProjectId(), site.getId());
            site.subcategories = findByCategory(site.getId());
            site.window = new SmartWindowStore().findByParent(site.getId(), "C");
        }
        return site;
    }

    @Override
    protected void readExtras(Cursor cursor, Grid category) {
        super.readExtras(cursor, category);

    }

    /**
     * Example: local ids 1, 2 and 3 with incoming ids 2 and 4 delete the rows for 1 and 3; save
     * then updates 2 and inserts 4.
     */
    public void syncProject(ArrayList<Grid> sites, int projectId)
    {
        ArrayList<Grid> oldCategories = findByProject(projectId);
        Iterator<Grid> iterator = oldCategories.iterator();
        while (iterator.hasNext())
        {
            SiteInfo oldSite = iterator.next();
            boolean found = false;
            for (Grid category : sites) {
                if (category.getId() == oldSite.getId()) {
                    found = true;
                    break;
                }
            }
            if (!found)
            {
                deleteById(oldSite.getRowId());
            }
        }
        for (Grid category : sites) {
            save(category);
        }
    }

    public ArrayList<Grid> findByCategory(int categoryId) {
        return super.findAll("main_category=" + categoryId, null);
    }

    public int save(Grid site){
        // Looks up by server id with deep=false. An existing row supplies its row_id so that
        // update targets it; otherwise the insert result becomes the row id, -1 if it failed.
        SiteInfo siteInfo = findById(site.getId(), false);
        if (siteInfo != null)
        {
            site.setRowId(siteInfo.getRowId());
            super.update(site);
        }
        else {
            site.setRowId(super.insert(site));
        }
        if (site.button != null) {
            new ParentButtonDao().saveButtonForParent(site.button, site.getId(), "C");
        }
        if (site.window != null){
            new SmartWindowStore().attachToParent(site.window, site.getId(), "C");
        }
        return site.getRowId();
    }

    public ArrayList<Grid> findByProject(int project) {
        return super.findAll("project=" + project, null);
    }

    public ArrayList<Grid> findMainByProject(int project) {
        return super.findAll("project=" + project + " AND main_category=0", null);
    }
}
