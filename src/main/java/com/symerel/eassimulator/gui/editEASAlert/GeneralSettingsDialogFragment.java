/*
 * Shows a dialog for an alert's general settings. It fills its inputs from the alert in
 * onCreateView. On OK it collects the inputs into a new GeneralSettings, converting the delay from
 * seconds back to milliseconds, passes that to the host, then dismisses and removes itself. Cancel
 * closes the dialog without calling the listener. The alert itself is never changed here; applying
 * the values is left to the listener.
 */
package com.symerel.eassimulator.gui.editEASAlert;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.symerel.eassimulator.R;
import com.symerel.eassimulator.alert.AlertMessage;
import com.symerel.eassimulator.gui.utils.BaseDialogFragment;

/**
 * Edits the title, description, screen orientation and end of message of an alert. OK hands the
 * values to the host's GeneralSettingsListener, which onAttach enforces.
 */
public class GeneralSettingsDialogFragment extends BaseDialogFragment
{

    public static String TAG = "EditGeneralSettingsDialogFragment";

    /**
     * This is set in onAttach from the host context, so it is null until the fragment is attached.
     */
    GeneralSettingsListener listener;

    /**
     * onCreateView reads this directly, so it must be non-null by then. The no-argument
     * constructor leaves it null.
     */
    public AlertMessage alert;

    /**
     * The alert is kept only in a field, so the instance is retained across configuration changes
     * rather than rebuilt from a bundle.
     */
    public GeneralSettingsDialogFragment()
    {
        super();
        this.setRetainInstance(true);
    }

    public GeneralSettingsDialogFragment(AlertMessage alert)
    {
        this.alert = alert;
        this.setRetainInstance(true);
    }

    /**
     * The edited values. screenOrientation is 0 for the sensor, 1 for landscape and 2 for portrait;
     * endOfMessageDelay is in milliseconds.
     */
    public static class GeneralSettings
    {
        public String title;
        public String description;
        public int screenOrientation;
        public boolean endOfMessage;
        public long endOfMessageDelay;
    }

    public interface GeneralSettingsListener
    {
        /**
         * This is called once per OK press, each time with a new settings object.
         */
        void onGeneralSettingsChanged(AppCompatDialogFragment dialog, GeneralSettings newSettings);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before the dialog's content is set, so it comes right
        // after the dialog is created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        try {
            listener = (GeneralSettingsListener) context;
        } catch (ClassCastException e) {
            // The cast failure is rethrown with a message naming the host activity.
            throw new ClassCastException(getActivity().toString()
                    + " must implement GeneralSettingsListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_general_settings, container, false);

        super.hideHeaderIfConfigured(v);

        final EditText titleInput = (EditText) v.findViewById(R.id.generalTitleInput);
        final EditText descriptionInput = (EditText) v.findViewById(R.id.generalDescriptionInput);
        final Spinner orientationSpinner = (Spinner) v.findViewById(R.id.orientationSpinner);
        final CheckBox endOfMessageCheckBox = (CheckBox) v.findViewById(R.id.endOfMessageCheckBox);
        final EditText endOfMessageDelayInput = (EditText) v.findViewById(R.id.endOfMessageDelayInput);

        titleInput.setText(alert.getTitle());
        descriptionInput.setText(alert.getDescription());
        // The orientation number doubles as the spinner position, and the OK handler reads the
        // position straight back. The spinner's entries must therefore stay in the order 0 sensor,
        // 1 landscape, 2 portrait.
        orientationSpinner.setSelection(alert.getScreenOrientation());
        endOfMessageCheckBox.setChecked(alert.isEndOfMessage());
        // The delay is kept in milliseconds but edited in seconds, e.g. 60000 shows as "60.0".
        endOfMessageDelayInput.setText(Double.toString(alert.getEndofMessageDelay() / 1000.0));

        final Button okDialog = (Button) v.findViewById(R.id.okButton);
        okDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GeneralSettings settings = new GeneralSettings();
                settings.title = titleInput.getText().toString();
                settings.description = descriptionInput.getText().toString();
                settings.screenOrientation = orientationSpinner.getSelectedItemPosition();
                settings.endOfMessage = endOfMessageCheckBox.isChecked();
                try {
                    // Seconds are converted to milliseconds and the cast drops any fraction. For
                    // example, "2.5" gives 2500 and "0.0015" gives 1. Empty text or "abc" throws
                    // and falls to the catch.
                    settings.endOfMessageDelay = (long) (Double.parseDouble(endOfMessageDelayInput.getText().toString()) * 1000);
                } catch (Exception ex) {
                    // Unparsable text keeps the previous delay.
                    settings.endOfMessageDelay = alert.getEndofMessageDelay();
                }
                // The listener runs before the dialog closes.
                listener.onGeneralSettingsChanged(GeneralSettingsDialogFragment.this, settings);
                dismiss();
                removeSelf();
            }
        });

        // Cancel runs the same two closing steps as OK but sends nothing.
        final Button cancelDialog = (Button) v.findViewById(R.id.cancelButton);
        cancelDialog.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
                removeSelf();
            }
        });

        return v;
    }
}
