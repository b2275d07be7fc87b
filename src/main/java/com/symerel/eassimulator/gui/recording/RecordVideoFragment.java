/*
 * Builds a recording-settings dialog whose controls write into three fields: duration, start delay
 * and export directory. On save, these fields are copied into a new RecordCommand. onAttach must
 * have cast the host activity to the listener before save runs, because save passes the updated
 * alert to that listener. After the callback, the dialog is dismissed and the fragment removes
 * itself. The free edition caps the duration at 30 seconds, while the pro edition allows up to 600
 * and starts at 60. Pro also hides the upgrade prompt.
 */
package com.symerel.eassimulator.gui.recording;

import SoundResources.LayoutIds;
import SoundResources.ResId;

import android.animation.LayoutTransition;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import eas.alert.model.AlertModel;
import eas.alert.model.RecordCommand;

import com.symerel.eassimulator.gui.utils.BaseDialogFragment;

import app.alert.presets.AppUsageHelper;
import inputfilters.RangeInputFilter;

import com.symerel.eassimulator.recording.ExportDirectoryType;
import storage.StorageDirectories;

/**
 * Dialog that collects a recording length, a start delay and an output directory. It stores them
 * in a RecordCommand on the given alert and hands the alert to the host activity.
 */
public class RecordVideoFragment extends BaseDialogFragment {
    public static String TAG = "RecordVideoFragment";

    /**
     * The host activity must implement this. It receives this fragment and the alert, which
     * already carries its new RecordCommand.
     */
    public interface RecordVideoFragmentListener {
        public void onRecordingRequested(androidx.appcompat.app.AppCompatDialogFragment parent, AlertModel alert);
    }

    /**
     * Set in onCreateView to the edition default, then replaced by each edit of the duration
     * field.
     */
    private int durationSeconds;
    /**
     * Starts at 100, the same value the segment_100 button selects.
     */
    private int initialDelayMs = 100;
    /**
     * The two radio buttons are checked from this value in onCreateView. If it is neither of the
     * two handled types, neither button starts checked.
     */
    private ExportDirectoryType storageLocation = StorageDirectories.defaultLocation();
    private AlertModel alert;
    /**
     * Assigned in onAttach from the host context.
     */
    RecordVideoFragmentListener recordVideoListener;


