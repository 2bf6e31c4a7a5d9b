/*
 * Orders ButtonItem entries by ascending order number, then by title with String.compareTo, which
 * is case-sensitive, so "B" sorts before "a".
 */
package sk.solvefen.smartzona.model;

import java.util.Comparator;

/** Compares entries by order, then by title
 *
 */
public class EntryComparator implements Comparator<ButtonItem> {

    @Override
    public int compare(final ButtonItem o1, final ButtonItem o2) {
        int result = ((Integer) o1.order).compareTo(o2.order);
        if (result == 0) {
            return o1.title.compareTo(o2.title);
        }
        return result;
    }
}
