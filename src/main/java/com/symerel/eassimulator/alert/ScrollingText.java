/*
 * Serializable settings for one horizontal band of text: the text, its colors and size, relative
 * vertical position, horizontal speed and position, loop flag and font. It only holds values; no
 * method here moves the text or checks ranges. AlertMessage places its bands at relative Y 0.2 and
 * 0.8 and leaves the other defaults in place, except that its bottom band uses speed 0.03. The
 * Typeface is transient while the font path is serialized, so after deserialization getTypeface
 * returns null and getFontPath still gives the asset path to load the font again.
 */
package com.symerel.eassimulator.alert;

import android.graphics.Color;
import android.graphics.Typeface;

import java.io.Serializable;

public class ScrollingText implements Serializable {
    private static final long serialVersionUID = -7397149681054153777L;
    /**
     * Asset path of the font, kept alongside the transient typeface by setFont.
     */
    private  String fontPath;

    private  boolean scrollingTextLoop=true;
    private  double  scrollingTextInitPosX=0f;
    private  double scrollingTextPosX=0f;
    /**
     * Default speed when AlertMessage does not set one.
     */
    private  double scrollingTextSpeedX=0.04;
    private  double scrollingTextRelativeY=0.75;
    private   int scrollingTextColor=Color.WHITE;
    private   int scrollingTextBackgroundColor=Color.BLACK;
    private  float scrollingTextSize=15f;
    /**
     * Null after deserialization; only setFont assigns it.
     */
    private transient Typeface typeface;
    private  String scrollingText="Lorem ipsum dolor sit amet, consectetur adipiscing elit. Integer adipiscing elit quis nisi sodales ornare.";

    public void setScrollingTextPosX(double scrollingTextPosX) {
        this.scrollingTextPosX = scrollingTextPosX;
    }

    public void setScrollingTextSize(float scrollingTextSize) {
        this.scrollingTextSize = scrollingTextSize;
    }

    public void setScrollingTextBackgroundColor(int scrollingTextBackgroundColor) {
        this.scrollingTextBackgroundColor = scrollingTextBackgroundColor;
    }

    /**
     * Sets both together so the stored path always names the current typeface.
     */
    public void setFont(Typeface typeface, String path) {
        this.typeface = typeface;
        this.fontPath = path;
    }

    public void setScrollingText(String scrollingText) {
        this.scrollingText = scrollingText;
    }

    public void setScrollingTextLoop(boolean scrollingTextLoop) {
        this.scrollingTextLoop = scrollingTextLoop;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setScrollingTextRelativeY(double scrollingTextRelativeY) {
        this.scrollingTextRelativeY = scrollingTextRelativeY;
    }

    public void setScrollingTextColor(int scrollingTextColor) {
        this.scrollingTextColor = scrollingTextColor;
    }

    public String getFontPath() {
        return fontPath;
    }

    public void setScrollingTextSpeedX(double scrollingTextSpeedX) {
        this.scrollingTextSpeedX = scrollingTextSpeedX;
    }

    public String getScrollingText() {
        return scrollingText;
    }

    public int getScrollingTextBackgroundColor() {
        return scrollingTextBackgroundColor;
    }

    public int getScrollingTextColor() {
        return scrollingTextColor;
    }

    public double getScrollingTextPosX() {
        return scrollingTextPosX;
    }

    public double getScrollingTextRelativeY() {
        return scrollingTextRelativeY;
    }

    public float getScrollingTextSize() {
        return scrollingTextSize;
    }

    public double getScrollingTextSpeedX() {
        return scrollingTextSpeedX;
    }

    public boolean isScrollingTextLoop() {
        return scrollingTextLoop;
    }

}
