package com.symerel.eassimulator.alert;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;

import java.io.IOException;
import java.io.Serializable;

/**
 * Attention signal that plays a prerecorded single-tone clip with MediaPlayer. The player and
 * context are transient, so a deserialized instance needs prepare and start before the playback
 * controls have any effect.
 */
public class SingleToneSignal implements AlertTone, Serializable {
    private static final long serialVersionUID = -4411756844115384700L;
    private transient Context context;
    private transient MediaPlayer player;
    private int currentPosition = 0;
    private long startDelay = 14500;
    private double duration = 8.0;
    private int sampleRate = 44100;
    private double frequency1 = 1050;
    private double frequency2 = 1050;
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
            // Keeps the position so that play can seek back to it.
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
            // With the position reset to zero, the next play seeks to the start.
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
        // Does nothing before start, because the player is still null.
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
        return 8.0;
    }
    @Override
    public double getFrequency1() {
        return frequency1;
    }
    @Override
    public void start() {
        // A new player is created on every call, using the context stored by prepare.
        if(player != null)
            player.release();
        player =  MediaPlayer.create(context, SoundResources.RawSounds.singleToneSignal);
        player.start();

    }
    @Override
    public boolean isPlaying() {
        if(player!=null){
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
        // Copies settings only. The new instance has no player or context until prepare and start
        // run on it.
        SingleToneSignal t=new SingleToneSignal();
        t.duration=duration;
        t.frequency1=frequency1;
        t.frequency2=frequency2;
        t.startDelay=startDelay;
        t.fade=fade;
        return t;
    }
}
