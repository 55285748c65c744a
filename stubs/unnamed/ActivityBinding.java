/*
 * Stand-in for Flutter's ActivityPluginBinding, the type plugins are handed.
 */
package unnamed;

public interface ActivityBinding {
}
