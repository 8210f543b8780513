/*
 * Runs a drilling puzzle on a 10-row by 11-column grid of integer cell codes, advanced one tick
 * per paintFrame call. Each row cycle of dropInterval paints shakes the board, then spawnNewRow
 * pushes every column up and adds a new bottom row. Meanwhile the player steers a 3 by 3 piece
 * through key flags read by updateInputTimers and rotations from handleCommand, and placePiece
 * writes that piece into the grid. clearCompletedRows marks rows, paintFrame sweeps them and
 * collects the blocks above into fallingCells, and settleFallingBlocks drops those blocks one row
 * per tick. Drawing and state changes are mixed: drawBoard runs the fuse, bomb and crush timers,
 * and drawHud runs the depth gauge, the level-complete banner that ends in startNextLevel and
 * configureLevel, and the game-over crush. restartGame, restoreGame and startNextLevel each read
 * bottomBar's height, so that image must be loaded before any of them runs.
 */
import com.nokia.mid.ui.DeviceControl;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Drill game engine. Owns grid simulation state, input timing, audio, HUD drawing,
 * level progression and board rendering.
 */
public class DrillGame {
    /**
     * Cached from host at construction. Every setClip reset restores a full-canvas clip of this
     * size, and the banner and loss images are centred on half of it.
     */
    private int canvasWidth;
    private int canvasHeight;

    /**
     * Supplies the canvas size, the midlet passed to SoundManager, and the renderer whose
     * plainFont draws the depth labels and the banner text.
     */
    public GameCanvas host;

    public Random random;

    public boolean started;
    public boolean gameOver;
    public boolean paused;
    /**
     * While true, the row cycle skips its lift and new row, paintFrame skips the row-clear sweep
     * and row checks, and drawHud runs the level-complete sequence. startNextLevel turns it off
     * again.
     */
    public boolean levelBanner;

    /**
     * Each direction has a pair of flags. updateInputTimers repeats a move while the Pressed flag
     * is set and clears both flags once the Released flag appears.
     */
    public boolean rightPressed;
    public boolean rightReleased;
    public boolean leftPressed;
    public boolean leftReleased;
    public boolean upPressed;
    public boolean upReleased;
    public boolean downPressed;
    public boolean downReleased;

    public boolean soundEnabled;
    public boolean vibrationEnabled;
    public String settingsString;
    public SoundManager soundPlayer;

    public int savedScore;
    public int highScore;
    public short lastLevel;

    public Image backgroundTile;
    public Image bottomBar;
    public Image sweepImage;
    public Image explosionImage;
    public Image crushImage;
    public Image bombImage;
    public Image debrisImage4;
    public Image debrisImage3;
    public Image debrisImage2;
    public Image debrisImage1;
    /**
     * Indexed by fuseFrame, which drawBoard keeps within 0 to 15 by wrapping it to 0 once it
     * passes 15.
     */
    public Image[] fuseFrames = new Image[16];
    public Image loseImage;
    public Image completeImage;
    public Image topBar;
    public Image topRightImage;
    public Image blinkImage;
    public Image tileImage;
    public Image tileLiftedImage;
    public Image ghostImage;
    public Image ghostImageAlt;
    public Image blockerImage;
    public Image crystalImage5;
    public Image crystalImage7;
    public Image crystalImage6;
    public Image crystalImage8;
    public Image crystalImage9;
    public Image crystalImage11;
    public Image crystalImage12;
    public Image crystalImage3;
    public Image crystalImage4;
    public Image[] digitImages = new Image[10];

    /**
     * Pixel top-left of each cell: x = 4 + 11 * column and y = 11 * row. For example, cell (9, 10)
     * sits at (114, 99). The constructor, restartGame and restoreGame rebuild these values with
     * the same loop.
     */
    public int[][] cellX;
    public int[][] cellY;
    /**
     * Cell codes used throughout this class: 0 empty, 10 open, 2 rock, 3 to 9 and 11 to 12
     * crystals drawn with the matching crystalImage, 1 a plain magenta square, 20 blocker, 100
     * crushing, 300 fuse, 400 timed bomb.
     */
    public int[][] grid;
    /**
     * Used for blockers (20). configureLevel and fuse explosions mark a blocker dirty with state
     * 1. Clearing its row marks it clean with state 2, and spawnNewRow turns state 2 back into
     * dirty state 1 on levels below 16 other than 8 and 9. Other cells only get state 0 written.
     */
    public boolean[][] cellDirty;
    public int[][] cellState;

    /**
     * paintFrame promotes nextPiece into currentPiece whenever currentPiece is null. After a reset
     * both are null, so the piece only appears on the second paint.
     */
    public Shape currentPiece;
    public Shape nextPiece;
    /**
     * Keys are decimal strings of a running index 0, 1, 2 and so on. Values are CellEntry objects
     * whose row settleFallingBlocks advances in place. fallingCount is reset to the map size at
     * the start of each pass and counts down the blocks that could not move.
     */
    public Hashtable fallingCells;
    public short fallingCount;

    /**
     * Centre of the 3 by 3 piece, which covers rows pieceRow - 1 to pieceRow + 1 and the matching
     * columns. The centre normally stays within rows 1 to 8 and columns 1 to 9, reaching 0, 9 or
     * 10 only when the shape's outer line on that side is empty.
     */
    public int pieceRow;
    public int pieceCol;
    public int score;
    public int flashTimer;
    public short wobbleTicks;
    /**
     * Counts paints toward the next row. paintFrame does not advance it while blocks fall and
     * resets it to 0 at dropInterval.
     */
    public short frameCounter;
    public byte spawnCounter;

    public int cellStartX;
    public int cellStartY;
    /**
     * Set 15 paints before a new row and cleared at the end of the cycle. While it is set, cells
     * jitter, rock uses tileLiftedImage and the ghost uses ghostImageAlt.
     */
    public boolean liftActive;
    public boolean fallingActive;
    /**
     * Shared by the row-clear sweep in paintFrame (steps of 1) and drawSweep (steps of 3). The two
     * never overlap because paintFrame's sweep is skipped while the level banner is up.
     */
    public short slideStep;
    /**
     * rowCleared asks paintFrame to sweep a row and is reset once that row is swept. rowFlashing
     * keeps the row's debris animating in drawHud until its rowDebrisCount reaches 0.
     */
    public boolean[] rowCleared;
    public boolean[] rowFlashing;
    public short firstClearedRow;
    public boolean anyLineCleared;
    /**
     * Per-cell debris kind from 10 to 14, set when a crystal is cleared; 0 means there is no
     * debris. drawHud picks the debris image from this kind.
     */
    public int[][] clearedKind;
    public int[][] debrisX;
    public int[][] debrisY;
    public int[][] debrisStartY;
    public int[] rowDebrisCount;
    /**
     * One set of frame counters and timestamps serves every fuse (300) and every bomb (400) on the
     * board. Two bombs therefore count down on the same timer and advance the same frame index.
     */
    public short fuseFrame;
    public short bombFrame;
    public short explodeStep;
    public long fuseFrameTime;
    public long bombTime;
    public long fuseStartTime;
    public long timedBombStart;

    public short level;
    /**
     * Rows still to clear on this level; each swept row lowers it by one, and 0 ends the level.
     * Callers copy levelBlockTarget into it after configureLevel.
     */
    public int levelBlocks;
    public int levelBlockTarget;
    /**
     * Length of one row cycle in paints. It also sets the gauge speed in drawHud, which steps once
     * every dropInterval / 10 paints.
     */
    public int dropInterval;
    public int drillsUsed;
    public int levelBonus;

    /**
     * Set by a rejected placePiece. The next paint draws the alternate ghost, plays the buzzer and
     * clears the flag.
     */
    public boolean buzzerPending;
    public boolean dropping;
    /**
     * Vertical shift of the background tiles. It is lowered one pixel per paint during the banner,
     * restored from a save, and reset to 0 on a new level or restart.
     */
    public int slideOffset;
    public long bannerStartTime;
    public long loseTime;
    /**
     * Requests the one-time check in clearCompletedRows. It is set when a level starts, restarts
     * or is restored, and after a bomb finishes exploding.
     */
    public boolean rowsNeedCheck;
    public short reachedLevel;
    public boolean gameFinished;
    public short crushFrame;
    /**
     * scanRow walks rows 0 to 9 for the row-clear sweep and stays at 10 while blocks fall.
     * clearingCount counts sweep draws within one scan, so it is nonzero when any row was swept.
     */
    public int scanRow;
    public int clearingCount;
    public int[][] debrisBounce;

    public boolean playing = true;
    public boolean unusedFlag = false;
    /**
     * Set once the game-over crush reaches the last cell. From then on drawBoard runs each crush
     * cell past its last frame and empties it.
     */
    public boolean crushing;
    public boolean checkAllRows;

    /**
     * warningY is the top of the HUD depth gauge, moving between 123 and 114 and wrapping back to
     * 123. wobbleTick counts paints toward its next step.
     */
    public int wobbleTick;
    public int warningY;
    public boolean anyDebrisFlash;
    /**
     * Next row for the game-over crush to convert. Values 0 to 9 are pending rows, and 10 means
     * the crush is done.
     */
    public short loseRow;
    public short loseStep;
    /**
     * sweepTopRow is the row being tested for emptiness before the level-complete sweep. sweepRow
     * is the row currently being swept, and emptyCount is the count of empty or open cells in the
     * tested row.
     */
    public short sweepTopRow;
    public short sweepRow;
    public short emptyCount;
    public boolean sweeping;
    /**
     * Y of the next-depth label during the banner. It is set 20 pixels above the bottom bar at
     * each level start and moves up 5 pixels per paint until it reaches 2.
     */
    public int levelBannerY;

    /**
     * Read only by the checkAllRows pass. A nonzero value in the Top, Mid or Bottom group lets
     * open cells in row pieceRow - 1, pieceRow or pieceRow + 1 respectively count toward a clear.
     */
    public int pendingTopA;
    public int pendingTopB;
    public int pendingTopC;
    public int pendingMidA;
    public int pendingMidB;
    public int pendingMidC;
    public int pendingBottomA;
    public int pendingBottomB;
    public int pendingBottomC;

    public int garbageStartRow;
    public int garbageType;
    public int garbageBlockType;

    public int inputTicks;

    /**
     * Sets every field to its start value, reads the sound and vibration flags from stored
     * settings, and lays out the 10 by 11 grid with rock in rows 7 to 9 and 0 above. No images are
     * loaded here.
     */
    public DrillGame(GameCanvas canvas) {
        this.started = false;
        this.gameOver = false;
        this.paused = false;
        this.levelBanner = false;
        this.rightPressed = false;
        this.rightReleased = false;
        this.leftPressed = false;
        this.leftReleased = false;
        this.upPressed = false;
        this.upReleased = false;
        this.downPressed = false;
        this.downReleased = false;
        this.soundEnabled = false;
        this.vibrationEnabled = false;
        this.settingsString = "";
        this.fuseFrames = new Image[16];
        this.digitImages = new Image[10];
        this.cellX = new int[10][11];
        this.cellY = new int[10][11];
        this.grid = new int[10][11];
        this.cellDirty = new boolean[10][11];
        this.cellState = new int[10][11];
        this.currentPiece = null;
        this.nextPiece = null;
        this.fallingCells = new Hashtable();
        this.fallingCount = 0;
        this.pieceRow = 6;
        this.pieceCol = 6;
        this.score = 0;
        this.flashTimer = 0;
        this.wobbleTicks = 0;
        this.frameCounter = 0;
        this.spawnCounter = 0;
        this.cellStartX = 4;
        this.cellStartY = 0;
        this.liftActive = false;
        this.fallingActive = false;
        this.slideStep = 0;
        this.rowCleared = new boolean[10];
        this.rowFlashing = new boolean[10];
        this.anyLineCleared = false;
        this.clearedKind = new int[10][11];
        this.debrisX = new int[10][11];
        this.debrisY = new int[10][11];
        this.debrisStartY = new int[10][11];
        this.rowDebrisCount = new int[10];
        this.fuseFrame = 0;
        this.bombFrame = 0;
        this.explodeStep = 0;
        this.fuseFrameTime = 0L;
        this.bombTime = 0L;
        this.fuseStartTime = 0L;
        this.timedBombStart = 0L;
        this.level = 0;
        this.levelBlockTarget = 6;
        this.dropInterval = 150;
        this.drillsUsed = 0;
        this.levelBonus = 0;
        this.dropping = false;
        this.slideOffset = 0;
        this.bannerStartTime = 0L;
        this.loseTime = 0L;
        this.rowsNeedCheck = false;
        this.reachedLevel = 0;
        this.gameFinished = false;
        this.crushFrame = 0;
        this.scanRow = 0;
        this.clearingCount = 0;
        this.debrisBounce = new int[10][11];
        this.playing = true;
        this.unusedFlag = false;
        this.crushing = false;
        this.checkAllRows = false;
        this.wobbleTick = 0;
        this.warningY = 123;
        this.anyDebrisFlash = false;
        this.loseRow = 0;
        this.loseStep = 0;
        this.emptyCount = 0;
        this.sweeping = false;
        this.pendingTopA = 0;
        this.pendingTopB = 0;
        this.pendingTopC = 0;
        this.pendingMidA = 0;
        this.pendingMidB = 0;
        this.pendingMidC = 0;
        this.pendingBottomA = 0;
        this.pendingBottomB = 0;
        this.pendingBottomC = 0;
        this.garbageStartRow = 0;
        this.garbageType = 0;
        this.garbageBlockType = 0;
        this.inputTicks = 0;
        this.host = canvas;
        this.canvasWidth = this.host.width;
        this.canvasHeight = this.host.height;
        this.random = new Random();
        try {
            this.soundPlayer = new SoundManager(this.host.midlet);
            this.settingsString = SettingsStore.getSetting();
            // The sound flag is the text between the first '*' and the first ':', and the
            // vibration flag is everything after that ':'. Only the exact text On enables either,
            // so a string ending in *On:Off turns sound on and vibration off. A missing ':' makes
            // substring throw, and the catch then turns both on.
            if (this.settingsString.substring(this.settingsString.indexOf('*') + 1, this.settingsString.indexOf(':')).equals("On")) {
                this.soundEnabled = true;
            } else {
                this.soundEnabled = false;
            }
            if (this.settingsString.substring(this.settingsString.indexOf(':') + 1, this.settingsString.length()).equals("On")) {
                this.vibrationEnabled = true;
            } else {
                this.vibrationEnabled = false;
            }
        } catch (Exception ex) {
            this.soundEnabled = true;
            this.vibrationEnabled = true;
            System.out.println("Here is an exception in reading Game settings" + ex);
        }
        this.cellStartX = 4;
        this.cellStartY = 0;
        // For each row, cellStartX runs 4, 15, 26 and so on up to 114, then returns to 4, while
        // cellStartY grows by 11 per row. Rows from 7 down are filled with rock (2).
        for (int i = 0; i < 10; i++) {
            for (int i2 = 0; i2 < 11; i2++) {
                this.cellX[i][i2] = this.cellStartX;
                this.cellStartX += 11;
                this.cellY[i][i2] = this.cellStartY;
                if (i >= 7) {
                    this.grid[i][i2] = 2;
                } else {
                    this.grid[i][i2] = 0;
                }
            }
            this.cellStartX = 4;
            this.cellStartY += 11;
        }
    }

