/*
 * Checks Car's tag key and label, which come from the id as "TAG_<id>" unless the action is
 * "home", and the ascending sort that OrderComparator gives by order item.
 */
package sk.solvefen.smartzona.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class CarTest {

    /**
     * The month argument goes into the id, which becomes the number in "TAG_<id>".
     */
    private static Car car(String name, int month, int order) {
        Car car = new Car();
        car.setAction(name);
        car.setId(month);
        car.setOrderItem(order);
        return car;
    }

    @Test
    public void homeItemHasNoTagKeyAndOthersAreTaggedByMonth() {
        // Lowercase "home" has no key but still gets the numbered label; only "HOME" gets the
        // label "HOME".
        assertNull(car("home", 3, 0).buildTagKey());
        assertEquals("TAG_3", car("home", 3, 0).buildTagLabel());
        assertEquals("HOME", car("HOME", 3, 0).buildTagLabel());
        assertEquals("TAG_7", car("Map", 7, 0).buildTagKey());
        assertEquals("TAG_7", car("Map", 7, 0).buildTagLabel());
    }

    @Test
    public void drawerItemsSortByTheirOrder() {
        ArrayList<Car> items = new ArrayList<>(Arrays.asList(car("c", 1, 30), car("a", 2, 10), car("b", 3, 20)));
        // Orders 10, 20 and 30 put a, b and c in that order.
        Collections.sort(items, new OrderComparator());
        assertEquals("a", items.get(0).getAction());
        assertEquals("b", items.get(1).getAction());
        assertEquals("c", items.get(2).getAction());
    }
}
