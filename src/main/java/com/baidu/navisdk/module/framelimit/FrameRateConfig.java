/*
 * Parses frame-rate rules from a Bundle and maps a level to fps. loadConfig reads an on/off switch
 * and a count of indexed range entries. getFpsForLevel returns the fps of the first rule whose
 * inclusive range contains the level, or 0.
 */
package com.baidu.navisdk.module.framelimit;

import android.os.Bundle;

import com.baidu.navisdk.util.common.LogUtil;

public class FrameRateConfig {

    // battery levels in [minLevel, maxLevel] map to fps
    static class Rule {
        int maxLevel = 0;
        int minLevel = 0;
        int fps = 0;
    }

    private boolean enabled = false;
    private Rule[] rules = null;

    public void loadConfig(Bundle config) {
        if (LogUtil.LOGGABLE) {
            LogUtil.logDebug("LimitFrame", "bundle :" + config.toString());
        }

        int switch_ = config.getInt("switch", 0);
        if (switch_ == 1) {
            enabled = true;
        } else {
            enabled = false;
        }

        // The count is read as a double and truncated, so 3.0 gives three rules keyed with the
        // prefixes 0_, 1_ and 2_.
        int len = (int) config.getDouble("item_size", 0);
        if (len < 1) {
            enabled = false;
        }

        if (enabled) {
            rules = new Rule[len];
            for (int i = 0; i < len; i++) {
                rules[i] = new Rule();
                // A missing key yields 0 for that bound or fps.
                rules[i].maxLevel = (int) config.getDouble(i + "_brange_max", 0);
                rules[i].minLevel = (int) config.getDouble(i + "_brange_min", 0);
                rules[i].fps = (int) config.getDouble(i + "_brange_fps", 0);
            }
        } else {
            if (LogUtil.LOGGABLE) {
                LogUtil.logDebug("LimitFrame", "switch is close");
            }
        }
    }


    public int getFpsForLevel(int level) {
        int fps = 0;

        if (rules != null) {
            for (Rule rule : rules) {
                if (rule == null) {
                    continue;
                }

                // Bounds are inclusive and rules are checked in order, so overlaps resolve to the
                // earliest; rules 0 to 20 mapping to 20 and 10 to 50 mapping to 30 give 20 for
                // level 15.
                if (rule.maxLevel >= level && rule.minLevel <= level) {
                    fps = rule.fps;
                    break;
                }
            }
        }

        // Returns 0 when no rules are loaded or none matches.
        return fps;
    }
}
