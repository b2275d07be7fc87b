/*
 * Speaks a stored text through Android TextToSpeech. speak creates a new engine on each call, and
 * the engine's init callback, onInit, then speaks the words on the music stream, either replacing
 * or joining the queue. If initialization fails it shows a toast and marks TTS unavailable.
 * shutdown stops and releases the current engine. Context and engine are transient, so setContext
 * is needed after deserialization before speak.
 */
package com.symerel.eassimulator.alert;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.widget.Toast;

import java.io.Serializable;

public class VoiceMessage implements Serializable {

    private static final long serialVersionUID = 1782859213857193564L;
    public transient Context context;
    private transient TextToSpeech speech;

    private boolean isTtsAvailable = false;
    public String words;
    /**
     * Defaults to 24000 and is only stored and returned here.
     */
    long startDelay = 24000;
    public VoiceMessage(Context c, String words){
        this.context=c;
        this.words=words;
    }

    private void onInit(boolean flushQueue, boolean recordingEnabled, int status) {
        if (status == TextToSpeech.SUCCESS) {
            // We have a success.
            isTtsAvailable = true;
            Bundle params = new Bundle();
            // Routes speech to the music stream, the same stream the generated tone uses.
            params.putString(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));
            if(flushQueue){
                // QUEUE_FLUSH drops pending utterances, and QUEUE_ADD appends after them.
                speech.speak(words, TextToSpeech.QUEUE_FLUSH, params, null);
            }
            else if (!flushQueue) {
                speech.speak(words, TextToSpeech.QUEUE_ADD, params, null);
            }

        } else {
            Toast.makeText(context, "Sorry! Text To Speech initialization failed...", Toast.LENGTH_LONG).show();
            Log.e("TTS", "Initialization Failed!");
            isTtsAvailable = false;
        }
    }
    public void setStartDelay( long startDelay){
        this.startDelay=startDelay;
    }
    public void setContext(Context c){
        this.context=c;
    }
    public void setWords(String words){
        this.words=words;
    }
    public void speak(boolean flushQueue,boolean recordingEnabled ){
        // Null or whitespace-only text creates no engine, so nothing is spoken.
        if (words != null && words.trim().length() > 0) {
            // Speaking waits for the init callback and does not start in this call.
            speech = new TextToSpeech(context, (status)->onInit(flushQueue,recordingEnabled,status));
        }
    }

    public   long getStartDelay(){
        return startDelay;
    }
    public String getWords() {
        return words;
    }
    public void shutdown(){
        if (speech != null) {
            // stop halts the current utterance before shutdown frees the engine.
            speech.stop();
            speech.shutdown();
        }
    }
}
