/*
 * Holds one alert's settings: title, description, background image bytes, screen orientation, the
 * scrolling text bands, the title styles, and the three sounds (header, attention tone and voice
 * message), plus an end-of-message flag and delay. The Context constructor fills all of these with
 * defaults and prepares the attention tone. The no-argument constructor leaves the sounds,
 * typeface and background null and both lists empty. pauseAll, resume and stop pass each call on
 * to whichever sounds are set, which is why every step checks for null. Typeface, context and
 * player are transient, so they are null after deserialization, while the background survives as
 * PNG bytes.
 */
package com.symerel.eassimulator.alert;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class AlertMessage implements Serializable {

    /**
     * Serialized alerts written with another value fail to deserialize with InvalidClassException,
     * so keep this fixed while the stored form stays compatible.
     */
    private static final long serialVersionUID = 933355813201751913L;
    private int screenOrientation = 0;
    private   String title="New EAS Alert";
    private String description="New EAS Alert";
    private int backgroundId=0;
    private boolean isTtsAvailable;
    private  String speechWords="This is an example of text to speech. ";
    /**
     * Only the Context constructor assigns this, so getTypeface returns null after deserialization
     * or with the no-argument constructor.
     */
    private transient Typeface typeface;
    transient Context context;
    /**
     * Lossless PNG bytes of the background image, kept as bytes so the alert stays serializable;
     * null when decoding gives no bitmap.
     */
    byte[] background;
    /**
     * Only playChime assigns this player, and of the control methods only pauseAll stops it.
     */
    private transient MediaPlayer player;

    /**
     * Ordered list of bands; the Context constructor adds a top band at relative Y 0.2 and a
     * bottom band at 0.8 whose speed 0.03 replaces the ScrollingText default of 0.04.
     */
    private ArrayList<ScrollingText> scrollingTextes =new ArrayList<ScrollingText>();
    private ArrayList<AlertTitleConfig> titleTextes =new ArrayList<AlertTitleConfig>();
    private boolean endOfMessage=false;
    private   long endofMessageDelay=60000;
    /**
     * These three sounds are null until set when the no-argument constructor is used.
     */
    HeaderSound sameHeader;
    AlertTone attentionSignal;
    VoiceMessage voiceMessage;

    /**
     * Builds the default alert. It decodes the resource named by backgroundId into PNG bytes
     * (backgroundId 0 names none, so background stays null), loads the font asset, adds two scrolling bands and two title styles, and creates the default
     * sounds.
     */
    public AlertMessage(Context context){
        this.context=context;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Bitmap backgroundBitmap=BitmapFactory.decodeResource(context.getResources(),
                backgroundId);
        if(backgroundBitmap!=null){
            // PNG is lossless, so the quality argument 100 does not change the output.
            backgroundBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            background = stream.toByteArray();
        }
        // One Typeface instance is shared by all four text configs; the asset path is stored with
        // it because each config's Typeface field is transient.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/sydnie.ttf");
        ScrollingText topScrollingText=new ScrollingText();
        topScrollingText.setScrollingTextRelativeY(0.2);
        topScrollingText.setFont(typeface, "fonts/sydnie.ttf");

        ScrollingText bottomScrollingText=new ScrollingText();
        bottomScrollingText.setScrollingTextRelativeY(0.8);
        bottomScrollingText.setScrollingTextSpeedX(0.03);
        bottomScrollingText.setFont(typeface, "fonts/sydnie.ttf");

        scrollingTextes.add(topScrollingText);
        scrollingTextes.add(bottomScrollingText);
        // Both titles use relative Y 0.5 and speed 0.02 and differ only in their text and
        // background colors.
        AlertTitleConfig firstTitle=new AlertTitleConfig();
        firstTitle.setTitleTextRelativeY(0.5);
        firstTitle.setTitleTextSpeedX(0.02);
        firstTitle.setFont(typeface, "fonts/sydnie.ttf");
        firstTitle.setTitleTextColor(Color.BLUE);
        firstTitle.setTitleTextBackgroundColor(Color.YELLOW);
        titleTextes.add(firstTitle);
        AlertTitleConfig secondTitle=new AlertTitleConfig();
        secondTitle.setTitleTextRelativeY(0.5);
        secondTitle.setTitleTextSpeedX(0.02);
        secondTitle.setFont(typeface, "fonts/sydnie.ttf");
        secondTitle.setTitleTextColor(Color.WHITE);
        secondTitle.setTitleTextBackgroundColor(Color.RED);
        titleTextes.add(secondTitle);
        sameHeader = new HeaderSound();
        attentionSignal = new ToneAlert();
        // The attention tone is prepared here so that it is ready before start is called.
        attentionSignal.prepare(context);
        // Only stores the default words and context; nothing is spoken until speak is called.
        voiceMessage = new VoiceMessage(context, speechWords);


    }
    /**
     * Title and description keep their field defaults; context must be supplied through setContext
     * before anything needs it.
     */
    public AlertMessage(){

    }
    public int getScreenOrientation() {
        return screenOrientation;
    }
    /**
     * Returns the live list, so a caller's changes alter this alert.
     */
    public ArrayList getScrollingTextes() {
        return scrollingTextes;
    }

    public ArrayList getTitleTextes() {
        return titleTextes;
    }

    public VoiceMessage getVoiceMessage(){
        return voiceMessage;
    }
    public boolean isEndOfMessage() {
        return endOfMessage;
    }

    /**
     * Header and attention tone keep their positions, but the voice message is shut down and the
     * chime is stopped, and resume restarts neither.
     */
    public void pauseAll(){
        if(sameHeader!=null)sameHeader.pause();
        if(attentionSignal!=null)attentionSignal.pause();
        if(voiceMessage!=null)voiceMessage.shutdown();
        if(player!=null)player.stop();
    }
    public void resume(){
        if(sameHeader!=null)sameHeader.resume();
        // On the tone classes, play only resumes a track or player that start has already created.
        if(attentionSignal!=null)attentionSignal.play();
    }

    /**
     * Leaves the chime player untouched.
     */
    public void stop(){
        if(sameHeader!=null)sameHeader.stop();
        if(attentionSignal!=null)attentionSignal.stop();
        if(voiceMessage!=null)voiceMessage.shutdown();
    }

    public void setBackgroundId(int backgroundId) {
        this.backgroundId = backgroundId;
    }

    public void setEndofMessageDelay(long endofMessageDelay) {
        this.endofMessageDelay = endofMessageDelay;
    }

    /**
     * Uses the Context passed in, not the stored field.
     */
    public void playChime(Context context) {
        // Each call releases the previous player and replaces the reference with a new one.
        if(player!=null)player.release();
        player =  MediaPlayer.create(context, SoundResources.RawSounds.chime);
        player.start();

    }
    public void setAttentionSignal(AlertTone attentionSignal) {
        this.attentionSignal = attentionSignal;
    }

    public void setSameHeader(HeaderSound sameHeader) {
        this.sameHeader = sameHeader;
    }

    public void setVoiceMessage(VoiceMessage voiceMessage) {
        this.voiceMessage = voiceMessage;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Stores the caller's list itself, not a copy.
     */
    public void setScrollingTextes(ArrayList scrollingTextes) {
        this.scrollingTextes = scrollingTextes;
    }

    public void setEndOfMessage(boolean endOfMessage) {
        this.endOfMessage = endOfMessage;
    }

    public AlertTone getAttentionSignal() {
        return attentionSignal;
    }

    public String getTitle() {
        return title;
    }


    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleTextes(ArrayList titleTextes) {
        this.titleTextes = titleTextes;
    }

    public byte[] getBackground() {
        return background;
    }

    public int getBackgroundId() {
        return backgroundId;
    }

    public String getDescription() {
        return description;
    }

    public   long getEndofMessageDelay(){
        return endofMessageDelay;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public HeaderSound getSameHeader() {
        return sameHeader;
    }

}
