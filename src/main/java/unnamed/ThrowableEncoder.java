package unnamed;

public final class ThrowableEncoder implements Encoder {
    public static final ThrowableEncoder INSTANCE;

    @Override
    public final void encode(Object obj, Object obj2) {
        throw EncodingUtils.unsupportedEncoding(obj);
    }

    static {
        ThrowableEncoder throwableEncoder = new ThrowableEncoder();
        INSTANCE = throwableEncoder;
        EncodingUtils.build(EncodingUtils.annotate(EncodedEvent.class, new FieldEncoding(1, EncodingMode.DEFAULT)));
        EncodingUtils.build(EncodingUtils.annotate(EncodedEvent.class, new FieldEncoding(2, EncodingMode.DEFAULT)));
        EncodingUtils.build(EncodingUtils.annotate(EncodedEvent.class, new FieldEncoding(3, EncodingMode.DEFAULT)));
        EncodingUtils.build(EncodingUtils.annotate(EncodedEvent.class, new FieldEncoding(4, EncodingMode.DEFAULT)));
        EncodingUtils.build(EncodingUtils.annotate(EncodedEvent.class, new FieldEncoding(5, EncodingMode.DEFAULT)));
    }
}
