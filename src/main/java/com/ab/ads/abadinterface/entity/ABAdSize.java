/*
 * A mutable width and height pair: the no-argument constructor leaves both at zero until the
 * setters run, while the two-argument one fills them at once.
 */
package com.ab.ads.abadinterface.entity;

/**
 * An ad view's size in dp.
 */
public class ABAdSize {
    private int width;
    private int height;

    public ABAdSize() {
    }

    public ABAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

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
}
