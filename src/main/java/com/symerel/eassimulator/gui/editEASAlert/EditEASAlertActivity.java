/*
 * Hosts the editor for one alert: a single AlertMessage held in the activity is changed by dialog
 * fragments through their listener callbacks, and by child activities whose results are handled in
 * onActivityResult. A surface shows a preview of the alert's background, scrolling texts and
 * titles, drawn when the surface is created. Saving and playing both require a background id other
 * than 0, and saving asks for a name the first time, tracked by alertLoaded. On each start the
 * activity launches a check for text-to-speech data, and the voice message editor opens only if
 * that check passed.
 */
package com.symerel.eassimulator.gui.editEASAlert;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ads.AdsConfig;
import app.alert.presets.AppUsageHelper;
import app.alert.presets.DisplayUtils;
import app.alert.presets.FileStorage;
import SoundResources.LayoutIds;
import SoundResources.MenuIds;
import SoundResources.ResBool;
import SoundResources.ResId;
import SoundResources.StringIds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.symerel.eassimulator.alert.AlertMessage;
import com.symerel.eassimulator.alert.AlertTitleConfig;
import com.symerel.eassimulator.alert.AlertTone;
import com.symerel.eassimulator.alert.HeaderSound;
import com.symerel.eassimulator.alert.ScrollingText;
import com.symerel.eassimulator.alert.VoiceMessage;
import com.symerel.eassimulator.gui.EASAlertPlayerActivity;
import com.symerel.eassimulator.gui.info.AboutTTSDialogFragment;
import eas.alert.model.InlineAlert;

import java.util.ArrayList;

/**
 * The EAS Alert builder main activity
 */
