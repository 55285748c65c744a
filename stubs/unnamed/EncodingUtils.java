/*
 * Stands for the Firebase encoders helpers; Futures uses the class as a completer tag.
 */
package unnamed;

final class EncodingUtils {
}
