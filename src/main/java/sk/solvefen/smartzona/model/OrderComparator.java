package sk.solvefen.smartzona.model;

import java.util.Comparator;

public class OrderComparator implements Comparator<Car> {

    @Override
    public int compare(final Car o1, final Car o2) {
        // Ascending by color code; equal codes compare as equal, so order among them depends on
        // the sort used.
        return ((Integer)o1.getColorCode()).compareTo(o2.getColorCode());
    }
}
