/*
 * Gives layout resource ids as int constants, for use wherever Android inflates a layout or sets a
 * content view. The constants use mixed naming styles, so a constant's name can't be derived
 * mechanically from its resource name.
 */
package SoundResources;

import com.symerel.eassimulator.R;

/**
 * Layout ids of the app's resources, under the names the code uses.
 */
public final class LayoutIds {
    /**
     * These upper-case names drop or reorder words of the resource name, e.g. EDIT_EAS_ALERT
     * points at activity_edit_eas_alert.
     */
    public static final int ALERT_ITEM = R.layout.alert_item;
    public static final int COLOR_CHOOSER_DIALOG = R.layout.color_chooser_dialog;
    public static final int EDIT_EAS_ALERT = R.layout.activity_edit_eas_alert;
    public static final int NOTIFICATION_ALERT = R.layout.notification_alert;
    public static final int activityAbout = R.layout.activity_about;
    public static final int activityListCustomAlerts = R.layout.activity_list_custom_alerts;
    public static final int activity_choose_eas_alert_to_schedule = R.layout.activity_choose_eas_alert_to_schedule;
    public static final int activity_list_default_eas_alerts = R.layout.activity_list_default_eas_alerts;
    public static final int activity_main = R.layout.activity_main;
    public static final int activity_schedule_eas_alert = R.layout.activity_schedule_eas_alert;
    /**
     * The word order differs from the resource name here: attentionSignalDialog maps to
     * dialog_attention_signal, and backgroundChooser to activity_background_chooser.
     */
    public static final int attentionSignalDialog = R.layout.dialog_attention_signal;
    public static final int backgroundChooser = R.layout.activity_background_chooser;
    public static final int backgroundPage = R.layout.background_page;
    public static final int dialogAboutTts = R.layout.dialog_about_tts;
    public static final int dialogNoTtsFound = R.layout.dialog_no_tts_found;
    public static final int dialogRatingRequest = R.layout.dialog_rating_request;
    public static final int dialogRenameAlert = R.layout.dialog_rename_alert;
    public static final int fragment_record_video = R.layout.fragment_record_video;
    public static final int spinnerItem = R.layout.spinner_item;
    public static final int titleTextActivity = R.layout.activity_title_text;
    public static final int voiceMessageDialog = R.layout.dialog_voice_message;
}
