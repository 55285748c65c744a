/*
 * Stand-in for CameraX's UseCase: keeps its config and the session configs it last handed to the
 * camera.
 */
package unnamed;

import java.util.List;

public abstract class UseCaseBase {
    public final UseCaseConfig config;
    public List sessionConfigs = List.of();

    protected UseCaseBase(UseCaseConfig config) {
        this.config = config;
    }

    public final void updateSessionConfigs(List sessionConfigs) {
        this.sessionConfigs = sessionConfigs;
    }

    public abstract UseCaseConfig createUseCaseDefaults(boolean applyDefaults, ConfigFactory factory);

    public abstract ConfigBuilder createDefaultConfig(ConfigOptions options);

    public abstract StreamSettings mergeResolution(StreamSettings current, StreamSettings previous);

    public abstract void releaseResources();
}
