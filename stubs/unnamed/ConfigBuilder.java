/* Stands for CameraX's use-case config builder, the type a use case's default config is given as. */
package unnamed;

public interface ConfigBuilder {
}
