import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Starts Coal as MicroEmulator starts it, in-process and headless, stops its repaint timer and
 * drives it instead: keys into the canvas and frames through its paint. The strings each frame
 * draws are kept in text.
 */
public class Phone {

    public static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;
    public static final int SELECT = Canvas.KEY_NUM5, STAR = Canvas.KEY_STAR;

    public Coal coal;
    public GameCanvas canvas;
    public DrillGame game;
    public String text = "";
    private final Screen screen = new Screen();

    /**
     * A new emulator with empty record stores, on a fresh run of the MIDlet's classes.
     */
    public static Phone start() {
        // A Coal left running by an earlier start would be destroyed by this one, and would save
        // its settings into the new emulator's stores; it ends here without saving.
        if (MIDletBridge.getCurrentMIDlet() instanceof Coal) {
            MIDletBridge.getCurrentMIDlet().notifyDestroyed();
        }
        forgetStores();
        Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "128", "128",
            "--propertiesjad", "target/Coal.jad", "Coal"});
        Phone phone = new Phone();
        phone.attach();
        return phone;
    }

    /**
     * Loads the game and goes from the hint screen to the main menu.
     */
    public static Phone startAtMenu() {
        Phone phone = start();
        phone.frames(20);
        phone.press(SELECT);
        return phone;
    }

    /**
     * Starts a new game from the main menu and paints its first frame.
     */
    public static Phone startNewGame() {
        Phone phone = startAtMenu();
        phone.choose(0);
        phone.frames(1);
        return phone;
    }

    /**
     * Closes the MIDlet and starts it anew on the same record stores, as on the phone, where a new
     * start also forgets what the classes held in memory; then goes to the main menu.
     */
    public void restart() {
        coal.timer.cancel();
        forgetStores();
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        attach();
        frames(20);
        press(SELECT);
    }

    /**
     * Forgets what the stores' classes and the name keyboard hold in memory, as a new start does.
     */
    public static void forgetStores() {
        SaveStore.loaded = false;
        SaveStore.savedData = null;
        SettingsStore.loaded = false;
        SettingsStore.setting = null;
        ScoreBoard.clear();
        NameEntry.name = "";
        NameEntry.title = "";
        NameEntry.cursor = NameEntry.offset = NameEntry.cursorRow = NameEntry.cursorColumn = 0;
    }

    private void attach() {
        coal = (Coal) MIDletBridge.getCurrentMIDlet();
        coal.timer.cancel();
        canvas = coal.canvas;
        // The emulator shows the canvas and paints it on its own thread, as a timer run that was
        // under way may ask it to; wait for those paints to end.
        while (!canvas.isShown()) {
            Thread.yield();
        }
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        canvas.serviceRepaints();
        game = canvas.game;
    }

    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            screen.text.setLength(0);
            canvas.paint(screen);
            text = screen.text.toString();
        }
    }

    public void press(int key) {
        canvas.keyPressed(key);
        canvas.keyReleased(key);
    }

    /**
     * Holds a key down for n frames.
     */
    public void hold(int key, int n) {
        canvas.keyPressed(key);
        frames(n);
        canvas.keyReleased(key);
        frames(1);
    }

    /**
     * Goes right over the main menu to the given item and selects it.
     */
    public void choose(int item) {
        while (canvas.renderer.menuCursor != item) {
            press(RIGHT);
        }
        press(SELECT);
        frames(1);
    }

    /**
     * Draws onto a real 128x128 image and notes every string drawn.
     */
    static class Screen extends Graphics {
        final Graphics g = Image.createImage(128, 128).getGraphics();
        final StringBuffer text = new StringBuffer();

        public void drawString(String s, int x, int y, int anchor) {
            text.append(s).append('|');
            g.drawString(s, x, y, anchor);
        }

        public void drawImage(Image image, int x, int y, int anchor) {
            g.drawImage(image, x, y, anchor);
        }

        public void drawLine(int x1, int y1, int x2, int y2) {
            g.drawLine(x1, y1, x2, y2);
        }

        public void drawRect(int x, int y, int w, int h) {
            g.drawRect(x, y, w, h);
        }

        public void fillRect(int x, int y, int w, int h) {
            g.fillRect(x, y, w, h);
        }

        public void fillRoundRect(int x, int y, int w, int h, int aw, int ah) {
            g.fillRoundRect(x, y, w, h, aw, ah);
        }

        public void setClip(int x, int y, int w, int h) {
            g.setClip(x, y, w, h);
        }

        public void setColor(int r, int gr, int b) {
            g.setColor(r, gr, b);
        }

        public void setFont(Font font) {
            g.setFont(font);
        }
    }
}
