/*
 * Synthesizes a sine tone as 16-bit mono PCM and plays it through a static AudioTrack. prepare
 * reads the device's native output rate, recomputes the sample count from the duration, generates
 * the samples and writes them all into a new track. start attaches an end-of-clip marker listener
 * and plays. pause and play save and restore the head position, and stop releases the track, so
 * the next start prepares again. startedPlaying is shared with the marker callback. The buffers
 * and the track are transient, so after deserialization start rebuilds them through prepare.
 */
package com.symerel.eassimulator.alert;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import java.io.Serializable;

public class GeneratedToneSignal implements AlertTone, Serializable {

    /**
     * Rebuilt by generateTone on each prepare; samples hold sine values between -1 and 1.
     */
    private transient byte[] pcmBytes;
    private transient double[] samples;
    private long startDelay = 14500;

    private static final long serialVersionUID = 795682379042798096L;
    private double duration = 8.0;
    private double dnumSamples;
    /**
     * Initially 44100 × 8.0 = 352800 samples; setSampleRate and setDuration keep both fields equal
     * to duration × sampleRate, truncated.
     */
    private int numSamples = (int) (dnumSamples = 44100 * 8.0);
    private double frequency1 = 1050.0;
    private boolean fade=true;
    private int audioTrack1HeaderPosition = 0;
    private int sampleRate = 44100;
    /**
     * True from start until the end marker is reached or stop runs; isPlaying and play read it.
     */
    private boolean startedPlaying = false;
    private long milisecondsLeft=0;
    transient android.media.AudioTrack audioTrack = null;

    @Override
    public void setFrequency2(double frequency2) {
        this.frequency1 = frequency2;
    }

    @Override
    public void pause() {
        if (audioTrack != null) {
            // Position is in frames; with mono 16-bit audio one frame is one sample.
            audioTrack1HeaderPosition = audioTrack.getPlaybackHeadPosition();
            audioTrack.pause();
        }
    }
    @Override
    public void stop() {
        if (audioTrack != null) {
            try {
                audioTrack.flush();
                audioTrack.stop();
                audioTrack.release();
            } catch (IllegalStateException e) {
                audioTrack.flush();
                audioTrack.release();;
            }
            startedPlaying = false;
            // Cleared so that the next start builds a fresh track through prepare.
            audioTrack = null;
        }
    }

