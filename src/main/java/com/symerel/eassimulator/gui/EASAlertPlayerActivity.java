/*
 * Plays a simulated emergency alert full-screen. onCreate decodes an alert model from a byte array
 * in the launch intent and loads the alert, its fonts, orientation, start delays, optional
 * recording settings and, in the free edition, an interstitial ad. onStart builds an AlertView
 * whose own thread draws the background, scrolling texts and blinking titles in a loop. onResume
 * calls startPlayback, which runs one countdown timer per alert component from its remaining time;
 * onPause cancels them and stops drawing, so the next resume continues with what was left. When
 * recording, the recorder service and the first playback both wait the same recording delay, and
 * leaving through back either returns the alert as a result or just finishes.
 */
package com.symerel.eassimulator.gui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdsConfig;

import com.symerel.eassimulator.alert.AlertMessage;
import com.symerel.eassimulator.alert.AlertTitleConfig;
import com.symerel.eassimulator.alert.ScrollingText;

import ads.AdCallback;
import ads.AdLoadError;
import ads.AdRequest;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import eas.alert.model.AlertDeserializer;
import eas.alert.model.AlertModel;

import com.symerel.eassimulator.recording.ExportDirectoryType;
import com.symerel.eassimulator.recording.RecorderService;

import com.symerel.eassimulator.R;

import app.alert.presets.AppUsageHelper;
import app.alert.presets.DisplayUtils;
import app.alert.presets.PlayServicesHelper;

import java.util.ArrayList;

public class EASAlertPlayerActivity extends AppCompatActivity
{

	private static final String LOG_TAG = EASAlertPlayerActivity.class.getSimpleName();
	private AlertView alertView;
	private AlertMessage alert;
	private PowerManager.WakeLock wakeLock;

	/**
	 * Each timer is paired with a time-left field that its onTick keeps current, so a timer
	 * cancelled on pause can be rebuilt by startTimers with only the remainder; 0 means the step
	 * has fired or had no delay.
	 */
	private CountDownTimer attentionSignalTimer;
	private long attentionSignalTimeLeft;
	private CountDownTimer sameHeaderTimer;
	private long sameHeaderTimeLeft;
	private CountDownTimer speechTimer;
	private long speechTimeLeft;
	private CountDownTimer eomTimer;
	private long eomTimeLeft;
	private CountDownTimer demoTimer;
	private long demoTimeLeft;
	private CountDownTimer finishTimer;
	private long finishTimeLeft;
	private InterstitialAd interstitialAd;
	/**
	 * Set from the model's isLimited flag; together with the free edition it enables the demo
	 * timer and the demo notice.
	 */
	boolean demoAllowed = false;
	boolean recordingEnabled = false;
	/**
	 * Used three times with the same value: to post the recorder start, to defer the first resume,
	 * and to shift AlertView's frame clock.
	 */
	int recordingDelayMs = 0;
	/**
	 * The record command gives seconds, so 30 becomes 30000 ms; the same value seeds
	 * finishTimeLeft.
	 */
	int recordingDurationMs = 0;
	ExportDirectoryType exportDirectoryType = ExportDirectoryType.PUBLIC_EXTERNAL_FILES_DIR;
	/**
	 * Read from the launch extras and passed unchanged to RecorderService.
	 */
	int recordingResultCode = 0;
	Intent recordingResultIntent;
	/**
	 * When true and the finish time has run out at a resume, startTimers ends the activity at
	 * once.
	 */
	boolean recordingRequested = false;
	/**
	 * Starts true; cleared by a failed TTS data check, by a missing check activity, or by the
	 * request code 6547 result, and it gates the voice message.
	 */
	boolean ttsAvailable = true;
	private ActivityResultLauncher<Intent> activityResultLauncher;

