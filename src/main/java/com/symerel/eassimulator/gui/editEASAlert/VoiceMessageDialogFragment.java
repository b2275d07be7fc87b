/*
 * Dialog fragment that edits a VoiceMessage's words and start delay. It works on either the
 * instance passed to the constructor or, if none was passed, a new empty one created in
 * onCreateView. Text watchers write every edit straight into that object. OK shuts the message
 * down and hands it to the host activity's VoiceMessageListener, while Cancel shuts it down
 * without calling the listener. onAttach requires the host activity to implement that listener.
 */
package com.symerel.eassimulator.gui.editEASAlert;

import SoundResources.LayoutIds;
import SoundResources.ResId;
import SoundResources.StringIds;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.symerel.eassimulator.alert.VoiceMessage;
import com.symerel.eassimulator.gui.utils.BaseDialogFragment;

public class VoiceMessageDialogFragment extends BaseDialogFragment
{

    /**
     * Tag string that the host can use when showing or finding this fragment.
     */
    public static String TAG = "EditVoiceMessageDialogFragment";

    VoiceMessageListener listener;

    public VoiceMessage voiceMessage;

    public VoiceMessageDialogFragment()
    {
        super();
        // The instance is retained across configuration changes, so voiceMessage, which is held
        // only in this field and not in arguments, survives a rotation.
        this.setRetainInstance(true);
    }

    public VoiceMessageDialogFragment(VoiceMessage voiceMessage)
    {
        this.voiceMessage = voiceMessage;
        this.setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {

        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // request a window without the title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setTitle(StringIds.voiceMessage);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        try {
            // The host context must implement VoiceMessageListener; otherwise attaching fails with
            // a ClassCastException naming the activity.
            listener = (VoiceMessageListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement EditVoiceMessageDialogFragmentListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.voiceMessageDialog, container, false);

        super.hideHeaderIfConfigured(v);

        final Button okDialog = (Button) v.findViewById(ResId.okButton);
        final EditText wordsInput = (EditText) v.findViewById(ResId.voiceWordsInput);
        final EditText startDelayInput = (EditText) v.findViewById(ResId.voiceStartDelayInput);

        if (voiceMessage != null) {
            wordsInput.setText(voiceMessage.getWords());
            // The delay is kept in milliseconds and shown in seconds: 2500 becomes "2.5".
            startDelayInput.setText(Double.toString(voiceMessage.getStartDelay() / 1000.0));
        } else {
            // Without a supplied message, a new one with empty words is created so the watchers
            // and buttons always have a target.
            this.voiceMessage = new VoiceMessage(getActivity(), "");
            wordsInput.setText(voiceMessage.getWords());
            startDelayInput.setText(Double.toString(voiceMessage.getStartDelay() / 1000.0));
        }

        wordsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Words are stored on every change, and any exception from setWords is
                    // ignored.
                    String text = wordsInput.getText().toString();
                    voiceMessage.setWords(text);
                } catch (Exception ex) {
                }
            }
        });

        startDelayInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                try {
                    Double millis = Double.parseDouble(value) * 1000;
                    // The cast truncates rather than rounds: "0.75" gives 750 ms. Empty or
                    // unparsable text is ignored, so the last valid delay is kept.
                    long delay = (long) (double) millis;
                    voiceMessage.setStartDelay(delay);
                } catch (Exception ex) {
                }
            }
        });

        okDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (voiceMessage != null) {
                    try {
                        // Any failure in shutdown is ignored here so that the save still reaches
                        // the listener.
                        voiceMessage.shutdown();
                    } catch (Exception ex) {}
                }
                // The listener gets the same VoiceMessage object the watchers edited, after
                // shutdown has been called on it.
                listener.onVoiceMessageSaved(VoiceMessageDialogFragment.this, voiceMessage);
                dismiss();
                removeSelf();
            }
        });

        final Button cancelDialog = (Button) v.findViewById(ResId.cancelButton);
        cancelDialog.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (voiceMessage != null)
                {
                    // Cancel releases the message but never calls the listener, so the host
                    // receives nothing from this dialog.
                    voiceMessage.shutdown();
                }
                dismiss();
                removeSelf();
            }
        });

        return v;
    }

    public interface VoiceMessageListener
    {
        void onVoiceMessageSaved(AppCompatDialogFragment dialog, VoiceMessage voiceMessage);
    }

}
