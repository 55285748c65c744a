/*
 * Shares zero-valued constants: a flag made from 0 and two LongHolder instances whose values the
 * static block sets to 0.
 */
package unnamed;

public abstract class ZeroValues {
   public static final ZeroFlag zeroFlag = ValueFactory.of(0);
   public static final LongHolder zeroTimestampA;
   public static final LongHolder zeroTimestampB;

   static {
      LongHolder holderA = new LongHolder();
      holderA.value = 0L;
      zeroTimestampA = holderA;
      LongHolder holderB = new LongHolder();
      holderB.value = 0L;
      zeroTimestampB = holderB;
   }
}
