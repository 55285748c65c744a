/* Stands for kotlinx.coroutines' BufferedChannel: holds the handler for elements that were sent but never delivered. */
package unnamed;

import kotlin.jvm.functions.Function1;

public class ChannelSource {
    public final Function1 onUndeliveredElement;

    public ChannelSource(Function1 onUndeliveredElement) {
        this.onUndeliveredElement = onUndeliveredElement;
    }
}
