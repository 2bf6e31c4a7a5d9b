/*
 * Checks ZoneNameComparator: projects sort by name in Slovak order, and equal names put the main
 * project (0) before its subprojects.
 */
package sk.solvefen.smartzona.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class ZoneNameComparatorTest {

    /**
     * Sets the name field directly; a mainProject of 0 marks the project as a main project.
     */
    private static Zone project(String listName, int mainProject) {
        Zone zone = new Zone();
        zone.name = listName;
        zone.setMainProject(mainProject);
        return zone;
    }

    @Test
    public void projectsSortByListNameInSlovakOrder() {
        ArrayList<Zone> projects = new ArrayList<>(Arrays.asList(
                project("Chata", 0), project("Hora", 0), project("Čierna", 0), project("Cesta", 0)));
        Collections.sort(projects, new ZoneNameComparator());
        // In Slovak order C comes before Č, and Ch is its own letter after H, so the result is
        // Cesta, Čierna, Hora, Chata.
        assertEquals("Cesta", projects.get(0).name);
        assertEquals("Čierna", projects.get(1).name);
        assertEquals("Hora", projects.get(2).name);
        assertEquals("Chata", projects.get(3).name);
    }

    @Test
    public void equalNamesPutTheMainProjectBeforeItsSubprojects() {
        ZoneNameComparator comparator = new ZoneNameComparator();
        Zone main = project("Zoo", 0);
        Zone english = project("Zoo", 12);
        Zone german = project("Zoo", 12);
        assertTrue(comparator.compare(english, main) > 0);
        assertTrue(comparator.compare(main, english) < 0);
        // Two subprojects of project 12 with the same name compare equal.
        assertEquals(0, comparator.compare(english, german));
    }
}
