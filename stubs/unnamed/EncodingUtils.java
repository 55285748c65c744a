/*
 * Stands for the Firebase encoders API that the bundled ML Kit logging code uses: the encoder
 * interface, the builder that keeps class -> encoder pairs, field descriptors with their protobuf
 * field properties, and an encoding context that keeps the fields written to it.
 */
package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

final class EncodingUtils {
    static Map annotate(Class<? extends Annotation> annotationType, Object annotation) {
        return Collections.singletonMap(annotationType, annotation);
    }

    static FieldDescriptor build(Map properties) {
        return new FieldDescriptor(null, properties);
    }

    static RuntimeException unsupportedEncoding(Object value) {
        return new UnsupportedOperationException("No encoder for " + value);
    }
}

interface Encoder {
    void encode(Object value, Object context) throws IOException;
}

final class EncoderBuilder {
    final Map<Class, Encoder> encoders = new LinkedHashMap<>();

    EncoderBuilder registerEncoder(Class type, Encoder encoder) {
        encoders.put(type, encoder);
        return this;
    }
}

final class FieldDescriptor {
    final String name;
    final Map properties;

    FieldDescriptor(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }

    static FieldDescriptor of(String name) {
        return new FieldDescriptor(name, Collections.emptyMap());
    }
}

final class ObjectEncoderContext {
    final Map<String, Object> fields = new LinkedHashMap<>();

    ObjectEncoderContext add(FieldDescriptor field, Object value) {
        fields.put(field.name, value);
        return this;
    }
}

@interface EncodedEvent {
}

enum EncodingMode { DEFAULT }

final class FieldEncoding {
    final int tag;
    final EncodingMode mode;

    FieldEncoding(int tag, EncodingMode mode) {
        this.tag = tag;
        this.mode = mode;
    }
}
