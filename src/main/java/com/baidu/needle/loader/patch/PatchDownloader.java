/*
 * Downloads one patch archive, checks it, and turns it into merged dex and so files plus optimized
 * dex output on disk. start decides whether the requested version is needed. It then reuses a
 * cached archive whose MD5 matches, or downloads a new one, and both paths go through
 * installDownloaded. That method checks the signature, unzips and merges through unzipAndMerge,
 * and saves a config recording the version only when every step passes. Each merged file is
 * rebuilt by applying a bsdiff patch to the matching entry of the installed APK, then checked
 * against an MD5 from the patch's own config.
 */
package com.baidu.needle.loader.patch;

import android.os.Build;
import android.text.TextUtils;

import com.baidu.mapframework.component.ComponentUtils;
import com.baidu.needle.loader.util.FileUtils;
import com.baidu.needle.loader.util.Logger;
import com.baidu.needle.loader.util.Md5Utils;
import com.baidu.needle.loader.util.PatchUtils;
import com.baidu.needle.loader.util.SignatureVerifier;
import com.baidu.needle.loader.diff.BsDiff;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 增量包下载类
 */
public class PatchDownloader {

    private final String version;
    private final String md5;
    private final String url;
    private final String flavor;
    /**
     * Directory layout of the version being installed; start sets it, and every later step takes
     * its paths from it, so start must run first.
     */
    private ConfigStore.ComPatchConfig currentConfig;
    /**
     * Config parsed from the unpacked archive; unzipAndMerge sets it, and it stays null if parsing
     * fails or start returns before unzipping.
     */
    public ConfigStore.PatchConfig parsedConfig;

    public PatchDownloader(String comVersion, String md5, String url, String flavor) {
        this.version = comVersion;
        this.md5 = md5;
        this.url = url;
        this.flavor = flavor;
    }

