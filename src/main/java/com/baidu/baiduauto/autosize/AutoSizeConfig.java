package com.baidu.baiduauto.autosize;

/**
 * Screen adaptation settings: the screen size in pixels (set by MapsActivity once its layout is in
 * place) and the design width in dp that the layouts are drawn for. The scale is pixels per design
 * dp, used as the display density by AutoSizeHelper.
 */
public class AutoSizeConfig {
    /** Design width of the layouts, in dp, for the long and the short screen side. */
    public static final int DESIGN_WIDTH_LANDSCAPE = 1280;
    public static final int DESIGN_WIDTH_PORTRAIT = 720;

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private boolean enabled = true;
    private boolean portrait = false;
    private int screenWidth;
    private int screenHeight;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    /**
     * Design width in dp for the orientation set with setPortrait.
     */
    public int getDesignSize() {
        return portrait ? DESIGN_WIDTH_PORTRAIT : DESIGN_WIDTH_LANDSCAPE;
    }

    /**
     * Density for the landscape screen: long screen side over the landscape design width; 0 while
     * the screen size is unknown or adaptation is off.
     */
    public float getScale() {
        return scaleFor(Math.max(screenWidth, screenHeight), DESIGN_WIDTH_LANDSCAPE);
    }

    /**
     * Density for the orientation set with setPortrait; 0 while the screen size is unknown or
     * adaptation is off.
     */
    public float getScreenInfo() {
        int side = portrait ? Math.min(screenWidth, screenHeight) : Math.max(screenWidth, screenHeight);
        return scaleFor(side, getDesignSize());
    }

    private float scaleFor(int sidePx, int designDp) {
        if (!enabled || sidePx <= 0 || designDp <= 0) {
            return 0f;
        }
        return sidePx / (float) designDp;
    }
}
