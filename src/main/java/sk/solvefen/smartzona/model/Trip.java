/*
 * Adds nothing to ParkingZone; Grid holds one as its button field.
 */
package sk.solvefen.smartzona.model;

public class Trip extends ParkingZone {
}
