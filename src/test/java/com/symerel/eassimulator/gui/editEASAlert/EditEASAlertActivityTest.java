/*
 * Robolectric tests of the alert editor and the screens it opens. Each test reaches the editor the
 * way a user would, through the main screen's Create button, a list's edit or copy button, or an
 * explicit intent. Dialogs and child activities are opened by clicking, and results travel back
 * through started() and returnResult(). started() takes an activity's started-intent queue in
 * order. returnResult() requires the child to be finishing and replays its result code and data
 * into the parent. fragment() idles the looper before looking up a tag, so committed dialog
 * fragments and their dismissals are visible. Most tests then check the fields of editor.alert,
 * the drawn preview or files in the app's files directory.
 */
package com.symerel.eassimulator.gui.editEASAlert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PagerContainer;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.symerel.eassimulator.R;
import com.symerel.eassimulator.alert.AlertMessage;
import com.symerel.eassimulator.alert.AlertTitleConfig;
import com.symerel.eassimulator.alert.AlertTone;
import com.symerel.eassimulator.alert.ScrollingText;
import com.symerel.eassimulator.alert.ToneAlert;
import com.symerel.eassimulator.free.MainActivity;
import com.symerel.eassimulator.gui.EASAlertPlayerActivity;
import com.symerel.eassimulator.gui.listEASAlerts.ListCustomEASAlertsActivity;
import com.symerel.eassimulator.gui.listEASAlerts.ListDefaultEASAlertsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import eas.alert.model.AlertDeserializer;
import eas.alert.model.InlineAlert;

@RunWith(RobolectricTestRunner.class)
public class EditEASAlertActivityTest {

    /**
     * Shadows of every MediaPlayer created in the test, newest last; dialogs' play buttons are
     * checked through the last entry.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void registerSounds() {
        // Every clip reports a 5000 ms duration with no preparation delay, so a clip started in a
        // dialog is still playing when the test checks it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    private static void idle() {
        // Runs every task already due on the main looper without moving the clock; pending
        // fragment commits and posted UI updates land here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The editor as the main screen's Create button opens it. */
    private static ActivityController<EditEASAlertActivity> createController() {
        // Opens the editor through the main screen's Create button, so the editor gets exactly the
        // intent the button sends.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.createNewAlertButton).performClick();
        return Robolectric.buildActivity(EditEASAlertActivity.class, started(main, EditEASAlertActivity.class)).setup();
    }

    private static EditEASAlertActivity create() {
        return createController().get();
    }

