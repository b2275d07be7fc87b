/*
 * On creation it registers the voice-data check launcher, sets the layout, records first use, sets
 * up the action bar and may offer the rating dialog. Each onStart launches the check unless one is
 * still pending; handleTtsResult clears that state and sets ttsAvailable, which a legacy
 * onActivityResult path for request code 6547 also sets. The goTo methods start screens with the
 * version string in a "Version" extra, and scheduling needs a network only when scheduleLimited is
 * set and the version is "FREE". Flags in the usage preferences file stop the rating dialog after
 * one showing and can suppress the no-TTS dialog.
 */
package app.main;

import SoundResources.AlertType;
import SoundResources.LayoutIds;
import SoundResources.MenuIds;
import SoundResources.ResId;
import SoundResources.StringIds;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.alert.presets.AppUsageHelper;

import com.symerel.eassimulator.gui.editEASAlert.EditEASAlertActivity;
import com.symerel.eassimulator.gui.info.AboutActivity;
import com.symerel.eassimulator.gui.info.AboutTTSDialogFragment;
import com.symerel.eassimulator.gui.info.NoTTSFoundDialogFragment;
import com.symerel.eassimulator.gui.info.RatingRequestDialogFragment;
import com.symerel.eassimulator.gui.listEASAlerts.ListCustomEASAlertsActivity;
import com.symerel.eassimulator.gui.listEASAlerts.ListDefaultEASAlertsActivity;
import com.symerel.eassimulator.gui.scheduleEASAlert.ScheduleEASAlertActivity;

import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Base activity with the main navigation, the TTS data check,
 * the rating request and the action bar setup.
 */
public abstract class BaseEasActivity extends AppCompatActivity {

    /**
     * Must be registered in onCreate, before the activity reaches STARTED, because AndroidX throws
     * if registerForActivityResult is called later; checkTtsData launches through it and
     * handleTtsResult receives the result.
     */
    private ActivityResultLauncher ttsLauncher;

    /**
     * False until a check passes; set by handleTtsResult, by onActivityResult for request code
     * 6547, and back to false when no activity can run the check.
     */
    boolean ttsAvailable = false;
    /** Set while a launched check has not answered, so returning from it does not launch another. */
    private boolean ttsCheckPending = false;
    /**
     * The activity itself; the intents and the preferences lookup in showNoTtsDialog use it as
     * their Context.
     */
    private Context context = this;
    private boolean stateSaved = false;
    /**
     * Copied into the "Version" extra of every alert screen the goTo methods start; the exact
     * value "FREE" together with scheduleLimited makes scheduling require a network.
     */
    protected String version = "FREE";
    /**
     * False by default, which lets goToScheduleEASAlert skip the network check whatever the
     * version.
     */
    protected boolean scheduleLimited = false;

    // -----------------------------------------------------
    // Network Check
    // -----------------------------------------------------
    public static boolean isNetworkAvailable(Context context) {
        // Returns false when the connectivity service, the active network or its capabilities is
        // missing, so no null is dereferenced.
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm == null) return false;

        Network network = cm.getActiveNetwork();
        if (network == null) return false;

        NetworkCapabilities capabilities =
                cm.getNetworkCapabilities(network);

