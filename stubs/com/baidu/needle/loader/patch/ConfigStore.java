/*
 * Stand-in for the hot-patch library's patch-config store. No patch is ever installed on this
 * build, so no config is stored: the current, pending and new configs are always null.
 */
package com.baidu.needle.loader.patch;

import java.io.File;

public class ConfigStore {

    private static final ConfigStore INSTANCE = new ConfigStore();

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    /** Paths of one patch version under PatchEnvironment.loadDir. */
    public static class ComPatchConfig {
        public String version;
        public String fingerprint;
        public boolean enabled = true;
        public String versionDir;
        public String configPath;
        public String dexDir;
        public String optDexDir;
        public String dexPatchDir;
        public String dexMergedDir;
        public String dexOriginDir;
        public String dexOptDir;
        public String soDir;
        public String soPatchDir;
        public String soMergedDir;
        public String soOriginDir;
    }

    /** The config file shipped inside a patch. */
    public static class PatchConfig {
        public String patchVersion;
        public String flavor;
        public int destruct;
        public int dexDestruct;
        public int vmType;
        public int newPatchNotify;
        public String[] dexes = new String[0];
        public String[] soFiles = new String[0];
        public String[] dexNames = new String[0];
        public String[] dexMd5s = new String[0];
        public String[] dexPatchNames = new String[0];
        public String[] dexPatchMd5s = new String[0];
        public String[] soNames = new String[0];
        public String[] soMd5s = new String[0];
        public String[] soPatchNames = new String[0];
        public String[] soPatchMd5s = new String[0];
    }

    public ComPatchConfig getCurrentConfig() {
        return null;
    }

    public ComPatchConfig getPendingConfig() {
        return null;
    }

    public ComPatchConfig getNewConfig() {
        return null;
    }

    public PatchConfig getPatchConfig(ComPatchConfig config) {
        return null;
    }

    public PatchConfig parseConfig(String data) {
        return null;
    }

    public ComPatchConfig createConfig(String version, String fingerprint, boolean enabled) {
        ComPatchConfig config = new ComPatchConfig();
        config.version = version;
        config.fingerprint = fingerprint;
        config.enabled = enabled;
        config.versionDir = PatchEnvironment.loadDir + File.separator + version;
        config.configPath = config.versionDir + File.separator + "config.json";
        config.dexDir = config.versionDir + File.separator + "dex";
        config.optDexDir = config.versionDir + File.separator + "odex";
        config.dexPatchDir = config.versionDir + File.separator + "dexpatch";
        config.dexMergedDir = config.dexDir;
        config.dexOriginDir = config.versionDir + File.separator + "dexorigin";
        config.dexOptDir = config.optDexDir;
        config.soDir = config.versionDir + File.separator + "so";
        config.soPatchDir = config.versionDir + File.separator + "sopatch";
        config.soMergedDir = config.soDir;
        config.soOriginDir = config.versionDir + File.separator + "soorigin";
        return config;
    }

    public void saveConfig(ComPatchConfig config) {
    }

    public void saveCurrentConfig(ComPatchConfig config) {
    }

    public void updateConfig(ComPatchConfig config) {
    }

    public void clearConfig() {
    }

    public void clearCurrentConfig() {
    }

    public void clearPendingConfig() {
    }
}
