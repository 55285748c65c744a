/*
 * Encoder singleton whose static initializer annotates EncodedEvent with five default-mode field
 * encodings, numbered 1 through 5 in ascending order, and builds each of them. The encoder itself
 * never produces output for any value it is given.
 */
package unnamed;

public final class FiveFieldEncoder implements Encoder {
   public static final FiveFieldEncoder INSTANCE = new FiveFieldEncoder();

   static {
      Class<EncodedEvent> annotationType = EncodedEvent.class;
      EncodingUtils.build(EncodingUtils.annotate(annotationType, new FieldEncoding(1, EncodingMode.DEFAULT)));
      annotationType = EncodedEvent.class;
      EncodingUtils.build(EncodingUtils.annotate(annotationType, new FieldEncoding(2, EncodingMode.DEFAULT)));
      annotationType = EncodedEvent.class;
      EncodingUtils.build(EncodingUtils.annotate(annotationType, new FieldEncoding(3, EncodingMode.DEFAULT)));
      annotationType = EncodedEvent.class;
      EncodingUtils.build(EncodingUtils.annotate(annotationType, new FieldEncoding(4, EncodingMode.DEFAULT)));
      annotationType = EncodedEvent.class;
      EncodingUtils.build(EncodingUtils.annotate(annotationType, new FieldEncoding(5, EncodingMode.DEFAULT)));
   }

   @Override
   public final void encode(Object value, Object context) {
      // Every call throws whatever EncodingUtils.unsupportedEncoding returns for the value, so
      // callers must route these values to another encoder.
      throw EncodingUtils.unsupportedEncoding(value);
   }
}
