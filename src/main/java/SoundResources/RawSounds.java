/*
 * Gives raw sound resource ids as int constants, for use wherever a raw resource is opened or
 * played.
 */
package SoundResources;

import com.symerel.eassimulator.R;

/**
 * Sound clip ids of the app's resources, under the names the code uses.
 */
public final class RawSounds {
    public static final int chime = R.raw.chime;
    /**
     * header0 to header4 are five separate resources. Their ids are not guaranteed to be
     * consecutive, so header0 + 2 need not equal header2, and code that picks one by index must
     * map the index to these fields.
     */
    public static final int header0 = R.raw.header0;
    public static final int header1 = R.raw.header1;
    public static final int header2 = R.raw.header2;
    public static final int header3 = R.raw.header3;
    public static final int header4 = R.raw.header4;
    public static final int longSignal = R.raw.long_signal;
    public static final int singleToneSignal = R.raw.single_tone_signal;
    public static final int twoToneSignal = R.raw.two_tone_signal;
    public static final int firstAlert = R.raw.first_alert;
    public static final int secondAlert = R.raw.second_alert;
}
