/*
 * Each test gets a fresh Phone. The tests check that saved records survive Phone.forgetStores,
 * that a settings string without a colon keeps sound and vibration on in a new DrillGame, and that
 * loadTexts picks the text encoding from the table's first letter.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

/**
 * The record stores, the settings string and the text table.
 */
public class StoresTest {

    private Phone phone;

    @Before
    public void start() {
        phone = Phone.start();
    }

    @Test
    public void bothStoresWriteRecordOneAndReadItBack() {
        // A fresh start reports Easy*On:On before anything is saved.
        assertEquals("Easy*On:On", SettingsStore.getSetting());
        SaveStore.saveData("4/900*0");
        SettingsStore.saveSetting("Easy*Off:On");
        Phone.forgetStores();
        assertEquals("4/900*0", SaveStore.loadData());
        assertEquals("Easy*Off:On", SettingsStore.getSetting());
    }

    @Test
    public void aSettingsStringWithoutAColonLeavesSoundAndVibrationOn() {
        SettingsStore.saveSetting("Easy*Off");
        DrillGame game = new DrillGame(phone.canvas);
        assertTrue(game.soundEnabled);
        assertTrue(game.vibrationEnabled);
    }

    @Test
    public void theTextTableIsReadAsLatin1AfterIAndAsUtf8AfterU() throws Exception {
        File table = new File(MenuScreens.class.getResource("/texts").toURI());
        byte[] original = Files.readAllBytes(table.toPath());
        try {
            Files.write(table.toPath(), "I%caf\u00e9%deux|||".getBytes("ISO-8859-1"));
            phone.canvas.renderer.loadTexts();
            assertEquals("caf\u00e9", phone.canvas.renderer.texts[1]);
            assertEquals("deux", phone.canvas.renderer.texts[2]);
            assertEquals(2, phone.canvas.renderer.textCount);
            Files.write(table.toPath(), "U%\u00fcber|||".getBytes("UTF-8"));
            phone.canvas.renderer.loadTexts();
            assertEquals("\u00fcber", phone.canvas.renderer.texts[1]);
        } finally {
            // The table file on the classpath is shared, so its original bytes are written back;
            // otherwise later tests, such as the start-up count of 70, would read these test
            // tables.
            Files.write(table.toPath(), original);
        }
    }
}
