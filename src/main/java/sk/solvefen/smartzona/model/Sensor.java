/*
 * Adds nothing to SensorInfo; Zone keeps its regions as this type.
 */
package sk.solvefen.smartzona.model;

public class Sensor extends SensorInfo {
}