	/**
	 * Only timers with time left are cancelled, since a timer at 0 has already fired; the
	 * time-left fields are kept so startTimers resumes from them.
	 */
	private void cancelTimers()
	{
		if (attentionSignalTimeLeft > 0 && attentionSignalTimer != null)
		{
			attentionSignalTimer.cancel();
			attentionSignalTimer = null;
			Log.w(LOG_TAG, "countDownTimerAttentionSignal Canceled! countDownTimerAttentionSignalTimeLeft = " + attentionSignalTimeLeft);
		}
		if (sameHeaderTimeLeft > 0 && sameHeaderTimer != null)
		{
			sameHeaderTimer.cancel();
			sameHeaderTimer = null;
			Log.w(LOG_TAG, "countDownTimerSameHeader Canceled! countDownTimerSameHeaderTimeLeft = " + sameHeaderTimeLeft);
		}
		if (speechTimeLeft > 0 && speechTimer != null)
		{
			speechTimer.cancel();
			Log.w(LOG_TAG, "countDownTimerSpeech Canceled! countDownTimerSpeechTimeLeft = " + speechTimeLeft);
		}
		if (eomTimeLeft > 0 && eomTimer != null)
		{
			eomTimer.cancel();
			eomTimer = null;
			Log.w(LOG_TAG, "countDownTimerEom Canceled! countDownTimerEomTimeLeft = " + eomTimeLeft);
		}
		if (demoTimeLeft > 0 && demoTimer != null)
		{
			demoTimer.cancel();
			demoTimer = null;
			Log.w(LOG_TAG, "countDownTimerDemo Canceled! countDownTimerDemoTimeLeft = " + demoTimeLeft);
		}

	}

