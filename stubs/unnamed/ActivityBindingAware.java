/*
 * Stand-in for Flutter's ActivityAware: a plugin that is told of the engine's activity.
 */
package unnamed;

public interface ActivityBindingAware {
    void onAttachedToActivity(ActivityBinding binding);

    void onDetachedFromActivityForConfigChanges();

    void onReattachedToActivityForConfigChanges(ActivityBinding binding);

    void onDetachedFromActivity();
}
