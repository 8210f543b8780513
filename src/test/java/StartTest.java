/*
 * Checks start-up: after twenty frames the canvas is in state 1 with 70 texts loaded and shows
 * text 1, and one SELECT press then reaches state 2, whose screen opens with New game.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

    @Test
    public void loadsEveryResourceShowsTheHintAndGoesOnToTheMenu() {
        Phone phone = Phone.start();
        phone.frames(20);
        assertEquals(1, phone.canvas.state);
        assertEquals(70, phone.canvas.renderer.textCount);
        assertTrue(phone.text.endsWith(phone.canvas.renderer.texts[1] + "|"));
        phone.press(Phone.SELECT);
        phone.frames(1);
        assertEquals(2, phone.canvas.state);
        assertTrue(phone.text.startsWith("New game|"));
    }
}
