/**
 * A block collected to fall: its cell value and where it is now.
 */
public class CellEntry {

    public int value;
    public short row;
    public short col;

    public CellEntry(int value, short row, short col) {
        this.value = value;
        this.row = row;
        this.col = col;
    }
}
