/*
 * Holds ids of boolean resources. A resource value can differ by configuration qualifier, so each
 * value must be read at run time through the app's resources.
 */
package SoundResources;

import com.symerel.eassimulator.R;

/**
 * Boolean ids of the app's resources, under the names the code uses.
 */
public final class ResBool {
    public static final int HIDE_HEADER = R.bool.hide_header;
    public static final int USE_DIALOGS = R.bool.use_dialogs;
}
