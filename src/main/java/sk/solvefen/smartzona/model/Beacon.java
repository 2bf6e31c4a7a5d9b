/*
 * Tracks a beacon's distance readings and turns their running average into a proximity bucket. The
 * three enabled flags can push that bucket farther out. addSample keeps a window of at most five
 * positive readings and sets a bucket only once four or more are held. getProximity maps that
 * bucket to the closest enabled one that is not nearer, and getProximityCode and hasProximity both
 * read through it. reset empties the window, so four new readings are needed before a bucket shows
 * again.
 */
package sk.solvefen.smartzona.model;

import com.estimote.coresdk.observation.utils.Proximity;
import java.util.ArrayList;

public class Beacon extends DeviceInfo {

    public int hits = 0;

    /**
     * Reads 0 until the first reading or reset, then -1 while three or fewer readings are held.
     */
    public double getAverageDistance() {
        return averageDistance;
    }

    /**
     * Never moves a reading closer. Example: IMMEDIATE with only farEnabled set returns FAR; FAR
     * with farEnabled false returns UNKNOWN.
     */
    public Proximity getProximity() {
        if(proximity == null) {
            return Proximity.UNKNOWN;
        }
        if(proximity == Proximity.UNKNOWN) {
            return Proximity.UNKNOWN;
        }
        if(proximity == Proximity.IMMEDIATE && immediateEnabled) {
            return Proximity.IMMEDIATE;
        }
        if(proximity == Proximity.NEAR && nearEnabled) {
            return Proximity.NEAR;
        }
        if(proximity == Proximity.FAR && farEnabled) {
            return Proximity.FAR;
        }
        if(proximity == Proximity.IMMEDIATE && nearEnabled) {
            return Proximity.NEAR;
        }
        if(proximity == Proximity.IMMEDIATE && farEnabled) {
            return Proximity.FAR;
        }
        if(proximity == Proximity.NEAR && farEnabled) {
            return Proximity.FAR;
        }
        return Proximity.UNKNOWN;
    }

    /**
     * 1, 2 and 3 follow IMMEDIATE, NEAR and FAR after the enabled flags are applied; anything else
     * gives 9.
     */
    public int getProximityCode() {
        Proximity value = getProximity();
        if(value == Proximity.IMMEDIATE) {
            return 1;
        }
        if(value == Proximity.NEAR) {
            return 2;
        }
        if(value == Proximity.FAR) {
            return 3;
        }
        return 9;
    }

    public boolean hasProximity() {
        return getProximity() != Proximity.UNKNOWN;
    }

    public void addSample(double distance) {
        // Zero or negative readings are dropped and leave the average and bucket as they were.
        if(distance > 0) {
            if(samples == null) {
                samples = new ArrayList<Double>();
            }
            // keep only the last five samples
            if(samples.size() == 5) {
                samples.remove(0);
            }
            samples.add(distance);

            // Example: 0.4, 0.6, 0.5 and 0.3 sum to 1.8, giving an average of 0.45, which is under
            // 0.5, so the bucket is IMMEDIATE; a fifth reading of 3.2 gives 5.0 / 5 = 1.0, which
            // is NEAR.
            if(samples.size() > 3) {
                double sum = 0;
                for(double value : samples) {
                    sum += value;
                }
                averageDistance = sum / samples.size();

                if(averageDistance < 0) {
                    proximity = Proximity.UNKNOWN;
                } else if(averageDistance < 0.5) {
                    proximity = Proximity.IMMEDIATE;
                } else if(averageDistance <= 3) {
                    proximity = Proximity.NEAR;
                } else {
                    proximity = Proximity.FAR;
                }
            } else {
                averageDistance = -1;
                proximity = Proximity.UNKNOWN;
            }
        }
    }

    public void reset() {
        averageDistance = -1;
        samples = null;
        proximity = Proximity.UNKNOWN;
    }

    private double averageDistance;
    ArrayList<Double> samples;
    private Proximity proximity;

    public boolean immediateEnabled;
    public boolean nearEnabled;
    public boolean farEnabled;

    public int missCount = 0;

    public int lastRssi;

    /**
     * Resolved page id while ranging: 0 until looked up, -1 when the page is missing.
     */
    public int objectId;

    public int priority;

    public int active;

    public int getActive() {
        return active;
    }

    public void setActive(final int active) {
        this.active = active;
    }
}
