/*
 * Synthesizes two sine tones, 853 Hz and 960 Hz by default, as 16-bit mono PCM, and plays each
 * from its own static AudioTrack at the same moment so the two sound together. prepare reads the
 * native output rate, sizes and fills the sample buffers, and builds both tracks. start plays the
 * tracks, arms an end marker and drops the buffers. pause saves each track's head position and
 * play restores it, while stop releases the tracks. Tracks and buffers are transient, so only
 * settings are serialized, and start rebuilds everything through prepare when both tracks are
 * null.
 */
package com.symerel.eassimulator.alert;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import java.io.Serializable;

public class ToneAlert implements AlertTone, Serializable {
	private static final long serialVersionUID = 6578498380535049298L;
	//Transient variables are not to be saved!!
	transient AudioTrack audioTrack1;
	private int audioTrack1HeaderPosition = 0;
	transient AudioTrack audioTrack2;
	private int audioTrack2HeaderPosition = 0;
	private long startDelay = 14500;
	private boolean startedPlaying = false;
	private long milisecondsLeft = 0;
	private double duration = 8.0;

	private int sampleRate = 44100;
	/**
	 * Field initializers run in order, so this uses the 44100 and 8.0 above, giving 352800 samples
	 * until allocateBuffers or setDuration recomputes it.
	 */
	private double dnumSamples = this.sampleRate * this.duration;
	private int numSamples = (int) this.dnumSamples;

	private transient double[] wave1Samples;
	private transient double[] wave2Samples;
	private double frequency1 = 853.0D;

	private double frequency2 = 960.0D;

	private transient byte[] wave1Buffer;
	private transient byte[] wave2Buffer;

	private boolean fade = true;

	public ToneAlert()
	{
		this.audioTrack1 = null;
		this.audioTrack2 = null;
	}

	public void pause() 
	{
		// Head positions are in frames; for mono 16-bit audio one frame is one sample.
		if ((this.audioTrack1 != null) && (this.audioTrack2 != null))
		{
			this.audioTrack1HeaderPosition = this.audioTrack1.getPlaybackHeadPosition();
			this.audioTrack1.pause();
			
			this.audioTrack2HeaderPosition = this.audioTrack2.getPlaybackHeadPosition();
			this.audioTrack2.pause();
		}
	}

	public void stop() 
	{
		// startedPlaying is cleared only when both tracks exist. The tracks are released and
		// cleared, so a later start builds new ones.
		if ((this.audioTrack1 != null) && (this.audioTrack2 != null))
		{
			// AudioTrack.stop throws IllegalStateException on a track that is not properly
			// initialized; the catch still flushes and releases both tracks.
			try
			{
				this.audioTrack1.flush();
				this.audioTrack1.stop();
			      this.audioTrack1.release();
				
				this.audioTrack2.flush();
			      this.audioTrack2.stop();
			      this.audioTrack2.release();
			}catch(IllegalStateException e)
			{
				this.audioTrack1.flush();
				this.audioTrack2.flush();
				this.audioTrack1.release();
				this.audioTrack2.release();
			}
			this.startedPlaying = false;
			this.audioTrack1 = null;
			this.audioTrack2 = null;
		}
	}
	
	public void allocateBuffers(int sampleRate)
	{
		this.sampleRate = sampleRate;

		// The sample count is rate times seconds, truncated: 48000 Hz and 8.0 s give 384000
		// samples and 768000 bytes.
		this.dnumSamples = (this.sampleRate * this.duration);
		this.numSamples = ((int)this.dnumSamples);
		// 16-bit PCM: two bytes per sample
		int bufferSize = this.numSamples * 2;
		this.wave1Samples = new double[numSamples];
		this.wave2Samples = new double[numSamples];
		this.wave1Buffer = new byte[bufferSize];
		this.wave2Buffer = new byte[bufferSize];
	}
	
	public void setFade(boolean shouldFade) 
	{
		this.fade = shouldFade;		
	}

	public void setFrequency1(double frequency) 
	{
		this.frequency1 = frequency;
		
	}

	public long getStartDelay()
    {
        return startDelay;
    }
	
	public void setFrequency2(double frequency) 
	{
		this.frequency2 = frequency;
	}

	public void play() 
	{
		if ((this.audioTrack1 != null) && (this.audioTrack2 != null))
		{
			// Resumes only a tone that start began. Before that, play does nothing.
			if (startedPlaying)
			{
				// Restoring the saved frames makes both tones resume where pause left them, so
				// they stay aligned.
				this.audioTrack1.setPlaybackHeadPosition(this.audioTrack1HeaderPosition);
				this.audioTrack2.setPlaybackHeadPosition(this.audioTrack2HeaderPosition);

				this.audioTrack1.play();
				this.audioTrack2.play();
			}
		}
	}

