/*
 * Holds resource ids, not colour values. A caller must resolve each id through the app's resources
 * before using it as an actual colour.
 */
package SoundResources;

import com.symerel.eassimulator.R;

/**
 * Colour ids, and the colour grid's selector of the app's resources, under the names the code uses.
 */
public final class ColorRes {
    public static final int ACCENT = R.color.accent;
    /**
     * GRID_SELECTOR is a drawable id, not a colour id, so it must be passed where a drawable is
     * expected.
     */
    public static final int GRID_SELECTOR = R.drawable.grid_selector;
    public static final int alertColor = R.color.alertColor;
    public static final int highlightColor = R.color.highlightColor;
    public static final int panelColor = R.color.panelColor;
    public static final int snackbar_action_color = R.color.snackbar_action_color;
    public static final int textColor = R.color.textColor;
    public static final int titleColor = R.color.titleColor;
}
