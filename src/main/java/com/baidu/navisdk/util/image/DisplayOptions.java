package com.baidu.navisdk.util.image;

/**
 * How an image is shown while it loads: the default image resource (0 for none).
 */
public class DisplayOptions {
    private final int defaultImageRes;

    private DisplayOptions(Builder builder) {
        this.defaultImageRes = builder.defaultImageRes;
    }

    public int getDefaultImageRes() {
        return defaultImageRes;
    }

    public static class Builder {
        private int defaultImageRes;

        public Builder setDefaultImageRes(int resId) {
            this.defaultImageRes = resId;
            return this;
        }

        public DisplayOptions build() {
            return new DisplayOptions(this);
        }
    }
}
