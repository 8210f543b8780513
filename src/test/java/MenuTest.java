/*
 * Walks the main menu of the headless MIDlet through Phone. The tests cover the cursor wrapping,
 * each item opening its screen with a key leading back, the instruction pages, the sound and
 * vibration toggles, exit with its confirmation and saved settings, and the About screen read from
 * the JAD.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.nokia.mid.sound.Sound;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest {

    @Test
    public void theMenuWrapsAndEachItemOpensItsScreen() {
        Phone phone = Phone.startAtMenu();
        phone.press(Phone.LEFT);
        assertEquals(7, phone.canvas.renderer.menuCursor);
        phone.press(Phone.RIGHT);
        assertEquals(0, phone.canvas.renderer.menuCursor);
        // item, the state it opens, the key back to the menu
        int[][] items = {{1, 150, Phone.SELECT}, {2, 3, Phone.SELECT}, {3, 5, Phone.SELECT},
            {6, 4, Phone.SELECT}, {7, 300, Phone.RIGHT_SOFT}, {0, 10, 0}};
        // Phone.choose presses RIGHT until the cursor reaches the item. Each back key must return
        // to state 2 with the cursor at 0. Item 0 comes last and has no back key, because it
        // starts a game.
        for (int i = 0; i < items.length; i++) {
            phone.choose(items[i][0]);
            assertEquals(items[i][1], phone.canvas.state);
            if (items[i][2] != 0) {
                phone.press(items[i][2]);
                assertEquals(2, phone.canvas.state);
                assertEquals(0, phone.canvas.renderer.menuCursor);
            }
        }
    }

    @Test
    public void instructionsPageForwardToTheLastPageAndBackToTheMenu() {
        Phone phone = Phone.startAtMenu();
        phone.choose(2);
        assertTrue(phone.text.startsWith("Instructions|Steer the drill with|"));
        for (int i = 0; i < 5; i++) {
            phone.press(Phone.RIGHT_SOFT);
        }
        // After five RIGHT_SOFT presses and KEY_NUM9, the last page shows Good luck! and <<. Four
        // SELECT presses then reach state 3, the screen item 2 opened, and one more reaches the
        // menu.
        phone.press(Canvas.KEY_NUM9);
        phone.frames(1);
        assertEquals(4, phone.canvas.renderer.menuCursor);
        assertTrue(phone.text.contains("|Good luck!|<<|"));
        for (int i = 0; i < 4; i++) {
            phone.press(Phone.SELECT);
        }
        assertEquals(3, phone.canvas.state);
        phone.press(Phone.SELECT);
        assertEquals(2, phone.canvas.state);
    }

    @Test
    public void soundLabelFollowsTheSettingAndOffSilencesEverything() {
        Phone phone = Phone.startAtMenu();
        // Sound is on at the menu. Choosing item 4 stops the background sound, keeps the drill
        // event silent and relabels the item Sound off; SELECT on the same item turns sound back
        // on.
        assertEquals(Sound.SOUND_PLAYING, SoundManager.bgSound.getState());
        phone.choose(4);
        assertTrue(phone.text.startsWith("Sound off|"));
        assertFalse(Sound.SOUND_PLAYING == SoundManager.bgSound.getState());
        phone.game.playEvent("drill");
        assertFalse(Sound.SOUND_PLAYING == SoundManager.drillSound.getState());
        phone.press(Phone.SELECT);
        phone.frames(1);
        assertTrue(phone.text.startsWith("Sound on|"));
        assertEquals(Sound.SOUND_PLAYING, SoundManager.bgSound.getState());
    }

    /**
     * Swaps System.out for a buffer while the frames run and restores it in finally, so a frame
     * that throws still puts it back. Returns everything the MIDlet printed, which is where the
     * vibration report shows up.
     */
    private static String printedDuring(Phone phone, int frames) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            phone.frames(frames);
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    @Test
    public void vibrationLabelFollowsTheSettingAndOnlyOnShakesTheRisingRow() {
        Phone phone = Phone.startAtMenu();
        phone.choose(5);
        assertTrue(phone.text.startsWith("Vibration off|"));
        phone.choose(0);
        assertEquals(10, phone.canvas.state);
        // With vibration off, 140 frames of a new game print no vibration. After saving out to the
        // menu and switching vibration on, Continue resumes the game, and the same 140 frames
        // print a vibration of intensity 100 for 300 ms.
        assertFalse(printedDuring(phone, 140).contains("Vibra"));
        phone.press(Phone.LEFT_SOFT);
        phone.press(Phone.LEFT_SOFT);
        phone.choose(5);
        assertTrue(phone.text.startsWith("Vibration on|"));
        phone.choose(1);
        assertEquals(10, phone.canvas.state);
        assertTrue(printedDuring(phone, 140).contains("Vibra: intensity 100, 300 ms"));
    }

    @Test
    public void exitAsksFirstThenSavesTheSettingsThatANewStartReadsBack() {
        Phone phone = Phone.startAtMenu();
        // Item 4 turns sound off. Exit (item 7) asks first: RIGHT_SOFT declines and returns to the
        // menu, while SELECT confirms and ends this Coal.
        phone.choose(4);
        phone.choose(7);
        phone.press(Phone.RIGHT_SOFT);
        assertEquals(2, phone.canvas.state);
        Coal coal = phone.coal;
        phone.choose(7);
        phone.press(Phone.SELECT);
        assertNotSame(coal, MIDletBridge.getCurrentMIDlet());
        phone.restart();
        // The restart reads the stores again, so the saved setting string carries the changed
        // sound and vibration, and the new game takes both flags.
        assertEquals("Easy*Off:On", SettingsStore.getSetting());
        assertFalse(phone.game.soundEnabled);
        assertTrue(phone.game.vibrationEnabled);
    }

    @Test
    public void aboutShowsTheNameAndVersionFromTheJadAndLeadsToHelp() {
        Phone phone = Phone.startAtMenu();
        phone.choose(6);
        // About reads the name and version from target/Coal.jad, which Phone.start hands to the
        // emulator. RIGHT_SOFT opens Help in state 44, and each SELECT goes back one screen.
        assertTrue(phone.text.startsWith("Coal|"));
        assertTrue(phone.text.contains("|Version|1.0.0|"));
        phone.press(Phone.RIGHT_SOFT);
        phone.frames(1);
        assertEquals(44, phone.canvas.state);
        assertTrue(phone.text.contains("Help|"));
        phone.press(Phone.SELECT);
        assertEquals(4, phone.canvas.state);
        phone.press(Phone.SELECT);
        assertEquals(2, phone.canvas.state);
    }
}
