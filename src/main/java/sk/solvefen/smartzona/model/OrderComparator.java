package sk.solvefen.smartzona.model;

import java.util.Comparator;

public class OrderComparator implements Comparator<Car> {

    @Override
    public int compare(final Car o1, final Car o2) {
        // Ascending by order item; equal values compare as equal, so order among them depends on
        // the sort used.
        return ((Integer)o1.getOrderItem()).compareTo(o2.getOrderItem());
    }
}
