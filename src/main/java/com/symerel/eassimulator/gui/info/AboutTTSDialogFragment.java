/*
 * Shows a dialog that reports whether text-to-speech voice data is installed and offers a shortcut
 * to the system TTS settings. onCreate registers an activity-result launcher and fires the check
 * intent straight away. The result handler stores the outcome in ttsDataInstalled and ticks the
 * checkbox. onCreateView seeds the checkbox from that flag, so it shows whatever result is known
 * when the view is built. Both the settings shortcut and the OK button close the dialog with
 * dismiss followed by removeSelf.
 */
package com.symerel.eassimulator.gui.info;

import SoundResources.LayoutIds;
import SoundResources.ResId;
import SoundResources.StringIds;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.alert.presets.AppUsageHelper;

import com.symerel.eassimulator.gui.utils.BaseDialogFragment;

public class AboutTTSDialogFragment extends BaseDialogFragment {
    public static String TAG = "AboutTTSDialogFragment";

    private ActivityResultLauncher<Intent> ttsResultLauncher;
    /**
     * Stays false until a check result arrives. Both result callbacks update the flag and the
     * checkbox together.
     */
    private boolean ttsDataInstalled = false;

    public AboutTTSDialogFragment () {
        // A retained instance keeps the flag and the registered launcher across configuration
        // changes, so onCreate, and with it the check, does not run again for a rotation.
        this.setRetainInstance(true);
    }

    private void onTtsCheckResult(ActivityResult result) {
        // Any result code other than CHECK_VOICE_DATA_PASS, including a cancelled check, counts as
        // missing data. In that case only a toast is shown and the checkbox is not touched.
        if (result.getResultCode() != TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
            ttsDataInstalled = false;
            Toast.makeText(getContext(), getResources().getString(StringIds.ttsCheckFailed), Toast.LENGTH_LONG).show();
        } else {
            ttsDataInstalled = true;
            ((CheckBox) getView().findViewById(ResId.ttsInstalledCheckBox)).setChecked(ttsDataInstalled);
        }
    }

    private void openTtsSettings(View selfView) {
        try {
            Intent intent = new Intent();
            intent.setAction("com.android.settings.TTS_SETTINGS");
            // NEW_TASK starts the settings screen in its own task. If nothing handles the action,
            // startActivity throws, the catch shows a toast, and the dialog stays open because
            // dismiss is skipped.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

            dismiss();
            removeSelf();
        } catch (Exception e) {
            Toast.makeText(getActivity(), getResources().getString(StringIds.ttsSettingsUnavailable), Toast.LENGTH_LONG).show();
        }
    }

    public void checkTtsData() {
        try {
            Intent checkIntent = new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
            // The launch is asynchronous: the outcome arrives later through onTtsCheckResult. The
            // launcher must already be registered, so this only works once onCreate has set it.
            ttsResultLauncher.launch(checkIntent);
        } catch (ActivityNotFoundException e) {
            ttsDataInstalled = false;
            Toast.makeText(getContext(), getResources().getString(StringIds.ttsCheckFailed), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setCanceledOnTouchOutside(true);
        return d;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For this request code the flag is decided by AppUsageHelper.hasAvailableVoices from the
        // returned data, not from the result code.
        if (requestCode == 6547) {
            ttsDataInstalled = AppUsageHelper.hasAvailableVoices(data);

            CheckBox ttsInstalledCheckBox = getView().findViewById(ResId.ttsInstalledCheckBox);
            ttsInstalledCheckBox.setChecked(ttsDataInstalled);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launcher is registered in onCreate, before the fragment starts, which the
        // activity-result API requires. This lets checkTtsData launch it right after.
        ttsResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    onTtsCheckResult(result);
                });
        checkTtsData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.dialogAboutTts, container, false);

        CheckBox ttsInstalledCheckBox = (CheckBox) v.findViewById(ResId.ttsInstalledCheckBox);
        ttsInstalledCheckBox.setChecked(ttsDataInstalled);

        ImageButton startTTSSettingsButton = (ImageButton) v.findViewById(ResId.ttsSettingsButton);
        startTTSSettingsButton.setOnClickListener(
                view -> openTtsSettings(view));

        Button okTTS = (Button) v.findViewById(ResId.ttsOkButton);
        okTTS.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                removeSelf();
            }
        });

        return v;
    }
}
