/*
 * Holds the settings for an alert's title line: the text, its absolute and relative X/Y values, a
 * horizontal speed, colours, size, hide and blink flags with a start time and period, and a font.
 * State changes only through the setters and is read back through the getters; nothing here
 * computes or validates values. Being Serializable, the whole configuration can be saved and
 * restored. The Typeface itself is not saved, so only the font path survives a round trip, and
 * getTypeface returns null until setFont is called again.
 */
package com.symerel.eassimulator.alert;

import android.graphics.Color;
import android.graphics.Typeface;

import java.io.Serializable;

public class AlertTitleConfig implements Serializable {

    /**
     * A fixed ID lets previously serialized instances deserialize across compatible field changes;
     * changing this value makes older saved data fail to load.
     */
    private static final long serialVersionUID = 2797851490782332716L;
    private String titleText = "EMERGENCY ALERT SYSTEM";
    private double titleTextPosX = 1;
    private double titleTextSpeedX = 0;
    private double titleTextRelativeX = 0.5;
    private double titleTextInitPosY = 0;
    private double titleTextPosY = 0;
    private double titleTextRelativeY = 0.30;
    private int titleTextColor = Color.WHITE;
    private int titleTextBackgroundColor = Color.BLACK;
    private float titleTextSize = 20;
    private boolean hideTitleText = false;
    private boolean titleTextBlink = false;
    /**
     * Captured in epoch milliseconds when the object is constructed. On deserialization the stored
     * value is restored instead, so a loaded config keeps its original start time unless the
     * setter replaces it.
     */
    private long titleTextStartBlinkTime = System.currentTimeMillis();
    private long hideTitleTextPeriod = 1500;
    private String fontPath;
    /**
     * Transient because Typeface is not serializable; after deserialization this field is null
     * while fontPath is still set.
     */
    private transient Typeface typeface;

    public double getTitleTextPosX() {
        return titleTextPosX;
    }

    public double getTitleTextPosY() {
        return titleTextPosY;
    }

    public double getTitleTextRelativeX() {
        return titleTextRelativeX;
    }

    public double getTitleTextRelativeY() {
        return titleTextRelativeY;
    }

    public float getTitleTextSize() {
        return titleTextSize;
    }

    public long getTitleTextStartBlinkTime() {
        return titleTextStartBlinkTime;
    }

    public boolean isHideTitleText() {
        return hideTitleText;
    }

    public boolean isTitleTextBlink() {
        return titleTextBlink;
    }

    public void setTitleTextPosX(double titleTextPosX) {
        this.titleTextPosX = titleTextPosX;
    }

    public void setTitleTextSize(float titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    public void setTitleTextBackgroundColor(int titleTextBackgroundColor) {
        this.titleTextBackgroundColor = titleTextBackgroundColor;
    }

    public void setHideTitleTextPeriod(long hideTitleTextPeriod) {
        this.hideTitleTextPeriod = hideTitleTextPeriod;
    }

    /**
     * Sets both values together so the stored path matches the live Typeface; fontPath is the only
     * part of the font that serialization preserves.
     */
    public void setFont(Typeface typeface, String fontPath) {
        this.typeface = typeface;
        this.fontPath = fontPath;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setHideTitleText(boolean hideTitleText) {
        this.hideTitleText = hideTitleText;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTitleTextPosY(double titleTextPosY) {
        this.titleTextPosY = titleTextPosY;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public void setTitleTextStartBlinkTime(long titleTextStartBlinkTime) {
        this.titleTextStartBlinkTime = titleTextStartBlinkTime;
    }

    public void setTitleTextBlink(boolean titleTextBlink) {
        this.titleTextBlink = titleTextBlink;
    }

    public String getFontPath() {
        return fontPath;
    }

    public void setTitleTextRelativeX(double titleTextRelativeX) {
        this.titleTextRelativeX = titleTextRelativeX;
    }

    public long getHideTitleTextPeriod() {
        return hideTitleTextPeriod;
    }

    public void setTitleTextRelativeY(double titleTextRelativeY) {
        this.titleTextRelativeY = titleTextRelativeY;
    }

    public void setTitleTextSpeedX(double titleTextSpeedX) {
        this.titleTextSpeedX = titleTextSpeedX;
    }

    public String getTitleText() {
        return titleText;
    }

    public int getTitleTextBackgroundColor() {
        return titleTextBackgroundColor;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }
}
