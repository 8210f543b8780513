/*
 * Stand-in for the Nokia UI API's DeviceControl, the phone's vibration motor. There is no motor
 * here, so it reports the vibration it was asked for.
 */
package com.nokia.mid.ui;

public class DeviceControl {

    private DeviceControl() {
    }

    public static void startVibra(int intensity, long duration) {
        System.out.println("Vibra: intensity " + intensity + ", " + duration + " ms");
    }
}
