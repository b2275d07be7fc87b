/*
 * Provides the shared base for the alert list activities. onCreate sets up analytics and the
 * screen-capture launcher, so subclasses must call super.onCreate before any recording request. A
 * recording request stores the alert and opens the system consent screen. The consent result then
 * starts EASAlertPlayerActivity with the alert's bytes, together with the result code and data of
 * the consent.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.widget.ListView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.alertlist.AlertListAdapter;

import com.symerel.eassimulator.gui.EASAlertPlayerActivity;
import com.symerel.eassimulator.gui.recording.RecordVideoFragment;

import eas.alert.model.AlertModel;
import eas.alert.model.StoredAlert;

/**
 * Base of the alert list screens: the list, its adapter and analytics. It starts the player for an
 * alert, and asks for the screen-capture consent before it starts the player to record one.
 */
public abstract class BaseEasAlertActivity extends AppCompatActivity
        implements RecordVideoFragment.RecordVideoFragmentListener {

    protected ListView listView;
    protected AlertListAdapter alertsAdapter;
    protected FirebaseAnalytics analytics;

    /**
     * The alert waiting for the screen-capture consent.
     */
    private AlertModel alertToRecord;
    private ActivityResultLauncher<Intent> screenCaptureLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(this);
        // The androidx library requires the launcher to be registered before the activity is
        // started, which is why this is done in onCreate. Registering later throws
        // IllegalStateException.
        screenCaptureLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onScreenCaptureResult(result));
    }

    /**
     * Plays the alert, as the editor's test play does, with the alert's bytes in the intent.
     */
    public void launchPlayer(StoredAlert alert) {
        Intent intent = new Intent(this, EASAlertPlayerActivity.class);
        // Both ways of starting the player put the alert's bytes under this same extra key.
        intent.putExtra("com.pjp.eassimulator.playEASAlertCommand", alert.toBytes());
        startActivity(intent);
    }

    @Override
    public void onRecordingRequested(AppCompatDialogFragment parent, AlertModel alert) {
        // Only one pending alert is held, so a second request before the result arrives replaces
        // the first.
        alertToRecord = alert;
        MediaProjectionManager projectionManager =
                (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // The answer comes back through the launcher to onScreenCaptureResult.
        screenCaptureLauncher.launch(projectionManager.createScreenCaptureIntent());
    }

    /**
     * With the consent granted, the player records the alert. A refusal starts nothing.
     */
    private void onScreenCaptureResult(ActivityResult result) {
        // A refused consent gives RESULT_CANCELED. alertToRecord is also null if the activity was
        // recreated while the consent screen was up, because the field is not saved in the
        // instance state.
        if (result.getResultCode() == Activity.RESULT_OK && alertToRecord != null) {
            Intent intent = new Intent(this, EASAlertPlayerActivity.class);
            intent.putExtra("com.pjp.eassimulator.playEASAlertCommand", alertToRecord.toBytes());
            // The code and the data intent are passed to the player unchanged.
            intent.putExtra("recordingRequestActivityResultCode", result.getResultCode());
            intent.putExtra("recordingRequestActivityResultData", result.getData());
            startActivity(intent);
        }
        // The field is cleared after every result, so a later consent cannot pick up a previous
        // alert.
        alertToRecord = null;
    }
}
