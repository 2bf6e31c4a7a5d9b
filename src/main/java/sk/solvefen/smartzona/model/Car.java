package sk.solvefen.smartzona.model;

public class Car extends Vehicle {
	public boolean tagged;
	/**
	 * Matches "HOME" in any case and returns null for it. Otherwise id 3 gives "TAG_3".
	 */
	public String buildTagKey() {
		if (getAction().equalsIgnoreCase("HOME")){
			return null;
		} else {
			return "TAG_"+getId();
		}
	}
	public String buildTagLabel() {
		// Exact-case match, so for action "home" this gives "TAG_3" while buildTagKey gives null.
		if (getAction().equals("HOME")) {
			return "HOME";
		} else {
			return "TAG_"+getId();
		}		
	}

}