	/**
	 * Any result other than CHECK_VOICE_DATA_PASS disables speech for this run; a pass leaves
	 * ttsAvailable as it was.
	 */
	void onTtsCheckResult(ActivityResult result)
	{
		if (!(result.getResultCode() == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS))
		{
			ttsAvailable = false;
			Toast.makeText(EASAlertPlayerActivity.this, getResources().getString(R.string.tts_unavailable), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * A long press on the alert view behaves like back; returning false reports the long click as
	 * not consumed.
	 */
	private boolean onAlertLongClick(View v)
	{
		try
		{
			onBackPressed();
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
		return false;
	}

	/**
	 * Sends the RECORD_NOW action with the permission result code and data from the launch extras,
	 * the duration in ms, the export directory type and the alert title.
	 */
	private void startRecordingService()
	{
		startService(new Intent(EASAlertPlayerActivity.this, RecorderService.class)
				.putExtra("resultCode", recordingResultCode)
				.putExtra("resultIntent", recordingResultIntent)
				.putExtra("recordingDuration", recordingDurationMs)
				.putExtra("ExportVideoDirectoryType", exportDirectoryType)
				.putExtra("recordingTitle", alert.getTitle()).setAction("com.symerel.eassimulator.RECORD_NOW"));
	}

	/**
	 * The first resume of a recording session waits recordingDelayMs, the same delay used for
	 * startRecordingService, so playback and drawing begin when capture begins. A pause before then
	 * cancels it and the next resume waits again; once it has run, every later resume starts at
	 * once.
	 */
	private boolean resumeDeferred = true;
	/** Holds the deferred first resume, which a pause before its delay cancels. */
	private final Handler resumeHandler = new Handler();

	/**
	 * Runs from the deferred post in onResume; clearing resumeDeferred makes every later resume
	 * start playback immediately.
	 */
	private void resumeAlert()
	{
		startPlayback();
		resumeDeferred = false;
	}

	/**
	 * For each component, time left above 0 builds a fresh timer from that remainder, ticking
	 * every 200 ms, whose finish marks it sent and triggers it; with no time left it is triggered
	 * now if not yet sent. Example: an attention delay of 3000 ms paused at 1800 ms left is
	 * rebuilt as an 1800 ms timer.
	 */
	private void startTimers()
	{
		if (attentionSignalTimeLeft > 0)
		{
			if (attentionSignalTimer != null)
				attentionSignalTimer.cancel();
			// Any previous timer is cancelled before replacement so the same step cannot fire
			// twice.
			attentionSignalTimer = new CountDownTimer(attentionSignalTimeLeft, 200)
			{
				@Override
				public void onTick(long millisUntilFinished)
				{
					attentionSignalTimeLeft = millisUntilFinished;
				}

				@Override
				public void onFinish()
				{
					attentionSignalSent = true;
					alert.getAttentionSignal().start();
					attentionSignalTimeLeft = 0;
				}
			}.start();
		} else if (alert.getAttentionSignal() != null)
		{
			// First time through the signal is started; on later resumes play() continues it after
			// pauseAll.
			if (!attentionSignalSent)
			{
				attentionSignalSent = true;
				alert.getAttentionSignal().start();
				attentionSignalTimeLeft = 0;
			} else alert.getAttentionSignal().play();
		}
		if (sameHeaderTimeLeft > 0)
		{
			if (sameHeaderTimer != null)
				sameHeaderTimer.cancel();
			sameHeaderTimer = new CountDownTimer(sameHeaderTimeLeft, 200)
			{
				@Override
				public void onTick(long millisUntilFinished)
				{
					sameHeaderTimeLeft = millisUntilFinished;
				}

				@Override
				public void onFinish()
				{
					sameHeaderSent = true;
					alert.getSameHeader().play(EASAlertPlayerActivity.this);
					sameHeaderTimeLeft = 0;
				}
			}.start();
		} else if (alert.getSameHeader() != null)
		{
			// Same sent-or-continue pattern as the attention signal, using resume() once the
			// header has been played.
			if (!sameHeaderSent)
			{
				sameHeaderSent = true;
				alert.getSameHeader().play(EASAlertPlayerActivity.this);
				sameHeaderTimeLeft = 0;
			} else alert.getSameHeader().resume();
		}
		// When TTS is unavailable, no timer is created and speechSent stays false, so the voice
		// message is skipped for this run. Once sent, it is not spoken again on a later resume.
		if (speechTimeLeft > 0)
		{
			// The voice context is set just before speaking because speak needs this activity;
			// recordingEnabled is passed to speak as its second argument.
			if (ttsAvailable)
			{
				if (speechTimer != null)
					speechTimer.cancel();
				speechTimer = new CountDownTimer(speechTimeLeft, 200)
				{
					@Override
					public void onTick(long millisUntilFinished)
					{
						Log.d(LOG_TAG, "TICK " + millisUntilFinished);
						speechTimeLeft = millisUntilFinished;
					}

					@Override
					public void onFinish()
					{
						alert.getVoiceMessage().setContext(EASAlertPlayerActivity.this);
						speechSent = true;
						alert.getVoiceMessage().speak(true, recordingEnabled);
						speechTimeLeft = 0;
					}
				}.start();
			}
		} else if (ttsAvailable && !speechSent && (alert.getVoiceMessage() != null))
		{
			alert.getVoiceMessage().setContext(EASAlertPlayerActivity.this);
			speechSent = true;
			alert.getVoiceMessage().speak(true, recordingEnabled);
			speechTimeLeft = 0;
		}
		// The end-of-message chime only has a delay when the alert marks an end of message, per
		// onCreate.
		if (eomTimeLeft > 0)
		{
			if (eomTimer != null)
				eomTimer.cancel();
			eomTimer = new CountDownTimer(eomTimeLeft, 200)
			{
				@Override
				public void onTick(long millisUntilFinished)
				{
					eomTimeLeft = millisUntilFinished;
				}

				@Override
				public void onFinish()
				{
					eomSent = true;
					alert.playChime(EASAlertPlayerActivity.this);
					eomTimeLeft = 0;
				}
			}.start();
		} else if (!eomSent && alert.isEndOfMessage())
		{
			eomSent = true;
			alert.playChime(EASAlertPlayerActivity.this);
			eomTimeLeft = 0;
		}
		// finishTimeLeft is only seeded when recording, so this ends the activity after the
		// recording duration; at 0 with a recording requested the activity finishes straight away.
		if (finishTimeLeft > 0)
		{
			if (finishTimer != null)
				finishTimer.cancel();
			finishTimer = new CountDownTimer(finishTimeLeft, 200)
			{
				@Override
				public void onTick(long millisUntilFinished)
				{
					finishTimeLeft = millisUntilFinished;
				}

				@Override
				public void onFinish()
				{
					finish();
				}
			}.start();
		} else if (recordingRequested)
		{
			finish();
		}
		// In the free demo, a timer from the rating delay ends playback; when none is left at
		// resume, the activity finishes and backs out immediately.
		if (AppUsageHelper.isFreeEdition(this) && demoAllowed)
		{
			if (demoTimeLeft > 0)
			{
				if (demoTimer != null)
					demoTimer.cancel();
				demoTimer = new CountDownTimer(demoTimeLeft, 200)
				{
					@Override
					public void onTick(long millisUntilFinished)
					{
						demoTimeLeft = millisUntilFinished;
					}

					@Override
					public void onFinish()
					{
						demoTimeLeft = 0;
						finish();
						onBackPressed();
					}
				}.start();
			} else
			{
				demoTimeLeft = 0;
				finish();
				onBackPressed();
			}
		}
	}

	/**
	 * Mark each component as triggered so a resume after a pause does not start it over; onCreate
	 * resets all four.
	 */
	private boolean attentionSignalSent = false;
	private boolean sameHeaderSent = false;
	private boolean speechSent = false;
	private boolean eomSent = false;

	/**
	 * Timers are started first, then paused alert audio is resumed, then the drawing thread.
	 */
	private void startPlayback()
	{
		startTimers();
		alert.resume();
		alertView.start();
	}

	/**
	 * Sends STOP only for a recording run; called from both onBackPressed and onStop.
	 */
	private void stopRecordingService()
	{
		if (recordingEnabled)
			startService(new Intent(EASAlertPlayerActivity.this, RecorderService.class).setAction("com.symerel.eassimulator.STOP"));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1001 finishes the activity when cancelled; 6547 reads voice availability
		// from the returned data.
		switch (requestCode)
		{
			case 1001:
			{
				if (resultCode == RESULT_CANCELED)
				{
					Toast.makeText(this, "Google Play Services must be installed.",
							Toast.LENGTH_SHORT).show();
					finish();
				}
				break;
			}
			case 6547:
			{
				ttsAvailable = AppUsageHelper.hasAvailableVoices(data);
				break;
			}
		}
	}

	/**
	 * Set from the model's isDemo flag: true hands the alert back as a result on back, false just
	 * finishes.
	 */
	private boolean returnsResult = true;

	/**
	 * Stops recording, shows a loaded interstitial in the free edition when AdsConfig allows it,
	 * then finishes either way before the default back handling.
	 */
	@Override
	public void onBackPressed()
	{
		Log.d(LOG_TAG, "onBackPressed()");
		stopRecordingService();
		if (AppUsageHelper.isFreeEdition(this) && interstitialAd != null)
		{
			if (AdsConfig.shouldShowAd(this))
				interstitialAd.show(EASAlertPlayerActivity.this);
		}
		if (!returnsResult)
		{
			try
			{
				finish();
			}
			catch (Throwable t)
			{
				t.printStackTrace();
			}
		} else
		{
			Intent data = new Intent();
			// The render thread is stopped first, then scroll and title offsets are reset to 0
			// before the alert is handed back, so the caller gets it in its starting layout.
			alertView.stop();
			for (AlertTitleConfig titleConfig : (ArrayList<AlertTitleConfig>) alert.getTitleTextes())
			{
				titleConfig.setTitleTextPosX(0);
				titleConfig.setTitleTextPosY(0);
			}
			for (ScrollingText st : (ArrayList<ScrollingText>) alert.getScrollingTextes())
			{
				st.setScrollingTextPosX(0);
			}
			data.putExtra("EASAlert", alert);
			// When hosted inside a parent activity the result has to be set on the parent to reach
			// the caller.
			if (getParent() == null)
			{
				setResult(RESULT_OK, data);
			} else
			{
				getParent().setResult(RESULT_OK, data);
			}
			// Releases the wake lock taken in onStart if its timeout has not already dropped it.
			if (wakeLock.isHeld())
				wakeLock.release();
			finish();
		}

		super.onBackPressed();
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		Log.d(LOG_TAG, "onCreate()");
		// The launcher is registered here, before the activity is started, and it receives the TTS
		// data check launched later in onCreate.
		activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
				new ActivityResultCallback<ActivityResult>()
				{
					@Override
					public void onActivityResult(ActivityResult result)
					{
						onTtsCheckResult(result);
					}
				});
		try
		{
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			Bundle extras = getIntent().getExtras();
			// Missing extras, a failed decode or a failed font load all fall into the catch below,
			// which swaps in a default AlertMessage so later steps still have an alert.
			AlertModel deserializedAlertModel = AlertDeserializer.deserialize(extras.getByteArray("com.pjp.eassimulator.playEASAlertCommand"));
			returnsResult = deserializedAlertModel.isDemo();
			demoAllowed = deserializedAlertModel.isLimited();
			alert = deserializedAlertModel.loadAlert(this, metrics);
			recordingEnabled = deserializedAlertModel.getRecordCommand() != null;
			if (recordingEnabled)
			{
				recordingDelayMs = deserializedAlertModel.getRecordCommand().getInitialDelay();
				// The record command's duration is in seconds; converting it to ms also sets the
				// length of the finish timer.
				recordingDurationMs = deserializedAlertModel.getRecordCommand().getDuration() * 1000;
				exportDirectoryType = deserializedAlertModel.getRecordCommand().getExportVideoDirectoryType();
				finishTimeLeft = recordingDurationMs;
				recordingResultCode = extras.getInt("recordingRequestActivityResultCode");
				recordingResultIntent = extras.getParcelable("recordingRequestActivityResultData");
				recordingRequested = true;
			}

			// Each title and scrolling text loads its typeface from assets by its stored font
			// path.
			for (AlertTitleConfig titleConfig : (ArrayList<AlertTitleConfig>) alert.getTitleTextes())
				titleConfig.setFont(Typeface.createFromAsset(getAssets(), titleConfig.getFontPath()), titleConfig.getFontPath());
			for (ScrollingText st : (ArrayList<ScrollingText>) alert.getScrollingTextes())
				st.setFont(Typeface.createFromAsset(getAssets(), st.getFontPath()), st.getFontPath());
		}
		catch (Exception e)
		{
			alert = new AlertMessage(EASAlertPlayerActivity.this);
		}

		alert.setContext(EASAlertPlayerActivity.this);

		// Value 1 forces landscape and 2 portrait; any other value keeps the current orientation.
		switch (alert.getScreenOrientation())
		{

			case 1:
				EASAlertPlayerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			case 2:
				EASAlertPlayerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
		}
		// The attention signal is prepared early so it is ready when its timer fires.
		if (alert.getAttentionSignal() != null)
			alert.getAttentionSignal().prepare(EASAlertPlayerActivity.this);

		try
		{
			// The check runs asynchronously and its answer arrives through onTtsCheckResult;
			// without a handling activity, speech is disabled right away.
			Intent checkIntent = new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
			activityResultLauncher.launch(checkIntent);
		}
		catch (ActivityNotFoundException e)
		{
			ttsAvailable = false;
			Toast.makeText(EASAlertPlayerActivity.this, getResources().getString(R.string.tts_unavailable), Toast.LENGTH_LONG).show();
		}

		// Start delays seed the time-left fields; absent components keep 0, and startTimers skips
		// them through its null checks.
		if (alert.getAttentionSignal() != null)
			attentionSignalTimeLeft = alert.getAttentionSignal().getStartDelay();
		if (alert.getSameHeader() != null)
			sameHeaderTimeLeft = alert.getSameHeader().getStartDelay();
		if (alert.getVoiceMessage() != null)
			speechTimeLeft = alert.getVoiceMessage().getStartDelay();
		if (alert.isEndOfMessage())
			eomTimeLeft = alert.getEndofMessageDelay();

		if (AppUsageHelper.isFreeEdition(this) && demoAllowed)
			demoTimeLeft = AppUsageHelper.getRatingDelay(this);

		attentionSignalSent = false;
		sameHeaderSent = false;
		speechSent = false;
		eomSent = false;

		// The ad is requested only in the free edition with Play services present; success stores
		// it, failure clears it, and onBackPressed shows it only if it was stored.
		if (AppUsageHelper.isFreeEdition(this))
			if (PlayServicesHelper.checkPlayServices(this))
			{
				AdRequest adRequest = new AdRequest.Builder().build();
				InterstitialAd.load(EASAlertPlayerActivity.this, AdsConfig.interstitialAdUnitId, adRequest, new AdCallback()
				{
					@Override
					public void onFailure(AdLoadError loadAdError)
					{
						Log.i(LOG_TAG, loadAdError.getMessage());
						interstitialAd = null;
					}


					public void handleAdLoaded(InterstitialAd interstitialAd)
					{
						EASAlertPlayerActivity.this.interstitialAd = interstitialAd;
						Log.i(LOG_TAG, "onAdLoaded");
					}

					@Override
					public void onSuccess(Object ad)
					{
						handleAdLoaded((InterstitialAd) ad);
					}

				});
			}
		// The title feature is requested before setContentView, which only happens later in
		// onStart.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		try
		{
			// Lets the alert show over the lock screen and wake the display; a
			// NullPointerException here is ignored.
			setShowWhenLocked(true);
			setTurnScreenOn(true);
		}
		catch (NullPointerException npe)
		{
		}

		AppUsageHelper.setImmersiveMode(this);

		if (recordingEnabled)
		{
			try
			{
				Log.d(LOG_TAG, "onStart() will start recording in " + recordingDelayMs + " ms");

				// The recorder start is delayed by recordingDelayMs, matching the deferred first
				// resume.
				new Handler().postDelayed(() -> startRecordingService(), recordingDelayMs);
			}
			catch (IllegalStateException e)
			{
				Toast.makeText(EASAlertPlayerActivity.this, getResources().getString(R.string.recording_start_failed), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Cancels pending timers and stops alert audio before the activity goes away.
	 */
	@Override
	public void onDestroy()
	{
		Log.w(LOG_TAG, "onDestroy()");
		cancelTimers();
		alert.stop();
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		Log.d(LOG_TAG, "onPause()");
		// Drops a deferred first resume that has not run yet, so the next onResume waits the full
		// delay again.
		resumeHandler.removeCallbacksAndMessages(null);
		cancelTimers();
		alert.pauseAll();
		alertView.stop();
	}

	/**
	 * Immersive mode is reapplied on every resume, and the demo notice is shown each time in the
	 * free demo.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		Log.d(LOG_TAG, "onResume()");

		AppUsageHelper.setImmersiveMode(this);

		if (AppUsageHelper.isFreeEdition(this) && demoAllowed)
		{
			Toast.makeText(this, getResources().getString(R.string.demo_notice), Toast.LENGTH_LONG).show();
		}

		// For example, with a 2000 ms recording delay the first playback starts 2000 ms after the
		// first resume, when capture starts.
		if (recordingEnabled && resumeDeferred)
			resumeHandler.postDelayed(() -> resumeAlert(), recordingDelayMs);
		else
		{
			startPlayback();
			resumeDeferred = false;
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		Log.d(LOG_TAG, "onStart()");
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// A new view is built on every start with the current alert, and the recording delay is
		// passed to it for the frame clock.
		alertView = new AlertView(EASAlertPlayerActivity.this, alert, recordingDelayMs);
		alertView.setOnLongClickListener(EASAlertPlayerActivity.this::onAlertLongClick);
		setContentView(alertView);
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		if (pm != null)
		{
			// A partial wake lock with a 10 minute timeout is taken on each start and released on
			// back or stop.
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "EASSimulator:EASPlayerActivity");
			wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		Log.d(LOG_TAG, "onStop()");
		stopRecordingService();
		try
		{
			// In the free edition with a result to return, stopping the activity finishes it
			// through the back path; errors while stopping are ignored.
			if (AppUsageHelper.isFreeEdition(this) && returnsResult)
			{
				finish();
				onBackPressed();
			}
			if (wakeLock.isHeld())
				wakeLock.release();
		}
		catch (Exception ignored)
		{

		}
	}

	/**
	 * Draws the alert on a SurfaceView from its own thread; start and stop control that thread,
	 * and run keeps drawing while running is true.
	 */
	class AlertView extends SurfaceView implements Runnable
	{
		Thread thread;
		private final Paint paint;
		/**
		 * Written by the UI thread in start and stop and read by the render loop, hence volatile.
		 */
		volatile boolean running = false;
		Bitmap background;
		int width;
		int height;
		/**
		 * Basis for each frame's elapsed time; the constructor moves it ahead by the recording
		 * delay, so the first frame after a deferred start gets a delta near zero instead of the
		 * whole wait.
		 */
		private long lastFrameTime = System.currentTimeMillis();
		SurfaceHolder holder;
		AlertMessage alert;
		private final Display display;

		public AlertView(Context context, AlertMessage alert, int recordingDelay)
		{
			super(context);
			this.holder = getHolder();
			this.display = getWindowManager().getDefaultDisplay();
			this.alert = alert;
			paint = new Paint();
			// The background is first decoded from the alert's bytes, then replaced by a
			// screen-scaled bitmap for the background id; if that throws, the byte-array bitmap
			// stays.
			if (alert.getBackground() != null)
				background = BitmapFactory.decodeByteArray(alert.getBackground(), 0, alert.getBackground().length);
			try
			{
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				background = DisplayUtils.decodeScaledBitmap(EASAlertPlayerActivity.this, alert.getBackgroundId(), dm);
			}
			catch (Exception e)
			{
			}
			Point size = DisplayUtils.getDisplaySize(display);
			width = size.x;
			height = size.y;
			if (recordingDelay > 0)
			{
				lastFrameTime += recordingDelay;
			}
		}

		public void stop()
		{
			boolean retry = true;
			running = false;

			// running is cleared first so the loop exits, then join waits for the thread; an
			// interruption repeats the join.
			while (retry)
			{
				try
				{
					if (thread != null)
						thread.join();
					retry = false;
				}
				catch (InterruptedException | NullPointerException e)
				{
					e.printStackTrace();
				}
			}
			thread = null;
		}

		public void start()
		{
			running = true;
			thread = new Thread(this);
			thread.start();
		}

		/**
		 * Each frame reads elapsed ms since the last one and the current display size, so rotation
		 * is picked up without restarting the view.
		 */
		public void draw(Canvas canvas)
		{
			super.draw(canvas);
			long timeNow = System.currentTimeMillis();
			int deltaTime = (int) (timeNow - lastFrameTime);
			lastFrameTime = timeNow;
			Point size = DisplayUtils.getDisplaySize(display);
			width = size.x;
			height = size.y;
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			paint.setStyle(Paint.Style.FILL);

			// The background is drawn only for a nonzero background id, scaled to the full display
			// each frame.
			if (alertView.alert.getBackgroundId() != 0)
			{
				canvas.drawBitmap(Bitmap.createScaledBitmap(background, width, height, false), 0, 0, null);
			}

			paint.setTypeface(alert.getTypeface());
			paint.setAntiAlias(true);
			// Each scrolling text draws a band of color under its line, then its text, then
			// advances its offset.
			for (ScrollingText st : (ArrayList<ScrollingText>) alert.getScrollingTextes())
			{
				paint.setColor(st.getScrollingTextColor());
				float fontPixelSize = DisplayUtils.dpToPx(st.getScrollingTextSize(), dm);
				paint.setTextSize(fontPixelSize);
				if (st.getTypeface() != null)
					paint.setTypeface(st.getTypeface());
				Rect textBounds = new Rect();
				paint.getTextBounds(st.getScrollingText(), 0, st.getScrollingText().length(), textBounds);
				paint.setColor(st.getScrollingTextBackgroundColor());
				paint.setStyle(Paint.Style.FILL);
				paint.setStrokeWidth(fontPixelSize);
				// The band spans the full width, from 1.5 text heights above the relative baseline
				// down to it.
				canvas.drawRect(0, (float) (height * st.getScrollingTextRelativeY() - 1.5 * textBounds.height()),
						width, (float) (height * st.getScrollingTextRelativeY()), paint);
				paint.setColor(st.getScrollingTextColor());
				paint.setTextAlign(Paint.Align.LEFT);
				// Drawing at width minus posX means an offset of 0 puts the text just past the
				// right edge, and a growing offset moves it left.
				canvas.drawText(st.getScrollingText(), (float) (width - st.getScrollingTextPosX()),
						(float) (height * st.getScrollingTextRelativeY() - textBounds.height() / 2), paint);
				// The offset grows by elapsed ms times speed until it passes text width plus
				// screen width. Example: width 1080 and text 400 wide stop growing after 1480; a
				// looping text then restarts at 0, a non-looping one stays off screen.
				if (st.getScrollingTextPosX() <= textBounds.width() + width)
				{
					st.setScrollingTextPosX(st.getScrollingTextPosX() + deltaTime * st.getScrollingTextSpeedX());
				} else
				{
					if (st.isScrollingTextLoop())
						st.setScrollingTextPosX(0);
				}
			}
			// Titles are drawn after scrolling texts, so they appear over them.
			for (AlertTitleConfig titleConfig : (ArrayList<AlertTitleConfig>) alert.getTitleTextes())
			{
				if (titleConfig.getTypeface() != null)
				{
					paint.setTypeface(titleConfig.getTypeface());
				}
				paint.setColor(titleConfig.getTitleTextColor());
				float fontPixelSize = DisplayUtils.dpToPx(titleConfig.getTitleTextSize(), dm);
				paint.setTextSize(fontPixelSize);
				Rect textBounds = new Rect();
				paint.getTextBounds(titleConfig.getTitleText(), 0, titleConfig.getTitleText().length(), textBounds);
				paint.setColor(titleConfig.getTitleTextBackgroundColor());
				paint.setStyle(Paint.Style.FILL);
				paint.setStrokeWidth(fontPixelSize);
				float titleTextHeight = Math.abs(paint.ascent()) + paint.descent();
				// The box reaches textBounds.width()/1.9 on each side of the centre, a little
				// wider than the text: 380 px of text gives 200 px each side, shifted by the
				// title's posX.
				float textRectLeft = (float) (width * titleConfig.getTitleTextRelativeX() - textBounds.width() / 1.9 + titleConfig.getTitleTextPosX());
				float textRectTop = (float) (height * titleConfig.getTitleTextRelativeY() - titleTextHeight);
				float textRectRight = (float) (width * titleConfig.getTitleTextRelativeX() + textBounds.width() / 1.9 + titleConfig.getTitleTextPosX());
				float textRectBottom = (float) (height * titleConfig.getTitleTextRelativeY() + titleTextHeight / 2.0f);
				canvas.drawRect(textRectLeft, textRectTop, textRectRight, textRectBottom, paint);
				// The text is skipped only while a blinking title is in its hidden phase.
				if (!titleConfig.isHideTitleText() || !titleConfig.isTitleTextBlink())
				{
					paint.setColor(titleConfig.getTitleTextColor());
					paint.setTextAlign(Paint.Align.CENTER);
					canvas.drawText(titleConfig.getTitleText(), 0, titleConfig.getTitleText().length(), (float) (width * titleConfig.getTitleTextRelativeX() + titleConfig.getTitleTextPosX())
							,
							(float) (height * titleConfig.getTitleTextRelativeY() + titleConfig.getTitleTextPosY()),
							paint);
				}
				// Blinking flips the hidden state each time the hide period has passed since the
				// last flip, and restarts that period from now.
				if (titleConfig.isTitleTextBlink() && (timeNow - titleConfig.getTitleTextStartBlinkTime()) > titleConfig.getHideTitleTextPeriod())
				{
					titleConfig.setHideTitleText(!titleConfig.isHideTitleText());
					titleConfig.setTitleTextStartBlinkTime(timeNow);
				}
			}
			canvas.save();
			canvas.restore();
		}

		/**
		 * Reapplies the alert's fixed orientation after a configuration change, using the same 1
		 * and 2 values as onCreate.
		 */
		@Override
		protected void onConfigurationChanged(Configuration newConfig)
		{
			switch (alert.getScreenOrientation())
			{

				case 1:
					EASAlertPlayerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					break;
				case 2:
					EASAlertPlayerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					break;
			}
		}

		@Override
		public void run()
		{
			while (running)
			{
				// Frames are drawn only while the surface is valid; the loop keeps spinning until
				// stop clears running.
				if (holder.getSurface().isValid())
				{
					Canvas canvas = holder.lockCanvas();
					draw(canvas);
					holder.unlockCanvasAndPost(canvas);
					postInvalidate();
				}
			}
		}
	}

}
