/*
 * Checks how Beacon turns distance samples into a proximity code. The code follows the average of
 * the last five samples; the immediate, near and far flags switch zones on or off. Seen here: 9
 * after three samples, 1 at 0.42, 2 at 0.5 and 3, 3 at 3.1, and 9 when the zone is disabled with
 * no farther zone left.
 */
package sk.solvefen.smartzona.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BeaconZoneTest {

    private static void add(Beacon beacon, double... distances) {
        for (double distance : distances) beacon.addSample(distance);
    }

    @Test
    public void theZoneFollowsTheAverageOfTheLastFiveSamplesAndFallsBackOnlyToAFartherEnabledZone() {
        Beacon beacon = new Beacon();
        beacon.immediateEnabled = beacon.nearEnabled = beacon.farEnabled = true;
        add(beacon, 0.2, 0.4, 0.6);
        // Three samples, averaging 0.4, still give 9.
        assertEquals(9, beacon.getProximityCode());
        add(beacon, 0.8);
        assertEquals(2, beacon.getProximityCode()); // average 0.5: mid
        add(beacon, 0.1);
        assertEquals(1, beacon.getProximityCode()); // 0.42: near
        // Five samples of 3 push every earlier sample out of the last five, so the average is
        // exactly 3.
        add(beacon, 3, 3, 3, 3, 3);
        assertEquals(2, beacon.getProximityCode()); // 3: still mid
        add(beacon, 3.5);
        assertEquals(3, beacon.getProximityCode()); // 3.1: far

        // At 3.1, with far disabled, no farther zone is left, so the code is 9.
        beacon.farEnabled = false;
        assertEquals(9, beacon.getProximityCode());
        add(beacon, 0.1, 0.1, 0.1, 0.1, 0.1);
        // An average of 0.1 with immediate disabled falls back to the farther code 2.
        beacon.immediateEnabled = false;
        assertEquals(2, beacon.getProximityCode());
    }
}
