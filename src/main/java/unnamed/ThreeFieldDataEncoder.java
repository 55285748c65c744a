/*
 * Encoder singleton whose static block annotates EncodedEvent with field encodings numbered 1, 2
 * and 3, all in the default mode, and builds each one in that order. encode produces no output for
 * any value.
 */
package unnamed;

public final class ThreeFieldDataEncoder implements Encoder {
   public static final ThreeFieldDataEncoder INSTANCE = new ThreeFieldDataEncoder();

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
      // Every call, for any value including null, ends in the exception returned by
      // EncodingUtils.unsupportedEncoding.
      throw EncodingUtils.unsupportedEncoding(value);
   }
}
