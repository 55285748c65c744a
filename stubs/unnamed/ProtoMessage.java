/*
 * Stands for protobuf-lite's generated-message base as RequestInfo uses it: the registry of
 * default instances, the dispatch a message answers, its builder and its message info.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

abstract class ProtoMessage {
    static final Map<Class, ProtoMessage> defaultInstances = new ConcurrentHashMap<>();

    static void registerDefaultInstance(Class type, ProtoMessage instance) {
        defaultInstances.put(type, instance);
    }

    abstract Object dispatch(int method, ProtoMessage message);
}

interface ProtoMessageView {
}

final class ProtoBuilder {
    final ProtoMessage defaultInstance;
    final ProtoMessage instance;

    ProtoBuilder(ProtoMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.instance = (ProtoMessage) defaultInstance.dispatch(4, null);
    }
}

final class ProtoMessageInfo {
    final ProtoMessage defaultInstance;
    final String info;
    final Object[] objects;

    ProtoMessageInfo(ProtoMessage defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}

final class ProtoEnumVerifiers {
    static final ProtoEnumVerifiers KIND = new ProtoEnumVerifiers();
}
