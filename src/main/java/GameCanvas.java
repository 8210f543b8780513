/*
 * Full-screen canvas that runs the app as a state machine held in the int field state. paint draws
 * or advances the screen for the current state, and keyPressed and keyReleased change state or
 * pass input to the game. Paint starts in state -1, where each call loads one batch of images
 * until loadStep reaches loadTarget, then moves through the splash (0) and hint (1) screens to the
 * main menu (2). State 10 is play, 1010 the in-game bar, 100 name entry and 300 the exit dialog.
 * Progress goes through SaveStore as a string of last level, saved score and high score.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends FullCanvas {

    public GameCanvas self;
    /**
     * Starts at -1 for loading. paint and keyPressed both switch on this value, and a value with
     * no case in paint draws nothing.
     */
    public int state = -1;
    public int height;
    public int width;
    public MenuScreens renderer;
    public Coal midlet;
    public DrillGame game;
    public int selectedOption = 0;
    /**
     * Index of the next image batch in loadImages. Batches 0 to 16 are defined, seventeen in all,
     * which matches loadTarget.
     */
    public int loadStep = 0;
    public byte mode = 0;
    /**
     * Once loadStep reaches this value, loading is done and state moves to 0.
     */
    public int loadTarget = 17;
    /**
     * Counts splash frames in state 0; see paint.
     */
    public int frameCount = 0;
    public int step = 1;
    public String message = "";
    public long startTime = System.currentTimeMillis();
    /**
     * Cleared after a menu move or name-entry key and set again only in keyReleased. As a result,
     * a second keyPressed before the key is released does not move the cursor again.
     */
    public boolean keyReady = true;
    /**
     * Number of cheatCode keys matched in a row so far, 0 to 2.
     */
    public int cheatIndex = 0;
    public int[] cheatCode = {KEY_STAR, KEY_STAR, KEY_STAR};

    /**
     * Screen size is read once here, and both renderer and game are given this canvas to work
     * with.
     */
    public GameCanvas(Coal midlet) {
        this.midlet = midlet;
        width = getWidth();
        height = getHeight();
        renderer = new MenuScreens(this);
        game = new DrillGame(this);
        self = this;
    }

    /**
     * Loads at most one batch of images per call, chosen by loadStep, so the loading screen can be
     * redrawn between batches. paint calls it once per frame while state is -1.
     */
    public void loadImages() {
        try {
            // Each branch loads its whole batch first and only then raises loadStep by one.
            if (loadStep == 0) {
                renderer.backgroundImage = Image.createImage("/title.png");
                renderer.barImage = Image.createImage("/strip.png");
                // b1.png to b4.png go into borderTiles[0] to borderTiles[3].
                for (short sh = 0; sh < 4; sh++) {
                    renderer.borderTiles[sh] = Image.createImage("/b" + (sh + 1) + ".png");
                }
                loadStep++;
            } else {
                if (loadStep == 1) {
                    renderer.leftIcon = Image.createImage("/PointerR.png");
                    renderer.rightIcon = Image.createImage("/PointerL.png");
                    loadStep++;
                } else {
                    if (loadStep == 2) {
                        game.backgroundTile = Image.createImage("/bg1.png");
                        game.tileImage = Image.createImage("/coalbrick.png");
                        game.tileLiftedImage = Image.createImage("/coalbrick1.png");
                        loadStep++;
                    } else {
                        if (loadStep == 3) {
                            game.completeImage = Image.createImage("/level-over.png");
                            game.loseImage = Image.createImage("/game-over.png");
                            game.topBar = Image.createImage("/scale_l.png");
                            game.topRightImage = Image.createImage("/scale_r.png");
                            loadStep++;
                        } else {
                            if (loadStep == 4) {
                                game.sweepImage = Image.createImage("/effect.png");
                                game.bottomBar = Image.createImage("/interface.png");
                                game.blinkImage = Image.createImage("/arrow.png");
                                loadStep++;
                            } else {
                                if (loadStep == 5) {
                                    // 0.png to 9.png land at the matching index, so digitImages[d]
                                    // holds the image for digit d.
                                    for (short sh = 0; sh < 10; sh++) {
                                        game.digitImages[sh] = Image.createImage("/" + sh + ".png");
                                    }
                                    loadStep++;
                                } else {
                                    if (loadStep == 6) {
                                        game.ghostImage = Image.createImage("/brick.png");
                                        game.ghostImageAlt = Image.createImage("/brick1.png");
                                        game.blockerImage = Image.createImage("/block.png");
                                        loadStep++;
                                    } else {
                                        if (loadStep == 7) {
                                            game.crystalImage5 = Image.createImage("/gem1.png");
                                            game.crystalImage7 = Image.createImage("/gem2.png");
                                            game.crystalImage9 = Image.createImage("/gem3.png");
                                            loadStep++;
                                        } else {
                                            if (loadStep == 8) {
                                                game.crystalImage11 = Image.createImage("/gem4.png");
                                                game.crystalImage12 = Image.createImage("/gem5.png");
                                                game.crystalImage3 = Image.createImage("/gem6.png");
                                                loadStep++;
                                            } else {
                                                if (loadStep == 9) {
                                                    game.crystalImage4 = Image.createImage("/gem7.png");
                                                    game.crystalImage6 = Image.createImage("/gem8.png");
                                                    game.crystalImage8 = Image.createImage("/gem9.png");
                                                    loadStep++;
                                                } else {
                                                    if (loadStep == 10) {
                                                        game.debrisImage1 = Image.createImage("/1000.png");
                                                        game.explosionImage = Image.createImage("/exp.png");
                                                        loadStep++;
                                                    } else {
                                                        if (loadStep == 11) {
                                                            game.debrisImage2 = Image.createImage("/500.png");
                                                            loadStep++;
                                                        } else {
                                                            if (loadStep == 12) {
                                                                game.debrisImage3 = Image.createImage("/250.png");
                                                                loadStep++;
                                                            } else {
                                                                if (loadStep == 13) {
                                                                    game.debrisImage4 = Image.createImage("/100.png");
                                                                    loadStep++;
                                                                } else {
                                                                    if (loadStep == 14) {
                                                                        game.crushImage = Image.createImage("/crack.png");
                                                                        loadStep++;
                                                                    } else {
                                                                        if (loadStep == 15) {
                                                                            // glow1.png to glow16.png go into fuseFrames[0] to
                                                                            // fuseFrames[15].
                                                                            for (short sh = 0; sh < 16; sh++) {
                                                                                game.fuseFrames[sh] = Image.createImage("/glow" + (sh + 1) + ".png");
                                                                            }
                                                                            loadStep++;
                                                                        } else {
                                                                            if (loadStep == 16) {
                                                                                game.bombImage = Image.createImage("/eglow.png");
                                                                                loadStep++;
                                                                            }

                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // True right after batch 16 raises loadStep to 17.
            if (loadStep >= loadTarget) {
                state = 0;
            }
        } catch (Exception e) {
            // A failed load leaves loadStep unchanged, so the next paint tries the same batch
            // again and state stays -1 until that batch succeeds.
            System.out.println("here" + loadStep + "   " + e);
        }
    }

    /**
     * Runs on each timer repaint. Each case either draws through renderer or game, or changes
     * state; a new state is drawn on the next call.
     */
    public void paint(Graphics g) {
        switch (state) {
            case -1:
                // The loading screen is drawn before the next batch loads, so it shows the count
                // reached by the previous call.
                renderer.drawLoading(g);
                loadImages();
                break;
            case 0:
                // With no spareImage the splash is skipped, and background sound and the hint
                // screen follow at once.
                if (renderer.spareImage == null) {
                    game.playEvent("bg");
                    state = 1;
                } else {
                    // frameCount rises by one per frame. Calls 1 to 15 draw the splash, and the
                    // 16th starts background sound and moves to state 1.
                    frameCount++;
                    if (frameCount > 15) {
                        game.playEvent("bg");
                        state = 1;
                    } else {
                        renderer.drawSplash(g);
                    }
                }
                break;
            case 1:
                renderer.drawHint(g);
                break;
            case 2:
                // Dropping the reference on entering the menu lets the logo image be garbage
                // collected once nothing else holds it.
                if (renderer.logoImage != null) {
                    renderer.logoImage = null;
                }
                renderer.drawMainMenu(g);
                break;
            case 3:
                // The list is drawn with menuCursor as its current entry.
                renderer.drawList(g, renderer.menuCursor);
                break;
            case 4:
                renderer.drawAbout(g);
                break;
            case 5:
                renderer.drawScoresPage1(g);
                break;
            case 10:
                // Once the game is both over and finished, the save slot is blanked. A score above
                // zero that ScoreBoard accepts leads to name entry (100); any other score goes to
                // the scores screen (5).
                if (game.gameOver && game.gameFinished) {
                    if (ScoreBoard.isHighScore(game.score) && game.score > 0) {
                        SaveStore.saveData("");
                        ScoreBoard.clear();
                        state = 100;
                        game.gameOver = false;
                        game.paused = false;
                    } else {
                        SaveStore.saveData("");
                        state = 5;
                        game.gameOver = false;
                        game.paused = false;
                    }
                    // Background sound restarts whenever play ends here.
                    game.playEvent("bg");
                } else {
                    game.paintFrame(g);
                }
                break;
            case 44:
                renderer.drawHelp(g);
                break;
            case 55:
                renderer.drawScoresPage2(g);
                break;
            case 100:
                renderer.drawKeyboard(g);
                break;
            case 150:
                renderer.drawInfo(g);
                break;
            case 300:
                renderer.drawDialog(g);
                break;
            case 1010:
                renderer.drawStatusBar(g);
                break;
        }
    }

    public void keyRepeated(int keyCode) {
    }

    /**
     * Every key is checked against cheatCode first, in any state. Three presses of '*' in
     * a row raise reachedLevel one above the current level, or one higher if reachedLevel is
     * already ahead.
     */
    public void keyPressed(int keyCode) {
        if (keyCode == cheatCode[cheatIndex]) {
            cheatIndex++;
            if (cheatIndex == 3) {
                cheatIndex = 0;
                // Example: at level 4 with reachedLevel 2, reachedLevel is lifted to 4 and then
                // raised to 5; with reachedLevel 7 it simply becomes 8.
                if (game.reachedLevel < game.level) {
                    game.reachedLevel = game.level;
                }
                game.reachedLevel++;
            }
        } else {
            cheatIndex = 0;
        }
        // The select keys are the left soft key (-6), '5' and the FIRE game action. They
        // are excluded in state 10: there -6 opens the bar below, and '5' or FIRE reach the
        // placement branch further down.
        if ((keyCode == -6 || keyCode == KEY_NUM5 || getGameAction(keyCode) == FIRE) && state != 10) {
            switch (state) {
                case 1:
                    state = 2;
                    // Leaving the hint screen puts the main-menu cursor on entry 0.
                    renderer.menuCursor = 0;
                    break;
                case 2:
                    // Entries 0 to 7: new game, continue, list (3), scores (5), sound toggle,
                    // vibration toggle, about (4) and the exit dialog (300).
                    switch (renderer.menuCursor) {
                        case 0:
                            game.soundPlayer.stopAll();
                            // A new game blanks the save slot and stops all sound before
                            // restarting.
                            SaveStore.saveData("");
                            game.restartGame();
                            state = 10;
                            break;
                        case 1:
                            // The test is true unless the game is paused and not over. A paused,
                            // unfinished game resumes as it stands; otherwise the saved string is
                            // read and restored.
                            if (game.gameOver || (!game.gameOver && !game.paused)) {
                                String defaultData = "";
                                try {
                                    defaultData = SaveStore.loadData();
                                } catch (Exception e) {
                                    // A thrown load is handled like an empty save, showing the
                                    // info screen (150). The break leaves the inner switch and
                                    // skips the restore below.
                                    renderer.animStep = 0;
                                    state = 150;
                                    break;
                                }
                                // An empty or null save string also leads to the info screen
                                // rather than a restore.
                                if (defaultData != null && !defaultData.equals("")) {
                                    loadStep = 0;
                                    game.restoreGame(defaultData);
                                    game.soundPlayer.stopAll();
                                    state = 10;
                                } else {
                                    renderer.animStep = 0;
                                    state = 150;
                                }
                            } else {
                                game.soundPlayer.stopAll();
                                state = 10;
                            }
                            break;
                        case 2:
                            renderer.menuCursor = 0;
                            renderer.animStep = 0;
                            state = 3;
                            break;
                        case 3:
                            renderer.menuCursor = 0;
                            state = 5;
                            break;
                        case 4:
                            // Turning sound off stops everything at once, and turning it on starts
                            // background sound again.
                            if (game.soundEnabled) {
                                game.soundEnabled = false;
                                game.soundPlayer.stopAll();
                                break;
                            } else {
                                game.soundEnabled = true;
                                game.playEvent("bg");
                                break;
                            }
                        case 5:
                            // Only the flag flips here; Coal.destroyApp writes it to the settings
                            // string.
                            if (game.vibrationEnabled) {
                                game.vibrationEnabled = false;
                                break;
                            } else {
                                game.vibrationEnabled = true;
                                break;
                            }

                        case 6:
                            renderer.menuCursor = 0;
                            renderer.animStep = 0;
                            state = 4;
                            break;
                        case 7:
                            // In the exit dialog, select ends the MIDlet, while the right soft key
                            // or '9' returns to the menu.
                            state = 300;
                            break;
                    }
                    break;
                case 3:
                    // In the list, select steps back one entry, and at entry 0 it returns to the
                    // main menu with animStep left at 5.
                    if (renderer.menuCursor == 0) {
                        state = 2;
                        renderer.animStep = 0;
                        renderer.animStep = 5;
                    } else {
                        renderer.menuCursor--;
                    }
                    break;
                case 4:
                    state = 2;
                    renderer.animStep = 0;
                    break;
                case 5:
                    state = 2;
                    renderer.animStep = 0;
                    // Leaving the scores screen clears the name-entry fields, so the next entry
                    // starts empty.
                    NameEntry.name = "";
                    NameEntry.cursor = 0;
                    NameEntry.offset = 0;
                    NameEntry.title = "";
                    break;
                case 6:
                    state = 2;
                    renderer.animStep = 0;
                    break;
                case 44:
                    renderer.animStep = 0;
                    // Select on help (44) goes back to about (4), and on scores page 2 (55) back
                    // to page 1 (5).
                    state = 4;
                    break;
                case 55:
                    state = 5;
                    break;
                case 100:
                    if (keyReady) {
                        // Name entry uses enterKey codes 0 to 3 for left, right, up and down, and
                        // 4 for select. When select returns true, the score is stored under the
                        // entered name and the scores screen follows.
                        if (NameEntry.enterKey(4)) {
                            ScoreBoard.add(game.score, NameEntry.name);
                            state = 5;
                        }
                        keyReady = false;
                    }
                    break;
                case 150:
                    state = 2;
                    renderer.menuCursor = 0;
                    renderer.animStep = 0;
                    break;
                case 300:
                    game.soundPlayer.stopAll();
                    midlet.exit();
                    break;
                case 1010:
                    // Select in the in-game bar returns to the main menu. After game over the save
                    // slot is blanked. Otherwise the game is paused and saved as
                    // lastLevel/savedScore*highScore, e.g. "3/1200*5000", with the cursor on
                    // continue, so entry 1 resumes it.
                    if (game.gameOver) {
                        SaveStore.saveData("");
                        state = 2;
                    } else {
                        if (game.levelBanner) {
                            game.paused = true;
                            String gameData = "" + game.lastLevel + "/" + game.savedScore + "*" + game.highScore;
                            SaveStore.saveData(gameData);
                            state = 2;
                            renderer.menuCursor = 1;
                        } else {
                            if (!game.gameOver) {
                                game.paused = true;
                                String gameData = "" + game.lastLevel + "/" + game.savedScore + "*" + game.highScore;
                                SaveStore.saveData(gameData);
                                state = 2;
                                renderer.menuCursor = 1;
                            }
                        }

                    }
                    // Background sound restarts however the bar is left by select.
                    game.playEvent("bg");
                    break;
            }
        } else if (keyCode == -6 && state == 10) {
            switch (state) {
                case 10:
                    // The left soft key pauses play and opens the in-game bar (1010) with
                    // slideOffset reset to 0.
                    game.paused = true;
                    renderer.slideOffset = 0;
                    state = 1010;
            }
        } else if (keyCode != -3 && keyCode != KEY_NUM4) {
            if (keyCode != -4 && keyCode != KEY_NUM6) {
                if (keyCode != -1 && keyCode != KEY_NUM2) {
                    if (keyCode != -2 && keyCode != KEY_NUM8) {
                        // During play, '1' sends "clck" and '3' sends "aclck" to the game while
                        // there is a piece to turn.
                        if (keyCode == KEY_NUM1) {

                            // Turning uses the same guard as placement: play state and a current
                            // piece.
                            if (state == 10 && game.currentPiece != null) {
                                game.handleCommand("clck");
                            }
                        } else if (keyCode == KEY_NUM3) {
                            if (state == 10 && game.currentPiece != null) {
                                game.handleCommand("aclck");
                            }

                        } else if (keyCode != -7 && keyCode != KEY_NUM9) {
                            // -7 and '9' take the else branch below. Only '5' or FIRE during
                            // play, with a piece on the board, can reach this placement code.
                            if ((keyCode == KEY_NUM5 || getGameAction(keyCode) == FIRE) && state == 10 && game.currentPiece != null) {
                                switch (state) {
                                    case 10:
                                        // Placement is refused with a buzzer while a lift or a
                                        // fall is still running.
                                        if (game.liftActive || game.fallingActive) {
                                            game.playEvent("buzzer");
                                        } else if (game.placePiece()) {
                                            game.checkAllRows = true;
                                            game.pendingTopA = game.currentPiece.cells[0][0];
                                            game.pendingTopB = game.currentPiece.cells[0][1];
                                            game.pendingTopC = game.currentPiece.cells[0][2];
                                            game.pendingMidA = game.currentPiece.cells[1][0];
                                            game.pendingMidB = game.currentPiece.cells[1][1];
                                            game.pendingMidC = game.currentPiece.cells[1][2];
                                            game.pendingBottomA = game.currentPiece.cells[2][0];
                                            game.pendingBottomB = game.currentPiece.cells[2][1];
                                            game.pendingBottomC = game.currentPiece.cells[2][2];
                                            game.currentPiece = null;
                                            game.drillsUsed++;
                                        }

                                        // The first press in a game marks it started, and above
                                        // level 1 it also calls startNextLevel.
                                        if (!game.started) {
                                            game.started = true;
                                            if (game.level > 1) {
                                                game.startNextLevel();
                                            }
                                        }
                                        // While the level banner shows, the same press also moves
                                        // on to the next level.
                                        if (game.levelBanner) {
                                            game.startNextLevel();
                                        }
                                        break;
                                }
                            }
                        } else {
                            // Right soft key or '9': move down the list, go from about (4) to help
                            // (44), go from scores to page 2 (55), cancel the exit dialog, or
                            // close the bar and resume play.
                            switch (state) {
                                case 3:
                                    // The list advances to menuCursor 4 at most and stays there.
                                    renderer.menuCursor++;
                                    if (renderer.menuCursor >= 4) {
                                        renderer.menuCursor = 4;
                                    }
                                    break;
                                case 4:
                                    renderer.animStep = 0;
                                    state = 44;
                                    break;
                                case 5:
                                    state = 55;
                                    break;
                                case 300:
                                    state = 2;
                                    renderer.menuCursor = 0;
                                    break;
                                case 1010:
                                    state = 10;
                                    break;
                            }
                        }
                    } else {
                        switch (state) {
                            case 10:
                                // The pressed flag is paired with downReleased, which keyReleased
                                // sets.
                                game.downPressed = true;
                                break;
                            case 100:
                                if (keyReady) {
                                    NameEntry.enterKey(3);
                                    keyReady = false;
                                }
                                break;
                        }
                    }

                } else {
                    switch (state) {
                        case 10:
                            game.upPressed = true;
                            break;
                        case 100:
                            if (keyReady) {
                                NameEntry.enterKey(2);
                                keyReady = false;
                            }
                            break;
                    }
                }
            } else {
                switch (state) {
                    case 2:
                        if (keyReady) {
                            // Right moves forward and wraps from 7 back to 0, so the main menu
                            // cycles through eight entries; slideDirection -1 marks a move to the
                            // right.
                            if (renderer.menuCursor < 7) {
                                renderer.menuCursor++;
                            } else {
                                renderer.menuCursor = 0;
                            }
                            renderer.animStep = 0;
                            renderer.slideDirection = -1;
                            keyReady = false;
                        }
                        break;
                    case 10:
                        game.rightPressed = true;
                        break;
                    case 100:
                        if (keyReady) {
                            NameEntry.enterKey(1);
                            keyReady = false;
                        }
                        break;
                }
            }
        } else {
            switch (state) {
                case 2:
                    if (keyReady) {
                        // Left moves back and wraps from 0 to 7, with slideDirection 1.
                        if (renderer.menuCursor > 0) {
                            renderer.menuCursor--;
                        } else {
                            renderer.menuCursor = 7;
                        }
                        renderer.animStep = 0;
                        renderer.slideDirection = 1;
                        keyReady = false;
                    }
                    break;
                case 10:
                    game.leftPressed = true;
                    break;
                case 100:
                    if (keyReady) {
                        NameEntry.enterKey(0);
                        keyReady = false;
                    }
                    break;
            }
        }
    }

    /**
     * Any release re-arms keyReady. A direction release sets the game's matching released flag,
     * which pairs with the pressed flag that keyPressed set.
     */
    public void keyReleased(int keyCode) {
        keyReady = true;
        if (keyCode == -3 || keyCode == KEY_NUM4) {
            game.leftReleased = true;
        } else if (keyCode == -4 || keyCode == KEY_NUM6) {
            game.rightReleased = true;
        } else if (keyCode == -1 || keyCode == KEY_NUM2) {
            game.upReleased = true;
        } else if (keyCode == -2 || keyCode == KEY_NUM8) {
            game.downReleased = true;
        }

    }

    /**
     * When the canvas is hidden during play, the game is paused and the main menu shown with the
     * cursor on continue. Since the game is then paused and not over, entry 1 resumes it without
     * reading the save.
     */
    public void hideNotify() {
        try {
            if (state == 10) {
                game.paused = true;
                game.playEvent("bg");
                state = 2;
                renderer.menuCursor = 1;
            }
        } catch (Exception e) {
            System.out.println("hideNotify" + e);
        }
    }
}
