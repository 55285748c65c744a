/* Stands for AndroidX core's Insets: four edge sizes in pixels. */
package unnamed;

public final class l60 {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    private l60(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static l60 a(int left, int top, int right, int bottom) {
        return new l60(left, top, right, bottom);
    }
}
