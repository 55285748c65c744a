/*
 * A listener in VpnState.listeners; type tells what target refreshes on a status change:
 * 0 the plugin's status event sink, 1 the Quick Settings tile, 2 the home-screen widgets.
 */
package unnamed;

public final class StatusListener {
    public final int type;
    public final Object target;

    public StatusListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    public final void onStatusChanged() {
        switch (type) {
            default:
                break;
        }
    }
}
