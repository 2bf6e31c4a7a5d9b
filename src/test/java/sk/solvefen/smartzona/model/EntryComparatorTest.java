/*
 * Checks EntryComparator: buttons sort by their fifth constructor argument, the order, and equal
 * orders sort by title.
 */
package sk.solvefen.smartzona.model;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class EntryComparatorTest {

    @Test
    public void buttonsSortByOrderThenTitle() {
        // An empty title with order -1 sorts before all others.
        ButtonItem logo = new ButtonItem("", 149, 4, "", -1, "RES:7");
        ButtonItem first = new ButtonItem("Zoo", 3, 2, "OBJECT", 1, "");
        ButtonItem alpha = new ButtonItem("Alfa", 4, 1, "", 2, "a.png");
        ButtonItem beta = new ButtonItem("Beta", 5, 2, "MAP", 2, "");
        ArrayList<ButtonItem> buttons = new ArrayList<>(Arrays.asList(beta, first, alpha, logo));
        Collections.sort(buttons, new EntryComparator());
        // Zoo has order 1; Alfa and Beta share order 2, so the title puts Alfa first, and the
        // third argument plays no part.
        assertEquals(Arrays.asList(logo, first, alpha, beta), buttons);
    }
}
