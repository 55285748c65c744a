/*
 * Two shared constants: a ValueFactory value built from 0, and Requirement.OPTIONAL.
 */
package unnamed;

public abstract class XrayDefaults {
   public static final ZeroFlag defaultValue = ValueFactory.of(0);
   public static final Requirement defaultMode = Requirement.OPTIONAL;
}