    public RecordVideoFragment(AlertModel alert) {
        // A retained fragment survives activity recreation, so alert and the chosen delay and
        // directory persist. onCreateView still resets durationSeconds to the edition default
        // whenever the view is rebuilt.
        setRetainInstance(true);
        this.alert = alert;
    }


    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        // Drops the dialog's title bar before any content is set, because the window feature must
        // be requested first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A host that does not implement the listener fails here with the activity's name in
            // the message, rather than later at save time.
            recordVideoListener = (RecordVideoFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement RecordVideoFragmentsDialogFragmentListener");
        }
    }


    @Override
    public void onCreate(Bundle savedInstancesState) {
        super.onCreate(savedInstancesState);
    }


    /**
     * The view argument only supplies the GONE and VISIBLE constants. A layout that is GONE
     * becomes VISIBLE, and one that is VISIBLE or INVISIBLE becomes GONE.
     */
    private static void toggleLayoutVisibility(LinearLayout layout, View view) {
        layout.setVisibility((layout.getVisibility() == view.GONE) ? (view.VISIBLE) : (view.GONE));
    }

    /**
     * Ids other than the two storage buttons leave storageLocation as it was.
     */
    private void onStorageSelected(RadioGroup radioGroup, int id) {
        if (id == ResId.storage_app_radio) {
            storageLocation = ExportDirectoryType.APP_EXTERNAL_FILES_DIRS;
        } else if (id == ResId.storage_public_radio) {
            storageLocation = ExportDirectoryType.PUBLIC_EXTERNAL_FILES_DIR;
        }
    }

    private void onUpgradeClicked(View view) {
        try {
            // Any failure while opening the store is swallowed, so the dialog stays open and
            // usable.
            AppUsageHelper.openProStore(getActivity());
        } catch (Exception e) {
            // ignored
        }
    }

    private void onSaveClicked(View view) {
        // Acts only while the fragment is attached to an activity; otherwise the tap does nothing.
        if (getActivity() != null) {
            var command = new RecordCommand();
            command.setDuration(durationSeconds);
            command.setInitialDelay(initialDelayMs);
            command.setExportVideoDirectoryType(storageLocation);
            // The command is attached before the listener runs, so the callback sees the finished
            // settings. Dismissal follows only after the callback returns.
            alert.setRecordCommand(command);
            recordVideoListener.onRecordingRequested(this, alert);
            dismissDialog();
            removeSelf();
        }
    }

    private void onCancelClicked(View view) {
        dismissDialog();
        removeSelf();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        var view = inflater.inflate(LayoutIds.fragment_record_video, container, false);

        var durationEditText = (EditText) view.findViewById(ResId.duration_edit_text);
        // Worked example: the free edition gets a maximum and default of 30, and the pro edition
        // gets a maximum of 600 with a default of 60.
        int maxDuration = AppUsageHelper.isFreeEdition(getActivity()) ? 30 : 600;
        int defaultDuration = AppUsageHelper.isFreeEdition(getActivity()) ? 30 : 60;
        durationSeconds = defaultDuration;
        durationEditText.setText(Integer.toString(defaultDuration));
        // The filter receives 1 as its lower bound and the edition maximum as its upper bound.
        durationEditText.setFilters(new InputFilter[]{new RangeInputFilter(1.0, maxDuration)});
        durationEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // If the field is empty or not an integer, the duration falls back to 30 in both
                // editions. For example, clearing the text gives 30, and typing 45 gives 45.
                int filterValue = 30;
                try {
                    filterValue = Integer.parseInt(durationEditText.getText().toString());
                } catch (NumberFormatException ex) {
                }
                durationSeconds = filterValue;
            }
        });

        Button upgradeProBtn = (Button) view.findViewById(ResId.upgrade_button);
        upgradeProBtn.setOnClickListener(v -> onUpgradeClicked(v));
        // Pro hides the warning label and the upgrade button; free hides the pro features label
        // instead.
        if (AppUsageHelper.isProEdition(getActivity())) {
            ((TextView) view.findViewById(ResId.pro_warning_label)).setVisibility(View.GONE);
            upgradeProBtn.setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(ResId.pro_features_label)).setVisibility(View.GONE);
        }


        TextView warningProLabel = (TextView) view.findViewById(ResId.pro_warning_label);
        if (AppUsageHelper.isProEdition(getActivity()))
            warningProLabel.setVisibility(View.GONE);

        // Animate layout changes
        LinearLayout parentLayout = (LinearLayout) view.findViewById(ResId.export_settings_layout);
        // Relies on the layout giving export_settings_layout a LayoutTransition, because
        // getLayoutTransition returns null when none is set.
        parentLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        // Set button to toggle advanced settings visibility
        Button advancedSettingsBtn = (Button) view.findViewById(ResId.advanced_settings_button);
        var advancedSettings = (LinearLayout)view.findViewById( ResId.advanced_export_layout);
        advancedSettingsBtn.setOnClickListener(v -> toggleLayoutVisibility(advancedSettings, v));
        // The advanced section starts hidden, so the first tap on its button reveals it.
        advancedSettings.setVisibility(View.GONE);

        // Set Radio group for selecting output directory
        var storageDirectoriesGroup = (RadioGroup) view.findViewById(ResId.storage_directory_group);
        var radioButtonApp = (RadioButton) view.findViewById(ResId.storage_app_radio);
        // Each storage option is labelled with its numbered absolute path so the user sees where
        // the video will go.
        radioButtonApp.setText(String.format("1) %s", StorageDirectories.getAppDirectory(getActivity()).getAbsolutePath()));
        var radioButtonPublic = (RadioButton) view.findViewById(ResId.storage_public_radio);
        radioButtonPublic.setText(String.format("2) %s", StorageDirectories.getPublicDirectory(getActivity()).getAbsolutePath()));
        // The initial checks are set before the change listener is attached, so they do not
        // trigger onStorageSelected.
        if (storageLocation == ExportDirectoryType.APP_EXTERNAL_FILES_DIRS) {
            radioButtonApp.setChecked(true);
            radioButtonPublic.setChecked(false);
        } else if (storageLocation == ExportDirectoryType.PUBLIC_EXTERNAL_FILES_DIR) {
            radioButtonApp.setChecked(false);
            radioButtonPublic.setChecked(true);
        }
        storageDirectoriesGroup.setOnCheckedChangeListener((radioGroup, id) -> {
            onStorageSelected(radioGroup, id);
        });

        // initialDelayMs stays at 100 until one of the four buttons is checked. Any other id
        // leaves it unchanged.
        var radioGroupDelay = (RadioGroup) view.findViewById(ResId.segment_duration_group);
        radioGroupDelay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == ResId.segment_100_radio) {
                    initialDelayMs = 100;
                } else if (checkedId == ResId.segment_200_radio) {
                    initialDelayMs = 200;
                } else if (checkedId == ResId.segment_500_radio) {
                    initialDelayMs = 500;
                } else if (checkedId == ResId.segment_1000_radio) {
                    initialDelayMs = 1000;
                }
            }
        });

        Button saveBtn = (Button) view.findViewById(ResId.save_button);
        saveBtn.setOnClickListener(v -> onSaveClicked(v));

        Button cancelBtn = (Button) view.findViewById(ResId.cancel_button);
        cancelBtn.setOnClickListener(v -> onCancelClicked(v));
        return view;
    }
}
