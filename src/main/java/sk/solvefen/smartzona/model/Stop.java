package sk.solvefen.smartzona.model;

/**
 * All state comes from StopInfo. The window names below use its fields: number is the row id,
 * sortOrder the parent id, address the parent type, street the text alignment and distance the
 * use-button-settings flag.
 */
public class Stop extends StopInfo {

    public int getRowId() {
        return getNumber();
    }

    public void setRowId(final int rowId) {
        setNumber(rowId);
    }

    public int getParentId() {
        return getSortOrder();
    }

    public void setParentId(final int parentId) {
        setSortOrder(parentId);
    }

    public String getParentType() {
        return getAddress();
    }

    public void setParentType(final String parentType) {
        setAddress(parentType);
    }

    public String getTextAlignment() {
        return getStreet();
    }

    public void setTextAlignment(final String textAlignment) {
        setStreet(textAlignment);
    }

    public int getUseButtonSettings() {
        return getDistance();
    }

    public void setUseButtonSettings(final int useButtonSettings) {
        setDistance(useButtonSettings);
    }
}
