/*
 * Plays a bundled sound resource through MediaPlayer as an alert tone. start builds a fresh player
 * from the resource and starts it. pause records the position, and play seeks back to it and
 * resumes. stop rewinds to zero and prepares the player again, so play can start it once more. The
 * player and context are transient, so after deserialization prepare has to supply a context
 * before start.
 */
package com.symerel.eassimulator.alert;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;

import java.io.IOException;
import java.io.Serializable;

import SoundResources.RawSounds;

public class FirstResourceAlert implements AlertTone, Serializable {

	private static final long serialVersionUID = -4411756844115384700L;
	
	private transient MediaPlayer player;
	/**
	 * Position saved by pause, in milliseconds as MediaPlayer reports it; stop resets it to 0.
	 */
	private int currentPosition = 0;
	private long startDelay = 14500;
	private double duration = 45.0;
	private int sampleRate = 44100;

	private double frequency1 = 0.0D;
	private double frequency2 = 0.0D;
	private transient Context context;

	public void setFade(boolean shouldFade) {
		
	}

	public void setFrequency1(double frequency) {
		
	}

	public void pause() {
		// Saving only while the player is playing keeps a second pause from overwriting the saved
		// position.
		if((this.player != null) && this.player.isPlaying())
		{
			this.currentPosition = this.player.getCurrentPosition();
			this.player.pause();
		}	
	}

	public long getStartDelay()
    {
        return startDelay;
    }

	public void setFrequency2(double frequency) {		
	}

	public void stop() {
		if(this.player != null)
		{
			this.currentPosition = 0;
			this.player.stop();
			// A stopped player is prepared again, so that play can seek and start it.
			try {
				this.player.prepare();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}

	public void play() {
		// Before the first start there is no player, and play does nothing.
		if((this.player != null) && (!this.player.isPlaying()))
		{
			this.player.seekTo(this.currentPosition);			
			this.player.start();
		}
	}

	public void prepare(Context context) 
	{
		// The context is transient, so prepare must run after deserialization, before start.
		this.context = context;
		this.sampleRate = AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_MUSIC);
	}

	public double getDuration()
    {
		return 10.0;
    }

	public double getFrequency1() {
		return this.frequency1;
	}

	public void start() {
		// Each call creates a new player and releases the previous one.
		if(this.player != null)
			this.player.release();
		// MediaPlayer.create returns a player that is already prepared, so it can start at once.
		this.player = MediaPlayer.create(this.context, RawSounds.firstAlert);
		this.player.start();
	}

	public boolean isPlaying() {
		if(this.player != null)
			return this.player.isPlaying();
		return false;
	}

	public double getFrequency2() {
		return this.frequency2;
	}

	public boolean isFade() {
		return false;
	}

	public void setDuration(double duration) { this.duration = duration; }
	
	public void setStartDelay(long delay)
    {
        startDelay = delay;
    }
	
	/**
	 * The copy gets the settings only, with no player or context, so it needs prepare before
	 * start.
	 */
	public AlertTone clone()
	{
		FirstResourceAlert tone = new FirstResourceAlert();
	    tone.duration = this.duration;
	    tone.frequency1 = this.frequency1;
	    tone.frequency2 = this.frequency2;
	    tone.startDelay = this.startDelay;
	    tone.fade = this.fade;
	    return tone;
	}

	private boolean fade = false;
	
	{
		this.player = null;
	}
}