        // Only Wi-Fi or cellular transports count: an active network whose only transport is
        // Ethernet, for example, gives false.
        return capabilities != null
                && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
    }


    // -----------------------------------------------------
    // About TTS Dialog
    // -----------------------------------------------------
    public void showAboutTts() {

        FragmentManager fm =
                getSupportFragmentManager();

        AboutTTSDialogFragment dialog =
                new AboutTTSDialogFragment();

        // When stateSaved is true the dialog is shown through its own show call with TAG; when
        // false it is added over android.R.id.content in a transaction with an open transition,
        // and the back-stack entry named TAG lets Back remove it.
        if (stateSaved) {

            dialog.show(
                    fm,
                    AboutTTSDialogFragment.TAG
            );

        } else {

            FragmentTransaction ft =
                    fm.beginTransaction();

            ft.setTransition(
                    FragmentTransaction.TRANSIT_FRAGMENT_OPEN
            );

            ft.add(
                    android.R.id.content,
                    dialog
            ).addToBackStack(
                    AboutTTSDialogFragment.TAG
            ).commit();
        }
    }


    // -----------------------------------------------------
    // Modern TTS Result Handling
    // -----------------------------------------------------
    private void handleTtsResult(
            ActivityResult result
    ) {

        // Cleared before the result is checked, so whichever branch runs, the next onStart may
        // launch a new check.
        ttsCheckPending = false;
        // Any code other than CHECK_VOICE_DATA_PASS, including a cancelled check, marks TTS
        // unavailable and shows a toast. A passing code marks it available.
        if (
                result.getResultCode()
                        != TextToSpeech.Engine.CHECK_VOICE_DATA_PASS
        ) {

            ttsAvailable = false;

            Toast.makeText(
                    this,
                    getResources().getString(
                            StringIds.TTS_NOT_AVAILABLE
                    ),
                    Toast.LENGTH_LONG
            ).show();
        } else {

            ttsAvailable = true;
        }
    }


    // -----------------------------------------------------
    // Rating Request
    // -----------------------------------------------------
    public void maybeRequestRating() {

        double daysSinceFirstUse =
                AppUsageHelper.getDaysSinceFirstUse(
                        this
                );

        SharedPreferences prefs =
                getSharedPreferences(
                        AppUsageHelper.USAGE_PREFS,
                        MODE_PRIVATE
                );

        boolean requestedAlready =
                prefs.getBoolean(
                        AppUsageHelper
                                .KEY_REQUESTED_RATING,
                        false
                );

        // The dialog is offered only when at least two days have passed since first use and the
        // requested flag is unset: 1.5 days shows nothing, while 2.0 days with the flag false
        // shows it.
        if (
                daysSinceFirstUse >= 2
                        && !requestedAlready
        ) {

            FragmentManager fm =
                    getSupportFragmentManager();

            RatingRequestDialogFragment dialog =
                    new RatingRequestDialogFragment();

            dialog.show(
                    fm,
                    RatingRequestDialogFragment.TAG
            );

            // The flag is stored right after show, so later calls skip the dialog; apply updates
            // the in-memory preferences at once and writes to disk in the background.
            prefs.edit()
                    .putBoolean(
                            AppUsageHelper
                                    .KEY_REQUESTED_RATING,
                            true
                    )
                    .apply();
        }
    }


    // -----------------------------------------------------
    // Navigation
    // -----------------------------------------------------
    public void goToCreateNewEASAlert(View view) {

        // The three list and edit methods share one pattern: an explicit intent from context to
        // the target screen, the version under "Version", then startActivity.
        Intent intent =
                new Intent(
                        context,
                        EditEASAlertActivity.class
                );

        intent.putExtra(
                "Version",
                version
        );

        startActivity(intent);
    }


    public void goToListCustomEASAlerts(View view) {

        Intent intent =
                new Intent(
                        context,
                        ListCustomEASAlertsActivity.class
                );

        intent.putExtra(
                "Version",
                version
        );

        startActivity(intent);
    }


    public void goToListDefaultEASAlerts(View view) {

        Intent intent =
                new Intent(
                        context,
                        ListDefaultEASAlertsActivity
                                .class
                );

        intent.putExtra(
                "Version",
                version
        );

        startActivity(intent);
    }


    public void goToScheduleEASAlert(View view) {

        // The network is checked only when scheduleLimited is true and version equals "FREE"
        // exactly; any other combination, such as scheduleLimited with any other version string,
        // opens the schedule screen straight away.
        if (
                scheduleLimited
                        && version.equals(
                        "FREE"
                )
        ) {

            if (isNetworkAvailable(this)) {

                Intent intent =
                        new Intent(
                                context,
                                ScheduleEASAlertActivity
                                        .class
                        );

                intent.putExtra(
                        "Version",
                        version
                );

                startActivity(intent);

            } else {

                // Without a Wi-Fi or cellular network nothing is started; only this toast appears.
                Toast.makeText(
                        context,
                        getResources().getString(
                                StringIds
                                        .no_network_connection
                        ),
                        Toast.LENGTH_LONG
                ).show();
            }

        } else {

            Intent intent =
                    new Intent(
                            context,
                            ScheduleEASAlertActivity
                                    .class
                    );

            intent.putExtra(
                    "Version",
                    version
            );

            startActivity(intent);
        }
    }


    // -----------------------------------------------------
    // Legacy TTS result fallback
    // -----------------------------------------------------
    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data
    ) {

        super.onActivityResult(
                requestCode,
                resultCode,
                data
        );

        // Only request code 6547 is handled here, after the superclass has seen the result; it is
        // separate from the launcher path that handleTtsResult serves.
        if (requestCode == 6547) {

            // Here availability comes from the returned intent via
            // AppUsageHelper.hasAvailableVoices, and a negative answer leads to showNoTtsDialog
            // rather than the toast that handleTtsResult shows.
            ttsAvailable =
                    AppUsageHelper
                            .hasAvailableVoices(
                                    data
                            );

            if (!ttsAvailable) {

                showNoTtsDialog();
            }
        }
    }


    // -----------------------------------------------------
    // Lifecycle
    // -----------------------------------------------------
    @Override
    protected void onCreate(
            Bundle savedInstanceState
    ) {

        super.onCreate(savedInstanceState);

        ttsLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.StartActivityForResult(),
                        this::handleTtsResult
                );

        setContentView(
                LayoutIds.activity_main
        );

        // First use is recorded before maybeRequestRating below reads the days since first use.
        AppUsageHelper.recordFirstUse(
                this
        );

        setupActionBar();

        maybeRequestRating();
    }


    @Override
    public boolean onCreateOptionsMenu(
            Menu menu
    ) {

        getMenuInflater().inflate(
                MenuIds.main_menu,
                menu
        );

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(
            MenuItem item
    ) {

        // Matches three item IDs and acts on them, but in every case falls through to the
        // superclass and returns its result, whichever branch ran.
        int id = item.getItemId();

        if (id == ResId.menu_about_tts) {

            showAboutTts();

        } else if (id == ResId.menu_about) {

            startActivity(
                    new Intent(
                            this,
                            AboutActivity.class
                    )
            );

        } else if (id == ResId.menu_store) {

            AppUsageHelper.openStoreForEdition(
                    this
            );
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onStart() {

        // Runs on every start, not only the first, except the one that returns from the check
        // itself. Coming back to this screen repeats the check and its toast or dialog.
        if (!ttsCheckPending)
            checkTtsData();
        super.onStart();
    }


    // -----------------------------------------------------
    // TTS Data Check
    // -----------------------------------------------------
    public void checkTtsData() {

        try {

            // Implicit intent for the TTS engine's check-data action; whatever activity handles it
            // returns its result through ttsLauncher to handleTtsResult.
            Intent intent =
                    new Intent(
                            "android.speech.tts.engine.CHECK_TTS_DATA"
                    );

            ttsLauncher.launch(intent);
            // Set only after launch returns; if no activity can take the intent, launch throws,
            // this line is skipped and the next onStart tries again.
            ttsCheckPending = true;

        } catch (
                ActivityNotFoundException ignored
        ) {

            // With no handler, TTS is marked unavailable and the same toast as a failed check is
            // shown.
            ttsAvailable = false;

            Toast.makeText(
                    this,
                    getResources().getString(
                            StringIds
                                    .TTS_NOT_AVAILABLE
                    ),
                    Toast.LENGTH_LONG
            ).show();
        }
    }


    // -----------------------------------------------------
    // No TTS Dialog
    // -----------------------------------------------------
    public void showNoTtsDialog() {

        // Reads the same usage preferences file as the rating flag; the do-not-show key defaults
        // to false, so the dialog appears until that key is stored as true.
        SharedPreferences prefs =
                context.getSharedPreferences(
                        AppUsageHelper
                                .USAGE_PREFS,
                        MODE_PRIVATE
                );

        boolean doNotShow =
                prefs.getBoolean(
                        AppUsageHelper
                                .KEY_DO_NOT_SHOW_TTS,
                        false
                );

        if (!doNotShow) {

            FragmentManager fm =
                    getSupportFragmentManager();

            NoTTSFoundDialogFragment dialog =
                    new NoTTSFoundDialogFragment();

            dialog.show(
                    fm,
                    NoTTSFoundDialogFragment.TAG
            );
        }
    }


    // -----------------------------------------------------
    // Action Bar
    // -----------------------------------------------------
    public void setupActionBar() {

        ActionBar actionBar =
                getSupportActionBar();

        // getSupportActionBar is null when the theme provides no action bar, and then the icon and
        // title are left alone.
        if (actionBar != null) {

            actionBar.setDisplayShowHomeEnabled(
                    true
            );

            actionBar.setIcon(
                    AlertType.APP_ICON
            );

            // The title is the action_bar_title string with one leading space, which puts a gap
            // after the icon.
            actionBar.setTitle(
                    " "
                            + getResources()
                            .getString(
                                    StringIds
                                            .action_bar_title
                            )
            );
        }
    }
}
