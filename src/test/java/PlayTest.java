/*
 * Plays the game through Phone by setting DrillGame fields and running frames. Each test edits
 * grid cells, counters or timers to reach its case quickly, then lets the canvas's paint loop
 * carry the game on. The cases cover moving, turning and drilling the piece, row clears and
 * scoring, rising rows up to a full board, the level bonus, bombs and fuses, and the in-game bar.
 * The helpers set up the steps several tests share: emptying row 7, ending level 1 and skipping a
 * level.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nokia.mid.sound.Sound;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class PlayTest {

    /**
     * Drills the rock out of row 7, so that its two crystals stand beside empty cells.
     */
    private static void drillRowSeven(DrillGame game) {
        // A new level-1 row 7 is rock (2) apart from two other cells. Zeroing the rock leaves
        // those two cells beside empty cells.
        for (int col = 0; col < 11; col++) {
            if (game.grid[7][col] == 2) {
                game.grid[7][col] = 0;
            }
        }
    }

    /**
     * Clears the last crystal row of level 1 after seven drills, which shows the bonus banner.
     */
    private static void endLevelOne(Phone phone) {
        // With one block left and seven drills used, clearing row 7 ends the level and shows the
        // banner, whose bonus for seven drills is 10000.
        phone.game.levelBlocks = 1;
        phone.game.drillsUsed = 7;
        drillRowSeven(phone.game);
        phone.frames(2);
        assertTrue(phone.game.levelBanner);
    }

    private static void skipLevel(Phone phone) {
        // Three STAR presses skip the level. The loop then runs frames until the level number
        // changes, however many frames that takes.
        short level = phone.game.level;
        for (int i = 0; i < 3; i++) {
            phone.press(Phone.STAR);
        }
        while (phone.game.level == level) {
            phone.frames(1);
        }
    }

    /**
     * SELECT places the piece, and KEY_NUM1 and KEY_NUM3 turn it, so one call tries every drill
     * key.
     */
    private static void pressTheDrillKeys(Phone phone) {
        phone.press(Phone.SELECT);
        phone.press(Canvas.KEY_NUM1);
        phone.press(Canvas.KEY_NUM3);
    }

    @Test
    public void theDrillMovesTurnsAndDrillsOnlyIntoRock() {
        Phone phone = Phone.startNewGame();
        DrillGame game = phone.game;
        assertEquals(1, game.level);
        // Only row 7 may hold cells other than 2 and 10: rows 0 to 6 must be 10 and rows 8 and 9
        // rock. Exactly two such cells are expected.
        int crystals = 0;
        for (int row = 0; row < 10; row++) {
            for (int col = 0; col < 11; col++) {
                int cell = game.grid[row][col];
                if (cell != 2 && cell != 10) {
                    crystals++;
                }
                assertTrue(row < 7 ? cell == 10 : cell == 2 || row == 7);
            }
        }
        assertEquals(2, crystals);
        // Holding a direction for 22 frames runs the piece to its limit: column 10 right, column 1
        // left, row 1 up and row 9 down.
        game.currentPiece = new Shape(6);
        phone.hold(Phone.RIGHT, 22);
        assertEquals(10, game.pieceCol);
        phone.hold(Canvas.KEY_NUM4, 22);
        assertEquals(1, game.pieceCol);
        phone.hold(Canvas.KEY_NUM2, 22);
        assertEquals(1, game.pieceRow);
        phone.hold(Phone.DOWN, 22);
        assertEquals(9, game.pieceRow);
        phone.press(Canvas.KEY_NUM1);
        assertArrayEquals(new int[][] {{0, 1, 1}, {0, 1, 1}, {0, 0, 0}}, game.currentPiece.cells);
        phone.press(Canvas.KEY_NUM3);
        assertArrayEquals(game.currentPiece.square, game.currentPiece.cells);
        // Placing at row 9, column 1 empties columns 0 and 1 of rows 8 and 9, counts one drill and
        // plays the drill sound.
        phone.press(Phone.SELECT);
        assertEquals(1, game.drillsUsed);
        assertEquals(Sound.SOUND_PLAYING, SoundManager.drillSound.getState());
        assertEquals(0, game.grid[8][0] + game.grid[8][1] + game.grid[9][0] + game.grid[9][1]);
        phone.frames(2);
        game.currentPiece = new Shape(6);
        // The same shape placed again does not drill. The count stays 1 and the buzzer plays
        // instead.
        phone.press(Phone.SELECT);
        phone.frames(1);
        assertEquals(1, game.drillsUsed);
        assertEquals(10, game.grid[4][4]);
        assertEquals(Sound.SOUND_PLAYING, SoundManager.buzzerSound.getState());
    }

    @Test
    public void aRowWithCrystalsAndNoRockClearsScoresAndLetsTheBlocksAboveFall() {
        Phone phone = Phone.startNewGame();
        DrillGame game = phone.game;
        // Row 7 is left with only its crystals and a 20 at column 2. The 2 at row 5, column 0 then
        // falls two rows to row 7, and the 2 at row 6, column 10 drops through the two emptied
        // cells below it to row 9.
        drillRowSeven(game);
        game.grid[5][0] = 2;
        game.grid[7][2] = 20;
        game.grid[6][2] = 2;
        game.grid[6][10] = 2;
        game.grid[8][10] = 0;
        game.grid[9][10] = 0;
        phone.frames(10);
        assertEquals(100 + 1000 + 100, game.score);
        assertEquals(3, game.levelBlocks);
        assertEquals(2, game.grid[7][0]);
        assertEquals(10, game.grid[5][0]);
        assertEquals(10, game.grid[7][5]);
        assertEquals(2, game.grid[6][2]);
        assertEquals(2, game.grid[9][10]);
        assertFalse(game.fallingActive);
    }

    @Test
    public void rowsRiseEachIntervalUntilTheTopRowIsFilled() {
        Phone phone = Phone.startNewGame();
        DrillGame game = phone.game;
        SaveStore.saveData("1/0*0");
        // The save is reset first, so the end of the test can show a lost game emptying it. The
        // lift starts 15 frames before dropInterval, and 10 frames later row 6 holds 4 and 5.
        while (!game.liftActive) {
            phone.frames(1);
        }
        assertEquals(game.dropInterval - 15, game.frameCounter);
        assertEquals(Sound.SOUND_PLAYING, SoundManager.liftSound.getState());
        phone.frames(10);
        assertEquals(4, game.grid[6][5]);
        assertEquals(5, game.grid[6][7]);
        // A filled top-row cell makes the next rise end the game. Ten frames later the crush runs
        // with 100 in the bottom row, and moving loseTime back 3000 skips the wait. Score 0 does
        // not qualify, so the game goes to state 5, the screen menu item 3 opens.
        game.grid[0][3] = 2;
        phone.frames(game.dropInterval);
        assertTrue(game.gameOver);
        phone.frames(10);
        assertTrue(game.crushing);
        assertEquals(100, game.grid[9][2]);
        phone.frames(1);
        assertFalse(game.gameFinished);
        game.loseTime -= 3000;
        phone.frames(2);
        assertEquals(5, phone.canvas.state);
        assertEquals("", SaveStore.loadData());
    }

    @Test
    public void aCompletedLevelShowsTheBonusAndSetsUpTheNext() {
        Phone phone = Phone.startNewGame();
        DrillGame game = phone.game;
        endLevelOne(phone);
        assertTrue(phone.text.contains("|Drills used = 7|Bonus = 10000|"));
        while (game.level == 1) {
            phone.frames(1);
        }
        // The banner adds 10000 to the 1200 of the cleared row. Level 2 then has dropInterval 130,
        // six blocks to clear, row 5 all 10 and one 400 in the bottom row.
        assertEquals(100 + 1000 + 100 + 10000, game.score);
        assertEquals(130, game.dropInterval);
        assertEquals(6, game.levelBlocks);
        int bombs = 0;
        for (int col = 0; col < 11; col++) {
            bombs += game.grid[9][col] == 400 ? 1 : 0;
            assertEquals(10, game.grid[5][col]);
        }
        assertEquals(1, bombs);
        // Two STAR presses, a RIGHT and one more STAR skip nothing, since skipLevel afterwards
        // only reaches level 3. The skip also leaves the score at 11200.
        phone.press(Phone.STAR);
        phone.press(Phone.STAR);
        phone.press(Phone.RIGHT);
        phone.press(Phone.STAR);
        phone.frames(1);
        assertFalse(game.levelBanner);
        skipLevel(phone);
        assertEquals(3, game.level);
        assertEquals(11200, game.score);
        // At level 15 with no blocks left, the game ends instead of showing a banner.
        game.level = 15;
        game.levelBlocks = 0;
        phone.frames(1);
        assertTrue(game.gameOver);
        assertFalse(game.levelBanner);
    }

    @Test
    public void theDrillKeysDoNothingOnTheBonusBannerOrAtTheEndOfAGame() {
        Phone phone = Phone.startNewGame();
        DrillGame game = phone.game;
        endLevelOne(phone);
        // None of the drill keys, pressed on the banner, after game over and during the crush,
        // changes the outcome. The score stays 11200, which still qualifies for the table, so the
        // game reaches state 100, the name keyboard.
        pressTheDrillKeys(phone);
        while (game.level == 1) {
            phone.frames(1);
        }
        assertEquals(11200, game.score);
        game.grid[0][3] = 2;
        while (!game.gameOver) {
            phone.frames(1);
        }
        pressTheDrillKeys(phone);
        phone.frames(11);
        assertTrue(game.crushing);
        pressTheDrillKeys(phone);
        game.loseTime -= 3000;
        phone.frames(2);
        assertEquals(100, phone.canvas.state);
    }

    @Test
    public void aBombEmptiesItsColumnAndAFuseWallsInItsNeighbours() {
        Phone phone = Phone.startNewGame();
        DrillGame game = phone.game;
        skipLevel(phone);
        int bomb = 0;
        while (game.grid[9][bomb] != 400) {
            bomb++;
        }
        // Moving timedBombStart back 5000 and zeroing bombTime each frame sets the bomb off
        // without waiting. Its whole column is then 0.
        game.timedBombStart -= 5000;
        while (game.grid[9][bomb] == 400) {
            game.bombTime = 0;
            phone.frames(1);
        }
        for (int row = 0; row < 10; row++) {
            assertEquals(0, game.grid[row][bomb]);
        }
        // The fuse goes in column 8 or column 2, whichever is away from the emptied column.
        // Zeroing fuseFrameTime each frame runs the fuse down, leaving 0 in its cell and 20 in
        // each of its four neighbours.
        int fuse = bomb < 5 ? 8 : 2;
        game.grid[3][fuse] = 300;
        game.fuseStartTime = 1;
        while (game.grid[3][fuse] == 300) {
            game.fuseFrameTime = 0;
            phone.frames(1);
        }
        assertEquals(0, game.grid[3][fuse]);
        assertEquals(20, game.grid[2][fuse]);
        assertEquals(20, game.grid[4][fuse]);
        assertEquals(20, game.grid[3][fuse - 1]);
        assertEquals(20, game.grid[3][fuse + 1]);
    }

    @Test
    public void theInGameBarPausesResumesAndSaves() {
        Phone phone = Phone.startNewGame();
        // LEFT_SOFT opens the bar in state 1010: the game is paused and only Menu and Resume are
        // drawn. RIGHT_SOFT resumes, and LEFT_SOFT twice saves and returns to the menu with the
        // cursor on Continue.
        phone.press(Phone.LEFT_SOFT);
        phone.frames(3);
        assertEquals(1010, phone.canvas.state);
        assertTrue(phone.game.paused);
        assertEquals("Menu|Resume|", phone.text);
        phone.press(Phone.RIGHT_SOFT);
        assertEquals(10, phone.canvas.state);
        phone.press(Phone.LEFT_SOFT);
        phone.press(Phone.LEFT_SOFT);
        assertEquals(2, phone.canvas.state);
        assertEquals(1, phone.canvas.renderer.menuCursor);
        assertEquals("1/0*0", SaveStore.loadData());
    }
}
