/*
 * Stand-in for the Nokia UI API's FullCanvas, the phone's full-screen canvas. No registry serves
 * that API, so this plain replacement lets GameCanvas run in MicroEmulator: it is a MIDP 2.0
 * Canvas switched to full-screen mode.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
