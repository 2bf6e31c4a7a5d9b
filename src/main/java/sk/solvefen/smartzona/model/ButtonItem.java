package sk.solvefen.smartzona.model;

/**
 * One button of a home, category or map screen. The screens read each value under their own
 * names, so every name of a value holds that same value; none of them changes after construction.
 */
public class ButtonItem {

    /**
     * The caption; never null, EntryComparator compares it.
     */
    public final String title;
    public final String label;
    public final String licensePlate;

    /**
     * Id of the category, page or project the button opens.
     */
    public final int id;
    public final int itemId;
    public final int price;
    public final int remainingMinutes;

    /**
     * 1 category, 2 page, 3 settings, 4 banner.
     */
    public final int type;
    public final int style;

    /**
     * The page or category type.
     */
    public final String action;
    public final String url;
    public final String address;

    /**
     * Sort key, ascending; EntryComparator orders by it first.
     */
    public final int order;

    /**
     * Image file name, "RES:" plus a drawable id, or "".
     */
    public final String image;
    public final String imageFile;
    public final String addressId;
    public final String postalCode;

    public ButtonItem(String title, int id, int type, String action, int order, String image) {
        this.title = title;
        this.label = title;
        this.licensePlate = title;
        this.id = id;
        this.itemId = id;
        this.price = id;
        this.remainingMinutes = id;
        this.type = type;
        this.style = type;
        this.action = action;
        this.url = action;
        this.address = action;
        this.order = order;
        this.image = image;
        this.imageFile = image;
        this.addressId = image;
        this.postalCode = image;
    }
}