    /** The next intent the activity started for the target, skipping others such as the TTS check. */
    private static Intent started(Activity activity, Class<?> target) {
        Intent intent;
        // Consumes the activity's started-intent queue until an explicit intent for the target
        // appears. Skipped intents are lost, and the result is null once the queue is empty.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null)
            if (intent.getComponent() != null && target.getName().equals(intent.getComponent().getClassName()))
                return intent;
        return null;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the activity's result to the one that started it with the intent. */
    private static void returnResult(Activity from, Activity to, Intent request) {
        // Only a finishing activity has a result to return; its code and data are handed to the
        // parent against the original request intent.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(AppCompatActivity activity, String tag) {
        // Idles first because show() and dismiss() commit asynchronously; without it a just-opened
        // dialog would not be found yet, or a dismissed one would still be found.
        idle();
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** How many views of the dialog's window show just the text: a title shows once. */
    private static long shown(androidx.fragment.app.DialogFragment fragment, int text) {
        ArrayList<View> views = new ArrayList<>();
        String title = fragment.getString(text);
        // FIND_VIEWS_WITH_TEXT matches views whose text merely contains the string,
        // case-insensitively, so the filter keeps only exact matches. A count of 1 means the title
        // is not shown twice, as in a window title plus a layout header.
        fragment.getDialog().getWindow().getDecorView().findViewsWithText(views, title, View.FIND_VIEWS_WITH_TEXT);
        return views.stream().filter(view -> title.contentEquals(((TextView) view).getText())).count();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static void select(View root, int spinnerId, int position) {
        ((Spinner) root.findViewById(spinnerId)).setSelection(position);
        // Spinner selection reaches its listener through a posted message, so the looper is idled
        // for the dialog to react.
        idle();
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A down event followed by an up event 50 ms later at the same point, which views treat as
        // a click or seek at that spot.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** What the editor's preview draws: the bitmaps, then the texts. */
    private static String preview(EditEASAlertActivity editor) {
        // A 320 x 240 canvas. The shadow's description records bitmap draws, such as
        // "drawable/background05 scaled", and each drawn text is appended on its own line after
        // it.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        editor.drawAlertPreview(canvas);
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        StringBuilder description = new StringBuilder(drawn.getDescription());
        for (int i = 0; i < drawn.getTextHistoryCount(); i++)
            description.append('\n').append(drawn.getDrawnTextEvent(i).text);
        return description.toString();
    }

    private static boolean shows(View view, String text) {
        // Depth-first search for any TextView whose whole text equals the string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Returns the first view of the type in depth-first order, the root included, or null.
        if (type.isInstance(view))
            return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Hands the editor a chosen background as the chooser does. */
    private static void chooseBackground(EditEASAlertActivity editor, int id) {
        // Clicks the button so the chooser intent is queued, then answers it with RESULT_OK,
        // position 1 and the drawable id, skipping the chooser screen.
        editor.findViewById(R.id.backgroundButton).performClick();
        shadowOf(editor).receiveResult(started(editor, BackgroundChooserActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("position", 1).putExtra("id", id));
    }

    /** Writes the alert file as a pro save does: a serialized AlertMessage named after its title. */
    private static void writeSaved(Activity context, AlertMessage alert) throws Exception {
        // The file lands in the context's files directory under the alert's title; the save-dialog
        // and custom-list tests read these files.
        try (ObjectOutputStream out = new ObjectOutputStream(
                new FileOutputStream(new File(context.getFilesDir(), alert.getTitle())))) {
            out.writeObject(alert);
        }
    }

    @Test
    public void generalSettingsChangeTheAlertAndItsOrientation() {
        EditEASAlertActivity editor = create();
        editor.findViewById(R.id.generalSettingsButton).performClick();
        // The dialog opens with the default title "New EAS Alert".
        View dialog = fragment(editor, GeneralSettingsDialogFragment.TAG).requireView();
        assertEquals("New EAS Alert", ((EditText) dialog.findViewById(R.id.generalTitleInput)).getText().toString());

        type(dialog, R.id.generalTitleInput, "Dam Failure");
        type(dialog, R.id.generalDescriptionInput, "Leave the valley");
        // Orientation spinner position 1 maps to the alert's orientation value 1 and makes the
        // editor request landscape.
        select(dialog, R.id.orientationSpinner, 1);
        ((CheckBox) dialog.findViewById(R.id.endOfMessageCheckBox)).setChecked(true);
        // The delay is typed in seconds and stored in milliseconds: "12.5" becomes 12500.
        type(dialog, R.id.endOfMessageDelayInput, "12.5");
        dialog.findViewById(R.id.okButton).performClick();

        assertEquals("Dam Failure", editor.alert.getTitle());
        assertEquals("Leave the valley", editor.alert.getDescription());
        assertEquals(1, editor.alert.getScreenOrientation());
        assertTrue(editor.alert.isEndOfMessage());
        assertEquals(12500, editor.alert.getEndofMessageDelay());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, editor.getRequestedOrientation());
        // OK dismisses the dialog, so its tag no longer resolves.
        assertNull(fragment(editor, GeneralSettingsDialogFragment.TAG));
    }

    @Test
    public void attentionSignalDialogPreviewsATypeAndSetsItsValues() {
        EditEASAlertActivity editor = create();
        editor.findViewById(R.id.attentionSignalButton).performClick();
        AttentionSignalDialogFragment fragment = fragment(editor, AttentionSignalDialogFragment.TAG);
        View dialog = fragment.requireView();
        // The dialog's title appears exactly once; type 0 is selected first and hides the
        // second-frequency row.
        assertEquals(1, shown(fragment, R.string.attentionSignalTitle));
        assertEquals(0, ((Spinner) dialog.findViewById(R.id.typeSpinner)).getSelectedItemPosition());
        assertEquals(View.GONE, dialog.findViewById(R.id.secondFrequencyRow).getVisibility());
        dialog.findViewById(R.id.fadeCheckBox).performClick();

        // Each clip type plays again from its start after a stop (a call in a state that does not
        // allow it throws, as on a device).
        for (int type : new int[] {1, 2, 5, 6, 7}) {
            select(dialog, R.id.typeSpinner, type);
            dialog.findViewById(R.id.playButton).performClick();
            players.get(players.size() - 1).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
            dialog.findViewById(R.id.stopButton).performClick();
            fragment.alert.play();
            assertTrue(fragment.alert.isPlaying());
        }

        // The generated tones need a native output rate, which the host lacks: the clip type plays.
        select(dialog, R.id.typeSpinner, 1);
        dialog.findViewById(R.id.playButton).performClick();
        // Type 1 plays the single_tone_signal clip.
        assertEquals(R.raw.single_tone_signal, players.get(players.size() - 1).getSourceResId());
        assertTrue(fragment.alert.isPlaying());
        dialog.findViewById(R.id.stopButton).performClick();
        assertFalse(fragment.alert.isPlaying());

        select(dialog, R.id.typeSpinner, 4);
        // Type 4 fills the first frequency with 853.0 and shows fields for a second frequency.
        assertEquals("853.0", ((EditText) dialog.findViewById(R.id.firstFrequencyTextBox)).getText().toString());
        type(dialog, R.id.firstFrequencyTextBox, "700");
        type(dialog, R.id.secondFrequencyTextBox, "900.5");
        // Duration is kept in the units typed, 5 stays 5, while the start delay is converted to
        // milliseconds: "2.5" becomes 2500.
        type(dialog, R.id.durationTextBox, "5");
        type(dialog, R.id.startDelayTextBox, "2.5");
        ((CheckBox) dialog.findViewById(R.id.fadeCheckBox)).setChecked(false);
        dialog.findViewById(R.id.saveButton).performClick();

        AlertTone tone = editor.alert.getAttentionSignal();
        assertTrue(tone instanceof ToneAlert);
        assertEquals(700, tone.getFrequency1(), 0);
        assertEquals(900.5, tone.getFrequency2(), 0);
        assertEquals(5, tone.getDuration(), 0);
        assertEquals(2500, tone.getStartDelay());
        assertFalse(tone.isFade());
    }

    @Test
    public void sameHeaderDialogSetsClipAndDelayAndPreviewsTheClip() {
        EditEASAlertActivity editor = create();
        // A new alert has no SAME header until the dialog sets one.
        assertNull(editor.alert.getSameHeader());
        editor.findViewById(R.id.sameHeaderButton).performClick();
        SAMEHeaderDialogFragment fragment = fragment(editor, SAMEHeaderDialogFragment.TAG);
        View dialog = fragment.requireView();

        // Header spinner position 3 plays raw header3 and saves header number 3; "4.5" s becomes a
        // 4500 ms start delay.
        select(dialog, R.id.headerSpinner, 3);
        type(dialog, R.id.headerStartDelayInput, "4.5");
        dialog.findViewById(R.id.playButton).performClick();
        assertEquals(R.raw.header3, players.get(players.size() - 1).getSourceResId());
        assertTrue(fragment.header.isPlaying());
        dialog.findViewById(R.id.stopButton).performClick();
        assertFalse(fragment.header.isPlaying());
        dialog.findViewById(R.id.okButton).performClick();

        assertEquals(3, editor.alert.getSameHeader().getHeaderNo());
        assertEquals(4500, editor.alert.getSameHeader().getStartDelay());
    }

    @Test
    public void voiceMessageOpensOnceTtsPassesAndSetsWordsAndDelay() {
        ActivityController<EditEASAlertActivity> controller = createController();
        EditEASAlertActivity editor = controller.get();
        editor.findViewById(R.id.voiceMessageButton).performClick();
        // Before any voice-data check has passed, the button shows a toast instead of the dialog.
        assertEquals(editor.getString(R.string.voice_message_needs_tts), ShadowToast.getTextOfLatestToast());
        assertNull(fragment(editor, VoiceMessageDialogFragment.TAG));

        Intent check;
        // Finds the check intent the editor started for a result, then the bare while loop empties
        // the rest of that queue, so the later null check sees only new requests.
        do {
            check = shadowOf(editor).getNextStartedActivityForResult().intent;
        } while (!TextToSpeech.Engine.ACTION_CHECK_TTS_DATA.equals(check.getAction()));
        while (shadowOf(editor).getNextStartedActivityForResult() != null) ;
        // The check's screen covers the editor: coming back starts it again before the result.
        controller.pause().stop().restart();
        assertNull("no second check", shadowOf(editor).getNextStartedActivityForResult());
        // After a PASS result and resume, the same button now opens the voice dialog.
        shadowOf(editor).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, new Intent());
        controller.resume();
        editor.findViewById(R.id.voiceMessageButton).performClick();
        VoiceMessageDialogFragment fragment = fragment(editor, VoiceMessageDialogFragment.TAG);
        assertEquals(1, shown(fragment, R.string.voiceMessage));
        View dialog = fragment.requireView();
        type(dialog, R.id.voiceWordsInput, "Evacuate now");
        // "3" seconds is stored as 3000 ms.
        type(dialog, R.id.voiceStartDelayInput, "3");
        dialog.findViewById(R.id.okButton).performClick();

        assertEquals("Evacuate now", editor.alert.getVoiceMessage().getWords());
        assertEquals(3000, editor.alert.getVoiceMessage().getStartDelay());
    }

    @Test
    public void scrollingListAddsAndEditsBandsAndReturnsThem() {
        EditEASAlertActivity editor = create();
        editor.findViewById(R.id.scrollingTextsButton).performClick();
        Intent request = started(editor, ListScrollingTextsActivity.class);
        ListScrollingTextsActivity list = open(ListScrollingTextsActivity.class, request);
        ListView listView = list.findViewById(R.id.scrollingTextsList);
        // The list opens empty for a new alert; Add creates a row at position 0, and clicking it
        // opens an AlertDialog for its text.
        assertEquals(0, listView.getCount());

        list.findViewById(R.id.scrollingAddButton).performClick();
        listView.performItemClick(listView.getAdapter().getView(0, null, listView), 0, 0);
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's first EditText receives the text; the positive button applies it and idle
        // lets the list refresh.
        find(edit.getWindow().getDecorView(), EditText.class).setText("Shelter in place");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The list's OK finishes it with the bands; returnResult delivers them to the editor,
        // where the one band has its text and a typeface set.
        list.findViewById(R.id.scrollingOkButton).performClick();
        returnResult(list, editor, request);

        ScrollingText band = (ScrollingText) editor.alert.getScrollingTextes().get(0);
        assertEquals(1, editor.alert.getScrollingTextes().size());
        assertEquals("Shelter in place", band.getScrollingText());
        assertNotNull(band.getTypeface());
    }

    @Test
    public void titleListEditsATitleInTitleTextActivityAndReturnsIt() {
        EditEASAlertActivity editor = create();
        editor.findViewById(R.id.titleTextsButton).performClick();
        Intent listRequest = started(editor, ListTitleTextsActivity.class);
        ListTitleTextsActivity list = open(ListTitleTextsActivity.class, listRequest);
        list.findViewById(R.id.titleAddButton).performClick();
        Intent titleRequest = started(list, TitleTextActivity.class);
        // Add opens TitleTextActivity for position 0 in the list.
        assertEquals(0, titleRequest.getIntExtra("Position", -1));
        TitleTextActivity title = open(TitleTextActivity.class, titleRequest);

        type(title.findViewById(android.R.id.content), R.id.titleTextInput, "CIVIL EMERGENCY");
        type(title.findViewById(android.R.id.content), R.id.titleTextSizeInput, "32");
        // Font spinner position 2 maps to fonts/minecraftia.ttf, and a typeface is loaded for it.
        select(title.findViewById(android.R.id.content), R.id.fontSpinner, 2);
        title.findViewById(R.id.textColorButton).performClick();
        // Swatch 6 sets the text colour to red and swatch 11 the background to yellow, which the
        // background preview already shows before OK.
        pickColor(title, 6);
        title.findViewById(R.id.textBackgroundColorButton).performClick();
        pickColor(title, 11);
        ((CheckBox) title.findViewById(R.id.blinkCheckBox)).setChecked(true);
        ((SeekBar) title.findViewById(R.id.horizontalPositionSeekBar)).setProgress(25);
        View vertical = title.findViewById(R.id.verticalPositionSeekBar);
        // A tap at 80% of the vertical seek bar's height gives a relative y of about 0.8, within
        // 0.02.
        tap(vertical, 10, vertical.getHeight() * 0.8f);
        assertEquals(Color.YELLOW, ((android.graphics.drawable.ColorDrawable)
                title.findViewById(R.id.titleTextBackground).getBackground()).getColor());
        title.findViewById(R.id.titleOkButton).performClick();
        returnResult(title, list, titleRequest);
        assertEquals(1, ((ListView) list.findViewById(R.id.titleTextsList)).getCount());
        list.findViewById(R.id.titleOkButton).performClick();
        returnResult(list, editor, listRequest);

        AlertTitleConfig config = (AlertTitleConfig) editor.alert.getTitleTextes().get(0);
        assertEquals("CIVIL EMERGENCY", config.getTitleText());
        assertEquals(32, config.getTitleTextSize(), 0);
        assertEquals("fonts/minecraftia.ttf", config.getFontPath());
        assertNotNull(config.getTypeface());
        assertEquals(Color.RED, config.getTitleTextColor());
        assertEquals(Color.YELLOW, config.getTitleTextBackgroundColor());
        assertTrue(config.isTitleTextBlink());
        // Blink is turned on without typing a period, and the saved hide period is 2000 ms.
        assertEquals(2000, config.getHideTitleTextPeriod());
        assertEquals(0.25, config.getTitleTextRelativeX(), 1e-9);
        assertEquals(0.8, config.getTitleTextRelativeY(), 0.02);
    }

    /** Taps a swatch of the colour chooser that the title screen shows. */
    private static void pickColor(TitleTextActivity title, int position) {
        // The chooser is shown under the tag "dialog". Its grid's cells must be
        // ColorChooserDialogFragmentGridViewItem, and a swatch click dismisses it, which the final
        // null lookup checks.
        ColorChooserDialogFragment chooser = fragment(title, "dialog");
        GridView grid = chooser.requireView().findViewById(R.id.colorGrid);
        assertTrue(grid.getAdapter().getView(position, null, grid) instanceof ColorChooserDialogFragmentGridViewItem);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        assertNull(fragment(title, "dialog"));
    }

    @Test
    public void colourChooserKeepsItsTargetWhenTheProcessIsRecreated() {
        Intent intent = new Intent().putExtra("TitleText", new AlertTitleConfig()).putExtra("Position", 0);
        ActivityController<TitleTextActivity> controller = Robolectric.buildActivity(TitleTextActivity.class, intent).setup();
        controller.get().findViewById(R.id.textColorButton).performClick();
        idle();
        Bundle state = new Bundle();
        // State is saved while the colour chooser is open, then the activity is stopped.
        controller.pause().saveInstanceState(state).stop();

        // A new activity built from the saved bundle restores the chooser. Picking swatch 6 still
        // recolours the preview text to red, so the restored chooser still targets the text
        // colour.
        TitleTextActivity restored = Robolectric.buildActivity(TitleTextActivity.class, intent).setup(state).get();
        pickColor(restored, 6);
        assertEquals(Color.RED, ((TextView) restored.findViewById(R.id.titleTextPreview)).getCurrentTextColor());
    }

    @Test
    public void titleInputsRefuseValuesOutOfRangeOrPrecision() {
        AlertTitleConfig config = new AlertTitleConfig();
        config.setTitleTextBlink(true);
        config.setHideTitleTextPeriod(2500);
        TitleTextActivity title = open(TitleTextActivity.class, new Intent()
                .putExtra("TitleText", config).putExtra("Position", 1));
        EditText blink = title.findViewById(R.id.blinkDurationInput);
        EditText size = title.findViewById(R.id.titleTextSizeInput);
        assertEquals("2.5", blink.getText().toString());

        // The first extra digit is accepted ("2.55"); the second would make a third decimal place
        // and is refused.
        blink.getText().append("5");
        blink.getText().append("5");
        assertEquals("2.55", blink.getText().toString());
        // Appending to "30" would give 301 and is refused, so the text stays "30".
        blink.setText("30");
        blink.getText().append("1");
        assertEquals("30", blink.getText().toString());
        // "500" is accepted and "5001" refused. The config passed in the intent then reads 500,
        // since the editor writes it as the user types.
        size.setText("50");
        size.getText().append("0");
        size.getText().append("1");
        assertEquals("500", size.getText().toString());
        assertEquals(500, config.getTitleTextSize(), 0);
    }

    @Test
    public void backgroundChooserReturnsTheTappedBackgroundAndThePreviewDrawsIt() {
        EditEASAlertActivity editor = create();
        // Without a background the preview draws a hint text.
        assertTrue(preview(editor).contains(editor.getString(R.string.preview_hint_line_1)));
        editor.findViewById(R.id.backgroundButton).performClick();
        Intent request = started(editor, BackgroundChooserActivity.class);
        BackgroundChooserActivity chooser = open(BackgroundChooserActivity.class, request);

        ViewPager pager = ((PagerContainer) chooser.findViewById(R.id.pagerContainer)).getViewPager();
        // Page 5 is chosen without animation; the tap picks it, and a second of idle time lets the
        // chooser finish with background05's id.
        pager.setCurrentItem(5, false);
        tap(pager, 20, 20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(R.drawable.background05, shadowOf(chooser).getResultIntent().getIntExtra("id", 0));
        returnResult(chooser, editor, request);

        assertEquals(R.drawable.background05, editor.alert.getBackgroundId());
        String drawn = preview(editor);
        // After the result, the preview draws background05 scaled and no longer shows the hint.
        assertTrue(drawn, drawn.contains("drawable/background05 scaled"));
        assertFalse(drawn.contains(editor.getString(R.string.preview_hint_line_1)));
    }

    @Test
    public void leavingTheChooserWithoutATapKeepsNoBackgroundSoTestPlayIsRefused() {
        EditEASAlertActivity editor = create();
        editor.findViewById(R.id.backgroundButton).performClick();
        Intent request = started(editor, BackgroundChooserActivity.class);
        BackgroundChooserActivity chooser = open(BackgroundChooserActivity.class, request);
        // Back from the chooser without a tap leaves the background id at 0, and test play then
        // only shows a toast and starts no player.
        chooser.onBackPressed();
        returnResult(chooser, editor, request);
        assertEquals(0, editor.alert.getBackgroundId());

        editor.findViewById(R.id.testPlayButton).performClick();
        assertEquals(editor.getString(R.string.select_background_first), ShadowToast.getTextOfLatestToast());
        assertNull(started(editor, EASAlertPlayerActivity.class));
    }

    @Test
    public void testPlayOpensThePlayerWithTheAlertAndTakesItBack() {
        EditEASAlertActivity editor = create();
        chooseBackground(editor, R.drawable.background02);
        editor.alert.setTitle("Storm Test");
        editor.findViewById(R.id.testPlayButton).performClick();
        Intent request = started(editor, EASAlertPlayerActivity.class);
        // The test-play intent carries an InlineAlert marked both demo and limited, wrapping the
        // current alert.
        InlineAlert command = (InlineAlert) AlertDeserializer.deserialize(
                request.getByteArrayExtra("com.pjp.eassimulator.playEASAlertCommand"));
        assertTrue(command.isDemo());
        assertTrue(command.isLimited());
        assertEquals("Storm Test", command.easAlertToPlay.getTitle());

        EASAlertPlayerActivity player = open(EASAlertPlayerActivity.class, request);
        AlertMessage before = editor.alert;
        // The player's result replaces editor.alert with a different object that keeps the same
        // title and background.
        player.onBackPressed();
        returnResult(player, editor, request);

        assertNotSame(before, editor.alert);
        assertEquals("Storm Test", editor.alert.getTitle());
        assertEquals(R.drawable.background02, editor.alert.getBackgroundId());
    }

    @Test
    public void saveShowsTheUpgradeSnackbarInTheFreeEdition() {
        EditEASAlertActivity editor = create();
        chooseBackground(editor, R.drawable.background01);
        String message = editor.getString(R.string.storage_permission_message);

        // In this edition the save button and the save menu item both show the upgrade snackbar
        // message. Neither opens the save dialog or writes a file.
        editor.findViewById(R.id.saveAlertButton).performClick();
        idle();
        assertTrue(shows(editor.getWindow().getDecorView(), message));
        shadowOf(editor).clickMenuItem(R.id.save);
        idle();

        assertNull(fragment(editor, SaveDialogFragment.TAG));
        assertEquals(0, editor.getFilesDir().list().length);
    }

    @Test
    public void helpOpensFromTheMenu() {
        EditEASAlertActivity editor = create();
        // The help menu item starts HelpActivity, whose window shows the editor help text.
        shadowOf(editor).clickMenuItem(R.id.help);
        HelpActivity help = open(HelpActivity.class, started(editor, HelpActivity.class));
        assertTrue(shows(help.getWindow().getDecorView(), help.getString(R.string.editor_help_text)));
    }

    /** The pro save path, started behind the free edition's limit. */
    @Test
    public void saveDialogRefusesATakenNameThenSavesTheFile() throws Exception {
        EditEASAlertActivity editor = create();
        AlertMessage taken = new AlertMessage();
        taken.setTitle("Flood");
        // A file named "Flood" already exists, so that name is refused with a toast and the dialog
        // stays open.
        writeSaved(editor, taken);
        chooseBackground(editor, R.drawable.background03);

        // saveAlert() is called directly, reaching the save dialog that the free edition's buttons
        // never open.
        editor.saveAlert();
        SaveDialogFragment fragment = fragment(editor, SaveDialogFragment.TAG);
        View dialog = fragment.requireView();
        type(dialog, R.id.saveNameInput, "Flood");
        dialog.findViewById(R.id.okButton).performClick();
        assertEquals(editor.getString(R.string.alertNameExists), ShadowToast.getTextOfLatestToast());
        assertNotNull(fragment(editor, SaveDialogFragment.TAG));

        // A free name closes the dialog and writes the alert under that name, with the chosen
        // background kept.
        type(dialog, R.id.saveNameInput, "River Flood");
        dialog.findViewById(R.id.okButton).performClick();
        assertNull(fragment(editor, SaveDialogFragment.TAG));
        try (ObjectInputStream in = new ObjectInputStream(
                new FileInputStream(new File(editor.getFilesDir(), "River Flood")))) {
            AlertMessage saved = (AlertMessage) in.readObject();
            assertEquals(R.drawable.background03, saved.getBackgroundId());
        }
    }

    /** A saved alert opened for editing saves over its file; a copied preset first asks for a name. */
    @Test
    public void savedAlertSavesWithoutANameWhileACopiedPresetAsksForOne() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).get();
        AlertMessage stored = new AlertMessage();
        stored.setTitle("Tornado Drill");
        stored.setBackgroundId(R.drawable.background07);
        // The host activity's files directory is the one the custom list reads, so the list shows
        // this alert as row 0.
        writeSaved(host, stored);
        ListCustomEASAlertsActivity custom = open(ListCustomEASAlertsActivity.class, new Intent());
        ListView customList = custom.findViewById(R.id.customAlertsList);
        customList.getAdapter().getView(0, null, customList).findViewById(R.id.editButton).performClick();
        EditEASAlertActivity edited = open(EditEASAlertActivity.class, started(custom, EditEASAlertActivity.class));
        // An alert opened from a saved file saves at once: no save dialog, only the default-save
        // toast.
        edited.saveAlert();
        assertNull(fragment(edited, SaveDialogFragment.TAG));
        assertEquals(edited.getString(R.string.default_save_name), ShadowToast.getTextOfLatestToast());

        ListDefaultEASAlertsActivity presets = open(ListDefaultEASAlertsActivity.class, new Intent());
        ListView presetList = presets.findViewById(R.id.alerts_list);
        // Copying preset row 0 gives an alert whose first title already has a typeface and whose
        // preview draws a scaled "_background" bitmap with that title text. Its save opens the
        // name dialog.
        presetList.getAdapter().getView(0, null, presetList).findViewById(R.id.copyButton).performClick();
        EditEASAlertActivity copy = open(EditEASAlertActivity.class, started(presets, EditEASAlertActivity.class));
        AlertTitleConfig firstTitle = (AlertTitleConfig) copy.alert.getTitleTextes().get(0);
        assertNotNull(firstTitle.getTypeface());
        String drawn = preview(copy);
        assertTrue(drawn, drawn.contains("_background scaled") && drawn.contains(firstTitle.getTitleText()));
        copy.saveAlert();
        assertNotNull(fragment(copy, SaveDialogFragment.TAG));
    }

    @Test
    public void editsSurviveARecreation() {
        ActivityController<EditEASAlertActivity> controller = createController();
        chooseBackground(controller.get(), R.drawable.background04);
        controller.get().alert.setTitle("Kept");

        // The alert's title and background survive an activity recreation.
        controller.recreate();

        assertEquals("Kept", controller.get().alert.getTitle());
        assertEquals(R.drawable.background04, controller.get().alert.getBackgroundId());
    }
}
