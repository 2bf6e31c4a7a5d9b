package sk.solvefen.smartzona.model;

/**
 * Adds no fields of its own and carries only the width and height from Position.
 */
public class Marker extends Position {
}