	public void prepare(Context context) 
	{
		this.configureSampleRate();
		
	    this.generateFirstTone();
	    this.generateSecondTone();
	    
	    // Cleared here because the tracks are about to be replaced, and nothing plays from the new
	    // ones yet.
	    this.startedPlaying = false;
	    // Tracks are released and nulled first, so a failed construction leaves them null and start
	    // will not play.
	    if (this.audioTrack1 != null)
	    	this.audioTrack1.release();
	    if (this.audioTrack2 != null)
	    	this.audioTrack2.release();
	    this.audioTrack1 = null;
	    this.audioTrack2 = null;
	      
	    try
	    {
	    	// MODE_STATIC needs the whole clip written before play; numSamples * 2 bytes is the
	    	// size generateFirstTone gave wave1Buffer.
	    	this.audioTrack1 = new AudioTrack(AudioManager.STREAM_MUSIC, this.sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, this.numSamples * 2, AudioTrack.MODE_STATIC);
	        this.audioTrack1.write(wave1Buffer, 0, this.wave1Buffer.length);
	        
	        this.audioTrack2 = new AudioTrack(AudioManager.STREAM_MUSIC, this.sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, this.wave2Buffer.length, AudioTrack.MODE_STATIC);
	        this.audioTrack2.write(wave2Buffer, 0, this.wave2Buffer.length);
	        
	      }catch(Exception e){}
	}

	public double getDuration()
    {
        return duration;
    }

	public double getFrequency1() 
	{
		return this.frequency1;
	}

	public void start() 
	{
		// Lets start run straight after deserialization or construction, without a separate
		// prepare. The context argument is not used here.
		if ((this.audioTrack1 == null) && (this.audioTrack2 == null)) {
			this.prepare(null);
		}
		if ((this.audioTrack1 != null) && (this.audioTrack2 != null)) 
		{
			// Clear the playing flag once the first track reaches its last frame
			this.audioTrack1.setNotificationMarkerPosition(this.numSamples);

			// The callback clears startedPlaying, which is how isPlaying turns false at the
			// natural end. Only the first track carries the marker, since both tracks hold
			// numSamples frames.
			this.audioTrack1.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
				public void onMarkerReached(AudioTrack track) {
					Log.d("audio", "Audio track end of file reached...");
					startedPlaying = false;
				}

				public void onPeriodicNotification(AudioTrack track) {
				}
			});

			audioTrack1.play();
			audioTrack2.play();
			this.startedPlaying = true;			
			
