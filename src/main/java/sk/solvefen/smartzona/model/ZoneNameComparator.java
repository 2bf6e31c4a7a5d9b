/*
 * Sorts zones by the public name field under Slovak collation, then by main project.
 */
package sk.solvefen.smartzona.model;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class ZoneNameComparator implements Comparator<Zone> {

    @Override
    public int compare(Zone o1, Zone o2) {
        // Reads the name field, not getName(), and builds a new Collator on every call.
        int result = Collator.getInstance(new Locale("sk", "SK")).compare(o1.name, o2.name);
        if (result == 0) {
            // Equal names fall back to the main project, ascending.
            return ((Integer) o1.getMainProject()).compareTo(o2.getMainProject());
        }
        return result;
    }
}