    /**
     * Prepares the shared patch directories and every per-version directory of the given config; a
     * failure is only printed and doesn't stop start.
     */
    private void clearStaleDirs(ConfigStore.ComPatchConfig comPatchConfig) {
        try {
            FileUtils.prepareDir(new File(PatchEnvironment.patchDir));
            FileUtils.prepareDir(new File(PatchEnvironment.downloadDir));
            FileUtils.prepareDir(new File(PatchEnvironment.loadDir));

            FileUtils.prepareDir(new File(comPatchConfig.versionDir));
            FileUtils.prepareDir(new File(comPatchConfig.dexPatchDir));
            FileUtils.prepareDir(new File(comPatchConfig.dexMergedDir));
            FileUtils.prepareDir(new File(comPatchConfig.dexOriginDir));
            FileUtils.prepareDir(new File(comPatchConfig.dexOptDir));
            FileUtils.prepareDir(new File(comPatchConfig.soPatchDir));
            FileUtils.prepareDir(new File(comPatchConfig.soMergedDir));
            FileUtils.prepareDir(new File(comPatchConfig.soOriginDir));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean start() {
        boolean ret = false;
        Logger.info("downloader_start");

        //从下载的文件中取得检查配置文件，如果存在，再从配置检查比较值
        currentConfig = ConfigStore.getInstance().getNewConfig();
        // A pending new config is used first, and the current one only when there is none.
        if (null == currentConfig) {
            currentConfig = ConfigStore.getInstance().getCurrentConfig();
        }

        //check if current patch ok
        if (null != currentConfig) {
            if (!TextUtils.isEmpty(currentConfig.version)) {
                File patchVersionPath = new File(currentConfig.versionDir);
                // A config whose version directory is gone is cleared, so the version comparison
                // below can't skip a needed download.
                if (!patchVersionPath.exists()) {
                    ConfigStore.getInstance().clearConfig();
                    currentConfig = null;
                }
            }
        }

        // Versions compare part by part as numbers, e.g. "10" is above "9". An installed version
        // equal to or above the requested one returns false without downloading.
        if (currentConfig != null&& !TextUtils.isEmpty(currentConfig.version) && ComponentUtils.compareVersion(currentConfig.version, version) >= 0) {
            ret = false;
        } else {
            // From here the requested version is installed from scratch: its old version directory
            // is deleted before the directories are prepared again.
            currentConfig = ConfigStore.getInstance().createConfig(version, Build.FINGERPRINT, true);
            File versionPath = new File(currentConfig.versionDir);
            if (versionPath.exists()) {
                PatchUtils.delete(versionPath);
            }

            clearStaleDirs(currentConfig);

            //先去md5生成校验码，去与传入的md5比较，如果相同，使用之前的
            File downloadFile = new File(PatchEnvironment.downloadDir + File.separator + version + ".apk");
            // The archive is cached as <downloadDir>/<version>.apk, so an earlier download of the
            // same version with a matching MD5 skips the network.
            if (downloadFile.exists() && Md5Utils.checkMd5(downloadFile.getAbsolutePath(), md5)) {
                Logger.info("downloader_start_post_download");
                ret = installDownloaded(downloadFile);
            } else {
                Logger.info("downloader_start_download");
                StatReporter.reportEvent("needle_downloader_start");
                ret = downloadPatch();
            }
        }

        return ret;
    }

    /**
     * 下载增量包
     */
    private boolean downloadPatch() {
        boolean ret = false;

        //下载后进行增量修复
        if (PatchUtils.download(url, PatchEnvironment.downloadDir + File.separator + version + ".apk")) {
            Logger.info("downloader_download");
            File file = new File(PatchEnvironment.downloadDir + File.separator + version + ".apk");
            // The file is checked again after download; a missing file or an MD5 mismatch only
            // reports an event, and the method returns false.
            if (file.exists() && Md5Utils.checkMd5(file.getAbsolutePath(), md5)) {
                //md5验证成功，解压并合并so、dex
                ret = installDownloaded(file);
            } else {
                StatReporter.reportEvent("needle_downloader_verify_error");
            }

        } else {
            StatReporter.reportEvent("needle_downloader_download_fail");
        }

        return ret;
    }

    /**
     * 安装更新包
     */
    private boolean installDownloaded(File file) {
        boolean ret = false;
        try {
            Logger.info("downloader_post_download");
            // The signature is checked before anything is unpacked; on failure an event is
            // reported and the archive stays in the download directory.
            boolean signatureVerify = SignatureVerifier.verify(file.getAbsolutePath());
            if (signatureVerify) {
                boolean patchOk = unzipAndMerge(file);
                if (patchOk) {//如果增量修复成功了，存下来。

                    // The saved config sets only version and fingerprint. The download directory
                    // is deleted only after success, so after a failure the archive stays where
                    // start can find it by MD5.
                    ConfigStore.ComPatchConfig config = new ConfigStore.ComPatchConfig();
                    config.version = version;
                    config.fingerprint = Build.FINGERPRINT;
                    ConfigStore.getInstance().saveConfig(config);

                    PatchUtils.delete(new File(PatchEnvironment.downloadDir));
                    Logger.info("needle_download_done_success");
                    ret = true;
                }

                // delete unnecessary files
                //就是解压出来对应的增量包合成所需要的补丁
                PatchUtils.delete(new File(currentConfig.dexOriginDir));
                // Together with the dexOriginDir deletion just before, these run whether or not
                // the merge succeeded: the original, patch and META-INF pieces are removed, while
                // the merged and optimized outputs stay in the version directory.
                PatchUtils.delete(new File(currentConfig.dexPatchDir));
                PatchUtils.delete(new File(currentConfig.soOriginDir));
                PatchUtils.delete(new File(currentConfig.soPatchDir));
                PatchUtils.delete(new File(currentConfig.versionDir + File.separator + "META-INF/"));
            } else {
                StatReporter.reportEvent("needle_downloader_signature_verify_error");
            }

        } catch (Exception ex) {
            StatReporter.reportException(ex);
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * 解压增量包，获取到增量包的信息，去合成so、dex
     */
    private boolean unzipAndMerge(File file) {
        boolean ret = false;
        try {
            Logger.info("downloader_unzip_start");
            //先解压，然后读取configPath中的配置进行校验
            PatchUtils.unzip(file, currentConfig.versionDir);
            // The archive has just been unpacked into versionDir. The patch config is then read
            // from currentConfig.configPath, and a null parse reports an event and returns false.
            String configData = FileUtils.readFile(currentConfig.configPath, "UTF-8");
            parsedConfig = ConfigStore.getInstance().parseConfig(configData);
            if (null == parsedConfig) {
                StatReporter.reportEvent("needle_downloader_parse_config_error");
            } else {
                // The first matching branch decides. destruct equal to 1 returns true with nothing
                // merged; otherwise the VM type, the flavor and the patch MD5s must pass, in that
                // order, before merging and dex optimization.
                if (parsedConfig.destruct == 1) { // need destruction
                    Logger.info("downloader_destruct");
                    ret = true;
                } else if ((parsedConfig.vmType == 1) != PatchUtils.isArtVm()) { // vm not match
                    Logger.info("downloader_vm_not_match");
                    StatReporter.reportEvent("needle_downloader_vm_not_match");
                    PatchUtils.delete(new File(currentConfig.versionDir));
                } else if (TextUtils.isEmpty(flavor) || !flavor.equals(parsedConfig.flavor)) {
                    // Also reached when the local flavor is empty, even if the config's flavor is
                    // empty too; the unpacked version directory is deleted.
                    Logger.info("downloader_flavor_not_match");
                    StatReporter.reportEvent("needle_downloader_flavor_not_match");
                    PatchUtils.delete(new File(currentConfig.versionDir));
                } else if (verifyPatchFiles(parsedConfig)) {
                    //最终没有问题，开始merge。
                    boolean mergeResult = mergeBinaries(parsedConfig);
                    if (mergeResult) {
                        Logger.info("needle_bs_merge_success");
                        ret = optimizeDex(parsedConfig);
                    } else {
                        Logger.info("needle_bs_merge_fail");
                    }
                } else {
                    Logger.info("downloader_unzip_verify_error");
                    StatReporter.reportEvent("needle_downloader_unzip_verify_error");
                }
            }
        } catch (Exception ex) {
            StatReporter.reportException(ex);
            StatReporter.reportEvent("needle_downloader_unzip_merge_dexopt_exception");
        }
        return ret;
    }

    /**
     * 校验从网络下载的增量包内部的dex、so文件的md5值，以确定是否下载的有问题
     */
    private boolean verifyPatchFiles(ConfigStore.PatchConfig config) {
        boolean resultOk = false;

        //patch不为空，校验md5值，都ok，返回true；
        if (config.dexPatchMd5s != null && config.soPatchMd5s != null) {
            // Both MD5 arrays must be present, and a null one fails the check; empty arrays pass.
            // Index i pairs an MD5 with the file name at the same index, and once a check fails,
            // && skips the remaining MD5 computations.
            boolean patchOk = true;
            boolean soOk = true;
            for (int i = 0; i < config.dexPatchMd5s.length; i ++ ) {
                String patchFile = currentConfig.dexPatchDir + File.separator + config.dexPatchNames[i];
                patchOk = patchOk && Md5Utils.checkMd5(patchFile, config.dexPatchMd5s[i]);
            }

            for (int i = 0; i < config.soPatchMd5s.length; i ++ ) {
                String soPatchFile = currentConfig.soPatchDir + File.separator + config.soPatchNames[i];
                soOk = soOk && Md5Utils.checkMd5(soPatchFile, config.soPatchMd5s[i]);
            }
            resultOk = patchOk && soOk;
        }
        return resultOk;
    }

    /**
     * merge dex、so
     */
    private boolean mergeBinaries(ConfigStore.PatchConfig config) {
        boolean ret = false;
        try {
            Logger.info("downloader_dex_merge_start");
            //取得当前应用的path,并解压出来此刻（各自的apk）的dex、so。
            //这里应用name、so名字都是从config里面取出来的
            ZipFile apkFile = new ZipFile(PatchEnvironment.apkPath);
            try {
            // Original files come from the APK at PatchEnvironment.apkPath: dex entries are found
            // by their config name, and libraries only under lib/armeabi/. Each target path goes
            // through resolveInDir, so a name that escapes its directory throws, and the method
            // returns false.
            for (String d : config.dexNames) {
                //通过dex包名从当前包里面取出dex输入流，并拷贝到指定的目录中。
                File dexOriginFile = resolveInDir(currentConfig.dexOriginDir, d);
                ZipEntry entry = apkFile.getEntry(d);
                InputStream is = apkFile.getInputStream(entry);
                FileUtils.copy(is, new FileOutputStream(dexOriginFile));
            }

            for (String s : config.soNames) {
                File soOriginFile = resolveInDir(currentConfig.soOriginDir, s);
                ZipEntry entry = apkFile.getEntry( "lib/armeabi/" + s);
                InputStream is = apkFile.getInputStream(entry);
                FileUtils.copy(is, new FileOutputStream(soOriginFile));
            }
            } finally {
                // Closing the APK in finally also covers an exception during extraction.
                apkFile.close();
            }

            //把.bspatch增量文件合成为完整的dex
            for (int i = 0; i < config.dexPatchNames.length; i ++) {
                // Entry i of dexPatchNames is applied to dexNames[i] and checked against
                // dexMd5s[i], so these arrays must line up by index. The three resolveInDir calls
                // only validate the names; their results are not used.
                String cp = config.dexPatchNames[i];
                String co = config.dexNames[i];
                resolveInDir(currentConfig.dexOriginDir, co);
                resolveInDir(currentConfig.dexMergedDir, co);
                resolveInDir(currentConfig.dexPatchDir, cp);

                // Argument order is original file, merged output, then patch file.
                BsDiff.applyPatch(currentConfig.dexOriginDir + File.separator + co, currentConfig.dexMergedDir + File.separator + co, currentConfig.dexPatchDir + File.separator + cp);

                //检查一下合成后的结果是否一致。
                if (!Md5Utils.checkMd5(currentConfig.dexMergedDir + File.separator + co, config.dexMd5s[i])) {
                    // The first merged file whose MD5 differs stops the method with false, and
                    // files merged earlier stay on disk.
                    Logger.info("downloader_dex_merge_md5_not_match");
                    StatReporter.reportEvent("needle_downloader_dex_merge_fail");
                    return ret;
                }
            }

            //同上，合成so
            for (int i = 0; i < config.soPatchNames.length; i ++) {
                String cp = config.soPatchNames[i];
                String co = config.soNames[i];
                resolveInDir(currentConfig.soOriginDir, co);
                resolveInDir(currentConfig.soMergedDir, co);
                resolveInDir(currentConfig.soPatchDir, cp);

                BsDiff.applyPatch(currentConfig.soOriginDir + File.separator + co, currentConfig.soMergedDir + File.separator + co, currentConfig.soPatchDir + File.separator + cp);
                if (!Md5Utils.checkMd5(currentConfig.soMergedDir + File.separator + co, config.soMd5s[i])) {
                    Logger.info("downloader_so_merge_md5_not_match");
                    StatReporter.reportEvent("needle_downloader_so_merge_fail");
                    return ret;
                }
            }
            // Reached only after every dex and so merge matched its MD5.
            ret = true;

            Logger.info("downloader_bs_merge_done");
        } catch (Exception ex) {
            StatReporter.reportException(ex);
            StatReporter.reportEvent("needle_downloader_bs_merge_exception");
        }
        return ret;
    }

    /**
     * Resolves name under baseDir and throws unless the canonical result lies strictly inside it;
     * canonical paths also resolve symlinks before the test. Example: base /a/dex with name "../x"
     * resolves to /a/x, which lacks the prefix "/a/dex/" and throws. The name "." resolves to
     * /a/dex itself and is rejected too.
     */
    private static File resolveInDir(String baseDir, String name) throws IOException {
        File base = new File(baseDir).getCanonicalFile();
        File target = new File(base, name).getCanonicalFile();
        if (!target.getPath().startsWith(base.getPath() + File.separator)) {
            throw new IOException("Entry name outside of directory: " + name);
        }
        return target;
    }

    /**
     * 使用dex优化并等待结果，再校验优化后的文件
     */
    private boolean optimizeDex(ConfigStore.PatchConfig config) {
        boolean ret = false;
        try {
            Logger.info("downloader_dexopt_start");

            // Maps each merged dex path to the optimized path in dexOptDir given by
            // PatchUtils.getOptimizedPath; these values are the files verified afterwards.
            final Map<String, String> dexOptMap = new HashMap<>();
            for (String dexName : config.dexNames) {
                String dexFile = currentConfig.dexMergedDir + File.separator + dexName;
                String optedFile = PatchUtils.getOptimizedPath(new File(dexFile), new File(currentConfig.dexOptDir));
                dexOptMap.put(dexFile, optedFile);
            }

            // Every dex must load before the output files are checked; either failure reports its
            // own event and returns false.
            if (DexOptimizer.optimizeAll(dexOptMap)) {//此处是开启dex2oat

                StatReporter.reportEvent("needle_downloader_dexopt_success");
                if (OptFileVerifier.verifyOptFiles(dexOptMap.values())) {
                    StatReporter.reportEvent("needle_downloader_dexopt_verify_success");
                    ret = true;

                } else {
                    StatReporter.reportEvent("needle_downloader_dexopt_verify_fail");
                }

            } else {
                StatReporter.reportEvent("needle_downloader_dexopt_fail");
            }
        } catch (Exception ex) {
            StatReporter.reportEvent("needle_downloader_dexopt_exception");
            StatReporter.reportException(ex);
        }
        return ret;
    }


}