    /**
     * Rolls 1 to 100 and picks a shape number by band. A roll of 1 to 39 gives 7, 8 or 9; 40 to 69
     * gives 4 or 5; 70 to 89 gives 1, 2, 3 or 6; 90 and above gives 10 from level 2 on and 6
     * before it. The unsigned shift keeps nextInt non-negative, so each modulo stays in range. It
     * also recentres the cursor at row 5, column 5.
     */
    public Shape randomPiece() {
        int i = ((this.random.nextInt() >>> 1) % 100) + 1;
        this.pieceRow = 5;
        this.pieceCol = 5;
        int i2 = 0;
        if (i < 40) {
            i2 = ((this.random.nextInt() >>> 1) % 3) + 1;
            switch (i2) {
                case 1:
                    i2 = 7;
                    break;
                case 2:
                    i2 = 8;
                    break;
                case 3:
                    i2 = 9;
                    break;
            }
        } else if (i >= 40 && i < 70) {
            i2 = ((this.random.nextInt() >>> 1) % 2) + 1;
            switch (i2) {
                case 1:
                    i2 = 4;
                    break;
                case 2:
                    i2 = 5;
                    break;
            }
        } else if (i >= 70 && i < 90) {
            i2 = ((this.random.nextInt() >>> 1) % 4) + 1;
            switch (i2) {
                case 1:
                    i2 = 1;
                    break;
                case 2:
                    i2 = 2;
                    break;
                case 3:
                    i2 = 3;
                    break;
                case 4:
                    i2 = 6;
                    break;
            }
        } else if (i >= 90) {
            if (this.level > 1) {
                i2 = 10;
            } else {
                i2 = 6;
            }
        } else {
            i2 = ((this.random.nextInt() >>> 1) % 3) + 1;
            switch (i2) {
                case 1:
                    i2 = 7;
                    break;
                case 2:
                    i2 = 8;
                    break;
                case 3:
                    i2 = 9;
                    break;
            }
        }
        return new Shape(i2);
    }

    /**
     * Moves the piece centre one cell: 0 is right, 1 left, 2 up and 3 down. On leaving the normal
     * range, the outer line of the shape on that side is checked, and the centre may stay on the
     * edge row or column only when all three of those shape cells are 0. Resetting inputTicks
     * makes a held key wait two more paints before it repeats.
     */
    public void moveCursor(int direction) {
        this.inputTicks = 0;
        if (direction == 0) {
            this.pieceCol++;
            // Example: at column 9, a right move gives 10. If column index 2 of all three shape
            // rows is 0, the centre stays at 10; otherwise it snaps back to 9. From 10, another
            // right move gives 11, which lands back on 10 by the same test.
            if (this.pieceCol > 9) {
                int i2 = 0;
                for (int i3 = 0; i3 < 3; i3++) {
                    if (this.currentPiece.cells[i3][2] == 0) {
                        i2++;
                    }
                }
                if (i2 == 3) {
                    this.pieceCol = 10;
                    return;
                } else {
                    this.pieceCol = 9;
                    return;
                }
            }
        } else if (direction == 1) {
            this.pieceCol--;
            if (this.pieceCol < 1) {
                int i4 = 0;
                for (int i5 = 0; i5 < 3; i5++) {
                    if (this.currentPiece.cells[i5][0] == 0) {
                        i4++;
                    }
                }
                if (i4 == 3) {
                    this.pieceCol = 0;
                    return;
                } else {
                    this.pieceCol = 1;
                    return;
                }
            }
        } else if (direction == 2) {
            this.pieceRow--;
            if (this.pieceRow < 1) {
                int i6 = 0;
                for (int i7 = 0; i7 < 3; i7++) {
                    if (this.currentPiece.cells[0][i7] == 0) {
                        i6++;
                    }
                }
                if (i6 == 3) {
                    this.pieceRow = 0;
                    return;
                } else {
                    this.pieceRow = 1;
                    return;
                }
            }
        } else if (direction == 3) {
            this.pieceRow++;
            if (this.pieceRow > 8) {
                int i8 = 0;
                for (int i9 = 0; i9 < 3; i9++) {
                    if (this.currentPiece.cells[2][i9] == 0) {
                        i8++;
                    }
                }
                if (i8 == 3) {
                    this.pieceRow = 9;
                } else {
                    this.pieceRow = 8;
                }
            }
        }
    }

    /**
     * Rotates the current piece on clck (clockwise) or aclck (counter-clockwise), then re-applies
     * moveCursor's edge limits on all four sides. This is needed because a rotation can fill an
     * outer line that was empty. Example: with the centre on row 9 and an empty bottom line, a
     * rotation that fills that line moves the centre up to row 8. Any other command only re-checks
     * the limits.
     */
    public void handleCommand(String command) {
        if (command.equals("clck")) {
            this.currentPiece.rotateClockwise();
        } else if (command.equals("aclck")) {
            this.currentPiece.rotateCounterClockwise();
        }
        if (this.pieceRow > 8) {
            int i = 0;
            for (int i2 = 0; i2 < 3; i2++) {
                if (this.currentPiece.cells[2][i2] == 0) {
                    i++;
                }
            }
            if (i == 3) {
                this.pieceRow = 9;
            } else {
                this.pieceRow = 8;
            }
        }
        if (this.pieceCol > 9) {
            int i3 = 0;
            for (int i4 = 0; i4 < 3; i4++) {
                if (this.currentPiece.cells[i4][2] == 0) {
                    i3++;
                }
            }
            if (i3 == 3) {
                this.pieceCol = 10;
            } else {
                this.pieceCol = 9;
            }
        }
        if (this.pieceCol < 1) {
            int i5 = 0;
            for (int i6 = 0; i6 < 3; i6++) {
                if (this.currentPiece.cells[i6][0] == 0) {
                    i5++;
                }
            }
            if (i5 == 3) {
                this.pieceCol = 0;
            } else {
                this.pieceCol = 1;
            }
        }
        if (this.pieceRow < 1) {
            int i7 = 0;
            for (int i8 = 0; i8 < 3; i8++) {
                if (this.currentPiece.cells[0][i8] == 0) {
                    i7++;
                }
            }
            if (i7 == 3) {
                this.pieceRow = 0;
            } else {
                this.pieceRow = 1;
            }
        }
    }

    /**
     * Tests the 3 by 3 area around the cursor and writes the piece only if all nine cells pass. A
     * cell passes when it lies off the board, when the board holds rock, a fuse or a bomb there,
     * or when the shape has 0 there. On success, each non-zero shape cell on the board is stored
     * as its shape value minus one, so a shape value of 1 leaves the cell 0 (empty).
     */
    public boolean placePiece() {
        int i = this.pieceRow;
        int i2 = this.pieceCol;
        int i3 = 0;
        for (int i4 = 0; i4 < 3; i4++) {
            for (int i5 = 0; i5 < 3; i5++) {
                int i6 = i + (i4 - 1);
                int i7 = i2 + (i5 - 1);
                if (i6 < 0 || i6 > 9 || i7 < 0 || i7 > 10) {
                    i3++;
                } else if (this.grid[i6][i7] == 2 || this.grid[i6][i7] == 300 || this.grid[i6][i7] == 400) {
                    i3++;
                } else if (this.grid[i6][i7] != 2 && this.currentPiece.cells[i4][i5] == 0) {
                    i3++;
                }
            }
        }
        if (i3 == 9) {
            for (int i8 = 0; i8 < 3; i8++) {
                for (int i9 = 0; i9 < 3; i9++) {
                    int i10 = i + (i8 - 1);
                    int i11 = i2 + (i9 - 1);
                    if (this.currentPiece.cells[i8][i9] != 0 && i10 >= 0 && i10 <= 9 && i11 >= 0 && i11 <= 10) {
                        this.grid[i10][i11] = this.currentPiece.cells[i8][i9] - 1;
                    }
                }
            }
            playEvent("drill");
            return true;
        }
        // On rejection the grid is untouched. The flag makes the next paint show the alternate
        // ghost and sound the buzzer once.
        this.buzzerPending = true;
        return false;
    }

