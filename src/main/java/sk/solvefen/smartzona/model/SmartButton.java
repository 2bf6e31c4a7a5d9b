package sk.solvefen.smartzona.model;

/**
 * The smart button as the button parser builds it; it is stored and saved as a Trip.
 */
public class SmartButton extends Trip {
}