public class EditEASAlertActivity extends AppCompatActivity implements SurfaceHolder.Callback, 
		AttentionSignalDialogFragment.AttentionSignalListener, SAMEHeaderDialogFragment.SAMEHeaderListener, VoiceMessageDialogFragment.VoiceMessageListener, 
	GeneralSettingsDialogFragment.GeneralSettingsListener, SaveDialogFragment.SaveListener {

	/**
	 * The one model every dialog and child screen edits; the callbacks below replace its parts in
	 * place, and a played alert can replace it whole.
	 */
	AlertMessage alert;
	protected FirebaseAnalytics analytics;
	/**
	 * Held only while the preview is drawn; it is recycled and cleared right after being painted.
	 */
	Bitmap backgroundBitmap;
	SurfaceView surfaceView;
	/**
	 * Read from a resource in onCreate; false makes every editor open as a full-screen fragment
	 * instead of a floating dialog.
	 */
	boolean useDialogs = true;
	/**
	 * Gates goToEditVoiceMessage; set by the result of the TTS data check, or false when no engine
	 * answers the check.
	 */
	boolean ttsAvailable = false;
	/** Set while a launched check has not answered, so returning from it does not launch another. */
	private boolean ttsCheckPending = false;
    /**
     * When false, saveAlert opens the name dialog instead of writing straight to storage.
     */
    boolean alertLoaded = false; // Indicates if the alert was already saved to the storage or not.
    /**
     * Grid position last reported by the background chooser, sent back to it so it can reopen at
     * the same place.
     */
    private int backgroundPosition = 0;
    /**
     * Registered in onCreate, because the launcher must be registered before the activity is
     * started.
     */
    private ActivityResultLauncher<Intent> ttsCheckLauncher;

    /**
	 * Display the information on the TTS engine
	 */
	public void showAboutTtsDialog() {
		// Same pattern as the other editors: shown as a dialog, or added over the content view and
		// put on the back stack so Back removes it.
		FragmentManager fragmentManager = getSupportFragmentManager();
		DialogFragment dlg = new AboutTTSDialogFragment();
		if (useDialogs)
			dlg.show(fragmentManager, AboutTTSDialogFragment.TAG);
		else {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.add(android.R.id.content, dlg).addToBackStack(AboutTTSDialogFragment.TAG).commit();
		}
	}

	/**
	 * Save the alert.
	 */
	public void saveAlert() {
		// An id of 0 means no background is chosen; the same test guards goToEASPlayer and
		// onActivityResult.
		if (alert.getBackgroundId() == 0) { // background not selected
			Toast.makeText(this, getResources().getString(StringIds.SELECT_BACKGROUND_FIRST), Toast.LENGTH_LONG).show();
		}
        else if (alertLoaded == false) { // Open the dialog to get a new name
            FragmentManager fragmentManager = getSupportFragmentManager();
            // The dialog gets the alert and answers through onSaveNameEntered, which marks the
            // alert as loaded and calls this method again so the else branch below writes it.
            SaveDialogFragment saveDialog = new SaveDialogFragment(alert);
            saveDialog.show(fragmentManager, SaveDialogFragment.TAG);
            // The finish handling is made in the "onSaveNameEntered()" callback.
        }
        else {
            // alertLoaded only becomes true if storage reports success; on failure it keeps its
            // old value.
            if (FileStorage.saveSimulation(this, alert, getResources().getString(StringIds.DEFAULT_SAVE_NAME)) == true ) {
                // Store the alert now being in a state persistent to the storage of the device.
                alertLoaded = true;
            }
        }
	}

	/**
	 * Callback from the SAME header dialog; the new header replaces the alert's one.
	 */
	@Override
	public void onSameHeaderChanged(AppCompatDialogFragment dlgFragment,
			HeaderSound newHeaderSound) {
		alert.setSameHeader(newHeaderSound);
	}
    /**
     * Jump to EAS general settings screen
     * @param view The view of the button clicked
     */
	public void goToEASGeneralSettings(View view) {
		
		// The dialog gets the whole alert; its answer comes back through onGeneralSettingsChanged.
		FragmentManager fragmentManager = getSupportFragmentManager();
		DialogFragment dlg = new GeneralSettingsDialogFragment(alert);
		if (useDialogs)
			dlg.show(fragmentManager, GeneralSettingsDialogFragment.TAG);
		else {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.add(android.R.id.content, dlg).addToBackStack(GeneralSettingsDialogFragment.TAG).commit();
		}
	}
	
	/**
	 * Request codes for child activities started with startActivityForResult; each one selects a
	 * case in onActivityResult.
	 */
	final int titleTextsRequestCode = 2, backgroundRequestCode = 3, scrollingTextsRequestCode = 4, playRequestCode = 7;

    /**
     * Jump to the test player thingy
     * @param view The view of the button clicked
     */
	public void goToEASPlayer(View view) {
		if (alert.getBackgroundId() == 0) { // background not selected
			Toast.makeText(this, getResources().getString(StringIds.SELECT_BACKGROUND_FIRST), Toast.LENGTH_LONG).show();
		}
		else {
			// The alert goes to the player packed into an InlineAlert and sent as bytes, marked as
			// a demo and limited in the free edition.
			Intent nextActivity = new Intent(this, EASAlertPlayerActivity.class);
			InlineAlert iAlrt = new InlineAlert();
			iAlrt.easAlertToPlay = alert;
			iAlrt.setTitle(alert.getTitle());
			iAlrt.setDefaultAlert(false);
			iAlrt.setDemo(true);
			iAlrt.setLimited(AppUsageHelper.isFreeEdition(this));
			nextActivity.putExtra("com.pjp.eassimulator.playEASAlertCommand", iAlrt.toBytes());
			// On RESULT_OK the player may hand back an alert that replaces the current one.
			startActivityForResult(nextActivity, playRequestCode);
		}
	}

    /**
     * Jump to EAS attention settings screen
     * @param view The view of the button clicked
     */
	public void goToEditAttentionSignal(View view) {
		FragmentManager fragmentManager = getSupportFragmentManager(); 
		// The dialog starts from the current attention signal; onAlertSaved takes the new one.
		DialogFragment dlg = new AttentionSignalDialogFragment(alert.getAttentionSignal());
		if (useDialogs)
			dlg.show(fragmentManager, AttentionSignalDialogFragment.TAG);
		else {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.add(android.R.id.content, dlg).addToBackStack(AttentionSignalDialogFragment.TAG).commit();
		}
	}

    /**
     * Jump to SAME Header settings screen
     * @param view The view of the button clicked
     */
	public void goToEditSAMEHeader(View view) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		// The dialog starts from the current header; onSameHeaderChanged takes the new one.
		DialogFragment dlg = new SAMEHeaderDialogFragment(alert.getSameHeader());
		if (useDialogs)
			dlg.show(fragmentManager, SAMEHeaderDialogFragment.TAG);
		else {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.add(android.R.id.content, dlg).addToBackStack(SAMEHeaderDialogFragment.TAG).commit();
		}
	}

    /**
     * Jump to Voice Message settings screen
     * @param view The view of the button clicked
     */
	public void goToEditVoiceMessage(View view) {
		// Without a passed TTS check the editor never opens, and a toast explains why instead.
		if (ttsAvailable) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			DialogFragment dlg = new VoiceMessageDialogFragment(alert.getVoiceMessage());
			if (useDialogs)
				dlg.show(fragmentManager, VoiceMessageDialogFragment.TAG);
			else {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.add(android.R.id.content, dlg).addToBackStack(VoiceMessageDialogFragment.TAG).commit();
			}
		}
		else
			Toast.makeText(this, getResources().getString(StringIds.VOICE_MESSAGE_NEEDS_TTS), Toast.LENGTH_LONG).show();
	}

    /**
     * Jump to a screen for management of Scrolling Texts
     * @param view The view of the button clicked
     */
	public void goToSetEASAlertScrollingTextes(View view) {
		// The whole list travels as an extra under "ScrollingTexts", the same key the result is
		// read from.
		Intent nextActivity = new Intent(this, ListScrollingTextsActivity.class);
		nextActivity.putExtra("ScrollingTexts", alert.getScrollingTextes());
		startActivityForResult(nextActivity, scrollingTextsRequestCode);
	}

    /**
     * Open the screen on which the background can be selected
     * @param view The view of the button clicked
     */
	public void goToSetEASAlertSelectBackground(View view) {	
			// Passing the last known position lets the chooser resume where the user left it.
			Intent nextActivity = new Intent(getApplicationContext(), BackgroundChooserActivity.class);
			nextActivity.putExtra("position", backgroundPosition);
			startActivityForResult(nextActivity, backgroundRequestCode);
	}

    /**
     * Jump to a screen for management of Title Texts
     * @param view The view of the button clicked
     */
	public void goToSetEASAlertTitleTextes(View view) {
		// The list travels under "TitleTexts", the key read back in onActivityResult.
		Intent nextActivity = new Intent(this, ListTitleTextsActivity.class);
		nextActivity.putExtra("TitleTexts", alert.getTitleTextes());
		startActivityForResult(nextActivity, titleTextsRequestCode);
	}

	/**
	 * Callback from the attention signal dialog; the chosen tone becomes the alert's attention
	 * signal.
	 */
	@Override
	public void onAlertSaved(AppCompatDialogFragment dlgFragment, AlertTone newTone) {
		alert.setAttentionSignal(newTone);
	}

	/**
	 * Callback from the save dialog with the name the user entered.
	 */
	@Override
	public void onSaveNameEntered(AppCompatDialogFragment dlgFragment,
			String title) {
		// Setting alertLoaded before calling saveAlert makes that call write to storage instead of
		// opening the dialog again.
		alert.setTitle(title);
        alertLoaded = true;
        saveAlert();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results whose code is not RESULT_OK leave the alert as it was.
		switch (requestCode) {
		// A result with this request code sets ttsAvailable from AppUsageHelper.hasAvailableVoices
		// on the returned data.
		case 6547:
			ttsAvailable = AppUsageHelper.hasAvailableVoices(data);
			break;
		case scrollingTextsRequestCode:
			if (resultCode == RESULT_OK) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					ArrayList scrollingTextes = (ArrayList) extras.getSerializable("ScrollingTexts");
					alert.setScrollingTextes(scrollingTextes);
				}
			}
			break;
		case titleTextsRequestCode:
			if (resultCode == RESULT_OK) {
				Bundle extras = data.getExtras();
				if (extras != null) {
				ArrayList titleTextes = (ArrayList) extras.getSerializable("TitleTexts");
				alert.setTitleTextes(titleTextes);
				}
			}
			break;
		case backgroundRequestCode:
			if (resultCode == RESULT_OK) {
				Bundle extras = data.getExtras();  
				// The position is stored even when the id is 0, so the chooser reopens where the
				// user was.
				backgroundPosition = extras.getInt("position");
				int id = extras.getInt("id");
				// The id is applied only when it is not 0, keeping 0 free as the "no background"
				// marker tested by saveAlert and goToEASPlayer.
				if (id != 0) // don't allow 0 as value
					alert.setBackgroundId(id);
			}
			break;
			case playRequestCode:
			if (resultCode == RESULT_OK) {
				AlertMessage returnedAlert = (AlertMessage)data.getExtras().get("EASAlert");
				if (returnedAlert != null)
					alert = returnedAlert;
			}
			break;
		}
		// Runs after every result so texts that came back from another screen get a Typeface
		// again, built from the font path each one carries.
		loadTypefaces();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);
		AdsConfig.logAppInfo(this, analytics);
        // Resource-driven, so the choice between dialogs and full-screen fragments can differ by
        // device configuration.
        useDialogs = getResources().getBoolean(ResBool.USE_DIALOGS);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.EDIT_EAS_ALERT);
        // Register TTS check launcher
        ttsCheckLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onTtsCheckResult
        );
        try {
            // Restoring takes priority over the launching intent, so a recreated activity keeps
            // its edits instead of importing again.
            if (savedInstanceState != null) { // Restore the state from the last run
                AlertMessage restoredAlert = (AlertMessage)savedInstanceState.get("EASAlert");
                if (restoredAlert != null)
                    alert = restoredAlert;
                // Read with the key onSaveInstanceState writes; the value is unboxed, so a missing
                // key throws and lands in the catch below.
                alertLoaded = (boolean)savedInstanceState.get("EditEASAlertActivity.wasLoaded");
            } else { // No state to restore: There must be something to import!
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    AlertMessage importedAlert = (AlertMessage)extras.getSerializable("EASAlert");
                    if (importedAlert != null) {
                        alert = importedAlert;
                        // An import or copy counts as not yet saved, so the first save asks for a
                        // name; a plain load counts as saved.
                        alertLoaded = !extras.getBoolean("EditEASAlertActivity.isImportingOrCopying", false);
                        loadTypefaces();
                    }
                    else {
                        alert = new AlertMessage();
                        alertLoaded = false;
                    }
                }
                else {
                    alert = new AlertMessage();
                    alertLoaded = false;
                }
            }
        }
        catch(Exception ex) {
            // Any failure while restoring or importing falls back to a blank alert; alertLoaded
            // keeps whatever value it had reached.
            alert = new AlertMessage();
            // Tell user that custom alert could not be loaded
            Toast.makeText(this, this.getResources().getString(StringIds.ALERT_LOAD_FAILED), Toast.LENGTH_LONG).show();
        }

		Configuration config = getResources().getConfiguration();	
		// In landscape the action bar is hidden so the preview gets more height.
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE)
			getSupportActionBar().hide();
		
		surfaceView = (SurfaceView) findViewById(ResId.ALERT_PREVIEW);
    	// The preview is drawn in surfaceCreated, once the surface exists.
    	surfaceView.getHolder().addCallback(this);
    }
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(MenuIds.EDIT_ALERT_MENU, menu);
	    return true;
	} 
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    int itemId = item.getItemId();
	    if (itemId == ResId.SAVE) {
                // In the free edition saving is replaced by a message; saveAlertButton applies the
                // same rule.
                if (AppUsageHelper.isFreeEdition(this))
                    AppUsageHelper.showMessage(this, findViewById(ResId.ROOT_VIEW), StringIds.STORAGE_PERMISSION_MESSAGE);
                else
                    saveAlert();
	    } else if (itemId == ResId.HELP) {
                Intent showHelp = new Intent(this, HelpActivity.class);
                startActivity(showHelp);
	    } else if (itemId == ResId.ABOUT_TTS) {
                showAboutTtsDialog();
	    }
	    return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reapplied on each resume so the orientation saved in the alert takes effect again after
		// returning from other screens.
		updateOrientation();		
	}
	
    @Override
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	// These keys must match those read back in onCreate.
    	outState.putSerializable("EASAlert", alert);
        outState.putBoolean("EditEASAlertActivity.wasLoaded", alertLoaded);
    }
	
	@Override
	protected void onStart() {
		super.onStart();
		// This runs on every start, so availability is rechecked after returning from other apps,
		// though not on the start that returns from the check itself.
		if (!ttsCheckPending)
			checkTtsData(); // check if the TTS engine is okay
	}

	public void saveAlertButton(View view) {
		if (AppUsageHelper.isFreeEdition(this))
			AppUsageHelper.showMessage(this, findViewById(ResId.ROOT_VIEW), StringIds.STORAGE_PERMISSION_MESSAGE);
		else
			saveAlert();
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// The canvas stays locked until it is posted below.
		Canvas canvas = surfaceHolder.lockCanvas();
		try {
			drawAlertPreview(canvas);
		}
		catch (OutOfMemoryError e) {
			// After an out-of-memory error during drawing, garbage collection is requested and the
			// drawing is tried once more.
			System.gc();
			drawAlertPreview(canvas);
		}
		surfaceHolder.unlockCanvasAndPost(canvas);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	public void onGeneralSettingsChanged(AppCompatDialogFragment dlgFragment,
			GeneralSettingsDialogFragment.GeneralSettings newSettings) {
		alert.setTitle(newSettings.title);
		alert.setDescription(newSettings.description);
		alert.setScreenOrientation(newSettings.screenOrientation);
		alert.setEndOfMessage(newSettings.endOfMessage);
		alert.setEndofMessageDelay(newSettings.endOfMessageDelay);
		// The orientation setting takes effect at once, not only at the next resume.
		updateOrientation();
	}
	
	public void checkTtsData() {
		try {
			Intent checkIntent = new Intent();
			checkIntent.setAction("android.speech.tts.engine.CHECK_TTS_DATA");
			ttsCheckLauncher.launch(checkIntent);
			// Set only after launch returns normally, so a missing engine leaves the flag false
			// and the next start tries the check again.
			ttsCheckPending = true;
		}
		catch (ActivityNotFoundException noTtsEngine) {
			// No activity answers the check intent, so no engine is installed.
			ttsAvailable = false;
			Toast.makeText(this, getResources().getString(StringIds.TTS_NOT_AVAILABLE), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onVoiceMessageSaved(AppCompatDialogFragment dlgFragment,
			VoiceMessage newMsg) {

        alert.setVoiceMessage(newMsg);
	}
	
	public void drawAlertPreview(@NonNull Canvas canvas) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Paint p = new Paint();
		
		// The preview is smaller than the screen, so text sizes are scaled by the ratio of widths;
		// with a 540 px surface on a 1080 px screen the factor is 0.5, and a size that dpToPx
		// turns into 40 px is drawn at 20 px.
		float scaleFactor = (float) surfaceView.getWidth() / dm.widthPixels;
		if (alert.getBackgroundId() != 0) {
			// The decoded bitmap is stretched to the surface size and then recycled, because only
			// the drawn pixels are needed.
			backgroundBitmap = DisplayUtils.decodeScaledBitmap(this, alert.getBackgroundId(), dm);
			canvas.drawBitmap(Bitmap.createScaledBitmap(backgroundBitmap, surfaceView.getWidth(), surfaceView.getHeight(), false), 0, 0, null);
			backgroundBitmap.recycle();
			backgroundBitmap = null;
			p.setAntiAlias(true);
			System.gc();
			// Each scrolling text is drawn as a band across the full width whose bottom edge sits
			// at relativeY of the surface height, with the text centered in it.
			for (ScrollingText aScrollingText : (ArrayList<ScrollingText>) alert.getScrollingTextes()) {
				p.setColor(aScrollingText.getScrollingTextColor());
				float textSize = DisplayUtils.dpToPx(aScrollingText.getScrollingTextSize(), dm) * scaleFactor;
				p.setTextSize(textSize);
				// One Paint serves every text, so a text with no Typeface is drawn with whatever
				// Typeface was set last.
				if (aScrollingText.getTypeface() != null) {
					p.setTypeface(aScrollingText.getTypeface());
				}
				Rect bounds = new Rect();
				// The bounds are measured before the colour changes to the background colour, and
				// their height sizes the band.
				p.getTextBounds(aScrollingText.getScrollingText(), 0, aScrollingText.getScrollingText().length(), bounds);
				p.setColor(aScrollingText.getScrollingTextBackgroundColor());
				p.setStyle(Paint.Style.FILL);
				p.setStrokeWidth(textSize);
				// The band runs from 1.5 text heights above the anchor down to it; with height
				// 800, relativeY 0.9 and a text height of 20 it spans y 690 to 720.
				canvas.drawRect(0, (float) (surfaceView.getHeight() * aScrollingText.getScrollingTextRelativeY() - bounds.height() * 1.5), 
						surfaceView.getWidth(), (float) (surfaceView.getHeight() * aScrollingText.getScrollingTextRelativeY()), p);
				p.setColor(aScrollingText.getScrollingTextColor());
				p.setTextAlign(Paint.Align.CENTER);
				// The baseline sits half a text height above the band's bottom, 710 in the example
				// above, near the band's middle.
				canvas.drawText(aScrollingText.getScrollingText(), surfaceView.getWidth() / 2, (float) (surfaceView.getHeight() * aScrollingText.getScrollingTextRelativeY() - bounds.height() / 2), p);
			}

			// Titles are drawn after scrolling texts, so they are painted on top of them.
			for (AlertTitleConfig aTitle : (ArrayList<AlertTitleConfig>) alert.getTitleTextes()) {
				if (aTitle.getTypeface() != null) {
					p.setTypeface(aTitle.getTypeface());
				}
				p.setColor(aTitle.getTitleTextColor());
				float textSize = DisplayUtils.dpToPx(aTitle.getTitleTextSize(), dm) * scaleFactor;
				p.setTextSize(textSize);
				Rect bounds = new Rect();
				p.getTextBounds(aTitle.getTitleText(), 0, aTitle.getTitleText().length(), bounds);
				p.setColor(aTitle.getTitleTextBackgroundColor());
				p.setStyle(Paint.Style.FILL);
				p.setStrokeWidth(textSize);
				// Full line height from ascent to descent, used for the top and bottom of the
				// title's box.
				float fontHeight = Math.abs(p.ascent()) + p.descent();
				// The box is centered on relativeX of the width plus posX, with half-width
				// bounds.width/1.9, a bit wider than the text; width 1000, relativeX 0.5, posX 0
				// and text width 190 give 400 to 600.
				canvas.drawRect((float) (surfaceView.getWidth() * aTitle.getTitleTextRelativeX() - bounds.width() / 1.9 + aTitle.getTitleTextPosX()), 
						(float) (surfaceView.getHeight() * aTitle.getTitleTextRelativeY() - fontHeight), (float) (surfaceView.getWidth() * aTitle.getTitleTextRelativeX() + bounds.width() / 1.9 + aTitle.getTitleTextPosX()), 
						(float) (surfaceView.getHeight() * aTitle.getTitleTextRelativeY() + fontHeight / 2), p);
				p.setColor(aTitle.getTitleTextColor());
				p.setTextAlign(Paint.Align.CENTER);
				// The text is centered at the same x as its box, but its baseline also adds posY,
				// while the box uses only relativeY.
				canvas.drawText(aTitle.getTitleText(), 0, aTitle.getTitleText().length(), (float) (surfaceView.getWidth() * aTitle.getTitleTextRelativeX() + aTitle.getTitleTextPosX()), 
						(float) (surfaceView.getHeight() * aTitle.getTitleTextRelativeY() + aTitle.getTitleTextPosY()), p);
			}
		}
		else if (alert.getBackground() == null) { // Hint for first time use!
			p.setTextAlign(Paint.Align.CENTER);
			p.setColor(Color.WHITE);
			p.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/sydnie.ttf"));
			p.setTextSize(DisplayUtils.dpToPx(30.0F, dm) * scaleFactor);
			Rect bounds = new Rect();
			p.getTextBounds(getResources().getString(StringIds.PREVIEW_HINT), 0, getResources().getString(StringIds.PREVIEW_HINT).length(), bounds);
			Configuration config = getResources().getConfiguration();
			// Landscape shows the hint on one line; portrait splits it into two lines, the second
			// one lower by the height of the full hint's bounds.
			if (config.orientation == Configuration.ORIENTATION_LANDSCAPE)
				canvas.drawText(getResources().getString(StringIds.PREVIEW_HINT), surfaceView.getWidth() / 2, surfaceView.getHeight() / 2, p);
			else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
				canvas.drawText(getResources().getString(StringIds.PREVIEW_HINT_LINE_1), surfaceView.getWidth() / 2, surfaceView.getHeight() / 2, p);
				canvas.drawText(getResources().getString(StringIds.PREVIEW_HINT_LINE_2), surfaceView.getWidth() / 2, surfaceView.getHeight() / 2 + bounds.height(), p);
			}
		}
	}
	
	private void updateOrientation() {
		// Set orientation: 1 is landscape, 2 is portrait, anything else follows the sensor
		switch (alert.getScreenOrientation()) {
		// These values come from the alert's saved orientation setting.
		case 1:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case 2:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		default:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			break;
		}
	}
	
	public void loadTypefaces() {
		// Every text is given a fresh Typeface from the asset named by its stored font path, and
		// that path is stored again beside it.
		for(ScrollingText aScrollingText : (ArrayList<ScrollingText>) alert.getScrollingTextes()) {
			aScrollingText.setFont(Typeface.createFromAsset(getAssets(), aScrollingText.getFontPath()), 
					aScrollingText.getFontPath());
		}
		for(AlertTitleConfig aTitle : (ArrayList<AlertTitleConfig>) alert.getTitleTextes()) {
			aTitle.setFont(Typeface.createFromAsset(getAssets(), aTitle.getFontPath()), 
					aTitle.getFontPath());
		}
	}

	private void onTtsCheckResult(@NonNull ActivityResult result) {
		// Cleared first so the next onStart can run the check again.
		ttsCheckPending = false;
		// Only a result of CHECK_VOICE_DATA_PASS counts as available; any other code, including a
		// cancelled check, turns the voice message editor off.
		if (result.getResultCode() == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
			ttsAvailable = true;
		} else {
			ttsAvailable = false;
			Toast.makeText(this, getResources().getString(StringIds.TTS_NOT_AVAILABLE), Toast.LENGTH_LONG).show();
		}
	}
}
