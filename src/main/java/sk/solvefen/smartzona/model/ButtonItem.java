package sk.solvefen.smartzona.model;

/**
 * One button of a home, category or map screen. None of its values changes after construction.
 */
public class ButtonItem {

    /**
     * The caption; never null, EntryComparator compares it.
     */
    public final String title;

    /**
     * Id of the category, page or project the button opens.
     */
    public final int id;

    /**
     * 1 category, 2 page, 3 settings, 4 banner.
     */
    public final int type;

    /**
     * The page or category type.
     */
    public final String action;

    /**
     * Sort key, ascending; EntryComparator orders by it first.
     */
    public final int order;

    /**
     * Image file name, "RES:" plus a drawable id, or "".
     */
    public final String image;

    public ButtonItem(String title, int id, int type, String action, int order, String image) {
        this.title = title;
        this.id = id;
        this.type = type;
        this.action = action;
        this.order = order;
        this.image = image;
    }
}
