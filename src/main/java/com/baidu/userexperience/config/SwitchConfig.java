package com.baidu.userexperience.config;

/**
 * The collection switches the config server hands out. DEFAULT (everything off) stands while no
 * configuration has been fetched.
 */
public class SwitchConfig {

    public static final SwitchConfig DEFAULT = new SwitchConfig();

    public boolean enable;
    public boolean enableByUser;
    /** Minutes between two config fetches. */
    public int fetchPolicyInterval;
    public int maxSize;
    public boolean onlyWifi;
    public long rate;
    public int uploadInterval;
    public boolean isForeground;
    public int aliveInterval;
}
