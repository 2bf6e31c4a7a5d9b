package sk.solvefen.smartzona.model;

/**
 * Adds no fields of its own and carries only the width and height from Position: height is the
 * row id and width the id. The other point values go to Position's setters that keep nothing
 * (level the project, depth the parent point, offset x, scale y, label the name).
 */
public class Marker extends Position {

    public int getRowId() {
        return getHeight();
    }

    public void setRowId(final int rowId) {
        setHeight(rowId);
    }

    public int getId() {
        return getWidth();
    }

    public void setId(final int id) {
        setWidth(id);
    }

    public void setName(final String name) {
        setLabel(name);
    }

    public void setProject(final int project) {
        setLevel(project);
    }

    public void setProjectId(final int project) {
        setLevel(project);
    }

    public void setParentPointId(final int parentPointId) {
        setDepth(parentPointId);
    }

    public void setX(final double x) {
        setOffset(x);
    }

    public void setY(final double y) {
        setScale(y);
    }
}
