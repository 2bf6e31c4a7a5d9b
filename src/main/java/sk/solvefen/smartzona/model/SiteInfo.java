/*
 * Holds a category's display and placement settings with plain getters and setters and no logic
 * between fields. String getters return an empty string for null, and the ints read 0 until set.
 * Grid extends it with its pages, child grids, window and button.
 */
package sk.solvefen.smartzona.model;

public class SiteInfo {

    public void setId(final int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * A null name is kept but reads back as an empty string, so null and empty look the same to
     * callers.
     */
    public void setName(final String name) {
        this.name = name;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    /**
     * Type is free text; no set of values is checked.
     */
    public void setType(final String type) {
        this.type = type;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    /**
     * Any string is kept; Grid.LAYOUT_GRID holds "GRID" as one such value.
     */
    public void setLayout(final String layout) {
        this.layout = layout;
    }

    public String getLayout() {
        return layout == null ? "" : layout;
    }

    /**
     * The hdpi, mdpi and xhdpi image fields are independent; none falls back to another when
     * empty.
     */
    public void setImageHdpi(final String imageHdpi) {
        this.imageHdpi = imageHdpi;
    }

    public String getImageHdpi() {
        return imageHdpi == null ? "" : imageHdpi;
    }

    public void setImageMdpi(final String imageMdpi) {
        this.imageMdpi = imageMdpi;
    }

    public String getImageMdpi() {
        return imageMdpi == null ? "" : imageMdpi;
    }

    /**
     * Sort order is a plain int; equal or negative values are kept and ties are not resolved here.
     */
    public void setSortOrder(final int value) {
        sortOrder = value;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * Stored as given; not checked against any project.
     */
    public void setProjectId(final int projectId) {
        this.projectId = projectId;
    }

    public int getProjectId() {
        return projectId;
    }

    /**
     * 1 when the picture fills the background.
     */
    public void setBackgroundMode(final int backgroundMode) {
        this.backgroundMode = backgroundMode;
    }

    public int getBackgroundMode() {
        return backgroundMode;
    }

    /**
     * The icon name is free text, separate from the three image fields.
     */
    public void setIcon(final String value) {
        icon = value;
    }

    public String getIcon() {
        return icon == null ? "" : icon;
    }

    /**
     * The main category id is a whole number with no range check; 0 marks a top-level category.
     */
    public void setMainCategoryId(final int mainCategoryId) {
        this.mainCategoryId = mainCategoryId;
    }

    public int getMainCategoryId() {
        return mainCategoryId;
    }

    /**
     * Colour is kept as a string with no format check.
     */
    public void setBackgroundColor(final String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getBackgroundColor() {
        return backgroundColor == null ? "" : backgroundColor;
    }

    /**
     * 1 when the category is shown as a button. showInMenu and sortOrder accept any int; no set of
     * allowed values is checked here.
     */
    public void setShowInMenu(final int showInMenu) {
        this.showInMenu = showInMenu;
    }

    public int getShowInMenu() {
        return showInMenu;
    }

    /**
     * Any int is kept, including 0 or negative column counts.
     */
    public void setColumnCount(final int columnCount) {
        this.columnCount = columnCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    /**
     * rowId and id are separate fields; setting one leaves the other unchanged.
     */
    public void setRowId(final int rowId) {
        this.rowId = rowId;
    }

    public int getRowId() {
        return rowId;
    }

    /**
     * Stored as given; nothing here compares or increments it.
     */
    public void setVersion(final int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Set and read on its own, like the hdpi and mdpi images.
     */
    public void setImageXhdpi(final String imageXhdpi) {
        this.imageXhdpi = imageXhdpi;
    }

    public String getImageXhdpi() {
        return imageXhdpi == null ? "" : imageXhdpi;
    }

    private int id;
    private String name;
    private String type;
    private String layout;
    private String imageHdpi;
    private String imageMdpi;
    private int sortOrder;
    private int projectId;
    private int backgroundMode;
    private String icon;
    private int mainCategoryId;
    private String backgroundColor;
    private int showInMenu;
    private int columnCount;
    private int rowId;
    private int version;
    private String imageXhdpi;
}