    /**
     * Pushes the board up one row and fills row 9 with a new row. Any cell in row 0 that is
     * neither empty nor open sets gameOver and restarts the crush counters, because that row's
     * content is pushed off the top. The new row is rock except for at most one special cell, and
     * i counts that cell so later columns cannot add another.
     */
    public void spawnNewRow() {
        int i = 0;
        for (int i3 = 0; i3 < 11; i3++) {
            if (this.grid[0][i3] != 10 && this.grid[0][i3] != 0) {
                this.gameOver = true;
                this.loseRow = 0;
                this.loseStep = 0;
            }
        }
        try {
            for (int i4 = 0; i4 < 11; i4++) {
                // i5 carries the value moving up from below, and i8 is the value about to be
                // replaced, so old row 9 lands in row 8 and old row 0 is dropped. spawnNewRow
                // never moves or overwrites a blocker. A blocker in row 9 freezes its whole
                // column, a carried block jumps over a blocker into the row above it, and a
                // carried empty or open cell sets i6 to stop that column. At i7 = 0 the index -1
                // is absorbed by the inner catch.
                int i5 = this.grid[9][i4];
                int i6 = 0;
                for (int i7 = 9; i7 >= 0; i7--) {
                    try {
                        int i8 = this.grid[i7 - 1][i4];
                        if (i8 == 20 && (i5 == 0 || i5 == 10)) {
                            i6 = 1;
                        } else if (i8 != 20 && i5 != 20) {
                            if (i6 == 0) {
                                this.grid[i7 - 1][i4] = i5;
                                i5 = i8;
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e2) {
        }
        for (int i9 = 0; i9 < 11; i9++) {
            // Each column rolls 1 to 100, and a special cell needs i still at 0. Levels 0 to 2
            // need a roll below 12 and give crystals only. Levels 3 to 6 need a roll below 20 and
            // may give a timed bomb. Levels above 6 need a roll below 12 and may give a fuse. A
            // new bomb or fuse restamps the shared timer, which also delays any bomb or fuse
            // already on the board.
            int i10 = ((this.random.nextInt() >>> 1) % 100) + 1;
            if (this.level <= 2 && i10 < 12 && i == 0) {
                switch (((this.random.nextInt() >>> 1) % 5) + 1) {
                    case 1:
                        i10 = 8;
                        i++;
                        break;
                    case 2:
                        i10 = 9;
                        i++;
                        break;
                    case 3:
                        i10 = 3;
                        i++;
                        break;
                    case 4:
                        i10 = 4;
                        i++;
                        break;
                    case 5:
                        i10 = 12;
                        i++;
                        break;
                }
            } else if (this.level > 2 && this.level <= 6 && i10 < 20 && i == 0) {
                switch (((this.random.nextInt() >>> 1) % 7) + 1) {
                    case 1:
                        i10 = 6;
                        i++;
                        break;
                    case 2:
                        i10 = 7;
                        i++;
                        break;
                    case 3:
                        i10 = 8;
                        i++;
                        break;
                    case 4:
                        if (this.level >= 3) {
                            i10 = 400;
                            this.timedBombStart = System.currentTimeMillis();
                        } else {
                            i10 = 9;
                        }
                        i++;
                        break;
                    case 5:
                        i10 = 12;
                        i++;
                        break;
                    case 6:
                        i10 = 11;
                        i++;
                        break;
                    case 7:
                        if (this.level >= 3) {
                            i10 = 400;
                            this.timedBombStart = System.currentTimeMillis();
                        } else {
                            i10 = 7;
                        }
                        i++;
                        break;
                }
            } else if (this.level <= 6 || i10 >= 12 || i != 0) {
                if (this.level <= 9 || i10 >= 10 || i != 0) {
                    // Every roll reaching this chain ends as rock: 3 to 40, 41 to 70, above 70 and
                    // 1 all become 2, and 2 stays 2.
                    if (i10 <= 2 || i10 > 40) {
                        if (i10 <= 40 || i10 > 70) {
                            if (i10 <= 70) {
                                if (i10 == 1) {
                                    i10 = 2;
                                }
                            } else {
                                i10 = 2;
                            }
                        } else {
                            i10 = 2;
                        }
                    } else {
                        i10 = 2;
                    }
                } else {
                    switch (((this.random.nextInt() >>> 1) % 7) + 1) {
                        case 1:
                            i10 = 8;
                            i++;
                            break;
                        case 2:
                            i10 = 6;
                            i++;
                            break;
                        case 3:
                            i10 = 400;
                            this.timedBombStart = System.currentTimeMillis();
                            i++;
                            break;
                        case 4:
                            i10 = 5;
                            i++;
                            break;
                        case 5:
                            i10 = 9;
                            i++;
                            break;
                        case 6:
                            i10 = 300;
                            this.fuseStartTime = System.currentTimeMillis();
                            i++;
                            break;
                        case 7:
                            i10 = 12;
                            i++;
                            break;
                    }
                }
            } else {
                // Levels above 6 reach this table on a roll below 12. Choosing 300 restamps
                // fuseStartTime, which every fuse on the board shares.
                switch (((this.random.nextInt() >>> 1) % 7) + 1) {
                    case 1:
                        i10 = 5;
                        i++;
                        break;
                    case 2:
                        i10 = 300;
                        this.fuseStartTime = System.currentTimeMillis();
                        i++;
                        break;
                    case 3:
                        i10 = 7;
                        i++;
                        break;
                    case 4:
                        i10 = 8;
                        i++;
                        break;
                    case 5:
                        i10 = 9;
                        i++;
                        break;
                    case 6:
                        i10 = 11;
                        i++;
                        break;
                    case 7:
                        i10 = 12;
                        i++;
                        break;
                }
            }
            // A blocker already in row 9 keeps its cell; any other cell takes the new value with
            // cellState back to 0.
            if (this.grid[9][i9] != 20) {
                this.grid[9][i9] = i10;
                this.cellState[9][i9] = 0;
            }
            // Levels 8 and 9 re-mark their fixed blocker cells as dirty. Other levels below 16
            // turn each blocker that a row clear left in state 2 back into a dirty blocker with
            // state 1, so checkAllRows counts it again.
            if (this.level == 8) {
                this.cellDirty[6][0] = true;
                this.cellDirty[6][10] = true;
            } else if (this.level == 9) {
                this.cellDirty[4][5] = true;
                this.cellDirty[8][10] = true;
                this.cellDirty[8][0] = true;
            } else if (this.level < 16) {
                for (int i11 = 0; i11 < 10; i11++) {
                    for (int i12 = 0; i12 < 11; i12++) {
                        if (this.cellState[i11][i12] == 2) {
                            this.cellDirty[i11][i12] = true;
                            this.cellState[i11][i12] = 1;
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws every cell in two passes and advances the crush, fuse and bomb animations, so it
     * changes grid while drawing and is meant to run once per paint. The first pass covers plain
     * cells, rock, crystals, blockers and crush cells. Fuses and bombs are drawn and timed only in
     * the second pass, which runs on levels 2 to 15. Any exception ends the whole draw for that
     * paint.
     */
    public void drawBoard(Graphics graphics) {
        try {
            for (int i = 0; i < 10; i++) {
                for (int i2 = 0; i2 < 11; i2++) {
                    int x = 0;
                    int y = 0;
                    if (this.liftActive) {
                        // shake the board while it is being lifted
                        switch (((this.random.nextInt() >>> 1) % 20) + 1) {
                            // A roll of 1 to 20 shifts the cell one pixel diagonally on 2, 5, 11
                            // or 16. Each cell therefore jitters with a 4 in 20 chance per paint,
                            // independently of its neighbours.
                            case 2:
                                x = this.cellX[i][i2] - 1;
                                y = this.cellY[i][i2] - 1;
                                break;
                            case 5:
                                x = this.cellX[i][i2] - 1;
                                y = this.cellY[i][i2] + 1;
                                break;
                            case 11:
                                x = this.cellX[i][i2] + 1;
                                y = this.cellY[i][i2] - 1;
                                break;
                            case 16:
                                x = this.cellX[i][i2] + 1;
                                y = this.cellY[i][i2] + 1;
                                break;
                            default:
                                x = this.cellX[i][i2];
                                y = this.cellY[i][i2];
                                break;
                        }
                    } else {
                        x = this.cellX[i][i2];
                        y = this.cellY[i][i2];
                    }
                    // Codes with no case here, including 10 (open), 300 and 400, draw nothing in
                    // this pass.
                    switch (this.grid[i][i2]) {
                        case 0:
                            break;
                        case 1:
                            graphics.setColor(255, 0, 255);
                            graphics.fillRect(x, y, 16, 16);
                            break;
                        case 2:
                            if (!this.liftActive) {
                                graphics.drawImage(this.tileImage, x, y, Graphics.LEFT | Graphics.TOP);
                            } else {
                                graphics.drawImage(this.tileLiftedImage, x, y, Graphics.LEFT | Graphics.TOP);
                            }
                            break;
                        case 3:
                            graphics.drawImage(this.crystalImage3, x, y, Graphics.LEFT | Graphics.TOP);
                            break;
                        case 4:
                            graphics.drawImage(this.crystalImage4, x, y, Graphics.LEFT | Graphics.TOP);
                            break;
                        case 5:
                            graphics.drawImage(this.crystalImage5, x, y, Graphics.LEFT | Graphics.TOP);
                            break;
                        case 6:
                            graphics.drawImage(this.crystalImage6, x, y, Graphics.LEFT | Graphics.TOP);
                            break;
                        case 7:
                            graphics.drawImage(this.crystalImage7, x, y, Graphics.LEFT | Graphics.TOP);
                            break;
                        case 8:
                            graphics.drawImage(this.crystalImage8, x, y, Graphics.LEFT | Graphics.TOP);
                            break;
                        case 9:
                            graphics.drawImage(this.crystalImage9, x, y, Graphics.LEFT | Graphics.TOP);
                            break;
                        case 11:
                            graphics.drawImage(this.crystalImage11, x, y, Graphics.LEFT | Graphics.TOP);
                            break;
                        case 12:
                            graphics.drawImage(this.crystalImage12, x, y, Graphics.LEFT | Graphics.TOP);
                            break;
                        case 20:
                            graphics.drawImage(this.blockerImage, x, y, Graphics.TOP | Graphics.LEFT);
                            break;
                        case 100:
                            // crushImage is a horizontal strip of 11-pixel frames. Clipping to one
                            // cell and shifting the image left by 11 * crushFrame shows frame
                            // number crushFrame. crushFrame is one counter for all crush cells and
                            // advances once per crush cell drawn. Until crushing is set it stops
                            // at 2; afterwards a cell is emptied when the counter passes 4, and
                            // the counter restarts at 0.
                            graphics.setClip(x, y, 11, 11);
                            graphics.drawImage(this.crushImage, x - (11 * this.crushFrame), y, Graphics.TOP | Graphics.LEFT);
                            graphics.setClip(0, 0, this.canvasWidth, this.canvasHeight);
                            if (!this.crushing) {
                                this.crushFrame++;
                            }
                            if (this.crushFrame > 2 && !this.crushing) {
                                this.crushFrame = 2;
                            }
                            if (this.crushing) {
                                this.crushFrame++;
                                if (this.crushFrame > 4) {
                                    this.grid[i][i2] = 0;
                                    this.crushFrame = 0;
                                    break;
                                }
                            }
                            break;
                    }
                }
            }
            if (this.level > 1 && this.level < 16) {
                for (int i5 = 0; i5 < 10; i5++) {
                    for (int i6 = 0; i6 < 11; i6++) {
                        int x = 0;
                        int y = 0;
                        if (this.liftActive) {
                            switch (((this.random.nextInt() >>> 1) % 20) + 1) {
                                case 2:
                                    x = this.cellX[i5][i6] - 1;
                                    y = this.cellY[i5][i6] - 1;
                                    break;
                                case 5:
                                    x = this.cellX[i5][i6] - 1;
                                    y = this.cellY[i5][i6] + 1;
                                    break;
                                case 11:
                                    x = this.cellX[i5][i6] + 1;
                                    y = this.cellY[i5][i6] - 1;
                                    break;
                                case 16:
                                    x = this.cellX[i5][i6] + 1;
                                    y = this.cellY[i5][i6] + 1;
                                    break;
                                default:
                                    x = this.cellX[i5][i6];
                                    y = this.cellY[i5][i6];
                                    break;
                            }
                        } else {
                            x = this.cellX[i5][i6];
                            y = this.cellY[i5][i6];
                        }
                        switch (this.grid[i5][i6]) {
                            case 300:
                                try {
                                    // The fuse image is centred on the cell centre, which is 5
                                    // pixels into an 11-pixel cell.
                                    graphics.drawImage(this.fuseFrames[this.fuseFrame], x + 5, y + 5, Graphics.HCENTER | Graphics.VCENTER);
                                } catch (Exception e) {
                                    System.out.println("rrrrr    " + e);
                                }
                                // the fuse burns after 35 s, then blocks the four neighbours
                                if (System.currentTimeMillis() - this.fuseStartTime > 35000) {
                                    // After the 35 s, frames 0 to 10 advance one per 400 ms,
                                    // starting at once because fuseFrameTime was stamped earlier,
                                    // so frame 11 arrives about 39 s after fuseStartTime. From
                                    // frame 11 the frame advances on every draw, the explosion
                                    // sound plays at frame 13, and after frame 15 the counter
                                    // wraps to 0 and the fuse cell empties.
                                    if (this.fuseFrame >= 11) {
                                        if (this.fuseFrame == 13) {
                                            playEvent("expl");
                                        }
                                        this.fuseFrame++;
                                        if (this.fuseFrame > 15) {
                                            this.fuseFrame = 0;
                                            this.grid[i5][i6] = 0;
                                            // Each side neighbour inside the board becomes a
                                            // blocker marked dirty with state 1, whatever it held
                                            // before.
                                            if (i5 - 1 >= 0) {
                                                this.grid[i5 - 1][i6] = 20;
                                                this.cellDirty[i5 - 1][i6] = true;
                                                this.cellState[i5 - 1][i6] = 1;
                                            }
                                            if (i5 + 1 <= 9) {
                                                this.grid[i5 + 1][i6] = 20;
                                                this.cellDirty[i5 + 1][i6] = true;
                                                this.cellState[i5 + 1][i6] = 1;
                                            }
                                            if (i6 - 1 >= 0) {
                                                this.grid[i5][i6 - 1] = 20;
                                                this.cellDirty[i5][i6 - 1] = true;
                                                this.cellState[i5][i6 - 1] = 1;
                                            }
                                            if (i6 + 1 <= 10) {
                                                this.grid[i5][i6 + 1] = 20;
                                                this.cellDirty[i5][i6 + 1] = true;
                                                this.cellState[i5][i6 + 1] = 1;
                                            }
                                        }
                                    } else if (System.currentTimeMillis() - this.fuseFrameTime > 400) {
                                        this.fuseFrameTime = System.currentTimeMillis();
                                        this.fuseFrame++;
                                    }
                                } else if (this.fuseFrameTime == 0) {
                                    this.fuseFrameTime = System.currentTimeMillis();
                                }
                                break;
                            case 400:
                                // the bomb goes off after 5 s and clears its column upwards
                                if (System.currentTimeMillis() - this.timedBombStart > 5000) {
                                    // After the 5 s, the bomb strip advances one 11-pixel frame
                                    // per 400 ms until bombFrame reaches 10, about 8.6 s after
                                    // timedBombStart. The explosion then runs one step per draw.
                                    // Step s clips to the cell at row 9 - s, with the clip 160
                                    // pixels taller each step, and empties row 8 - s of this
                                    // column, so steps 0 to 8 empty rows 8 up to 0. When
                                    // explodeStep passes 8, the bomb cell itself empties.
                                    if (this.bombFrame > 9) {
                                        if (this.explodeStep > 8) {
                                            this.bombFrame = 0;
                                            this.explodeStep = 0;
                                            this.grid[i5][i6] = 0;
                                            this.rowsNeedCheck = true;
                                        } else {
                                            if (this.explodeStep == 0) {
                                                playEvent("expl");
                                            }
                                            graphics.setClip(this.cellX[9 - this.explodeStep][i6], this.cellY[9 - this.explodeStep][i6] - 40, 11, 11 + (this.explodeStep * 160));
                                            graphics.drawImage(this.explosionImage, this.cellX[9 - this.explodeStep][i6], this.cellY[9 - this.explodeStep][i6] - 40, Graphics.LEFT | Graphics.TOP);
                                            graphics.setClip(0, 0, this.canvasWidth, this.canvasHeight);
                                            this.explodeStep++;
                                            this.grid[9 - this.explodeStep][i6] = 0;
                                        }
                                    } else {
                                        graphics.setClip(x, y, 11, 11);
                                        graphics.drawImage(this.bombImage, x - (11 * this.bombFrame), y, Graphics.TOP | Graphics.LEFT);
                                        graphics.setClip(0, 0, this.canvasWidth, this.canvasHeight);
                                        if (System.currentTimeMillis() - this.bombTime > 400) {
                                            this.bombTime = System.currentTimeMillis();
                                            this.bombFrame++;
                                        }
                                    }
                                } else {
                                    // Before the 5 s, only the first strip frame shows, clipped to
                                    // the cell. bombTime is stamped once so the first frame step
                                    // after 5 s happens at once.
                                    graphics.setClip(x, y, 11, 11);
                                    graphics.drawImage(this.bombImage, x, y, Graphics.TOP | Graphics.LEFT);
                                    graphics.setClip(0, 0, this.canvasWidth, this.canvasHeight);
                                    if (this.bombTime == 0) {
                                        this.bombTime = System.currentTimeMillis();
                                    }
                                }
                                break;
                        }
                    }
                }
            }
        } catch (Exception e2) {
            System.out.println("asdf");
        }
    }

    /**
     * Stacks five background tiles 35 pixels apart starting at slideOffset, in two bands. Above
     * -70 they start at offset 0, and from -70 to -139 they start 70 lower so the screen stays
     * covered as the background rises. Example: slideOffset -80 puts the tiles at -10, 25, 60, 95
     * and 130. At -140 or below no tile is drawn and only paintFrame's fill shows. The top bar is
     * drawn last, over the tiles.
     */
    public void drawScrollingBackground(Graphics graphics) {
        if (this.slideOffset > -70) {
            graphics.drawImage(this.backgroundTile, 0, 0 + this.slideOffset, Graphics.LEFT | Graphics.TOP);
            graphics.drawImage(this.backgroundTile, 0, 35 + this.slideOffset, Graphics.LEFT | Graphics.TOP);
            graphics.drawImage(this.backgroundTile, 0, 70 + this.slideOffset, Graphics.LEFT | Graphics.TOP);
            graphics.drawImage(this.backgroundTile, 0, 105 + this.slideOffset, Graphics.LEFT | Graphics.TOP);
            graphics.drawImage(this.backgroundTile, 0, 140 + this.slideOffset, Graphics.LEFT | Graphics.TOP);
        } else if (this.slideOffset > -140) {
            graphics.drawImage(this.backgroundTile, 0, 70 + this.slideOffset, Graphics.LEFT | Graphics.TOP);
            graphics.drawImage(this.backgroundTile, 0, 105 + this.slideOffset, Graphics.LEFT | Graphics.TOP);
            graphics.drawImage(this.backgroundTile, 0, 140 + this.slideOffset, Graphics.LEFT | Graphics.TOP);
            graphics.drawImage(this.backgroundTile, 0, 175 + this.slideOffset, Graphics.LEFT | Graphics.TOP);
            graphics.drawImage(this.backgroundTile, 0, 210 + this.slideOffset, Graphics.LEFT | Graphics.TOP);
        }
        graphics.drawImage(this.topBar, 0, 0, Graphics.LEFT | Graphics.TOP);
        graphics.drawImage(this.topRightImage, this.canvasWidth - 3, 0, Graphics.LEFT | Graphics.TOP);
    }

    /**
     * Runs one game tick and draws it, in a fixed order. The order is: fill and background, depth
     * labels, the row cycle, held-key movement, the board, the row-clear sweep, falling or row
     * checks, piece promotion, the cursor ghost and finally the HUD. frameCounter pauses while
     * blocks fall, which delays the next row until they settle.
     */
    public void paintFrame(Graphics graphics) {
        if (!this.fallingActive) {
            this.frameCounter++;
        }
        graphics.setColor(0, 0, 111);
        graphics.fillRect(0, 0, this.canvasWidth, this.canvasHeight);
        drawScrollingBackground(graphics);
        if (!this.levelBanner) {
            graphics.setColor(255, 255, 255);
            graphics.setFont(this.host.renderer.plainFont);
            // The top label shows level * 100 M and the bottom one (level + 1) * 100 M, 20 pixels
            // above the bottom bar. On level 3 they read 300 M and 400 M.
            graphics.drawString("" + this.level * 100 + " M", 7, 2, Graphics.TOP | Graphics.LEFT);
            graphics.drawString("" + (this.level + 1) * 100 + " M", 7, (this.canvasHeight - this.bottomBar.getHeight()) - 20, Graphics.TOP | Graphics.LEFT);
            // When reachedLevel is above level, the level-complete sequence starts as it does when
            // levelBlocks reaches 0, but without the bonus or the level-complete sound.
            if (this.reachedLevel > this.level) {
                this.levelBanner = true;
                this.levelBonus = 0;
                this.playing = false;
                this.sweepTopRow = 9;
                if (this.bannerStartTime == 0) {
                    this.bannerStartTime = System.currentTimeMillis();
                }
            }
        }
        // Reaching levelBlocks 0 on level 15 switches the banner off and sets gameOver, so drawHud
        // runs the game-over crush instead of starting another level.
        if (this.levelBlocks == 0 && this.level == 15) {
            this.levelBanner = false;
            this.gameOver = true;
        }
        if (this.levelBanner) {
            graphics.setColor(255, 255, 255);
            graphics.setFont(this.host.renderer.plainFont);
            // The next-depth label climbs 5 pixels per paint from levelBannerY and stops at y 2,
            // where the top label normally sits.
            graphics.drawString("" + (this.level + 1) * 100 + " M", 7, this.levelBannerY, Graphics.TOP | Graphics.LEFT);
            this.levelBannerY -= 5;
            if (this.levelBannerY <= 2) {
                this.levelBannerY = 2;
            }
        }
        // Within each cycle, the lift (shake, vibration and sound) starts at dropInterval - 15,
        // the new row arrives at dropInterval - 5, and the lift ends with a counter reset at
        // dropInterval. With dropInterval 140 (level 1) that means paints 125, 135 and 140. The
        // equality tests need the counter to pass through each value. During the banner or game
        // over the counter keeps running, but the lift and new row are skipped.
        if (this.frameCounter == this.dropInterval - 15 && !this.gameOver && !this.levelBanner) {
            this.liftActive = true;
            try {
                playEvent("V");
            } catch (Exception e) {
            }
            playEvent("lift");
        }
        if (this.frameCounter == this.dropInterval - 5 && !this.gameOver && !this.levelBanner) {
            spawnNewRow();
        }
        if (this.frameCounter >= this.dropInterval) {
            this.liftActive = false;
            this.frameCounter = 0;
        }
        // Held keys move the cursor before the board and ghost are drawn, so this paint already
        // shows the new position.
        updateInputTimers();
        drawBoard(graphics);
        graphics.drawImage(this.bottomBar, 0, this.canvasHeight - this.bottomBar.getHeight(), Graphics.LEFT | Graphics.TOP);
        try {
            // scanRow walks rows 0 to 9. scanRow only moves past a marked row once slideStep
            // passes 10, so all eleven widening sweep draws for that row happen within this one
            // call. After that, the row's cells other than blockers turn open (10). clearingCount
            // counts those draws, so firstClearedRow is set on the first draw of the topmost swept
            // row.
            if (!this.fallingActive && !this.levelBanner && this.playing && !this.gameOver) {
                while (this.scanRow < 10) {
                    if (this.rowCleared[this.scanRow]) {
                        this.clearingCount++;
                        if (this.clearingCount == 1) {
                            this.firstClearedRow = (short) this.scanRow;
                        }
                        graphics.setClip(this.cellX[this.scanRow][0 + this.slideStep], this.cellY[this.scanRow][0 + this.slideStep], 11 + (this.slideStep * 110), 11);
                        graphics.drawImage(this.sweepImage, this.cellX[this.scanRow][0 + this.slideStep], this.cellY[this.scanRow][0 + this.slideStep], Graphics.LEFT | Graphics.TOP);
                        graphics.setClip(0, 0, this.canvasWidth, this.canvasHeight);
                        this.slideStep++;
                        if (this.slideStep > 10) {
                            this.slideStep = 0;
                            this.rowCleared[this.scanRow] = false;
                            for (int i = 0; i < 11; i++) {
                                if (this.grid[this.scanRow][i] != 20) {
                                    this.grid[this.scanRow][i] = 10;
                                }
                            }
                            // Each swept row counts one toward the level goal and scores 100 *
                            // level, for example 300 on level 3.
                            this.scanRow++;
                            this.levelBlocks--;
                            this.score += 100 * this.level;
                            if (this.levelBlocks == 0) {
                                // The bonus is 7000 / drillsUsed in integer division, times 10.
                                // With 9 drills it is 777 * 10 = 7770.
                                this.levelBonus = (7000 / this.drillsUsed) * 10;
                                if (this.levelBonus < 0) {
                                    this.levelBonus = 0;
                                }
                                playEvent("levelcomplete");
                                this.levelBanner = true;
                                this.playing = false;
                                this.sweepTopRow = 9;
                                if (this.bannerStartTime == 0) {
                                    this.bannerStartTime = System.currentTimeMillis();
                                }
                            }
                        }
                    } else {
                        this.scanRow++;
                    }
                }
                // When any row was swept this scan, falling starts and scanRow stays at 10 until
                // settleFallingBlocks resets it. When no row was swept, scanRow returns to 0 so
                // the next paint scans again.
                if (this.scanRow > 9) {
                    if (this.clearingCount >= 1) {
                        // collect every block above the cleared rows so it can fall down
                        this.clearingCount = 0;
                        short s = 0;
                        for (short s2 = this.firstClearedRow; s2 >= 0; s2--) {
                            for (short s3 = 0; s3 < 11; s3++) {
                                if (this.grid[s2][s3] != 0 && this.grid[s2][s3] != 10 && this.grid[s2][s3] != 20) {
                                    // Keys are the decimal strings of s, so five collected blocks
                                    // use keys 0 to 4, and s then becomes fallingCount.
                                    this.fallingCells.put("" + s, new CellEntry(this.grid[s2][s3], s2, s3));
                                    s++;
                                }
                            }
                        }
                        this.fallingCount = s;
                        this.fallingActive = true;
                    } else {
                        this.scanRow = 0;
                    }
                }
            }
        } catch (Exception e2) {
        }
        // Falling and row checks exclude each other, so no new clears are looked for while blocks
        // settle. Row checks are also skipped during game over and the banner.
        if (this.fallingActive) {
            settleFallingBlocks();
        } else if (!this.gameOver && !this.levelBanner) {
            clearCompletedRows();
        }
        // The waiting next piece becomes current and a new one is generated. Because randomPiece
        // recentres the cursor at row 5, column 5, each promotion also recentres the piece just
        // promoted.
        if (this.currentPiece == null && !this.gameOver && !this.levelBanner) {
            this.currentPiece = this.nextPiece;
            this.nextPiece = randomPiece();
        }
        try {
            if (this.currentPiece != null) {
                // The ghost covers only the shape's non-zero cells that lie on the board. The
                // alternate image shows during a lift and on the paint after a rejected placement.
                // buzzerPending is then cleared, so the buzzer plays once per rejection.
                int i2 = this.pieceRow;
                int i3 = this.pieceCol;
                for (int i4 = 0; i4 < 3; i4++) {
                    for (int i5 = 0; i5 < 3; i5++) {
                        int i6 = i2 + (i4 - 1);
                        int i7 = i3 + (i5 - 1);
                        if (this.currentPiece.cells[i4][i5] != 0 && i6 >= 0 && i6 <= 9 && i7 >= 0 && i7 <= 10) {
                            if (!this.liftActive && !this.buzzerPending) {
                                graphics.drawImage(this.ghostImage, this.cellX[i6][i7], this.cellY[i6][i7], Graphics.TOP | Graphics.LEFT);
                            } else {
                                graphics.drawImage(this.ghostImageAlt, this.cellX[i6][i7], this.cellY[i6][i7], Graphics.TOP | Graphics.LEFT);
                            }
                        }
                    }
                }
                if (this.buzzerPending) {
                    playEvent("buzzer");
                }
                this.buzzerPending = false;
            }
        } catch (Exception e3) {
            System.out.println("herere");
        }
        drawHud(graphics);
    }

    /**
     * Draws the depth gauge, next-piece preview, counters and debris, and drives the
     * level-complete and game-over sequences, so it changes game state as well as drawing.
     * paintFrame calls it last each paint. During game over it returns right after each of the ten
     * row-crush paints, so the loss image waits until row 9 has been crushed.
     */
    public void drawHud(Graphics graphics) {
        this.wobbleTick++;
        // Every dropInterval / 10 paints the gauge grows by one pixel as warningY falls from 123
        // toward 114, then wraps back to 123. With dropInterval 140 that is one step every 14
        // paints. On each step the buzzer is requested once for every occupied cell in row 0.
        if (this.wobbleTick == this.dropInterval / 10) {
            this.wobbleTick = 0;
            this.warningY--;
            if (this.warningY < 114) {
                this.warningY = 123;
            }
            for (int i = 0; i < 11; i++) {
                if (this.grid[0][i] != 10 && this.grid[0][i] != 0 && !this.gameOver) {
                    playEvent("buzzer");
                }
            }
        }
        // Each case draws lines from warningY down to y 123 in columns 121 to 125. The bar
        // therefore keeps its bottom at 123 and grows upward, from 1 line at 123 to 10 lines at
        // 114, shading from orange at the top to yellow at the bottom.
        switch (this.warningY) {
            case 114:
                graphics.setColor(255, 100, 0);
                graphics.drawLine(121, this.warningY, 125, this.warningY);
                graphics.drawLine(121, this.warningY + 1, 125, this.warningY + 1);
                graphics.setColor(255, 155, 0);
                graphics.drawLine(121, this.warningY + 2, 125, this.warningY + 2);
                graphics.drawLine(121, this.warningY + 3, 125, this.warningY + 3);
                graphics.setColor(255, 193, 0);
                graphics.drawLine(121, this.warningY + 4, 125, this.warningY + 4);
                graphics.drawLine(121, this.warningY + 5, 125, this.warningY + 5);
                graphics.setColor(255, 231, 0);
                graphics.drawLine(121, this.warningY + 6, 125, this.warningY + 6);
                graphics.drawLine(121, this.warningY + 7, 125, this.warningY + 7);
                graphics.setColor(255, 255, 0);
                graphics.drawLine(121, this.warningY + 8, 125, this.warningY + 8);
                graphics.drawLine(121, this.warningY + 9, 125, this.warningY + 9);
                break;
            case 115:
                graphics.setColor(255, 100, 0);
                graphics.drawLine(121, this.warningY, 125, this.warningY);
                graphics.setColor(255, 155, 0);
                graphics.drawLine(121, this.warningY + 1, 125, this.warningY + 1);
                graphics.drawLine(121, this.warningY + 2, 125, this.warningY + 2);
                graphics.setColor(255, 193, 0);
                graphics.drawLine(121, this.warningY + 3, 125, this.warningY + 3);
                graphics.drawLine(121, this.warningY + 4, 125, this.warningY + 4);
                graphics.setColor(255, 231, 0);
                graphics.drawLine(121, this.warningY + 5, 125, this.warningY + 5);
                graphics.drawLine(121, this.warningY + 6, 125, this.warningY + 6);
                graphics.setColor(255, 255, 0);
                graphics.drawLine(121, this.warningY + 7, 125, this.warningY + 7);
                graphics.drawLine(121, this.warningY + 8, 125, this.warningY + 8);
                break;
            case 116:
                graphics.setColor(255, 155, 0);
                graphics.drawLine(121, this.warningY, 125, this.warningY);
                graphics.drawLine(121, this.warningY + 1, 125, this.warningY + 1);
                graphics.setColor(255, 193, 0);
                graphics.drawLine(121, this.warningY + 2, 125, this.warningY + 2);
                graphics.drawLine(121, this.warningY + 3, 125, this.warningY + 3);
                graphics.setColor(255, 231, 0);
                graphics.drawLine(121, this.warningY + 4, 125, this.warningY + 4);
                graphics.drawLine(121, this.warningY + 5, 125, this.warningY + 5);
                graphics.setColor(255, 255, 0);
                graphics.drawLine(121, this.warningY + 6, 125, this.warningY + 6);
                graphics.drawLine(121, this.warningY + 7, 125, this.warningY + 7);
                break;
            case 117:
                graphics.setColor(255, 155, 0);
                graphics.drawLine(121, this.warningY, 125, this.warningY);
                graphics.setColor(255, 193, 0);
                graphics.drawLine(121, this.warningY + 1, 125, this.warningY + 1);
                graphics.drawLine(121, this.warningY + 2, 125, this.warningY + 2);
                graphics.setColor(255, 231, 0);
                graphics.drawLine(121, this.warningY + 3, 125, this.warningY + 3);
                graphics.drawLine(121, this.warningY + 4, 125, this.warningY + 4);
                graphics.setColor(255, 255, 0);
                graphics.drawLine(121, this.warningY + 5, 125, this.warningY + 5);
                graphics.drawLine(121, this.warningY + 6, 125, this.warningY + 6);
                break;
            case 118:
                graphics.setColor(255, 193, 0);
                graphics.drawLine(121, this.warningY, 125, this.warningY);
                graphics.drawLine(121, this.warningY + 1, 125, this.warningY + 1);
                graphics.setColor(255, 231, 0);
                graphics.drawLine(121, this.warningY + 2, 125, this.warningY + 2);
                graphics.drawLine(121, this.warningY + 3, 125, this.warningY + 3);
                graphics.setColor(255, 255, 0);
                graphics.drawLine(121, this.warningY + 4, 125, this.warningY + 4);
                graphics.drawLine(121, this.warningY + 5, 125, this.warningY + 5);
                break;
            case 119:
                graphics.setColor(255, 193, 0);
                graphics.drawLine(121, this.warningY, 125, this.warningY);
                graphics.setColor(255, 231, 0);
                graphics.drawLine(121, this.warningY + 1, 125, this.warningY + 1);
                graphics.drawLine(121, this.warningY + 2, 125, this.warningY + 2);
                graphics.setColor(255, 255, 0);
                graphics.drawLine(121, this.warningY + 3, 125, this.warningY + 3);
                graphics.drawLine(121, this.warningY + 4, 125, this.warningY + 4);
                break;
            case 120:
                graphics.setColor(255, 231, 0);
                graphics.drawLine(121, this.warningY, 125, this.warningY);
                graphics.drawLine(121, this.warningY + 1, 125, this.warningY + 1);
                graphics.setColor(255, 255, 0);
                graphics.drawLine(121, this.warningY + 2, 125, this.warningY + 2);
                graphics.drawLine(121, this.warningY + 3, 125, this.warningY + 3);
                break;
            case 121:
                graphics.setColor(255, 231, 0);
                graphics.drawLine(121, this.warningY, 125, this.warningY);
                graphics.setColor(255, 255, 0);
                graphics.drawLine(121, this.warningY + 1, 125, this.warningY + 1);
                graphics.drawLine(121, this.warningY + 2, 125, this.warningY + 2);
                break;
            case 122:
                graphics.setColor(255, 255, 0);
                graphics.drawLine(121, this.warningY, 125, this.warningY);
                graphics.drawLine(121, this.warningY + 1, 125, this.warningY + 1);
                break;
            case 123:
                graphics.setColor(255, 255, 0);
                graphics.drawLine(121, this.warningY, 125, this.warningY);
                break;
        }
        // The next piece is drawn at 4 pixels per cell, 28 pixels in from the right edge. Shape
        // number 10 starts 2 pixels higher, at y 113 instead of 115.
        if (this.nextPiece != null) {
            int i2 = this.canvasWidth - 28;
            int i3 = this.nextPiece.shapeNumber == 10 ? 113 : 115;
            for (int i4 = 0; i4 < 3; i4++) {
                for (int i5 = 0; i5 < 3; i5++) {
                    if (this.nextPiece.cells[i4][i5] != 0) {
                        graphics.setColor(247, 197, 45);
                        graphics.fillRect(i2, i3, 4, 4);
                        graphics.setColor(0, 0, 0);
                        graphics.drawRect(i2, i3, 4, 4);
                    }
                    i2 += 4;
                }
                i2 = this.canvasWidth - 28;
                i3 += 4;
            }
        }
        graphics.setColor(255, 255, 255);
        // The counters share y 117: score at x 17, rows still to clear at x 59 and drills used at
        // x 86.
        drawDigits(graphics, "" + this.levelBlocks, 59, 117);
        graphics.setColor(255, 255, 255);
        drawDigits(graphics, "" + this.drillsUsed, 86, 117);
        graphics.setColor(253, 247, 1);
        drawDigits(graphics, "" + this.score, 17, 117);
        // The blink image alternates between canvasHeight - 11 and - 13 by the parity of the
        // current millisecond count, so its position follows the clock rather than a frame count.
        if (System.currentTimeMillis() % 2 == 0) {
            graphics.drawImage(this.blinkImage, 2, this.canvasHeight - 11, Graphics.TOP | Graphics.LEFT);
        } else {
            graphics.drawImage(this.blinkImage, 2, this.canvasHeight - 13, Graphics.TOP | Graphics.LEFT);
        }
        // Debris from cleared crystals is drawn, then moved up 11 pixels, so the first paint shows
        // it at its own cell. Once its y reaches 5 or less it is retired and the row's count
        // drops. A row with a count of 0 stops flashing.
        if (this.anyDebrisFlash) {
            for (int i6 = 0; i6 < 10; i6++) {
                if (this.rowFlashing[i6]) {
                    if (this.rowDebrisCount[i6] > 0) {
                        for (int i7 = 0; i7 < 11; i7++) {
                            if (this.clearedKind[i6][i7] != 0) {
                                // Kind 10 widens the default 13 by 7 clip to 17 by 7 and uses
                                // debrisImage1. Kinds 11 and 12 use debrisImage2, 13 uses
                                // debrisImage3 and 14 uses debrisImage4.
                                graphics.setClip(this.debrisX[i6][i7] - 7, this.debrisY[i6][i7] - 4, 13, 7);
                                switch (this.clearedKind[i6][i7]) {
                                    case 10:
                                        graphics.setClip(this.debrisX[i6][i7] - 9, this.debrisY[i6][i7] - 4, 17, 7);
                                        graphics.drawImage(this.debrisImage1, (this.debrisX[i6][i7] - 9) + (this.debrisImage1.getWidth() / 2), ((this.debrisY[i6][i7] - 4) + (this.debrisImage1.getHeight() / 2)) - (this.debrisBounce[i6][i7] * 7), Graphics.HCENTER | Graphics.VCENTER);
                                        this.debrisY[i6][i7] = this.debrisY[i6][i7] - 11;
                                        if (this.debrisY[i6][i7] <= 5) {
                                            this.debrisStartY[i6][i7] = 0;
                                            this.rowDebrisCount[i6]--;
                                            this.clearedKind[i6][i7] = 0;
                                            this.debrisX[i6][i7] = 0;
                                            this.debrisY[i6][i7] = 0;
                                        }
                                        // Whenever the debris has risen more than 17 pixels above
                                        // debrisStartY, that mark moves to the current y and
                                        // debrisBounce rises, at most to 3. The image is drawn 7
                                        // pixels higher per bounce. From row 7 (y 77), after two
                                        // paints y is 55, which is below 77 - 17 = 60, so the
                                        // bounce becomes 1.
                                        if (this.debrisY[i6][i7] < this.debrisStartY[i6][i7] - 17) {
                                            this.debrisStartY[i6][i7] = this.debrisY[i6][i7];
                                            this.debrisBounce[i6][i7]++;
                                            if (this.debrisBounce[i6][i7] > 3) {
                                                this.debrisBounce[i6][i7] = 3;
                                                break;
                                            } else {
                                                break;
                                            }
                                        } else {
                                            break;
                                        }
                                    case 11:
                                    case 12:
                                        graphics.drawImage(this.debrisImage2, (this.debrisX[i6][i7] - 7) + (this.debrisImage2.getWidth() / 2), ((this.debrisY[i6][i7] - 4) + (this.debrisImage2.getHeight() / 2)) - (this.debrisBounce[i6][i7] * 7), Graphics.HCENTER | Graphics.VCENTER);
                                        this.debrisY[i6][i7] = this.debrisY[i6][i7] - 11;
                                        if (this.debrisY[i6][i7] <= 5) {
                                            this.debrisStartY[i6][i7] = 0;
                                            this.rowDebrisCount[i6]--;
                                            this.clearedKind[i6][i7] = 0;
                                            this.debrisX[i6][i7] = 0;
                                            this.debrisY[i6][i7] = 0;
                                        }
                                        if (this.debrisY[i6][i7] < this.debrisStartY[i6][i7] - 17) {
                                            this.debrisStartY[i6][i7] = this.debrisY[i6][i7];
                                            this.debrisBounce[i6][i7]++;
                                            if (this.debrisBounce[i6][i7] > 3) {
                                                this.debrisBounce[i6][i7] = 3;
                                                break;
                                            } else {
                                                break;
                                            }
                                        } else {
                                            break;
                                        }
                                    case 13:
                                        graphics.drawImage(this.debrisImage3, (this.debrisX[i6][i7] - 7) + (this.debrisImage3.getWidth() / 2), ((this.debrisY[i6][i7] - 4) + (this.debrisImage3.getHeight() / 2)) - (this.debrisBounce[i6][i7] * 7), Graphics.HCENTER | Graphics.VCENTER);
                                        this.debrisY[i6][i7] = this.debrisY[i6][i7] - 11;
                                        if (this.debrisY[i6][i7] <= 5) {
                                            this.debrisStartY[i6][i7] = 0;
                                            this.rowDebrisCount[i6]--;
                                            this.clearedKind[i6][i7] = 0;
                                            this.debrisX[i6][i7] = 0;
                                            this.debrisY[i6][i7] = 0;
                                        }
                                        if (this.debrisY[i6][i7] < this.debrisStartY[i6][i7] - 17) {
                                            this.debrisStartY[i6][i7] = this.debrisY[i6][i7];
                                            this.debrisBounce[i6][i7]++;
                                            if (this.debrisBounce[i6][i7] > 3) {
                                                this.debrisBounce[i6][i7] = 3;
                                                break;
                                            } else {
                                                break;
                                            }
                                        } else {
                                            break;
                                        }
                                    case 14:
                                        graphics.drawImage(this.debrisImage4, (this.debrisX[i6][i7] - 7) + (this.debrisImage4.getWidth() / 2), ((this.debrisY[i6][i7] - 4) + (this.debrisImage4.getHeight() / 2)) - (this.debrisBounce[i6][i7] * 7), Graphics.HCENTER | Graphics.VCENTER);
                                        this.debrisY[i6][i7] = this.debrisY[i6][i7] - 11;
                                        if (this.debrisY[i6][i7] <= 5) {
                                            this.debrisStartY[i6][i7] = 0;
                                            this.rowDebrisCount[i6]--;
                                            this.clearedKind[i6][i7] = 0;
                                            this.debrisX[i6][i7] = 0;
                                            this.debrisY[i6][i7] = 0;
                                        }
                                        if (this.debrisY[i6][i7] < this.debrisStartY[i6][i7] - 17) {
                                            this.debrisStartY[i6][i7] = this.debrisY[i6][i7];
                                            this.debrisBounce[i6][i7]++;
                                            if (this.debrisBounce[i6][i7] > 3) {
                                                this.debrisBounce[i6][i7] = 3;
                                                break;
                                            } else {
                                                break;
                                            }
                                        } else {
                                            break;
                                        }
                                }
                                graphics.setClip(0, 0, this.canvasWidth, this.canvasHeight);
                            }
                        }
                    } else {
                        this.rowDebrisCount[i6] = 0;
                        this.rowFlashing[i6] = false;
                    }
                }
            }
        }
        // While the banner is up and playing is false, the piece is dropped, the background slides
        // up one pixel per paint, drawSweep clears the board and the summary box shows. Resetting
        // bannerStartTime after 300 ms makes the next paint stamp a new start, so the slide pauses
        // for just one paint per window. Once drawSweep sets playing, the next paint adds the
        // bonus and starts the next level.
        if (this.levelBanner) {
            if (!this.playing) {
                if (this.currentPiece != null) {
                    this.currentPiece = null;
                }
                if (this.bannerStartTime == 0) {
                    this.bannerStartTime = System.currentTimeMillis();
                }
                if (System.currentTimeMillis() - this.bannerStartTime < 300) {
                    this.slideOffset--;
                } else {
                    this.bannerStartTime = 0L;
                }
                drawSweep(graphics);
                graphics.drawImage(this.completeImage, this.canvasWidth / 2, 25, Graphics.VCENTER | Graphics.HCENTER);
                graphics.setColor(0, 0, 0);
                graphics.fillRect(18, 40, this.canvasWidth - 36, 49);
                graphics.setColor(255, 255, 0);
                graphics.drawRect(18, 40, this.canvasWidth - 36, 49);
                graphics.drawString("Drills used = " + this.drillsUsed, this.canvasWidth / 2, 50, Graphics.TOP | Graphics.HCENTER);
                graphics.drawString("Bonus = " + this.levelBonus, this.canvasWidth / 2, 70, Graphics.TOP | Graphics.HCENTER);
            } else {
                this.score += this.levelBonus;
                startNextLevel();
            }
        }
        // Game over runs in two stages. First, one row per paint from row 0 to row 9 has its
        // occupied cells turned into crush cells (100). At the last cell of row 9, loseTime is
        // stamped, crushing lets drawBoard finish and empty those cells, and the loss sound plays
        // once. Then the loss image shows for 3 s, after which gameFinished is set and loseTime
        // cleared.
        if (this.gameOver) {
            if (this.loseRow < 10) {
                if (this.currentPiece != null) {
                    this.currentPiece = null;
                }
                for (short s = 0; s < 11; s++) {
                    if (this.grid[this.loseRow][s] != 0 && this.grid[this.loseRow][s] != 10) {
                        this.grid[this.loseRow][s] = 100;
                    }
                    if (this.loseRow == 9 && s == 10) {
                        if (this.loseTime == 0) {
                            this.loseTime = System.currentTimeMillis();
                        }
                        this.crushing = true;
                        playEvent("lose");
                    }
                }
                this.loseRow++;
                return;
            }
            if (System.currentTimeMillis() - this.loseTime < 3000) {
                graphics.drawImage(this.loseImage, this.canvasWidth / 2, (this.canvasHeight / 2) - 15, Graphics.VCENTER | Graphics.HCENTER);
            } else {
                this.gameFinished = true;
                this.loseTime = 0L;
            }
        }
    }

    /**
     * Called from drawHud each paint while the banner is up. It first tests one row per paint,
     * from row 9 upward, for a row whose 11 cells are all empty or open; finding one starts a
     * sweep over rows 0 to 9. Each sweep paint empties sweepRow, and slideStep rises by 3, so a
     * row takes four paints and the board forty. If no row is empty, sweepTopRow drops below 0 and
     * the sweep never starts.
     */
    public void drawSweep(Graphics graphics) {
        if (this.sweepTopRow >= 0 && !this.sweeping) {
            for (short s = 0; s < 11; s++) {
                if (this.grid[this.sweepTopRow][s] == 0 || this.grid[this.sweepTopRow][s] == 10) {
                    this.emptyCount++;
                }
            }
            if (this.emptyCount >= 11) {
                this.sweepRow = 0;
                this.sweepTopRow = 9;
                this.sweeping = true;
            } else {
                this.sweepTopRow--;
                this.emptyCount = 0;
            }
        }
        if (this.sweeping) {
            for (short s2 = 0; s2 < 11; s2++) {
                this.grid[this.sweepRow][s2] = 0;
            }
            // even rows sweep left to right, odd rows right to left
            if (this.sweepRow % 2 == 0) {
                // The clip starts at column slideStep, or 10 - slideStep on odd rows, and its
                // width of 11 + 110 * slideStep reaches past the right edge, so the visible sweep
                // widens each paint.
                graphics.setClip(this.cellX[this.sweepRow][0 + this.slideStep], this.cellY[this.sweepRow][0 + this.slideStep], 11 + (this.slideStep * 110), 11);
                graphics.drawImage(this.sweepImage, this.cellX[this.sweepRow][0 + this.slideStep], this.cellY[this.sweepRow][0 + this.slideStep], Graphics.LEFT | Graphics.TOP);
                graphics.setClip(0, 0, this.canvasWidth, this.canvasHeight);
            } else {
                graphics.setClip(this.cellX[this.sweepRow][10 - this.slideStep], this.cellY[this.sweepRow][10 - this.slideStep], 11 + (this.slideStep * 110), 11);
                graphics.drawImage(this.sweepImage, this.cellX[this.sweepRow][10 - this.slideStep], this.cellY[this.sweepRow][10 - this.slideStep], Graphics.LEFT | Graphics.TOP);
                graphics.setClip(0, 0, this.canvasWidth, this.canvasHeight);
            }
            this.slideStep += 3;
            if (this.slideStep > 10) {
                this.slideStep = 0;
                this.sweepRow++;
                // sweepTopRow was set to 9 when sweeping began, so this ends after row 9 and
                // restores playing, which drawHud then uses to start the next level.
                if (this.sweepRow > this.sweepTopRow) {
                    this.sweepTopRow = 9;
                    this.playing = true;
                    this.sweeping = false;
                    this.sweepRow = 0;
                    this.emptyCount = 0;
                }
            }
        }
    }

    /**
     * Draws str one character at a time from the digit images, moving 5 pixels per character. A
     * character that is not 0 to 9, such as a minus sign, leaves a 5-pixel gap. Example: 1250
     * drawn at x 17 puts its digits at x 17, 22, 27 and 32.
     */
    public void drawDigits(Graphics graphics, String str, int x, int y) {
        for (short s = 0; s < str.length(); s++) {
            if (str.substring(s, s + 1).equals("0")) {
                graphics.drawImage(this.digitImages[0], x, y, Graphics.LEFT | Graphics.TOP);
            } else if (str.substring(s, s + 1).equals("1")) {
                graphics.drawImage(this.digitImages[1], x, y, Graphics.LEFT | Graphics.TOP);
            } else if (str.substring(s, s + 1).equals("2")) {
                graphics.drawImage(this.digitImages[2], x, y, Graphics.LEFT | Graphics.TOP);
            } else if (str.substring(s, s + 1).equals("3")) {
                graphics.drawImage(this.digitImages[3], x, y, Graphics.LEFT | Graphics.TOP);
            } else if (str.substring(s, s + 1).equals("4")) {
                graphics.drawImage(this.digitImages[4], x, y, Graphics.LEFT | Graphics.TOP);
            } else if (str.substring(s, s + 1).equals("5")) {
                graphics.drawImage(this.digitImages[5], x, y, Graphics.LEFT | Graphics.TOP);
            } else if (str.substring(s, s + 1).equals("6")) {
                graphics.drawImage(this.digitImages[6], x, y, Graphics.LEFT | Graphics.TOP);
            } else if (str.substring(s, s + 1).equals("7")) {
                graphics.drawImage(this.digitImages[7], x, y, Graphics.LEFT | Graphics.TOP);
            } else if (str.substring(s, s + 1).equals("8")) {
                graphics.drawImage(this.digitImages[8], x, y, Graphics.LEFT | Graphics.TOP);
            } else if (str.substring(s, s + 1).equals("9")) {
                graphics.drawImage(this.digitImages[9], x, y, Graphics.LEFT | Graphics.TOP);
            }
            x += 5;
        }
    }

    /**
     * Moves each collected block down by at most one row per call and returns true on the call in
     * which every block has come to rest. Blocks are visited in Hashtable order, not bottom-up, so
     * a block resting on one that has not moved yet waits for a later pass. With three blocks, a
     * pass where one moves leaves fallingCount at 1 and falling goes on. Any exception stops
     * falling.
     */
    public boolean settleFallingBlocks() {
        try {
            Enumeration keys = this.fallingCells.keys();
            // An empty collection ends the phase at once: row 0 becomes open except for blockers,
            // and the call returns false.
            if (this.fallingCount == 0) {
                this.fallingActive = false;
                this.scanRow = 0;
                this.clearingCount = 0;
                this.fallingCount = 0;
                for (int i1 = 0; i1 < 11; i1++) {
                    if (this.grid[this.scanRow][i1] != 20) {
                        this.grid[this.scanRow][i1] = 10;
                    }
                }
                return false;
            }
            // Every pass counts down from all collected blocks, so a block held up in this pass is
            // tried again in the next one.
            this.fallingCount = (short) this.fallingCells.size();
            while (keys.hasMoreElements()) {
                String str = (String) keys.nextElement();
                CellEntry cellEntry = (CellEntry) this.fallingCells.get(str);
                if (cellEntry != null) {
                    // A block moves only into an empty or open cell above row 9. Anything else
                    // stops it for this pass, and it is counted off fallingCount.
                    if (cellEntry.row + 1 < 10 && (this.grid[cellEntry.row + 1][cellEntry.col] == 0 || this.grid[cellEntry.row + 1][cellEntry.col] == 10) && cellEntry.value != 20) {
                        // The vacated cell becomes 0 even if it was open before. The reopening
                        // step below turns the upper rows back to 10 when falling ends.
                        this.grid[cellEntry.row][cellEntry.col] = 0;
                        cellEntry.row++;
                        this.grid[cellEntry.row][cellEntry.col] = cellEntry.value;
                    } else {
                        cellEntry = null;
                        this.fallingCount--;
                    }
                }
                // This is reached only in a pass where every block was stopped, since each pass
                // restarts the count at the full size. The collection is then emptied and row
                // scanning restarts at row 0.
                if (this.fallingCount == 0) {
                    this.fallingActive = false;
                    this.scanRow = 0;
                    this.clearingCount = 0;
                    this.fallingCount = 0;
                    this.fallingCells.clear();
                    // find the lowest fully empty row and mark everything above it as open
                    int i2 = 0;
                    // The search stops at the first row, counting up from row 9, with no cell
                    // other than 0 or 10. If every row has something, i2 stays 0 and only row 0 is
                    // reopened. Example: rows 9 to 6 hold blocks and row 5 is empty, so rows 5 up
                    // to 0 become open, except blockers.
                    int i3 = 9;
                    while (true) {
                        if (i3 >= 0) {
                            int i4 = 0;
                            for (int i5 = 0; i5 < 11; i5++) {
                                if (this.grid[i3][i5] != 0 && this.grid[i3][i5] != 10) {
                                    i4++;
                                }
                                if (i4 >= 1) {
                                    break;
                                }
                            }
                            if (i4 == 0) {
                                i2 = i3;
                                break;
                            }
                            i3--;
                        } else {
                            break;
                        }
                    }
                    for (int i6 = i2; i6 >= 0; i6--) {
                        for (int i7 = 0; i7 < 11; i7++) {
                            if (this.grid[i6][i7] != 20) {
                                this.grid[i6][i7] = 10;
                            }
                        }
                    }
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            System.out.println(e);
            this.fallingActive = false;
            return false;
        }
    }

    /**
     * Marks rows to clear for paintFrame's sweep. The one-time check runs first when rowsNeedCheck
     * is set; then either the checkAllRows pass runs, which returns early, or the default check
     * runs. Clearing a row works the same in every mode. Its crystals are scored and emptied and
     * start their debris, its blockers are marked clean with state 2, and rowCleared and
     * rowFlashing are set.
     */
    public void clearCompletedRows() {
        try {
            if (this.rowsNeedCheck) {
                // lowest row that still holds rock or a crystal
                int i = 0;
                // The break leaves only the column loop, so i ends as the largest row index
                // holding rock or a crystal, or 0 if no row does. Only rows from there down to 9
                // are checked.
                for (int i2 = 0; i2 < 10; i2++) {
                    for (int i3 = 0; i3 < 11; i3++) {
                        if (this.grid[i2][i3] == 2 || (this.grid[i2][i3] >= 3 && this.grid[i2][i3] <= 9) || this.grid[i2][i3] == 11
                                || this.grid[i2][i3] == 12) {
                            i = i2;
                            break;
                        }
                    }
                }
                for (int i4 = i; i4 < 10; i4++) {
                    int i5 = 0;
                    int i6 = 0;
                    for (int i7 = 0; i7 < 11; i7++) {
                        if (this.grid[i4][i7] != 10 && this.grid[i4][i7] != 0) {
                            if ((this.grid[i4][i7] >= 3 && this.grid[i4][i7] <= 9) || this.grid[i4][i7] == 11 || this.grid[i4][i7] == 12) {
                                i5++;
                            }
                        } else {
                            i6++;
                        }
                    }
                    // A row qualifies when every cell is empty, open or a crystal, so a single
                    // rock, blocker, fuse or bomb keeps it. A row with no crystals at all also
                    // qualifies when every cell is empty or open.
                    if (i6 == 11 || i6 + i5 == 11) {
                        this.fallingActive = false;
                        for (int i9 = 0; i9 < 11; i9++) {
                            // A blocker in a cleared row stays on the board but is marked clean
                            // with state 2. While it stays clean, checkAllRows does not count it.
                            if (this.grid[i4][i9] == 20) {
                                this.cellDirty[i4][i9] = false;
                                this.cellState[i4][i9] = 2;
                            }
                            try {
                                if ((this.grid[i4][i9] >= 3 && this.grid[i4][i9] <= 9) || (this.grid[i4][i9] >= 11 && this.grid[i4][i9] <= 12)) {
                                    this.rowDebrisCount[i4]++;
                                    // Points and debris kind per crystal: 3 and 6 give 500 and
                                    // kind 11, 4 and 9 give 100 and kind 14, 5 gives 1000 and kind
                                    // 10, 7 and 11 give 500 and kind 12, and 8 and 12 give 250 and
                                    // kind 13. The cell is emptied and its debris starts at the
                                    // cell's pixel position with no bounce.
                                    switch (this.grid[i4][i9]) {
                                        case 3:
                                        case 6:
                                            this.score += 500;
                                            this.clearedKind[i4][i9] = 11;
                                            break;
                                        case 4:
                                        case 9:
                                            this.score += 100;
                                            this.clearedKind[i4][i9] = 14;
                                            break;
                                        case 5:
                                            this.score += 1000;
                                            this.clearedKind[i4][i9] = 10;
                                            break;
                                        case 7:
                                        case 11:
                                            this.score += 500;
                                            this.clearedKind[i4][i9] = 12;
                                            break;
                                        case 8:
                                        case 12:
                                            this.score += 250;
                                            this.clearedKind[i4][i9] = 13;
                                            break;
                                    }
                                    this.grid[i4][i9] = 0;
                                    this.debrisX[i4][i9] = this.cellX[i4][i9];
                                    this.debrisY[i4][i9] = this.cellY[i4][i9];
                                    this.debrisStartY[i4][i9] = this.debrisY[i4][i9];
                                    this.anyLineCleared = true;
                                    this.debrisBounce[i4][i9] = 0;
                                }
                            } catch (Exception e) {
                                System.out.println(e);
                            }
                            // The line-clear sound plays once per cleared row, at its last column.
                            // Debris display is switched on only if that row held a crystal.
                            if (i9 == 10) {
                                playEvent("lineclear");
                                if (this.anyLineCleared) {
                                    this.anyDebrisFlash = true;
                                    this.anyLineCleared = false;
                                }
                            }
                        }
                        this.rowCleared[i4] = true;
                        this.rowFlashing[i4] = true;
                    }
                }
                this.rowsNeedCheck = false;
            }
        } catch (Exception e2) {
        }
        if (this.checkAllRows) {
            for (int i10 = 0; i10 < 10; i10++) {
                int i11 = 0;
                for (int i12 = 0; i12 < 11; i12++) {
                    try {
                        // Only rows pieceRow - 1 to pieceRow + 1 can reach 11. In those rows,
                        // empty cells, crystals and dirty blockers count, and an open cell counts
                        // only when its row's group holds a nonzero value. Every other code never
                        // counts. In other rows the first branch is taken and none of its row
                        // tests can match, so nothing counts.
                        if (this.grid[i10][i12] != 0 && (this.grid[i10][i12] != 20 || !this.cellDirty[i10][i12])
                                && (this.grid[i10][i12] < 3 || this.grid[i10][i12] > 9) && (this.grid[i10][i12] < 11 || this.grid[i10][i12] > 12)
                                || i10 < this.pieceRow - 1 || i10 > this.pieceRow + 1) {
                            if (this.grid[i10][i12] == 10 && i10 == this.pieceRow - 1 && (this.pendingTopA != 0 || this.pendingTopB != 0 || this.pendingTopC != 0)) {
                                i11++;
                            } else if (this.grid[i10][i12] == 10 && i10 == this.pieceRow && (this.pendingMidA != 0 || this.pendingMidB != 0 || this.pendingMidC != 0)) {
                                i11++;
                            } else if (this.grid[i10][i12] == 10 && i10 == this.pieceRow + 1 && (this.pendingBottomA != 0 || this.pendingBottomB != 0 || this.pendingBottomC != 0)) {
                                i11++;
                            }
                        } else {
                            i11++;
                        }
                    } catch (Exception e3) {
                    }
                }
                // A row reaching 11 is cleared the same way as in the other modes. checkAllRows is
                // then reset, and the return skips the default check for this call.
                if (i11 >= 11) {
                    this.fallingActive = false;
                    for (int i14 = 0; i14 < 11; i14++) {
                        if (this.grid[i10][i14] == 20) {
                            this.cellDirty[i10][i14] = false;
                            this.cellState[i10][i14] = 2;
                        }
                        try {
                            if ((this.grid[i10][i14] >= 3 && this.grid[i10][i14] <= 9) || (this.grid[i10][i14] >= 11 && this.grid[i10][i14] <= 12)) {
                                this.rowDebrisCount[i10]++;
                                switch (this.grid[i10][i14]) {
                                    case 3:
                                    case 6:
                                        this.score += 500;
                                        this.clearedKind[i10][i14] = 11;
                                        break;
                                    case 4:
                                    case 9:
                                        this.score += 100;
                                        this.clearedKind[i10][i14] = 14;
                                        break;
                                    case 5:
                                        this.score += 1000;
                                        this.clearedKind[i10][i14] = 10;
                                        break;
                                    case 7:
                                    case 11:
                                        this.score += 500;
                                        this.clearedKind[i10][i14] = 12;
                                        break;
                                    case 8:
                                    case 12:
                                        this.score += 250;
                                        this.clearedKind[i10][i14] = 13;
                                        break;
                                }
                                this.grid[i10][i14] = 0;
                                this.debrisX[i10][i14] = this.cellX[i10][i14];
                                this.debrisY[i10][i14] = this.cellY[i10][i14];
                                this.debrisStartY[i10][i14] = this.debrisY[i10][i14];
                                this.anyLineCleared = true;
                                this.debrisBounce[i10][i14] = 0;
                            }
                        } catch (Exception e4) {
                            System.out.println(e4);
                        }
                        if (i14 == 10) {
                            playEvent("lineclear");
                            if (this.anyLineCleared) {
                                this.anyDebrisFlash = true;
                                this.anyLineCleared = false;
                            }
                        }
                    }
                    this.rowCleared[i10] = true;
                    this.rowFlashing[i10] = true;
                }
            }
            this.checkAllRows = false;
            return;
        }
        // a row without rock that holds a crystal next to open cells is cleared
        for (int i15 = 0; i15 < 10; i15++) {
            int i16 = 0;
            int i17 = 0;
            int i18 = 0;
            int i19 = 0;
            for (int i20 = 0; i20 < 11; i20++) {
                if ((this.grid[i15][i20] >= 3 && this.grid[i15][i20] <= 9) || this.grid[i15][i20] == 11 || this.grid[i15][i20] == 12) {
                    i16++;
                } else if (this.grid[i15][i20] == 0) {
                    i18++;
                } else if (this.grid[i15][i20] == 10) {
                    i17++;
                } else if (this.grid[i15][i20] == 2) {
                    i19++;
                }
            }
            // Empty cells (0) also satisfy the last test, and blockers, fuses and bombs do not
            // block a clear in this mode. Clearing removes the crystals, so the same row does not
            // qualify again on the next paint. Example: one crystal 5 among ten empty or open
            // cells clears the row for 1000 points.
            if (i19 == 0 && i16 > 0 && (i18 > 0 || i17 > 0)) {
                this.fallingActive = false;
                for (int i21 = 0; i21 < 11; i21++) {
                    if (this.grid[i15][i21] == 20) {
                        this.cellDirty[i15][i21] = false;
                        this.cellState[i15][i21] = 2;
                    }
                    try {
                        if ((this.grid[i15][i21] >= 3 && this.grid[i15][i21] <= 9) || (this.grid[i15][i21] >= 11 && this.grid[i15][i21] <= 12)) {
                            this.rowDebrisCount[i15]++;
                            switch (this.grid[i15][i21]) {
                                case 3:
                                case 6:
                                    this.score += 500;
                                    this.clearedKind[i15][i21] = 11;
                                    break;
                                case 4:
                                case 9:
                                    this.score += 100;
                                    this.clearedKind[i15][i21] = 14;
                                    break;
                                case 5:
                                    this.score += 1000;
                                    this.clearedKind[i15][i21] = 10;
                                    break;
                                case 7:
                                case 11:
                                    this.score += 500;
                                    this.clearedKind[i15][i21] = 12;
                                    break;
                                case 8:
                                case 12:
                                    this.score += 250;
                                    this.clearedKind[i15][i21] = 13;
                                    break;
                            }
                            this.grid[i15][i21] = 0;
                            this.debrisX[i15][i21] = this.cellX[i15][i21];
                            this.debrisY[i15][i21] = this.cellY[i15][i21];
                            this.debrisStartY[i15][i21] = this.debrisY[i15][i21];
                            this.anyLineCleared = true;
                            this.debrisBounce[i15][i21] = 0;
                        }
                    } catch (Exception e5) {
                        System.out.println(e5);
                    }
                    if (i21 == 10) {
                        playEvent("lineclear");
                        if (this.anyLineCleared) {
                            this.anyDebrisFlash = true;
                            this.anyLineCleared = false;
                        }
                    }
                }
                this.rowCleared[i15] = true;
                this.rowFlashing[i15] = true;
            }
        }
    }

    /**
     * Sets the row interval, the rows-to-clear goal and the garbage layout for the current level,
     * then rebuilds the board: rows from garbageStartRow down are refilled and every row above
     * becomes open. The level bands are 2 and 3; 8 and 9; 10 to 15; and all others, including 0,
     * 1, 4 to 7 and 16 and above. Callers copy levelBlockTarget into levelBlocks afterwards.
     */
    public void configureLevel() {
        if (this.level > 1 && this.level < 4) {
            // Levels 2 and 3 get an interval of 150 - 10 * level (130 or 120 paints) and a goal of
            // 2 + 2 * level (6 or 8 rows). They also get one random crystal from 3 to 9 in rows 6
            // to 8, and a timed bomb in row 9 at a column from 1 to 7.
            this.dropInterval = 150 - (this.level * 10);
            this.garbageStartRow = 6;
            this.garbageType = 2;
            this.garbageBlockType = 3 + ((this.random.nextInt() >>> 1) % 7);
            this.grid[this.garbageStartRow + ((this.random.nextInt() >>> 1) % 3)][(this.random.nextInt() >>> 1) % 11] = this.garbageBlockType;
            this.levelBlockTarget = 2 + (this.level * 2);
            this.grid[9][1 + ((this.random.nextInt() >>> 1) % 7)] = 400;
            if (this.timedBombStart == 0) {
                this.timedBombStart = System.currentTimeMillis();
            }
        } else if (this.level >= 8) {
            if (this.level < 10) {
                // Levels 8 and 9 get intervals of 120 and 110 paints, goals of 10 and 11 rows, and
                // garbage from row 7. garbageBlockType is not chosen here, so it keeps the value
                // set by the last level that chose one. Each of these levels adds fixed blockers
                // marked dirty with state 1.
                this.dropInterval = 200 - (this.level * 10);
                this.levelBlockTarget = 2 + this.level;
                this.garbageStartRow = 7;
                this.grid[this.garbageStartRow + ((this.random.nextInt() >>> 1) % 2)][(this.random.nextInt() >>> 1) % 11] = this.garbageBlockType;
                this.garbageType = 2;
                if (this.level == 8) {
                    this.grid[6][0] = 20;
                    this.grid[6][10] = 20;
                    this.cellDirty[6][0] = true;
                    this.cellDirty[6][10] = true;
                    this.cellState[6][0] = 1;
                    this.cellState[6][10] = 1;
                } else if (this.level == 9) {
                    this.grid[4][5] = 20;
                    this.grid[8][10] = 20;
                    this.grid[8][0] = 20;
                    this.cellDirty[4][5] = true;
                    this.cellDirty[8][10] = true;
                    this.cellDirty[8][0] = true;
                    this.cellState[4][5] = 1;
                    this.cellState[8][10] = 1;
                    this.cellState[8][0] = 1;
                }
            } else if (this.level < 16) {
                // Levels 10 to 15 get an interval of 250 - 10 * level (150 down to 100) and a goal
                // of 2 + level (12 to 17). They add a fuse in rows 6 to 8, a timed bomb in row 9
                // above level 11, and a blocker at row 4, column 6. With garbageBlockType 0, the
                // fill turns cells in rows 6 to 9 that hold anything but 0, 10, 20, 300 or 400
                // into empty cells.
                this.dropInterval = 250 - (this.level * 10);
                this.levelBlockTarget = 2 + this.level;
                this.garbageStartRow = 6;
                this.grid[this.garbageStartRow + ((this.random.nextInt() >>> 1) % 3)][(this.random.nextInt() >>> 1) % 11] = 300;
                if (this.level > 11) {
                    this.grid[9][1 + ((this.random.nextInt() >>> 1) % 7)] = 400;
                    if (this.timedBombStart == 0) {
                        this.timedBombStart = System.currentTimeMillis();
                    }
                }
                if (this.fuseStartTime == 0) {
                    this.fuseStartTime = System.currentTimeMillis();
                }
                this.garbageType = 2;
                this.garbageBlockType = 0;
                this.grid[4][6] = 20;
                this.cellDirty[4][6] = true;
                this.cellState[4][6] = 1;
            }
        } else {
            // All other levels get an interval of 170 - 10 * level (130 on level 4, 100 on level
            // 7) and a goal of 6 + level. They get one random crystal from 3 to 9 in row 7 or 8,
            // with garbage from row 7.
            this.dropInterval = 170 - (this.level * 10);
            this.levelBlockTarget = 6 + this.level;
            this.garbageStartRow = 7;
            this.garbageBlockType = 3 + ((this.random.nextInt() >>> 1) % 7);
            this.grid[this.garbageStartRow + ((this.random.nextInt() >>> 1) % 2)][(this.random.nextInt() >>> 1) % 11] = this.garbageBlockType;
            this.garbageType = 2;
        }
        // In garbage rows, empty and open cells become garbageType (rock), and other cells except
        // blockers, fuses and bombs take garbageBlockType. This leaves a crystal placed above
        // unchanged, since it holds that same value. Rows above the garbage become open except
        // blockers, and all row-clear marks are reset.
        for (int i = 0; i < 10; i++) {
            this.rowCleared[i] = false;
            this.rowFlashing[i] = false;
            for (int i2 = 0; i2 < 11; i2++) {
                if (i >= this.garbageStartRow) {
                    if (this.grid[i][i2] == 0 || this.grid[i][i2] == 10) {
                        this.grid[i][i2] = this.garbageType;
                        this.cellState[i][i2] = 0;
                    } else if (this.grid[i][i2] != 20 && this.grid[i][i2] != 300 && this.grid[i][i2] != 400) {
                        this.grid[i][i2] = this.garbageBlockType;
                        this.cellState[i][i2] = 0;
                    }
                    if (this.grid[i][i2] == 300) {
                        this.cellState[i][i2] = 0;
                    }
                } else if (this.grid[i][i2] != 20) {
                    this.grid[i][i2] = 10;
                    this.cellState[i][i2] = 0;
                }
            }
        }
    }

    /**
     * Advances to the next level, resets every timer, phase flag and counter, and empties the
     * falling set. configureLevel runs before levelBlocks is copied because it sets
     * levelBlockTarget. The grid is not emptied first, so configureLevel rebuilds from the
     * previous level's cells. rowsNeedCheck makes the first paint run the one-time row check.
     */
    public void startNextLevel() {
        this.level++;
        this.lastLevel = this.level;
        this.savedScore = this.score;
        this.slideOffset = 0;
        this.bannerStartTime = 0L;
        this.loseTime = 0L;
        this.gameOver = false;
        this.started = true;
        this.levelBanner = false;
        this.fuseFrameTime = 0L;
        this.bombTime = 0L;
        this.fuseStartTime = 0L;
        this.timedBombStart = 0L;
        this.fuseFrame = 0;
        this.bombFrame = 0;
        this.explodeStep = 0;
        this.warningY = 123;
        this.wobbleTick = 0;
        configureLevel();
        this.levelBlocks = this.levelBlockTarget;
        this.anyLineCleared = false;
        this.playing = true;
        this.sweepTopRow = 9;
        this.loseRow = 0;
        this.loseStep = 0;
        this.crushing = false;
        this.scanRow = 0;
        this.clearingCount = 0;
        this.checkAllRows = false;
        this.pendingTopA = 0;
        this.pendingTopB = 0;
        this.pendingTopC = 0;
        this.pendingMidA = 0;
        this.pendingMidB = 0;
        this.pendingMidC = 0;
        this.pendingBottomA = 0;
        this.pendingBottomB = 0;
        this.pendingBottomC = 0;
        this.levelBannerY = (this.canvasHeight - this.bottomBar.getHeight()) - 20;
        this.rowsNeedCheck = true;
        this.gameFinished = false;
        this.drillsUsed = 0;
        this.levelBonus = 0;
        this.currentPiece = null;
        this.nextPiece = null;
        this.fallingActive = false;
        this.liftActive = false;
        this.frameCounter = 0;
        this.sweeping = false;
        this.sweepRow = 0;
        this.emptyCount = 0;
        this.fallingCells.clear();
    }

    /**
     * Starts a fresh game at level 1 without calling configureLevel: an interval of 140 paints, a
     * goal of 4 rows and score 0. The board gets rock in rows 7 to 9 and open cells above, and
     * cell pixel positions are rebuilt. reachedLevel returns to 0, so the reachedLevel check in
     * paintFrame stays off.
     */
    public void restartGame() {
        this.gameOver = false;
        this.started = true;
        this.bombTime = 0L;
        this.fuseFrameTime = 0L;
        this.fuseStartTime = 0L;
        this.timedBombStart = 0L;
        this.fuseFrame = 0;
        this.bombFrame = 0;
        this.explodeStep = 0;
        this.score = 0;
        this.bannerStartTime = 0L;
        this.loseTime = 0L;
        this.level = 1;
        this.lastLevel = this.level;
        this.savedScore = this.score;
        this.warningY = 123;
        this.wobbleTick = 0;
        this.levelBlockTarget = 2 + (this.level * 2);
        this.levelBlocks = this.levelBlockTarget;
        this.dropInterval = 150 - (this.level * 10);
        this.slideOffset = 0;
        this.currentPiece = null;
        this.nextPiece = null;
        this.fallingActive = false;
        this.liftActive = false;
        this.frameCounter = 0;
        this.anyLineCleared = false;
        this.playing = true;
        this.sweepTopRow = 9;
        this.loseRow = 0;
        this.loseStep = 0;
        this.crushing = false;
        this.drillsUsed = 0;
        this.levelBonus = 0;
        this.cellStartX = 4;
        this.cellStartY = 0;
        this.sweeping = false;
        this.sweepRow = 0;
        this.emptyCount = 0;
        this.fallingCells.clear();
        this.scanRow = 0;
        this.clearingCount = 0;
        this.checkAllRows = false;
        this.pendingTopA = 0;
        this.pendingTopB = 0;
        this.pendingTopC = 0;
        this.pendingMidA = 0;
        this.pendingMidB = 0;
        this.pendingMidC = 0;
        this.pendingBottomA = 0;
        this.pendingBottomB = 0;
        this.pendingBottomC = 0;
        this.levelBannerY = (this.canvasHeight - this.bottomBar.getHeight()) - 20;
        this.rowsNeedCheck = true;
        this.gameFinished = false;
        this.reachedLevel = 0;
        for (int i = 0; i < 10; i++) {
            this.rowCleared[i] = false;
            this.rowFlashing[i] = false;
            for (int i2 = 0; i2 < 11; i2++) {
                this.cellX[i][i2] = this.cellStartX;
                this.cellStartX += 11;
                this.cellY[i][i2] = this.cellStartY;
                if (i >= 7) {
                    this.grid[i][i2] = 2;
                    this.cellState[i][i2] = 0;
                } else {
                    this.grid[i][i2] = 10;
                    this.cellState[i][i2] = 0;
                }
            }
            this.cellStartX = 4;
            this.cellStartY += 11;
        }
        // Two crystals start in the top rock row: code 4 at column 5 and code 5 at column 7.
        this.grid[7][5] = 4;
        this.grid[7][7] = 5;
    }

    /**
     * Restores from a save string of the form level/score*offset.
     * Level 1 ignores score and offset and starts fresh. If parsing fails, the previous level and
     * score are kept and the restore still goes ahead.
     */
    public void restoreGame(String saveData) {
        try {
            if (Short.parseShort(saveData.substring(0, saveData.indexOf('/'))) == 1) {
                this.level = 1;
                this.score = 0;
                this.levelBlockTarget = 2 + (this.level * 2);
                this.dropInterval = 150 - (this.level * 10);
                this.slideOffset = 0;
                this.drillsUsed = 0;
            } else {
                // Example: 3/1200*-40 restores level 3, score 1200 and slideOffset -40. The level
                // 1 branch sets the interval and goal itself because configureLevel is not called
                // for level 1.
                this.level = Short.parseShort(saveData.substring(0, saveData.indexOf('/')));
                this.score = Integer.parseInt(saveData.substring(saveData.indexOf('/') + 1, saveData.indexOf('*')));
                this.slideOffset = Integer.parseInt(saveData.substring(saveData.indexOf('*') + 1, saveData.length()));
            }
        } catch (Exception ex) {
            System.out.println("Here is an exception in reading Game settings" + ex);
        }
        this.lastLevel = this.level;
        this.savedScore = this.score;
        this.cellStartX = 4;
        this.cellStartY = 0;
        this.gameOver = false;
        this.started = true;
        this.fuseFrameTime = 0L;
        this.bombTime = 0L;
        this.fuseStartTime = 0L;
        this.timedBombStart = 0L;
        this.fuseFrame = 0;
        this.explodeStep = 0;
        this.bombFrame = 0;
        this.bannerStartTime = 0L;
        this.loseTime = 0L;
        this.anyLineCleared = false;
        this.playing = true;
        this.sweepTopRow = 9;
        this.loseRow = 0;
        this.loseStep = 0;
        this.crushing = false;
        this.scanRow = 0;
        this.clearingCount = 0;
        this.checkAllRows = false;
        this.pendingTopA = 0;
        this.pendingTopB = 0;
        this.pendingTopC = 0;
        this.pendingMidA = 0;
        this.pendingMidB = 0;
        this.pendingMidC = 0;
        this.pendingBottomA = 0;
        this.pendingBottomB = 0;
        this.pendingBottomC = 0;
        this.levelBannerY = (this.canvasHeight - this.bottomBar.getHeight()) - 20;
        this.rowsNeedCheck = true;
        this.gameFinished = false;
        this.reachedLevel = 0;
        this.sweeping = false;
        this.sweepRow = 0;
        this.emptyCount = 0;
        this.drillsUsed = 0;
        this.levelBonus = 0;
        this.warningY = 123;
        this.wobbleTick = 0;
        this.frameCounter = 0;
        this.currentPiece = null;
        this.nextPiece = null;
        this.fallingActive = false;
        this.liftActive = false;
        this.fallingCells.clear();
        // The board is emptied first, so configureLevel starts from a blank grid above level 1.
        // Level 1 instead gets rock in rows 7 to 9 and open cells above, without the two crystals
        // restartGame adds.
        for (int i = 0; i < 10; i++) {
            this.rowCleared[i] = false;
            this.rowFlashing[i] = false;
            for (int i2 = 0; i2 < 11; i2++) {
                this.grid[i][i2] = 0;
            }
        }
        if (this.level > 1) {
            for (int i3 = 0; i3 < 10; i3++) {
                for (int i4 = 0; i4 < 11; i4++) {
                    this.cellX[i3][i4] = this.cellStartX;
                    this.cellStartX += 11;
                    this.cellY[i3][i4] = this.cellStartY;
                }
                this.cellStartX = 4;
                this.cellStartY += 11;
            }
            configureLevel();
        } else {
            for (int i5 = 0; i5 < 10; i5++) {
                for (int i6 = 0; i6 < 11; i6++) {
                    this.cellX[i5][i6] = this.cellStartX;
                    this.cellStartX += 11;
                    this.cellY[i5][i6] = this.cellStartY;
                    if (i5 >= 7) {
                        this.grid[i5][i6] = 2;
                        this.cellState[i5][i6] = 0;
                    } else {
                        this.grid[i5][i6] = 10;
                        this.cellState[i5][i6] = 0;
                    }
                }
                this.cellStartX = 4;
                this.cellStartY += 11;
            }
        }
        // Above level 1 the target comes from configureLevel; at level 1 it comes from the parse
        // branch.
        this.levelBlocks = this.levelBlockTarget;
    }

    /**
     * Turns held-key flags into repeated cursor moves. inputTicks is one counter for all four
     * directions, and moveCursor resets it, so a held key moves one cell every second paint: the
     * first paint waits, the second moves and resets. No move happens during the banner or game
     * over, though the counter still climbs.
     */
    public void updateInputTimers() {
        try {
            // Key flags map to moveCursor directions: right to 0, left to 1, up to 2 and down to
            // 3.
            if (this.rightPressed) {
                this.inputTicks++;
                if (this.inputTicks >= 2 && !this.levelBanner && !this.gameOver) {
                    moveCursor(0);
                }
            }
            // A release resets the counter and clears both flags, so the next press again waits
            // two paints.
            if (this.rightReleased) {
                this.inputTicks = 0;
                this.rightPressed = false;
                this.rightReleased = false;
            }
            if (this.leftPressed) {
                this.inputTicks++;
                if (this.inputTicks >= 2 && !this.levelBanner && !this.gameOver) {
                    moveCursor(1);
                }
            }
            if (this.leftReleased) {
                this.inputTicks = 0;
                this.leftPressed = false;
                this.leftReleased = false;
            }
            if (this.upPressed) {
                this.inputTicks++;
                if (this.inputTicks >= 2 && !this.levelBanner && !this.gameOver) {
                    moveCursor(2);
                }
            }
            if (this.upReleased) {
                this.inputTicks = 0;
                this.upPressed = false;
                this.upReleased = false;
            }
            if (this.downPressed) {
                this.inputTicks++;
                if (this.inputTicks >= 2 && !this.levelBanner && !this.gameOver) {
                    moveCursor(3);
                }
            }
            if (this.downReleased) {
                this.downPressed = false;
                this.downReleased = false;
                this.inputTicks = 0;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Maps an event name to an action. drill, lift, lineclear, buzzer, levelcomplete, lose, expl
     * and bg play sounds only while sound is enabled. V starts a vibration at setting 100 for 300
     * ms only while vibration is enabled, and other names do nothing. Any exception from the sound
     * player or the vibration call is printed and ignored, so callers never see it.
     */
    public void playEvent(String str) {
        try {
            if (this.soundEnabled) {
                if (str.equals("drill")) {
                    this.soundPlayer.playDrill();
                } else if (str.equals("lift")) {
                    this.soundPlayer.playLift();
                } else if (str.equals("lineclear")) {
                    this.soundPlayer.playClear();
                } else if (str.equals("buzzer")) {
                    this.soundPlayer.playBuzzer();
                } else if (str.equals("levelcomplete")) {
                    this.soundPlayer.playLevelOver();
                } else if (str.equals("lose")) {
                    this.soundPlayer.playGameOver();
                } else if (str.equals("expl")) {
                    this.soundPlayer.playExplosion();
                } else if (str.equals("bg")) {
                    this.soundPlayer.playBg();
                }
            }
            if (this.vibrationEnabled && str.equals("V")) {
                DeviceControl.startVibra(100, 300L);
            }
        } catch (Exception e) {
            System.out.println("sfsf " + e);
        }
    }
}
