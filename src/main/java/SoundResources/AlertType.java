/*
 * Gives the app's drawable resource ids, five icons and fifteen background images, fixed names as
 * int constants. Each value is read from the generated R class, so it always matches the current
 * build's resources. Callers pass these ids wherever Android expects a drawable resource id.
 */
package SoundResources;

import com.symerel.eassimulator.R;

/**
 * Drawable ids: icons and the preset backgrounds of the app's resources, under the names the code uses.
 */
public final class AlertType {
    /**
     * AlertExpandableAdapter picks three of these same drawables straight from R: the custom icon
     * for user alerts, the default icon for presets, and the no-permission icon for presets whose
     * Permission is NO.
     */
    public static final int CUSTOM_ICON = R.drawable.ic_custom_alert;
    public static final int DEFAULT_ICON = R.drawable.ic_default_alert;
    public static final int NOTIFICATION_ICON = R.drawable.ic_notification;
    public static final int NO_PERMISSION_ICON = R.drawable.ic_no_permission;
    public static final int APP_ICON = R.drawable.ic_launcher;
    /**
     * Each background refers to its own drawable resource. Adding one needs a drawable file with
     * the matching resource name, or the reference to R here fails to compile.
     */
    public static final int coldWarBackground = R.drawable.cold_war_background;
    public static final int cordycepsBackground = R.drawable.cordyceps_background;
    public static final int evacuationBackground = R.drawable.evacuation_background;
    public static final int floodBackground = R.drawable.flood_background;
    public static final int longIslandBackground = R.drawable.long_island_background;
    public static final int newJerseyBackground = R.drawable.new_jersey_background;
    public static final int nuclearBackground = R.drawable.nuclear_background;
    public static final int outbreakBackground = R.drawable.outbreak_background;
    public static final int pandemicBackground = R.drawable.pandemic_background;
    public static final int riotBackground = R.drawable.riot_background;
    public static final int testBackground = R.drawable.test_background;
    public static final int tornadoBackground = R.drawable.tornado_background;
    public static final int tsunamiBackground = R.drawable.tsunami_background;
    public static final int wartimeBackground = R.drawable.wartime_background;
    public static final int zombieAlertBackground = R.drawable.zombie_alert_background;
}
