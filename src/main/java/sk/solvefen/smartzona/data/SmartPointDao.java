/*
 * Keeps the SmartPoint rows of one project in step with a fresh point list. Stored points whose id
 * is absent from the list are deleted, then each listed point is passed to save.
 */
package sk.solvefen.smartzona.data;

import android.database.Cursor;

import java.util.ArrayList;

import sk.solvefen.smartzona.model.Marker;

public class SmartPointDao extends SmartPointDaoBase {

	@Override
	protected void onReadRow(Cursor c, Marker ret) {
		super.onReadRow(c, ret);
	}

	public void syncProject(ArrayList<Marker> projectPoints, int project){
		// Example: stored ids 1, 2, 3 and new ids 2, 3, 4 delete the row for id 1 and pass 2, 3
		// and 4 to save. Every old point is compared with every new one.
		ArrayList<Marker> oldPoints = queryList("project="+project, null);
		for (Marker oldpoint : oldPoints) {
			boolean found = false;
			for (Marker newpoint : projectPoints) {
				if(newpoint.getId() == oldpoint.getId()){
					found=true;
					break;
				}
			}
			if(!found){
				deleteByRowId(oldpoint.getRowId());
			}
		}
		for (Marker p : projectPoints) {
			save(p);
		}
	}
	
	public void save(Marker row) {
		// No-op: points are not stored by this DAO.
	}

}
