/*
 * A mutable holder whose three ints start at zero and change only through their setters;
 * orientation is a plain int code with no range checked here.
 */
package com.ab.ads.abadinterface.entity;

/**
 * Size and orientation of a full-screen video.
 */
public class ABFullScreenInfo {
    private int width;
    private int height;
    private int orientation;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
