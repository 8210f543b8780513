/*
 * Entry point of the MIDlet: builds the game canvas, starts a timer that repaints it every 100 ms,
 * and shows it. On destroy it stores the sound and vibration choices as one settings string.
 */
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Coal extends MIDlet {

    public long startTime = 0;
    public GameCanvas canvas;
    public Display display;
    public Timer timer;
    public RepaintTask repaintTask;

    public Coal() {
        startTime = System.currentTimeMillis();
        display = Display.getDisplay(this);
    }

    public void startGame() {
        canvas = new GameCanvas(this);
        timer = new Timer();
        repaintTask = new RepaintTask(canvas);
        // Each repaint drives one step of GameCanvas.paint, such as one image batch during
        // loading, so this period paces the whole app.
        timer.schedule(repaintTask, 0, 100);
        canvas.renderer.loadTexts();
    }

    public void startApp() {
        // The platform calls startApp again when it resumes the MIDlet; the game made on the first
        // call goes on.
        if (canvas == null) {
            startGame();
        }
        display.setCurrent(canvas);
    }

    public void pauseApp() {
    }

    /**
     * Reads canvas.game, so startApp must have run first.
     */
    public void destroyApp(boolean isUnconditional) {
        System.gc();
        String vibration = "";
        String sound = "";
        if (canvas.game.soundEnabled) {
            sound = "On";
        } else {
            sound = "Off";
        }
        if (canvas.game.vibrationEnabled) {
            vibration = "On";
        } else {
            vibration = "Off";
        }
        // Example: sound on and vibration off give "Easy*On:Off".
        SettingsStore.saveSetting("Easy*" + sound + ":" + vibration);
        display.setCurrent(null);
    }

    public void exit() {
        destroyApp(true);
        notifyDestroyed();
    }
}
