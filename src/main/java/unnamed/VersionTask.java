/*
 * The plugin's version call: asks LibXray for its version and answers on the main thread.
 */
package unnamed;

public final class VersionTask implements Runnable {
    public final FlutterXrayPlugin plugin;
    public final MethodResult result;

    public VersionTask(FlutterXrayPlugin plugin, MethodResult result) {
        this.plugin = plugin;
        this.result = result;
    }

    @Override
    public final void run() {
        IndexedTask.answer(result, FlutterXrayPlugin.invokeXray("version", null), "VERSION_FAILED");
    }
}
