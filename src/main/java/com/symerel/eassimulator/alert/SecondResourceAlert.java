/*
 * Same lifecycle as the first resource alert, playing the second bundled sound with no start delay
 * and a fixed reported length of 8.0. start replaces any earlier player with a fresh one built
 * from the resource. pause stores the playback position, and play seeks to it and resumes. stop
 * rewinds to zero and prepares the player again. Only the settings are serialized, so the player
 * and context must be rebuilt through prepare and start.
 */
package com.symerel.eassimulator.alert;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;

import java.io.IOException;
import java.io.Serializable;

import SoundResources.RawSounds;

public class SecondResourceAlert implements AlertTone, Serializable {

	private static final long serialVersionUID = -1411756844115484000L;
	
	private transient MediaPlayer player;
	/**
	 * Milliseconds from MediaPlayer.getCurrentPosition, set by pause and cleared by stop.
	 */
	private int currentPosition = 0;
	private long startDelay = 0;
	private double duration = 8.0;
	private int sampleRate = 44100;

	private double frequency1 = 0.0D;
	private double frequency2 = 0.0D;
	private transient Context context;

	public void setFade(boolean shouldFade) {
	}

	public void setFrequency1(double frequency) {
	}

	public void pause() {
		// Pause is skipped when the player is idle or missing, so the stored position stays as it
		// was.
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
		if((this.player != null) && (!this.player.isPlaying()))
		{
			this.player.seekTo(this.currentPosition);			
			this.player.start();
		}
	}

	public void prepare(Context context) 
	{
		// The context is transient and must be set again after deserialization, before start.
		this.context = context;
		this.sampleRate = AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_MUSIC);
	}

	public double getDuration()
    {
		return 8.0;
    }

	public double getFrequency1() {
		return this.frequency1;
	}

	public void start() {
		// Releasing the old player first frees its native resources before a new one takes its
		// place.
		if(this.player != null)
			this.player.release();
		this.player = MediaPlayer.create(this.context, RawSounds.secondAlert);
		this.player.start();
	}

	public boolean isPlaying() {
		// False until start has created a player.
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
	
	public AlertTone clone()
	{
		// Settings are copied onto a fresh instance; the copy has no player or context until
		// prepare and start.
		SecondResourceAlert tone = new SecondResourceAlert();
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
