/*
 * Holds the size, bitmap, scale, width, height and left and top padding for one voice icon. Values
 * are collected through the nested builder's chained setters and copied into a new instance by
 * build(). Any builder setter left uncalled leaves its field at the Java default: zero for the
 * numbers and null for the bitmap. After construction only width and height can change, through
 * their public setters.
 */
package com.baidu.mapframework.voice.widget;

import android.graphics.Bitmap;

/**
 * VoiceIcon
 */

public class VoiceIcon {

    private int size;
    private Bitmap bitmap;
    private float scale;
    private int width;
    private int height;
    private int paddingLeft;
    private int paddingTop;

    /**
     * Private, so build() is the only way to create an instance. Width and height go through the
     * public setters, while the other fields are assigned directly.
     */
    private VoiceIcon(VoiceIconBuilder builder) {
        this.size = builder.size;
        this.bitmap = builder.bitmap;
        this.scale = builder.scale;
        setWidth(builder.width);
        setHeight(builder.height);
        this.paddingLeft = builder.paddingLeft;
        this.paddingTop = builder.paddingTop;
    }

    public int getSize() {
        return size;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public float getScale() {
        return scale;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }


    /**
     * Each setter returns the same builder so calls can be chained. The builder can be reused,
     * since build() reads its current fields each time.
     */
    public static final class VoiceIconBuilder {
        private int size;
        private Bitmap bitmap;
        private float scale;
        private int width;
        private int height;
        private int paddingLeft;
        private int paddingTop;

        public VoiceIconBuilder() {
        }

        public VoiceIconBuilder setSize(int val) {
            size = val;
            return this;
        }

        public VoiceIconBuilder setBitmap(Bitmap val) {
            bitmap = val;
            return this;
        }

        public VoiceIconBuilder setScale(float val) {
            scale = val;
            return this;
        }

        public VoiceIconBuilder setWidth(int val) {
            width = val;
            return this;
        }

        public VoiceIconBuilder setHeight(int val) {
            height = val;
            return this;
        }

        public VoiceIconBuilder setPaddingLeft(int val) {
            paddingLeft = val;
            return this;
        }

        public VoiceIconBuilder setPaddingTop(int val) {
            paddingTop = val;
            return this;
        }

        /**
         * Creates a new VoiceIcon from the builder's current values each time it is called, so
         * later setter calls do not affect icons built earlier.
         */
        public VoiceIcon build() {
            return new VoiceIcon(this);
        }
    }
}