    /**
     * Example: 48000 Hz with the default 8.0 s gives 384000 samples.
     */
    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        this.dnumSamples = duration * sampleRate;
        this.numSamples = (int) (dnumSamples);
    }
    @Override
    public void setFrequency1(double frequency1) {
        this.frequency1 = frequency1;
    }
    @Override
    public void setFade(boolean fade) {
        this.fade=fade;
    }
    @Override
    public long getStartDelay(){return startDelay;}
    @Override
    public void play() {
        // Resumes only after start has begun playback and before the marker listener clears
        // startedPlaying.
        if (audioTrack != null && startedPlaying) {
            audioTrack.setPlaybackHeadPosition(audioTrack1HeaderPosition);
            audioTrack.play();
        }
    }
    @Override
    public void prepare(Context context) {
        // Order matters: the rate is set first so numSamples is current before generateTone sizes
        // the arrays, and the track buffer of numSamples × 2 bytes then matches pcmBytes.length.
        updateSampleRate();
        generateTone();
        startedPlaying=false;
        // Frees the old native track before it is replaced.
        if (audioTrack != null)
            audioTrack.release();
        audioTrack = null;
        try {
                // MODE_STATIC needs the whole clip written before play; if construction throws,
                // audioTrack stays null and start plays nothing.
                audioTrack = new android.media.AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, numSamples * 2, AudioTrack.MODE_STATIC);
                audioTrack.write(pcmBytes, 0, pcmBytes.length);


        } catch (Exception e) {

        }
    }
    @Override
    public double getDuration() {
        return duration;
    }
    @Override
    public double getFrequency1() {
        return frequency1;
    }

    @Override
    public void start() {
        // Calling start without a prior prepare builds the track here.
        if (audioTrack == null) {
            // prepare does not use its Context argument in this class, so null works here.
            prepare(null);

        }
        if (audioTrack != null) {
            // The marker is placed at the frame count, the last frame; for 352800 samples that is
            // frame 352800.
            audioTrack.setNotificationMarkerPosition(pcmBytes.length / 2);
            audioTrack.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
                @Override
                public void onMarkerReached(AudioTrack track) {
                    Log.d("audio", "Audio track end of file reached...");
                    // Once cleared, isPlaying returns false and play no longer resumes the track.
                    startedPlaying = false;
                }

                @Override
                public void onPeriodicNotification(AudioTrack track) {
                }
            });
            audioTrack.play();
            startedPlaying = true;
        }
    }
    @Override
    public boolean isPlaying() {
        return startedPlaying;
    }
    @Override
    public double getFrequency2() {
        return this.frequency1;
    }
    @Override
    public boolean isFade() {
        return fade;
    }
    @Override
    public void setDuration(double duration) {
        this.duration=duration;
        this.dnumSamples = duration * sampleRate;
        this.numSamples = (int) (dnumSamples);
    }
    @Override
    public void setStartDelay(long startDelay) {
        this.startDelay=startDelay;
    }
    @Override
    public AlertTone clone(){
        GeneratedToneSignal t=new GeneratedToneSignal();
        t.duration=duration;
        t.frequency1=frequency1;
        t.startDelay=startDelay;
        t.fade=fade;
        return t;
    }
    void generateTone() {
        samples = new double[numSamples];
        pcmBytes = new byte[2 * numSamples];
        int idx;
        for (idx = 0; idx < numSamples; idx++) {

            // Example: 1050 Hz at 44100 Hz gives 42 samples per cycle.
            samples[idx] = Math.sin(2 * Math.PI * this.frequency1 * idx/sampleRate);

        }
        if(fade){
            // fade in over the first and fade out over the last 5% of the samples
            idx=0;
            // A ramp of 5%: 352800 samples gives 17640 ramp samples. With fewer than 20 samples
            // percent is 0, both ramp loops are skipped and the middle loop covers every sample,
            // so no division by zero occurs.
            int percent = numSamples/20;
            int idx2=0;
            for (; idx < percent; idx++) {
                // Gain rises linearly from 0 to just below 1; the arithmetic stays in double until
                // the cast.
                short val = (short)(samples[idx]*Short.MAX_VALUE*idx/percent);
                // Low byte first, then high byte: the little-endian order that 16-bit PCM is
                // written in here.
                pcmBytes[idx2++] = (byte) (val & 0x00ff);
                pcmBytes[idx2++] = (byte)((val & 0xff00)>>>8);
            }
            for (; idx < numSamples-percent; idx++) {
                short val = (short)(samples[idx]*Short.MAX_VALUE);
                pcmBytes[idx2++] = (byte) (val & 0x00ff);
                pcmBytes[idx2++] = (byte)((val & 0xff00)>>>8);
            }
            for (; idx < numSamples; idx++) {
                // Gain falls from 1 down to 1/percent at the last sample.
                short val = (short)(samples[idx]*Short.MAX_VALUE*(numSamples-idx)/percent);
                pcmBytes[idx2++] = (byte) (val & 0x00ff);
                pcmBytes[idx2++] = (byte)((val & 0xff00)>>>8);
            }
        }
        else {
            int idx2=0;
            for (double dVal : samples) {
                // Full scale maps to ±32767.
                final short val = (short) ((dVal * Short.MAX_VALUE));
                pcmBytes[idx2++] = (byte) (val & 0x00ff);
                pcmBytes[idx2++] = (byte)((val & 0xff00)>>>8);
            }
        }
        Log.w("signal","gentone1!");
    }



    public void updateSampleRate() {
        // Replaces the 44100 default with the device's native output rate for the music stream.
        setSampleRate(android.media.AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_MUSIC));

    }
}
