package sk.solvefen.smartzona.data;

/**
 * ValueParser under the name ProjectParser and SmartWindowParser use.
 */
public class JsonHelper extends ValueParser {
}
