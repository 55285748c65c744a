/* Stand-in for FlutterView's accessibility change listener, which redraws its view. */
package unnamed;

public final class ViewListener {
    public final Object view;

    public ViewListener(Object view) {
        this.view = view;
    }
}
