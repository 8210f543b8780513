/*
 * Checks the high-score path. A qualifying finished game opens the name keyboard, and the name
 * lands at its rank and survives a restart. ScoreBoard keeps the ten best in descending order, and
 * NameEntry's delete and finish cells work as their labels say.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HighScoreTest {

    @Test
    public void aQualifyingGameTakesANameThatStaysAtItsRank() {
        Phone phone = Phone.startAtMenu();
        ScoreBoard.add(3000, "TOP");
        phone.choose(0);
        phone.game.score = 1200;
        phone.game.gameOver = true;
        phone.game.gameFinished = true;
        phone.frames(1);
        assertEquals(100, phone.canvas.state);
        // The highlight starts on A at row 0, column 0, so SELECT adds A, RIGHT moves to B and
        // SELECT adds B.
        phone.press(Phone.SELECT);
        phone.press(Phone.RIGHT);
        phone.press(Phone.SELECT);
        phone.frames(1);
        assertTrue(phone.text.contains("|AB|"));
        // Two LEFT presses wrap column 1 through 0 to 9, and UP wraps row 0 to 2, which lands on
        // the > cell that finishes the name.
        phone.press(Phone.LEFT);
        phone.press(Phone.LEFT);
        phone.press(Phone.UP);
        phone.press(Phone.SELECT);
        assertEquals(5, phone.canvas.state);
        phone.frames(1);
        // 1200 falls below the 3000 added before the game, so AB takes rank 2.
        assertTrue(phone.text.contains("2.|AB|1200|"));
        phone.restart();
        phone.choose(3);
        assertTrue(phone.text.contains("1.|TOP|3000|2.|AB|1200|"));
    }

    @Test
    public void theTableKeepsTheTenBestInOrder() {
        Phone.start();
        // Adding 100 up to 1100 fills all ten ranks, and the eleventh add pushes 100 out, leaving
        // 1100 first and 200 last. 200 itself does not qualify, because isHighScore needs a
        // strictly greater score.
        for (int i = 1; i <= 11; i++) {
            ScoreBoard.add(i * 100, "P" + i);
        }
        assertEquals("P11", ScoreBoard.getName(0));
        assertEquals(200, ScoreBoard.getScore(9));
        assertFalse(ScoreBoard.isHighScore(200));
        assertTrue(ScoreBoard.isHighScore(201));
        // A tie goes below the entry it ties, because add passes every rank scoring at least as
        // much. SAME lands after P5 at rank 7, and 200 drops off.
        ScoreBoard.add(500, "SAME");
        assertEquals("P5", ScoreBoard.getName(6));
        assertEquals("SAME", ScoreBoard.getName(7));
        assertEquals(300, ScoreBoard.getScore(9));
        ScoreBoard.clear();
        assertEquals("SAME", ScoreBoard.getName(7));
    }

    @Test
    public void deleteRemovesTheLastLetterAndFinishEndsTheName() {
        Phone.start();
        assertFalse(NameEntry.enterKey(4));
        NameEntry.enterKey(3);
        assertFalse(NameEntry.enterKey(4));
        assertEquals("AK", NameEntry.name);
        // DOWN moves to row 2, and two LEFT presses wrap to column 8, the < cell, which deletes K.
        // RIGHT then reaches > and finishes with A.
        NameEntry.enterKey(3);
        NameEntry.enterKey(0);
        NameEntry.enterKey(0);
        assertFalse(NameEntry.enterKey(4));
        assertEquals("A", NameEntry.title);
        NameEntry.enterKey(1);
        assertTrue(NameEntry.enterKey(4));
        assertEquals("A", NameEntry.name);
    }
}
