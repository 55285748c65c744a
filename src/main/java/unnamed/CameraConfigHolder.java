/*
 * Keeps only the primary and secondary config sources out of the four constructor arguments.
 */
package unnamed;

public final class CameraConfigHolder {
   public final ConfigSource primaryConfig;
   public final OptionsSource secondaryConfig;

   public CameraConfigHolder(ConfigSource primaryConfig, SharedState sharedState, OptionsSource secondaryConfig, Callbacks callbacks) {
      this.primaryConfig = primaryConfig;
      this.secondaryConfig = secondaryConfig;
   }
}
