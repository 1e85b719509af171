/*
 * Builds the offline map storage line. refresh checks external storage settings and permission. It
 * then shows either a prompt to set a path or the current storage's label with used and available
 * space, and updates the button text to match. hasPath tells the bound layout whether the button
 * is usable. bindViews must run before refresh, since refresh writes to the views it stores.
 */
package com.baidu.baiduauto.ugc;

import android.app.Activity;
import android.databinding.ObservableField;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.base.localmap.LocalMapHelper;
import com.baidu.baidumaps.base.localmap.storage.StorageManager;
import com.baidu.baidumaps.base.localmap.storage.f.StorageList;
import com.baidu.mapframework.common.util.StorageInformation;
import com.baidu.mapframework.common.util.StorageSettings;

import java.util.Locale;

public class StoragePathModel {

    public ObservableField<Boolean> hasPath = new ObservableField<Boolean>();

    private TextView sdcardText;

    private Button actionButton;

    public void bindViews(TextView tvSdcard, Button button) {
        sdcardText = tvSdcard;
        // Starts as false until a refresh finds something the button can act on.
        hasPath.set(Boolean.FALSE);
        actionButton = button;
    }

    /**
     * Whenever hasPath ends up false, the text and button keep what they showed before; only the
     * flag changes.
     */
    public void refresh() {
        if (StorageSettings.getInstance().isExternalStorageEnabled() && StorageSettings.getInstance()
                .isHasExternalStoragePermission()) {//有sdcard权限
            StorageList defaultPath = StorageManager.getInstance().getCurrentModel();
            // activity may be null, so each branch checks it before reading string resources; with
            // no activity the button is marked not usable.
            Activity activity = (Activity) LocalMapHelper.getContext(true);
            if (defaultPath == null && activity == null) {
                hasPath.set(Boolean.FALSE);
            } else if (defaultPath == null) {//没有默认路径
                String s = activity.getString(R.string.auto_offline_map_save_path_no);
                SpannableString spannableString = new SpannableString(s);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFFFFFFFF);
                // Characters from index 7 to the end get the colour, so the string resource must
                // be at least 7 characters long or setSpan throws.
                spannableString.setSpan(colorSpan, 7, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                sdcardText.setText(spannableString);
                actionButton.setText(R.string.auto_go_to_set_path);
                hasPath.set(Boolean.TRUE);//可点击去设置路径
            } else {
                //有默认路径, 显示容量
                StorageInformation currentStorage = defaultPath.getStorageInformation();

                if (activity == null || activity.isFinishing()) {
                    // activity可能为null或正在结束
                    hasPath.set(Boolean.FALSE);
                } else {
                    String TOTAL_SPACE = "--";// 已用空间
                    String REST_SPACE = "--";// 可用空间

                    //容量
                    long availBytes = currentStorage.getAvailableBytes();
                    // -1 marks an unknown size and leaves "--". Used space is only computed when
                    // both available and total are known. Example: 2147483648 available of
                    // 8589934592 total gives "2.0G" available and "6.0G" used.
                    if (availBytes != -1) {//有效容量
                        //剩余容量
                        REST_SPACE = formatSize(availBytes);
                        long totalBytes = currentStorage.getTotalBytes();
                        if (totalBytes != -1) {//有效总容量
                            //已用容量
                            TOTAL_SPACE = formatSize(totalBytes - availBytes);
                        }
                    }

                    actionButton.setText(R.string.auto_click_change_path);
                    // The format arguments are label, used space and available space, in that
                    // order.
                    String s = String.format(activity.getString(R.string.auto_offline_map_save_path), currentStorage.getLabel(), TOTAL_SPACE, REST_SPACE);
                    SpannableString spannableString = new SpannableString(s);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFFFFFFFF);
                    spannableString.setSpan(colorSpan, 7, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    sdcardText.setText(spannableString);
                    hasPath.set(Boolean.TRUE);//有储存路径，可点击
                }

            }
        } else {//不允许使用sdcard的情况，没有权限
            hasPath.set(Boolean.FALSE);
        }
    }

    /**
     * Uses K below 1024*1024 bytes, M below 1024^3 and G above that, with one decimal in the
     * default locale. Examples with a dot separator: 1536 gives "1.5K" and 5242880 gives "5.0M";
     * negative sizes are clamped to 0, giving "0.0K".
     */
    public static String formatSize(long size) {
        if (size < 0) {
            size = 0;
        }

        if (size < 1048576L) {
            return String.format(Locale.getDefault(), "%.1fK", size / 1024d);
        } else if (size < 1073741824L) {
            return String.format(Locale.getDefault(), "%.1fM", size / 1024d / 1024d);
        } else {
            return String.format(Locale.getDefault(), "%.1fG", size / 1024d / 1024d / 1024d);
        }
    }

}
