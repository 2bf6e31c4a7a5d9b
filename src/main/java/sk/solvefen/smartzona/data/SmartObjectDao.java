package sk.solvefen.smartzona.data;

import android.database.Cursor;

import java.util.ArrayList;

import sk.solvefen.smartzona.model.Route;
import sk.solvefen.smartzona.model.Segment;

public class SmartObjectDao extends ObjectBaseDao {
	@Override
	protected void readExtras(Cursor cursor, Route routeObject) {
		super.readExtras(cursor, routeObject);
	}
	
	public Route findById(int objectId) {
		ArrayList<Route> objects = super.queryList("id=" + objectId, null);
		Route object = null;
		if (objects.size() > 0){
			object = objects.get(0);
		}
		return object;
	}
	
	/**
	 * Looks up by the SmartObject column, not by id, then attaches segments by the object's own
	 * id.
	 */
	public Route findWithLinks(int pageId) {
		ArrayList<Route> objects = super.queryList("SmartObject=" + pageId, null);
		Route object = null;
		if (objects.size() > 0){
			object = objects.get(0);	
		}
		if (object != null) {
			object.segments = new MapObjectDao().findByConstraint(object.getId());
		}
		return object;
	}
	 
	public void saveObject(Route routeObject) {
		Route existingObject = findById(routeObject.getId());
		MapObjectDao mapObjectDao = new MapObjectDao();
		if (existingObject != null) {
			// An existing row keeps its stored row id; the incoming one is ignored.
			routeObject.setRowId(existingObject.getRowId());
			update(routeObject);
		} else {
			insert(routeObject);
		}
		
		// Null segments leave stored segments untouched; an empty list deletes them all.
		if (routeObject.segments != null) {
			// Remove stored segments that are no longer part of the object
			ArrayList<Segment> existingMapObjects = mapObjectDao.findByConstraint(routeObject.getId());
			for(Segment existingMapObject: existingMapObjects) {
				boolean markForDeletion = true;
				for(Segment mapObject: routeObject.segments) {
					// Segments are matched by getId, but deletion uses getRowId.
					if (mapObject.getId() == existingMapObject.getId()) {
						markForDeletion = false;
						break;
					}
				}
				if (markForDeletion) {
					mapObjectDao.deleteByRowId(existingMapObject.getRowId());
				}
			}
			
			for (Segment mapObject: routeObject.segments) {
				// The map constraint id must be set before saveAll so the segments link to this object.
				mapObject.setMapConstraintId(routeObject.getId());
			}
			mapObjectDao.saveAll(routeObject.segments);
		}
	}
}
