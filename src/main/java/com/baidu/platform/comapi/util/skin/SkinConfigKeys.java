/*
 * Collects shared constants in one place: string keys grouped as key_plugin_*, key_engine_*,
 * key_skin_*, force_skin_* and a few unprefixed ones, the prefix "skin:", a package name string
 * and an int defaultCode of 0. Every field is a static final compile-time constant, so Java
 * inlines the values into the classes that reference them, and a changed value only reaches those
 * classes after they are recompiled.
 */
package com.baidu.platform.comapi.util.skin;

public class SkinConfigKeys
{
  public static final String pluginPathKey = "key_plugin_path";

  public static final String pluginPkgKey = "key_plugin_pkg";

  public static final String engineModeIdKey = "key_engine_mode_id";

  public static final String pluginThemeIdKey = "key_plugin_theme_id";

  public static final String engineSkinUrlKey = "key_engine_skin_url";

  public static final String pluginBeginDownloadKey = "key_plugin_begindownload";

  public static final String pluginLoginKey = "key_plugin_login";

  /**
   * Unlike most keys here, travel_map, skin_level and the force_skin_* values carry no key_
   * prefix; keep each value exactly as written rather than normalizing it.
   */
  public static final String travelMapKey = "travel_map";

  public static final String skinLevelKey = "skin_level";

  public static final String skinVersionKey = "key_skin_version";

  public static final String mapThemeKey = "key_map_theme";

  public static final String skinEffectiveKey = "key_skin_effective";

  public static final String forceSkinThemeIdKey = "force_skin_theme_id";

  public static final String forceSkinUrlKey = "force_skin_url";

  public static final String forceSkinModeIdKey = "force_skin_mode_id";

  public static final String forceSkinStartDateKey = "force_skin_start_date";

  public static final String forceSkinEndDateKey = "force_skin_end_date";

  public static final String forceSkinPathKey = "force_skin_path";

  public static final String forceSkinUsedKey = "force_skin_used";

  public static final String forceSkinNotUsedKey = "force_skin_not_used";

  public static final String skinPrefix = "skin:";

  public static final String skinPackageName = "com.baidu.baidumapskin";
  public static final String skinRedNodeKey = "key_skin_red_node";

  public static final int defaultCode = 0;
}
