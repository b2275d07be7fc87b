package com.symerel.eassimulator.alert;

import android.content.Context;

/**
 * Alert sound lifecycle: prepare, then start begins playback. Pause and play resume from a saved
 * position, and stop ends playback.
 */
public abstract interface AlertTone 
{
	public abstract void setFade(boolean fade);
	public abstract void setFrequency1(double frequency);
	public abstract void pause();
	public abstract long getStartDelay();
	public abstract void setFrequency2(double frequency);
	public abstract void stop();
	public abstract void play();
	public abstract void prepare(Context context);
	public abstract double getDuration();
	public abstract double getFrequency1();
	public abstract void start();
	public abstract boolean isPlaying();
	public abstract double getFrequency2();
	public abstract boolean isFade();
	public abstract void setDuration(double duration);
	public abstract void setStartDelay(long startDelay);
}
