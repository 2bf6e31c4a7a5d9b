package sk.solvefen.smartzona.model;

public class Car extends Vehicle {
	public boolean tagged;
	/**
	 * Matches "HOME" in any case and returns null for it. Otherwise month 3 gives "TAG_3".
	 */
	public String buildTagKey() {
		if (getName().equalsIgnoreCase("HOME")){
			return null;
		} else {
			return "TAG_"+getMonth();
		}
	}
	public String buildTagLabel() {
		// Exact-case match, so for name "home" this gives "TAG_3" while buildTagKey gives null.
		if (getName().equals("HOME")) {
			return "HOME";
		} else {
			return "TAG_"+getMonth();
		}		
	}
}
