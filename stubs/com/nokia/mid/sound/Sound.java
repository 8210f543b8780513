/*
 * Stand-in for the Nokia UI API's Sound, the phone's tone player. It does not decode the tune;
 * it keeps the playing state that play and stop set, and reports each play.
 */
package com.nokia.mid.sound;

public class Sound {

    public static final int FORMAT_TONE = 1;
    public static final int SOUND_PLAYING = 0;
    private static final int SOUND_STOPPED = 1;

    private final int length;
    private int state = SOUND_STOPPED;
    private int gain = 100;

    public Sound(byte[] data, int type) {
        length = data.length;
    }

    public int getState() {
        return state;
    }

    public void play(int loop) {
        state = SOUND_PLAYING;
        System.out.println("Sound: play " + length + " bytes, loop " + loop + ", gain " + gain);
    }

    public void stop() {
        state = SOUND_STOPPED;
    }

    public void setGain(int gain) {
        this.gain = gain;
    }
}
