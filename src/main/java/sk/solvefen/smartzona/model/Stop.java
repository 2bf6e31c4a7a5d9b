/*
 * Adds nothing to StopInfo; Grid holds one as its window field.
 */
package sk.solvefen.smartzona.model;

public class Stop extends StopInfo {
}
