/*
 * Collects a save name for an alert, starting from its current title. Each edit of the field is
 * passed to FileStorage.sanitizeNameField. OK checks the sanitized file name against the saved
 * files: a taken name shows a toast and keeps the dialog open, and a free one goes to the listener
 * and closes it. Cancel closes without calling the listener.
 */
package com.symerel.eassimulator.gui.editEASAlert;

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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialogFragment;

import app.alert.presets.FileStorage;
import com.symerel.eassimulator.R;
import com.symerel.eassimulator.alert.AlertMessage;
import com.symerel.eassimulator.gui.utils.BaseDialogFragment;

/**
 * Asks for the name under which a new alert is saved. A name that is already taken by a saved
 * alert is refused and the dialog stays open. OK hands the name to the host's SaveListener, which
 * onAttach enforces.
 */
public class SaveDialogFragment extends BaseDialogFragment
{

    public static String TAG = "SaveDialogFragment";

    /**
     * Set in onAttach to the host activity; called only when OK finds the name free.
     */
    SaveListener listener;

    /**
     * Must be set before the view is created, since onCreateView reads its title to prefill the
     * field.
     */
    public AlertMessage alert;

    /**
     * The alert is kept only in a field, so the instance is retained across configuration changes
     * rather than rebuilt from a bundle.
     */
    public SaveDialogFragment()
    {
        super();
        this.setRetainInstance(true);
    }

    public SaveDialogFragment(AlertMessage alert)
    {
        this.alert = alert;
        this.setRetainInstance(true);
    }

    public interface SaveListener
    {
        /**
         * Receives the text as typed, not the sanitized file name that was checked.
         */
        void onSaveNameEntered(AppCompatDialogFragment dialog, String title);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        try {
            listener = (SaveListener) context;
        } catch (ClassCastException e) {
            // Fails fast with a clearer message when the host activity does not implement the
            // listener.
            throw new ClassCastException(getActivity().toString()
                    + " must implement SaveListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_save, container, false);

        super.hideHeaderIfConfigured(v);

        final EditText nameInput = (EditText) v.findViewById(R.id.saveNameInput);
        nameInput.setText(alert.getTitle());
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any exception from sanitizing is swallowed, leaving the field as it is.
                try {
                    FileStorage.sanitizeNameField(getActivity(), nameInput, this);
                } catch (Exception err) {
                }
            }
        });

        final Button okDialog = (Button) v.findViewById(R.id.okButton);
        okDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameInput.getText().toString();
                // The file is named after the title, so a taken name would overwrite another alert.
                if (FileStorage.fileExists(getActivity(), FileStorage.sanitizeFileName(name))) {
                    // The dialog is not dismissed, so the user can change the name and press OK
                    // again.
                    Toast.makeText(getActivity(), getResources().getString(StringIds.alertNameExists), Toast.LENGTH_LONG).show();
                } else {
                    // A name counts as taken when its sanitized form matches an existing file,
                    // even if the typed texts differ.
                    listener.onSaveNameEntered(SaveDialogFragment.this, name);
                    dismiss();
                    removeSelf();
                }
            }
        });

        final Button cancelDialog = (Button) v.findViewById(R.id.cancelButton);
        cancelDialog.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Nothing is reported to the listener.
                dismiss();
                removeSelf();
            }
        });

        return v;
    }
}
