/*
 * A width and height pair that can be changed in place; swap turns a size a quarter by exchanging
 * the two.
 */
package unnamed;

public class SizeInfo {
    private int width;
    private int height;

    public SizeInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** Turns the size a quarter: width and height change places. */
    public void swap() {
        // The local keeps the old width, because the field is overwritten on the next line before
        // height takes it; e.g. 640x480 becomes 480x640.
        int width = this.width;
        this.width = height;
        this.height = width;
    }
}
