/**
 * The name keyboard of the name-entry screen: a 3 x 10 grid of the letters A to Z, two blank
 * cells, "<" which deletes the last letter and ">" which finishes the name.
 */
public class NameEntry {

    public static String name = "";
    public static int cursor = 0;
    public static int offset = 0;
    /**
     * The part of name drawn in the name field, from offset on.
     */
    public static String title = "";
    public static int cursorRow = 0;
    public static int cursorColumn = 0;
    public static String[][] charGrid = {
        {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J"},
        {"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T"},
        {"U", "V", "W", "X", "Y", "Z", " ", " ", "<", ">"}};

    /**
     * Letters the name field shows at once; a longer name is drawn from its end.
     */
    private static final int FIELD_LENGTH = 12;

    private NameEntry() {
    }

    /**
     * Key 0 moves the highlight left, 1 right, 2 up and 3 down, wrapping at the grid's edges. Key
     * 4 selects the highlighted cell, and returns true only when that finishes the name.
     */
    public static boolean enterKey(int key) {
        if (key == 0) {
            cursorColumn = (cursorColumn + 9) % 10;
        } else if (key == 1) {
            cursorColumn = (cursorColumn + 1) % 10;
        } else if (key == 2) {
            cursorRow = (cursorRow + 2) % 3;
        } else if (key == 3) {
            cursorRow = (cursorRow + 1) % 3;
        } else if (key == 4) {
            String cell = charGrid[cursorRow][cursorColumn];
            if (cell.equals(">")) {
                return true;
            } else if (cell.equals("<")) {
                if (cursor > 0) {
                    name = name.substring(0, cursor - 1);
                    cursor--;
                }
            } else if (!cell.equals(" ")) {
                name = name.substring(0, cursor) + cell + name.substring(cursor);
                cursor++;
            }
            offset = Math.max(0, name.length() - FIELD_LENGTH);
            title = name.substring(offset);
        }
        return false;
    }
}