			// A static track keeps the data written into it, so the Java arrays can be dropped;
			// the next prepare generates them again.
			wave1Samples = null;
			wave2Samples = null;
			wave1Buffer = null;
			wave2Buffer = null;
		}

	}

	public boolean isPlaying() 
	{
		// Reports the flag, not the track state: true from start until the end marker, stop or
		// prepare.
		return this.startedPlaying;
	}

	public double getFrequency2() 
	{
		return this.frequency2;
	}

	public boolean isFade() 
	{
		return this.fade;
	}

	public void setDuration(double duration)
	{
		this.duration = duration;
		// Recomputed with the current sampleRate, e.g. 44100 Hz and 10.0 s give 441000 samples and
		// 882000-byte buffers; prepare recomputes these again with the native rate.
		this.dnumSamples = (this.sampleRate * this.duration);
		this.numSamples = ((int)this.dnumSamples);
		int bufferSize = this.numSamples * 2;
		this.wave1Samples = new double[numSamples];
		this.wave2Samples = new double[numSamples];
		this.wave1Buffer = new byte[bufferSize];
		this.wave2Buffer = new byte[bufferSize];
	}
	
	public void setStartDelay(long delay)
    {
        startDelay = delay;
    }

	public AlertTone clone()
	{
		// Copies the settings only; the copy has no tracks, so its first start prepares it.
		ToneAlert tone = new ToneAlert();
	    tone.duration = this.duration;
	    tone.frequency1 = this.frequency1;
	    tone.frequency2 = this.frequency2;
	    tone.startDelay = this.startDelay;
	    tone.fade = this.fade;
	    return tone;
	}
	
	// Fills wave1Buffer with 16-bit little-endian PCM of a sine at frequency1, optionally faded in and out over the first and last twentieth
	void generateFirstTone()
	{
	    this.wave1Samples = new double[this.numSamples];
	    this.wave1Buffer = new byte[2 * this.numSamples];
	    
	    for (int i = 0; i < this.numSamples; i++) 
	    {
	      // Phase advances by 2π·f/sampleRate per sample: 853 Hz at 44100 Hz is about 0.1215
	      // radians per sample.
	      this.wave1Samples[i] = Math.sin(6.283185307179586D * this.frequency1 * i / this.sampleRate);
	    }
	    int indexPos;
	    
	    if(this.fade)
	    {
		    // Each ramp spans a twentieth of the tone: 352800 samples give a step of 17640, which
		    // is 0.4 s at 44100 Hz. Below 20 samples the step is 0, so both ramp loops are skipped
		    // and the middle loop covers every sample.
		    int step = this.numSamples / 20;
	
		    indexPos = 0;

		      for (int i = 0; i < step; i++) 
		      {
		        // Gain rises linearly from 0 at i = 0 to just under 1 at i = step - 1, e.g. one
		        // half at step / 2.
		        short val = (short)(int)(this.wave1Samples[i] * Short.MAX_VALUE * i / step);

		        // The low byte is written first, then the high byte (little-endian), so -2
		        // (0xFFFE) becomes 0xFE, 0xFF.
		        this.wave1Buffer[(indexPos++)] = ((byte)(val & 0xFF));
		        this.wave1Buffer[(indexPos++)] = ((byte)((val & 0xFF00) >>> 8));
		      }
	    
		      for (int i = step; i < this.numSamples - step; i++)
		      {
		        // Middle samples play at full scale, within -32767 to 32767.
		        short val = (short)(int)(Short.MAX_VALUE * this.wave1Samples[i]);

		        this.wave1Buffer[(indexPos++)] = ((byte)(val & 0xFF));
		        this.wave1Buffer[(indexPos++)] = ((byte)((val & 0xFF00) >>> 8));
		      }

		      for (int i = this.numSamples - step; i < this.numSamples; i++)
		      {
		        // Gain falls from exactly 1 at the first ramp-out sample to 1/step at the last, so
		        // the tone ends near silence.
		        short val = (short)(int)(this.wave1Samples[i] * Short.MAX_VALUE * (this.numSamples - i) / step);

		        this.wave1Buffer[(indexPos++)] = ((byte)(val & 0xFF));
		        this.wave1Buffer[(indexPos++)] = ((byte)((val & 0xFF00) >>> 8));
		      }
	    }
	    else
	    {
	    	indexPos = 0;
	    	// Without fade every sample is at full scale from the first to the last.
	    	for(double doubleVal : this.wave1Samples)
	    	{
		        short val = (short)(int)(Short.MAX_VALUE * doubleVal);

		        this.wave1Buffer[(indexPos++)] = ((byte)(val & 0xFF));
		        this.wave1Buffer[(indexPos++)] = ((byte)((val & 0xFF00) >>> 8));	    		
	    	}
	    }
	    Log.w("signal", "gentone1!");
	  }
	
	// Same as generateFirstTone, for frequency2 into wave2Buffer
	void generateSecondTone()
	{
	    this.wave2Samples = new double[this.numSamples];
	    this.wave2Buffer = new byte[2 * this.numSamples];
	    
	    for (int i = 0; i < this.numSamples; i++) 
	    {
	      this.wave2Samples[i] = Math.sin(6.283185307179586D * this.frequency2 * i / this.sampleRate);
	    }
	    
	    int indexPos;
	    if(this.fade)
	    {
	    
		    // The step rule is the same as for the first tone, so both tones ramp over the same
		    // samples.
		    int step = this.numSamples / 20;
		    indexPos = 0;
	
		    for (int i = 0; i < step; i++)
		    {
		      short val = (short)(int)(this.wave2Samples[i] * Short.MAX_VALUE * i / step);
	
		      this.wave2Buffer[(indexPos++)] = ((byte)(val & 0xFF));
		      this.wave2Buffer[(indexPos++)] = ((byte)((val & 0xFF00) >>> 8));
		    }
	    
		    for (int i = step; i < this.numSamples - step; i++) 
		    {
		      short val = (short)(int)(Short.MAX_VALUE * this.wave2Samples[i]);
	
		      this.wave2Buffer[(indexPos++)] = ((byte)(val & 0xFF));
		      this.wave2Buffer[(indexPos++)] = ((byte)((val & 0xFF00) >>> 8));
		    }
	
		    for (int i = this.numSamples - step; i < this.numSamples; i++)
		    {
		      short val = (short)(int)(this.wave2Samples[i] * Short.MAX_VALUE * (this.numSamples - i) / step);
	
		      this.wave2Buffer[(indexPos++)] = ((byte)(val & 0xFF));
		      this.wave2Buffer[(indexPos++)] = ((byte)((val & 0xFF00) >>> 8));
		    }
	    }
	    else
	    {
	    	indexPos = 0;
	    	for(double doubleVal : this.wave2Samples)
	    	{
		        short val = (short)(int)(Short.MAX_VALUE * doubleVal);

		        this.wave2Buffer[(indexPos++)] = ((byte)(val & 0xFF));
		        this.wave2Buffer[(indexPos++)] = ((byte)((val & 0xFF00) >>> 8));	    		
	    	}	    	
	    }
	    Log.w("Signal", "Gentone2!");
	  }

	public void configureSampleRate()
	{
		// Takes the device's native output rate for the music stream, the stream both tracks are
		// built on; allocateBuffers then resizes the sample count and buffers to match it.
		int useableSampleRate = AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_MUSIC);
		this.allocateBuffers(useableSampleRate);
	}
}
