/*
 * The tunnel's life cycle as every part of the app shows it.
 */
package unnamed;

public enum VpnStatus {
    Stopped,
    Starting,
    Started,
    Stopping
}
