/*
 * Checks that Route reads its target coordinates from text as floats, with 0 for empty or
 * non-numeric text.
 */
package sk.solvefen.smartzona.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RouteTest {

    @Test
    public void navigationTargetIsReadAsNumbersAndZeroWhenEmptyOrNotANumber() {
        Route route = new Route();
        route.setTargetLatitude("48.14816");
        // The leading space still reads as 17.10674.
        route.setTargetLongitude(" 17.10674");
        assertEquals(48.14816f, route.getTargetLatitudeValue(), 0f);
        assertEquals(17.10674f, route.getTargetLongitudeValue(), 0f);

        route.setTargetLatitude("");
        // Both "n/a" and the empty latitude read as 0.
        route.setTargetLongitude("n/a");
        assertEquals(0f, route.getTargetLatitudeValue(), 0f);
        assertEquals(0f, route.getTargetLongitudeValue(), 0f);
    }
}
