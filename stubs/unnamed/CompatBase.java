/* Stands for AndroidX core's ContextCompat, the base of the activity helpers; no member of it is used. */
package unnamed;

public abstract class CompatBase {
}
