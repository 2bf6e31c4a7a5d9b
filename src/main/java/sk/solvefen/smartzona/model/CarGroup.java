/*
 * ZoneBase's fields plus a public Car list, null until assigned.
 */
package sk.solvefen.smartzona.model;

import java.util.ArrayList;

public class CarGroup extends ZoneBase {
	public ArrayList<Car> cars;
 
}
