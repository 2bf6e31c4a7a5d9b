package sk.solvefen.smartzona.model;

/**
 * Holds a row id and an id, both 0 until set, with no range check on either.
 */
public class Position {

    public int getRowId() {
        return rowId;
    }

    public void setRowId(final int rowId) {
        this.rowId = rowId;
    }

    public int getId() {
        return id;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public void setProjectId(final int projectId) {

    }

    public void setParentPointId(final int parentPointId) {

    }

    public void setX(final double x) {

    }

    public void setY(final double y) {

    }

    public void setName(final String name) {

    }

    private int rowId;
    private int id;
}
