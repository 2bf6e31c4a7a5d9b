package sk.solvefen.smartzona.model;

/**
 * Holds a width and a height, both 0 until set, with no range check on either.
 */
public class Position {

    public int getHeight() {
        return height;
    }

    public void setHeight(final int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(final int width) {
        this.width = width;
    }

    public void setLevel(final int level) {

    }

    public void setDepth(final int depth) {

    }

    public void setOffset(final double offset) {

    }

    public void setScale(final double scale) {

    }

    public void setLabel(final String label) {

    }

    private int height;
    private int width;
}
