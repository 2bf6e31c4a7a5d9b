package sk.solvefen.smartzona.model;

/**
 * Adds no fields of its own and carries only the row id and the id from Position. The other point
 * values go to Position's setters that keep nothing (name, project id, parent point id, x and y).
 */
public class Marker extends Position {
}
