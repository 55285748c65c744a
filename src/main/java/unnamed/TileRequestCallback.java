/*
 * The Executor that StatusBarManager.requestAddTileService answers on: it runs the answer at once
 * (UiThreadConsumer then moves it to the UI thread).
 */
package unnamed;

import java.util.concurrent.Executor;

public final class TileRequestCallback implements Executor {
    public final int type;

    public TileRequestCallback(int type) {
        this.type = type;
    }

    @Override
    public final void execute(Runnable command) {
        command.run();
    }
}
