/* Stands for kotlinx.coroutines' SelectInstance, the select clause a received element went to; only its type is used. */
package unnamed;

public class SelectTarget {
}
