/*
 * Orders list items by label with String.compareTo, so the ordering is case-sensitive.
 */
package sk.solvefen.smartzona;

import java.util.Comparator;

import app.list.ListItem;

public class BeaconComparator implements Comparator<ListItem> {

	@Override
	public int compare(ListItem o1, ListItem o2) {
		return o1.getLabel().compareTo(o2.getLabel());
	}
}
