/*
 * Checks the Continue item of the main menu on the headless MIDlet that Phone drives. A game saved
 * from the in-game bar comes back after a restart, a game paused by hiding the canvas resumes from
 * memory, and with no save Continue opens an info screen. Each test starts a new emulator with
 * empty record stores.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ContinueTest {

    /**
     * Saves through the in-game bar, starts the MIDlet anew and chooses Continue.
     */
    private static void saveRestartAndContinue(Phone phone) {
        // Two LEFT_SOFT presses open the in-game bar, then save and leave for the menu. The
        // restart drops what the classes hold in memory, so Continue can only load the game from
        // the record stores.
        phone.press(Phone.LEFT_SOFT);
        phone.press(Phone.LEFT_SOFT);
        phone.restart();
        phone.choose(1);
    }

    @Test
    public void aSavedGameComesBackAtTheLevelItWasSavedOn() {
        Phone phone = Phone.startAtMenu();
        phone.choose(0);
        saveRestartAndContinue(phone);
        assertEquals(10, phone.canvas.state);
        assertEquals(1, phone.game.level);
        phone.game.score = 700;
        for (int i = 0; i < 3; i++) {
            phone.press(Phone.STAR);
        }
        phone.frames(100);
        assertEquals(2, phone.game.level);
        // The 950 set after level 2 began is lost, since each later Continue brings back 700, the
        // score level 2 started with.
        phone.game.score = 950;
        saveRestartAndContinue(phone);
        assertEquals(2, phone.game.level);
        assertEquals(700, phone.game.score);
        saveRestartAndContinue(phone);
        assertEquals(2, phone.game.level);
        assertEquals(700, phone.game.score);
    }

    @Test
    public void hidingThePhonePausesAndContinueResumesTheGameInMemory() throws Exception {
        Phone phone = Phone.startAtMenu();
        // A level-3 save is stored first. The checks below then show that Continue after a pause
        // keeps the game in memory, level 1 with its changed cell, rather than loading the save.
        SaveStore.saveData("3/500*0");
        phone.choose(0);
        phone.frames(2);
        phone.game.grid[0][0] = 2;
        phone.canvas.hideNotify();
        MIDletBridge.getMIDletAccess(phone.coal).pauseApp();
        MIDletBridge.getMIDletAccess(phone.coal).startApp();
        assertSame(phone.canvas, phone.coal.canvas);
        assertEquals(2, phone.canvas.state);
        assertEquals(1, phone.canvas.renderer.menuCursor);
        phone.press(Phone.SELECT);
        phone.frames(1);
        assertEquals(10, phone.canvas.state);
        assertEquals(1, phone.game.level);
        assertEquals(2, phone.game.grid[0][0]);
    }

    @Test
    public void withNoSavedGameContinueShowsTheInfoScreen() {
        Phone phone = Phone.startAtMenu();
        phone.choose(1);
        assertEquals(150, phone.canvas.state);
        assertTrue(phone.text.startsWith("No saved game.|"));
    }
}
