/*
 * Holds a single style resource id, resolved only when it is passed where a theme or style id is
 * expected.
 */
package SoundResources;

import com.symerel.eassimulator.R;

/**
 * Style ids of the app's resources, under the names the code uses.
 */
public final class StyleIds {
    public static final int MyTimePickerDialogTheme = R.style.MyTimePickerDialogTheme;
}
