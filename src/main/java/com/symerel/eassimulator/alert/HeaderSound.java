/*
 * Plays one of five raw header clips through MediaPlayer, chosen by headerNo, with numbers outside
 * 0 to 4 falling back to the first clip. pause saves the playback position and resume seeks back
 * to it before starting. Exceptions in play, pause, resume and stop are caught, and isPlaying
 * catches IllegalStateException and returns false. The player is transient, so after
 * deserialization pause, resume and stop do nothing until play runs again. startDelay defaults to
 * 2000 and is only stored and returned here.
 */
package com.symerel.eassimulator.alert;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.Serializable;

public class HeaderSound implements Serializable {
    private static final long serialVersionUID = -4411756804115384700L;
    private transient MediaPlayer player;
    private int currentPosition = 0;
    private long startDelay=2000;
    private int headerNo=0;
    public void setHeaderNo(int headerNo) {
        this.headerNo = headerNo;
    }
    public void setStartDelay(long startDelay){
        this.startDelay=startDelay;
    }
    public void play(Context c){
        try {
            int headerId;
            switch (headerNo){
                case 0:
                    headerId= SoundResources.RawSounds.header0;
                    break;
                case 1:
                    headerId=SoundResources.RawSounds.header1;
                    break;
                case 2:
                    headerId=SoundResources.RawSounds.header2;
                    break;
                case 3:
                    headerId=SoundResources.RawSounds.header3;
                    break;
                case 4:
                    headerId=SoundResources.RawSounds.header4;
                    break;
                default:
                    headerId=SoundResources.RawSounds.header0;
            }

            // MediaPlayer.create returns a prepared player, so start can follow directly.
            player = MediaPlayer.create(c, headerId);
            player.start();
        }catch (Exception e){

        }
    }

    public int getHeaderNo() {
        return headerNo;
    }

    public long getStartDelay() {
        return startDelay;
    }

    public boolean isPlaying(){
        try {
            if(player!=null){
                return player.isPlaying();
            }
        }catch (IllegalStateException e){

        }
        return false;
    }

    public void pause(){
        try {
            if(player!=null && player.isPlaying()){
                // Position in milliseconds, restored by resume through seekTo.
                currentPosition = player.getCurrentPosition();
                player.pause();
            }
        }catch (Exception e){

        }
    }

    public void resume(){
        try {
            // Only a player that exists and is not playing is resumed.
            if(player!=null && !player.isPlaying()) {
                player.seekTo(currentPosition);
                player.start();
            }
        }catch (Exception e){

        }
    }

    public void stop(){
        try {
            if(player!=null){
                // Resets the position so a later resume would start from the beginning.
                currentPosition= 0;
                player.stop();
                player.release();
            }
        }catch (Exception e){

        }
    }
}
