/*
 * Holds an element's title, text styling, colours and parent link, with plain getters and setters
 * and no logic between fields; String getters return an empty string for null.
 */
package sk.solvefen.smartzona.model;

public class StopInfo {

    /**
     * parentId and parentType are set separately; nothing keeps them consistent with each other.
     */
    public void setParentId(final int parentId) {
        this.parentId = parentId;
    }

    public int getParentId() {
        return parentId;
    }

    /**
     * rowId is stored as given, with no uniqueness check.
     */
    public void setRowId(final int rowId) {
        this.rowId = rowId;
    }

    public int getRowId() {
        return rowId;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    /**
     * Free text; no set of alignment values is checked.
     */
    public void setTextAlignment(final String textAlignment) {
        this.textAlignment = textAlignment;
    }

    public String getTextAlignment() {
        return textAlignment == null ? "" : textAlignment;
    }

    /**
     * Text and background colours are strings with no format check; each reads "" until set.
     */
    public void setTextColor(final String textColor) {
        this.textColor = textColor;
    }

    public String getTextColor() {
        return textColor == null ? "" : textColor;
    }

    public void setBackgroundColor(final String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getBackgroundColor() {
        return backgroundColor == null ? "" : backgroundColor;
    }

    /**
     * Any string is kept, so the parent type is not checked against known types.
     */
    public void setParentType(final String parentType) {
        this.parentType = parentType;
    }

    public String getParentType() {
        return parentType == null ? "" : parentType;
    }

    /**
     * The use-button-settings flag and the parent id are kept as given; negative values are not
     * rejected.
     */
    public void setUseButtonSettings(final int useButtonSettings) {
        this.useButtonSettings = useButtonSettings;
    }

    public int getUseButtonSettings() {
        return useButtonSettings;
    }

    private int rowId;
    private String title;
    private String textAlignment;
    private String textColor;
    private String backgroundColor;
    private String parentType;
    private int useButtonSettings;
    private int parentId;
}
