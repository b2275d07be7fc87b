/*
 * Gives menu resource ids as int constants, for use wherever a menu is inflated.
 */
package SoundResources;

import com.symerel.eassimulator.R;

/**
 * Menu ids of the app's resources, under the names the code uses.
 */
public final class MenuIds {
    public static final int EDIT_ALERT_MENU = R.menu.edit_alert_menu;
    public static final int customAlertContextMenu = R.menu.custom_alert_context_menu;
    /**
     * This is a separate menu resource from customAlertContextMenu, so an item added to one does
     * not appear in the other.
     */
    public static final int customAlertContextMenuFree = R.menu.custom_alert_context_menu_free;
    public static final int listCustomAlertsMenu = R.menu.list_custom_alerts_menu;
    public static final int main_menu = R.menu.main_menu;
    public static final int menu_schedule_eas_alert = R.menu.menu_schedule_eas_alert;
}
