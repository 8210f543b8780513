/*
 * Loads eight tone clips from resource files into static Nokia Sound objects and plays them on
 * request. The constructor reads every resource through one shared 1000-byte buffer by way of
 * loadSound. Each one-shot play method first stops all clips, then playSound plays the chosen clip
 * once. playBg starts the background clip looping and does not stop the others.
 */
import com.nokia.mid.sound.Sound;

import java.io.DataInputStream;

import javax.microedition.midlet.MIDlet;

public class SoundManager {
	public static Sound bgSound;
	public static Sound drillSound;
	public static Sound clearSound;
	public static Sound levelOverSound;
	public static Sound gameOverSound;
	public static Sound buzzerSound;
	public static Sound explosionSound;
	public static Sound liftSound;

	public int playCount = 0;
	public int lastPlayed = 0;

	public SoundManager(MIDlet m) {
		try {
			// Shared scratch buffer: each loadSound copies out only the bytes it read, so later
			// loads leave earlier Sounds intact.
			byte[] array = new byte[1000];
			bgSound = loadSound(m, "/bg.ott", array);
			drillSound = loadSound(m, "/drill.ott", array);
			clearSound = loadSound(m, "/clear.ott", array);
			levelOverSound = loadSound(m, "/levelover.ott", array);
			gameOverSound = loadSound(m, "/gameover.ott", array);
			buzzerSound = loadSound(m, "/buzzer.ott", array);
			explosionSound = loadSound(m, "/explosion.ott", array);
			liftSound = loadSound(m, "/lift.ott", array);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static Sound loadSound(MIDlet m, String fileName, byte[] array)
			throws Exception {

		DataInputStream dis = new DataInputStream(m.getClass().getResourceAsStream(fileName));
		// One read fills at most array.length bytes; a 300-byte file gives arrayLen 300 and a
		// 300-byte copy.
		int arrayLen = dis.read(array);
		byte[] data = new byte[arrayLen];
		System.arraycopy(array, 0, data, 0, data.length);
		Sound sound = new Sound(data, Sound.FORMAT_TONE);
		dis.close();
		return sound;
	}

	public void stopAll() {
		// All stops share one try, so an exception from one clip skips the stops after it.
		try {
			bgSound.stop();
			drillSound.stop();
			clearSound.stop();
			levelOverSound.stop();
			gameOverSound.stop();
			buzzerSound.stop();
			explosionSound.stop();
			liftSound.stop();
		} catch (Exception e) {
			System.out.println(e + " herer ");
		}
	}

	// bg loop
	public void playBg() {
		bgSound.setGain(50);
		// A play count of 0 repeats the clip until it is stopped.
		playSound(bgSound, 0);
	}

	public void playDrill() {
		stopAll();
		playSound(drillSound, 1);
	}

	public void playClear() {
		stopAll();
		clearSound.setGain(60);
		playSound(clearSound, 1);
	}

	public void playLevelOver() {
		stopAll();
		playSound(levelOverSound, 1);
	}

	public void playGameOver() {
		stopAll();
		playSound(gameOverSound, 1);
	}

	public void playBuzzer() {
		stopAll();
		buzzerSound.setGain(60);
		playSound(buzzerSound, 1);
	}

	public void playExplosion() {
		stopAll();
		playSound(explosionSound, 1);
	}

	public void playLift() {
		stopAll();
		playSound(liftSound, 1);
	}
	
	public void playSound(Sound sound,int times){
		try{
			// A clip that is already playing is not restarted, so calling playBg again leaves the
			// running loop alone.
			if(sound.getState() != Sound.SOUND_PLAYING){
				sound.play(times);
			}
		}catch(Exception e){
			System.out.println(e);
		}
		
	}

}
