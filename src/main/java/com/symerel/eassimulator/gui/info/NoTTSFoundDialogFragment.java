/*
 * Shows a dialog when no text-to-speech voice is available, offering to open the system voice-data
 * installer or to close with a do-not-show preference. The do-not-show button writes the current
 * checkbox state into the usage preferences under KEY_DO_NOT_SHOW_TTS, so ticking the box alone
 * saves nothing until that button is pressed. Both actions end the dialog through dismiss followed
 * by removeSelf, whether or not their work succeeded.
 */
package com.symerel.eassimulator.gui.info;

import SoundResources.LayoutIds;
import SoundResources.ResId;
import SoundResources.StringIds;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import app.alert.presets.AppUsageHelper;

import com.symerel.eassimulator.gui.utils.BaseDialogFragment;

public class NoTTSFoundDialogFragment extends BaseDialogFragment {
    public static String TAG = "NoTTSFoundDialogFragment";

    public NoTTSFoundDialogFragment () {
        // Retaining the instance keeps the same fragment across configuration changes rather than
        // creating a new one.
        this.setRetainInstance(true);
    }


    private void onDoNotShowClicked(CheckBox doNotShowCheckbox, View selfView){
        SharedPreferences usagePrefs = getActivity().getSharedPreferences(
                AppUsageHelper.USAGE_PREFS, Context.MODE_PRIVATE);
        // The stored value mirrors the checkbox. Pressing the button with the box unticked writes
        // false. apply commits the change asynchronously, so the dialog closes without waiting for
        // the disk write.
        usagePrefs.edit().putBoolean(
                AppUsageHelper.KEY_DO_NOT_SHOW_TTS,
                doNotShowCheckbox.isChecked()).apply();

        dismiss();
        removeSelf();
    }

    private void onInstallClicked(View selfView) {
        try {
            Intent installIntent = new Intent();
            installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
            // If no activity handles ACTION_INSTALL_TTS_DATA, startActivity throws and the catch
            // shows a toast. The dialog still closes below in both cases.
            startActivity(installIntent);
        } catch (Exception e) {
            Toast.makeText(getActivity(),getResources().getString(StringIds.ttsInstallFailed), Toast.LENGTH_LONG).show();
        }

        dismiss();
        removeSelf();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setTitle(getResources().getString(StringIds.noTtsFoundTitle));
        d.setCanceledOnTouchOutside(true);
        return d;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.dialogNoTtsFound, container, false);

        Button installVoice = (Button) v.findViewById(ResId.installVoiceButton);
        Button doNotShowAgain = (Button) v.findViewById(ResId.doNotShowAgainButton);
        CheckBox doNotShowCheckbox = (CheckBox) v.findViewById(ResId.doNotShowCheckBox);

        installVoice.setOnClickListener(view -> onInstallClicked(view));
        // The checkbox is captured by the lambda, so its state is read at click time, not when the
        // view is built.
        doNotShowAgain.setOnClickListener(view -> onDoNotShowClicked(doNotShowCheckbox, view));

        return v;
    }
}
