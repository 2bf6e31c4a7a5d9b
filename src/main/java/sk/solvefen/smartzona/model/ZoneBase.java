/*
 * A mutable item with a title, normal and selected colors, and ids with a sort position. CarGroup
 * extends it and adds its Car list. Each accessor reads or writes only its own field.
 */
package sk.solvefen.smartzona.model;

public class ZoneBase {

    /**
     * Colors are unparsed strings. The selected variants do not fall back to the normal ones, so
     * an unset textColorSelected reads "" even when textColor is set.
     */
    private String textColor;
    private String textColorSelected;
    private String title;
    private String backgroundColorSelected;
    private String backgroundColor;
    /**
     * id, projectId, sortIndex and rowId are stored as given.
     */
    private int id;
    private int projectId;
    /**
     * Only stored. Nothing here sorts by it, and equal or negative values are accepted.
     */
    private int sortIndex;
    private int rowId;

    public String getTitle() {
        return (title==null?"":title);
    }

    public void setBackgroundColorSelected(String backgroundColorSelected) {
        this.backgroundColorSelected = backgroundColorSelected;
    }

    /**
     * The parameter is named index, not sortIndex, so no field is shadowed and no "this." is
     * needed.
     */
    public void setSortIndex(int index) {
        sortIndex = index;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBackgroundColorSelected() {
        return backgroundColorSelected==null?"":backgroundColorSelected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setTextColorSelected(String textColorSelected) {
        this.textColorSelected=textColorSelected;
    }

    public String getTextColorSelected() {
        return (textColorSelected==null?"":textColorSelected);
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public int getSortIndex(){
        return sortIndex;
    }

    public int getId() {
        return id;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getBackgroundColor() {
        return (backgroundColor==null? "" :backgroundColor);
    }

    public String getTextColor() {
        return (textColor==null? "" :textColor);
    }

    public int getRowId() {
        return rowId;
    }

    public int getProjectId() {
        return projectId;
    }
}
