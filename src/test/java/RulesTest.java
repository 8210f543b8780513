/*
 * Calls DrillGame's rule methods directly, without running frames, on the board of a freshly
 * started MIDlet. The checks cover turning a piece, how far the piece may leave the board, what
 * placing drills, blockers in a rising row, each row-clear mode, falling blocks and a save that
 * cannot be read. The @Before method gives every test its own emulator and board, so no grid edit
 * carries over between tests.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * The board's rules, on the DrillGame of a new game.
 */
public class RulesTest {

    private DrillGame game;

    @Before
    public void newGame() {
        game = Phone.startNewGame().game;
    }

    @Test
    public void aTurnIsUndoneByTheOppositeTurnAndLeavesThePatternsAlone() {
        // A clockwise turn followed by a counterclockwise one restores Shape(8)'s pattern. Turning
        // changes cells and leaves lShape as it was, and Shape(11) starts all empty.
        Shape shape = new Shape(8);
        shape.rotateClockwise();
        assertArrayEquals(new int[][] {{0, 1, 1}, {0, 0, 1}, {0, 0, 1}}, shape.cells);
        shape.rotateCounterClockwise();
        assertArrayEquals(new int[][] {{1, 1, 1}, {1, 0, 0}, {0, 0, 0}}, shape.cells);
        shape.rotateCounterClockwise();
        assertArrayEquals(new int[][] {{1, 1, 1}, {1, 0, 0}, {0, 0, 0}}, shape.lShape);
        assertArrayEquals(new int[3][3], new Shape(11).cells);
    }

    @Test
    public void thePieceMayLeaveTheBoardOnlyWithItsEmptySide() {
        // The piece may move past an edge only when its empty side is the part that goes past. At
        // column 9 it cannot reach 10 until a clockwise turn moves its empty side there. Turns
        // that would put filled cells outside pull it back in: row 9 to 8, column 10 to 9, and the
        // command other takes row 0 to 1.
        game.currentPiece = new Shape(3);
        game.pieceRow = 1;
        game.moveCursor(2);
        assertEquals(0, game.pieceRow);
        game.pieceRow = 8;
        game.moveCursor(3);
        assertEquals(9, game.pieceRow);
        game.pieceCol = 9;
        game.moveCursor(0);
        assertEquals(9, game.pieceCol);
        game.handleCommand("clck");
        assertEquals(8, game.pieceRow);
        game.moveCursor(0);
        assertEquals(10, game.pieceCol);
        game.pieceRow = 0;
        game.handleCommand("other");
        assertEquals(1, game.pieceRow);
        game.handleCommand("aclck");
        assertEquals(9, game.pieceCol);
        game.pieceCol = 1;
        game.moveCursor(1);
        assertEquals(1, game.pieceCol);
    }

    @Test
    public void placingDrillsThroughFusesAndBombsAndPastTheEdgeButNotIntoOpenCells() {
        // Placing drills through a fuse (300) and a bomb (400), and at column 10 it still drills
        // the part left on the board. Over the 2 at row 6, column 4 it fails, keeps that cell and
        // sets the buzzer.
        game.currentPiece = new Shape(3);
        game.pieceRow = 9;
        game.pieceCol = 5;
        game.grid[9][4] = 300;
        game.grid[9][6] = 400;
        assertTrue(game.placePiece());
        assertEquals(0, game.grid[9][4] + game.grid[9][5] + game.grid[9][6]);
        game.pieceRow = 8;
        game.pieceCol = 10;
        assertTrue(game.placePiece());
        assertEquals(0, game.grid[8][9] + game.grid[8][10]);
        game.pieceRow = 6;
        game.pieceCol = 5;
        game.grid[6][4] = 2;
        assertFalse(game.placePiece());
        assertEquals(2, game.grid[6][4]);
        assertTrue(game.buzzerPending);
    }

    @Test
    public void aRisingRowLeavesBlockersWhereTheyAre() {
        // The 20 cells stay put while the cells around them rise one row. Rock reaches row 6 under
        // one blocker and row 7 above the other, and row 6, column 5 then holds 4.
        game.grid[5][3] = 20;
        game.grid[9][0] = 20;
        game.spawnNewRow();
        assertEquals(20, game.grid[5][3]);
        assertEquals(2, game.grid[6][3]);
        assertEquals(10, game.grid[4][3]);
        assertEquals(20, game.grid[9][0]);
        assertEquals(2, game.grid[7][0]);
        assertEquals(4, game.grid[6][5]);
        assertFalse(game.gameOver);
    }

    @Test
    public void rowsClearByTheRuleOfEachMode() {
        // With rowsNeedCheck off, row 3, which holds a 20 and a 12 and no rock, clears for 250.
        // Row 2 keeps its rock and the full row of 8 stays.
        game.rowsNeedCheck = false;
        for (int col = 0; col < 11; col++) {
            game.grid[9][col] = 8;
            game.grid[4][col] = 10;
        }
        game.grid[3][0] = 20;
        game.grid[3][1] = 12;
        game.grid[2][1] = 12;
        game.grid[2][2] = 2;
        game.clearCompletedRows();
        assertFalse(game.rowCleared[9]);
        assertTrue(game.rowCleared[3]);
        assertFalse(game.rowCleared[2]);
        assertEquals(250, game.score);
        game.rowCleared[3] = false;
        // Once rowsNeedCheck is set, row 9 clears too, adding 250 for each of its eleven cells.
        game.rowsNeedCheck = true;
        game.clearCompletedRows();
        assertTrue(game.rowCleared[9]);
        assertEquals(250 + 11 * 250, game.score);
        game.rowCleared[9] = false;
        // With checkAllRows, row 4 of 10s clears, but row 5, the piece's row, and row 2 do not.
        // The flag turns itself off after the pass.
        game.checkAllRows = true;
        game.pieceRow = 5;
        game.pendingTopB = 1;
        game.clearCompletedRows();
        assertTrue(game.rowCleared[4]);
        assertFalse(game.rowCleared[5]);
        assertFalse(game.rowCleared[2]);
        assertFalse(game.checkAllRows);
    }

    @Test
    public void fallingBlocksStopOnTheFirstFilledCell() {
        // The block is written both to the grid and to fallingCells. The first settle moves it one
        // row and returns false. The second finds the cell below filled, returns true, leaves 10
        // at its old row and ends falling.
        game.grid[5][3] = 9;
        game.fallingCells.put("0", new CellEntry(9, (short) 5, (short) 3));
        game.fallingCount = 1;
        game.fallingActive = true;
        assertFalse(game.settleFallingBlocks());
        assertEquals(9, game.grid[6][3]);
        assertTrue(game.settleFallingBlocks());
        assertEquals(9, game.grid[6][3]);
        assertEquals(10, game.grid[5][3]);
        assertFalse(game.fallingActive);
    }

    @Test
    public void aSaveThatCannotBeReadKeepsTheLevelAndScore() {
        // Text that is not a save keeps level 1 and score 300, yet the board is laid out anew: 0,0
        // is back to 10, 7,5 is rock, and started is set.
        game.score = 300;
        game.grid[0][0] = 2;
        game.restoreGame("level three");
        assertEquals(1, game.level);
        assertEquals(300, game.score);
        assertEquals(10, game.grid[0][0]);
        assertEquals(2, game.grid[7][5]);
        assertTrue(game.started);
    }
}
