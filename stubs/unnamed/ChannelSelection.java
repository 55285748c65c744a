/*
 * Stands for kotlinx.coroutines' cancellation handler of a select receive: when the select is
 * cancelled, the element it had taken is handed to the channel's onUndeliveredElement.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChannelSelection implements Function1 {
    public final Object element;
    public final ChannelSource source;

    public ChannelSelection(Object element, ChannelSource source, SelectTarget select) {
        this.element = element;
        this.source = source;
    }

    @Override
    public Object invoke(Object cause) {
        if (source.onUndeliveredElement != null) {
            source.onUndeliveredElement.invoke(element);
        }
        return Unit.INSTANCE;
    }
}
