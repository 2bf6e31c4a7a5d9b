package sk.solvefen.smartzona.model;

import java.util.ArrayList;

public class CarGroup extends ZoneBase {
	/**
	 * Public and not initialised here, so it stays null until something assigns it.
	 */
	public ArrayList<Car> cars;

	// Drawer names on the ZoneBase fields: rank is the id, name the title (value), maxCount the
	// row id and count the project; label, type, group and code are the menu colours.
	public int getId() {
		return getRank();
	}
	public void setId(int id) {
		setRank(id);
	}
	public String getValue() {
		return getName();
	}
	public void setValue(String value) {
		setName(value);
	}
 
}
