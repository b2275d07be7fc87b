package com.symerel.eassimulator.alert;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;

import java.io.IOException;
import java.io.Serializable;

/**
 * Plays the long prerecorded clip with MediaPlayer. Because the player and context are transient,
 * deserialized instances must run prepare and start again before pause, play or stop act.
 */
public class LongMediaSignal implements AlertTone, Serializable {
    private static final long serialVersionUID = -4411756844115384700L;
    private transient Context context;
    private transient MediaPlayer player;
    private int currentPosition = 0;
    private long startDelay = 14500;
    private double duration = 45.0;
    private int sampleRate = 44100;
    private double frequency1 = 0.0;
    private double frequency2 = 0.0;
    private boolean fade=false;

    @Override
    public void setFade(boolean fade) {

    }
    @Override
    public void setFrequency1(double frequency1) {

    }
    @Override
    public void pause() {
        if(player!=null && player.isPlaying()){
            // Stores the position so that play can resume there through seekTo.
            currentPosition = player.getCurrentPosition();
            player.pause();
        }
    }
    @Override
    public long getStartDelay(){
        return startDelay;
    }
    @Override
    public void setFrequency2(double frequency2) {

    }
    @Override
    public void stop() {
        if(player!=null){
            // After the position is zeroed, a later play begins at the start of the clip.
            currentPosition= 0;
            player.stop();
            // A stopped player is prepared again, so that play can seek and start it.
            try {
                player.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void play() {
        // Has no effect until start has created the player.
        if(player!=null && !player.isPlaying()) {
            player.seekTo(currentPosition);
            player.start();
        }
    }
    @Override
    public void prepare(Context context) {
        this.context=context;
        sampleRate = AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_MUSIC);
    }
    @Override
    public double getDuration() {
        return 45.0;
    }
    @Override
    public double getFrequency1() {
        return frequency1;
    }
    @Override
    public void start() {
        // Creates a fresh player per call and relies on prepare having set the context.
        if(player != null)
            player.release();
        player =  MediaPlayer.create(context, SoundResources.RawSounds.longSignal);
        player.start();
    }
    @Override
    public boolean isPlaying() {
        if(player!=null) {
            return player.isPlaying();
        }
        return false;
    }
    @Override
    public double getFrequency2() {
        return frequency2;
    }
    @Override
    public boolean isFade() {
        return false;
    }
    @Override
    public void setDuration(double duration) {
        this.duration = duration;
    }
    @Override
    public void setStartDelay(long startDelay) {
        this.startDelay=startDelay;
    }
    @Override
    public AlertTone clone(){
        // Only settings carry over. The clone needs its own prepare and start before it can play.
        LongMediaSignal t=new LongMediaSignal();
        t.duration=duration;
        t.frequency1=frequency1;
        t.frequency2=frequency2;
        t.startDelay=startDelay;
        t.fade=fade;
        return t;
    }

}
