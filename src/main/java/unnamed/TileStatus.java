/*
 * What the tile shows for a status: its Tile state and the subtitle text.
 */
package unnamed;

public final class TileStatus {
    public final Integer state;
    public final String label;

    public TileStatus(Integer state, String label) {
        this.state = state;
        this.label = label;
    }
}
