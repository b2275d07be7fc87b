/*
 * Edits a HeaderSound in place: the spinner position becomes the header number, and each edit of
 * the delay field, typed in seconds, is stored in milliseconds. Play and Stop preview the clip
 * with the same object. OK stops the preview, passes that object to the listener set in onAttach,
 * then closes. Cancel stops and closes without calling the listener. Edits are written to the
 * header as they are made, so the object the caller passed in already holds them before either
 * button is pressed.
 */
package com.symerel.eassimulator.gui.editEASAlert;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.symerel.eassimulator.R;
import com.symerel.eassimulator.alert.HeaderSound;
import com.symerel.eassimulator.gui.utils.BaseDialogFragment;

/**
 * Chooses the SAME header clip (0 to 4) and its start delay, with a preview. OK hands the header
 * to the host's SAMEHeaderListener, which onAttach enforces.
 */
public class SAMEHeaderDialogFragment extends BaseDialogFragment
{

    public static String TAG = "EditSAMEHeaderDialogFragment";

    /**
     * Set in onAttach to the host activity; OK is its only user.
     */
    SAMEHeaderListener listener;

    /**
     * The object the dialog edits and plays. The caller's reference sees every change, and
     * onCreateView replaces null with a default header.
     */
    public HeaderSound header;

    /**
     * The header is kept only in a field, so the instance is retained across configuration changes
     * rather than rebuilt from a bundle.
     */
    public SAMEHeaderDialogFragment()
    {
        super();
        this.setRetainInstance(true);
    }

    /**
     * A null header is allowed: onCreateView then creates a default one.
     */
    public SAMEHeaderDialogFragment(HeaderSound header)
    {
        this.header = header;
        this.setRetainInstance(true);
    }

    public interface SAMEHeaderListener
    {
        /**
         * Called only from OK, with this dialog and the edited header, before the dialog is
         * dismissed.
         */
        void onSameHeaderChanged(AppCompatDialogFragment dialog, HeaderSound header);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A tap outside dismisses the dialog without running the Cancel handler, so the listener
        // is not called.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        try {
            // Fails fast with a clearer message when the host activity does not implement the
            // listener.
            listener = (SAMEHeaderListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement SAMEHeaderListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_same_header, container, false);

        super.hideHeaderIfConfigured(v);

        // A new alert has no header yet: a default one is created, so OK never hands the listener
        // a null header.
        if (header == null)
            header = new HeaderSound();

        final Spinner headerSpinner = (Spinner) v.findViewById(R.id.headerSpinner);
        final EditText startDelayInput = (EditText) v.findViewById(R.id.headerStartDelayInput);

        // The spinner's entries must be in header-number order, because the position is used as
        // the number in both directions.
        headerSpinner.setSelection(header.getHeaderNo());
        // Delay is kept in milliseconds but edited in seconds, e.g. 2000 shows as "2.0".
        startDelayInput.setText(Double.toString(header.getStartDelay() / 1000.0));

        headerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                header.setHeaderNo(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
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
                // Empty text also throws and is ignored. The cast truncates, e.g. "1.5" gives 1500
                // and "0.0009" gives 0.
                try {
                    // Unparsable text keeps the previous delay.
                    header.setStartDelay((long) (Double.parseDouble(s.toString()) * 1000));
                } catch (Exception ex) {
                }
            }
        });

        v.findViewById(R.id.playButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts the clip from the beginning if it is already playing.
                header.stop();
                header.play(getActivity());
            }
        });

        v.findViewById(R.id.stopButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                header.stop();
            }
        });

        final Button okDialog = (Button) v.findViewById(R.id.okButton);
        okDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the preview first so it does not keep playing after the dialog closes.
                header.stop();
                listener.onSameHeaderChanged(SAMEHeaderDialogFragment.this, header);
                dismiss();
                removeSelf();
            }
        });

        final Button cancelDialog = (Button) v.findViewById(R.id.cancelButton);
        cancelDialog.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                header.stop();
                dismiss();
                removeSelf();
            }
        });

        return v;
    }

    @Override
    public void onStop()
    {
        // The null check below covers a dialog stopped before onCreateView created a default
        // header.
        super.onStop();
        // Stops the preview when the dialog is no longer visible.
        if (header != null)
            header.stop();
    }
}
