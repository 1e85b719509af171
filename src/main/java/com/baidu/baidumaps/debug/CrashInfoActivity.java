/*
 * Debug screen that shows two kinds of crash data. One is Java crash records read from
 * errorLog.txt in the SDK output directory. The other is a listing of native crash dump files in
 * the app's .dump_backup directory. onCreate must bind the native-crash views before the clear
 * button can reset them. logItems is shared by the list adapter, the long-press copy handler and
 * clearCrashLogs. The native dumps can be copied out to a dump_backup folder under the sdcard
 * path.
 */
package com.baidu.baidumaps.debug;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapframework.commonlib.utils.IO;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.assetconfig.StreamUtils;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashInfoActivity extends Activity {
    /**
     * Resolved under SysOSAPIv2's output directory by both loadCrashLogs and clearCrashLogs, so
     * both act on the same file.
     */
    private static final String ERROR_LOG_FILE_NAME = "errorLog.txt";
    private ListView logListView;
    private SimpleAdapter logAdapter;
    /**
     * Each entry maps "time" and "detail" to the values read from one JSON record; the
     * SimpleAdapter holds this same list, so clearing it and notifying empties the list view.
     */
    private ArrayList<HashMap<String, Object>> logItems = new ArrayList<>();
    /**
     * Bound in showNativeCrashInfo; null until then, which is why clearCrashLogs checks it.
     */
    private TextView nacrashInfoView;
    private TextView copyNacrashView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash_log);

        // Native crash info is set up first so nacrashInfoView and copyNacrashView are bound
        // before any click on clear can reach clearCrashLogs.
        showNativeCrashInfo();
        loadCrashLogs();
        TextView clear = (TextView) findViewById(R.id.clear_log);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCrashLogs();
            }
        });

    }

    /**
     * Removes errorLog.txt, empties the shown list, then deletes the native dump directory; the
     * Java log is cleared even when the dump deletion fails.
     */
    private void clearCrashLogs() {
        File errorFile = new File(SysOSAPIv2.getInstance().getOutputDirPath()
                + "/" + ERROR_LOG_FILE_NAME);

        if (errorFile != null && errorFile.exists()) {
            errorFile.delete();
        }
        logItems.clear();
        if (logAdapter != null) {
            logAdapter.notifyDataSetChanged();
        }

        File crashDumpDir = new File(AppContext.getContext().getFilesDir(), ".dump_backup");
        if (crashDumpDir.exists()) {
            try {
                // The text is reset only once the directory has been deleted.
                IO.deleteDirectory(crashDumpDir);
                if (nacrashInfoView != null) {
                    nacrashInfoView.setText("NativeCrash:\n");
                }
            } catch (IOException e) {
                Toast.makeText(this, "Failed to delete native crash dumps", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Lists every file in the dump directory as its last-modified time (yyyy-MM-dd HH:mm:ss,
     * default locale), a space and its name, each entry followed by a blank line. If the directory
     * is absent, neither the text nor the copy button is changed.
     */
    private void showNativeCrashInfo() {
        nacrashInfoView = (TextView) findViewById(R.id.nacrash_info);
        copyNacrashView = (TextView) findViewById(R.id.copy_nacrash_log);
        final File crashDumpDir = new File(AppContext.getContext().getFilesDir(),
                ".dump_backup");
        StringBuilder stringBuilder = new StringBuilder("Nacrash info:\n");
        if (crashDumpDir.exists()) {
            File[] subFiles = crashDumpDir.listFiles();
            if (subFiles != null && subFiles.length > 0) {
                for (File f : subFiles) {
                    Date date = new Date(f.lastModified());
                    SimpleDateFormat dataFormat = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    stringBuilder.append(dataFormat.format(date)).append(" ")
                            .append(f.getName()).append("\n\n");
                }

                nacrashInfoView.setText(stringBuilder.toString());
                copyNacrashView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An existing destination is deleted and recreated before copyDirectory
                        // runs, so only files from the current dump directory end up in it.
                        File dest = new File(SysOSAPIv2.getInstance().getSdcardPath(), "dump_backup");
                        try {
                            if (dest.exists()) {
                                IO.deleteDirectory(dest);
                                dest.mkdirs();
                            }
                            IO.copyDirectory(crashDumpDir, dest);
                            Toast.makeText(AppContext.getContext(), "拷贝到 /sdcard/dump_backup", Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            // An IOException can come from the delete or the copy, so some files
                            // may already have been copied.
                            Toast.makeText(AppContext.getContext(), "Copy failed, the copy may be incomplete", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                // The button is hidden only when the directory exists but lists no files or cannot
                // be listed.
                copyNacrashView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the whole log as UTF-8 and splits it into records; an empty or missing file only shows
     * a toast and no adapter is set.
     */
    private void loadCrashLogs() {
        logListView = (ListView) findViewById(R.id.log_list);

        File errorFile = new File(SysOSAPIv2.getInstance().getOutputDirPath()
                + "/" + ERROR_LOG_FILE_NAME);
        if (errorFile != null && errorFile.exists()) {
            String log = readLogFile(errorFile, "UTF-8");
            if (TextUtils.isEmpty(log)) {
                showNoLogsToast();
            } else {
                final String[] logs = log.split("_\\u0024_");
                if (logs != null && logs.length >= 1) {
                    // Walks the records from last to first, so the record written last in the file
                    // appears at the top of the list.
                    for (int i = logs.length - 1; i >= 0; i--) {
                        if (!TextUtils.isEmpty(logs[i])) {
                            try {
                                JSONObject json = new JSONObject(logs[i]);
                                // Records lacking either key are dropped, and records that are not
                                // valid JSON are skipped by the empty catch.
                                if (json != null && json.has("time") && json.has("detail")) {
                                    HashMap<String, Object> item = new HashMap<>();
                                    item.put("time", json.opt("time"));
                                    item.put("detail", json.opt("detail"));
                                    logItems.add(item);
                                }
                            } catch (JSONException e) {
                            }
                        }
                    }

                    // The adapter is still attached when nothing parsed, so the list shows empty
                    // and a later clear works on the same list.
                    if (logItems == null || logItems.isEmpty()) {
                        showNoLogsToast();
                    }

                    // The "detail" value goes to tv_content and "time" to tv_time in each row.
                    logAdapter = new SimpleAdapter(this, logItems, R.layout.error_info_listitem,
                            new String[]{"detail", "time"}, new int[]{R.id.tv_content, R.id.tv_time});

                    logListView.setAdapter(logAdapter);
                    logListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                        @Override
                        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                            // The bounds check keeps a long press from reading past the list after
                            // it was cleared.
                            if (!logItems.isEmpty() && position < logItems.size()) {
                                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                String content = (String) logItems.get(position).get("detail");
                                Toast.makeText(getApplication(), "已复制到剪贴板", Toast.LENGTH_LONG).show();
                                cmb.setText(content.trim());
                            }
                            // The long press is reported as unconsumed even after copying.
                            return false;
                        }
                    });
                } else {
                    showNoLogsToast();
                }
            }
        } else {
            showNoLogsToast();
        }
    }

    private void showNoLogsToast() {
        Toast.makeText(this, "No crash logs!", Toast.LENGTH_SHORT).show();
    }

    /**
     * 读取文件，读取失败时返回空串
     *
     * @param file
     * @param charset
     * @return string
     * @throws IllegalArgumentException file不是文件时
     */
    public String readLogFile(File file, String charset) {
        String str = "";
        if (!file.isFile()) {
            throw new IllegalArgumentException(file.getAbsolutePath() + " is not a File");
        }

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            byte[] tmpBuffer = new byte[65536];
            StreamUtils.copyStream(new FileInputStream(file), outputStream, tmpBuffer);
            str = new String(outputStream.toString(charset));
        } catch (FileNotFoundException e) {

        } catch (UnsupportedEncodingException e) {

        } catch (IOException e) {

        }
        return str;
    }

}
