/*
 * Singleton encoder whose class initialization annotates EncodedEvent with default-mode field
 * encodings 1, 2 and 3 and builds each in turn. The encode method never writes anything.
 */
package unnamed;

public final class ThreeFieldEventEncoder implements Encoder {
   public static final ThreeFieldEventEncoder INSTANCE = new ThreeFieldEventEncoder();

   static {
      Class<EncodedEvent> annotationType = EncodedEvent.class;
      EncodingUtils.build(EncodingUtils.annotate(annotationType, new FieldEncoding(1, EncodingMode.DEFAULT)));
      annotationType = EncodedEvent.class;
      EncodingUtils.build(EncodingUtils.annotate(annotationType, new FieldEncoding(2, EncodingMode.DEFAULT)));
      annotationType = EncodedEvent.class;
      EncodingUtils.build(EncodingUtils.annotate(annotationType, new FieldEncoding(3, EncodingMode.DEFAULT)));
   }

   @Override
   public final void encode(Object value, Object context) {
      // Whatever value is passed, the call throws the exception produced by
      // EncodingUtils.unsupportedEncoding.
      throw EncodingUtils.unsupportedEncoding(value);
   }
}
