/*
 * Keeps a short crash history in a private SharedPreferences file, keyed by a start time written
 * as a decimal string. A start is saved with recordStart, and markCrashed later takes the same
 * time and prefixes that record's value with "crash:". trimRecords keeps the five greatest keys in
 * string order, and shouldRollback returns true once the newest three records are all crashes of
 * this guard's patch version. Every method does nothing, or returns false, when prefs is null.
 */
package com.baidu.needle.loader.patch;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class CrashGuard {

    public final static int TIMEOUT_MS = 5 * 1000;

    private static final int CRASH_THRESHOLD = 3;
    private static final int MAX_RECORDS = 5;
    private static final String CRASH_PREFIX = "crash:";

    private final String patchVersion;
    private SharedPreferences prefs = null;

    public CrashGuard(Context context, String patchver) {
        prefs = context.getSharedPreferences("needle_start_crash",Context.MODE_PRIVATE);
        this.patchVersion = patchver;
    }

    /**
     * Overwrites any record with the same time key, and commit writes it to disk before returning;
     * an empty version writes nothing.
     */
    public void recordStart(long time) {
        if (prefs != null && !TextUtils.isEmpty(patchVersion)) {
            prefs.edit().putString(String.valueOf(time), patchVersion).commit();
        }
    }

    /**
     * Only an existing record with a non-empty value is marked, so a time never passed to
     * recordStart leaves the store unchanged.
     */
    public void markCrashed(long time) {
        if (prefs != null && prefs.contains(String.valueOf(time))) {
            String value = prefs.getString(String.valueOf(time), "");

            if (!TextUtils.isEmpty(value)) {
                prefs.edit().putString(String.valueOf(time), CRASH_PREFIX + value).commit();
            }
        }
    }

    public void trimRecords() {
        if (prefs != null) {
            try {
                Map<String, ?> allRecord = prefs.getAll();
                // Example: with seven records the loop removes the first two keys in ascending
                // string order, and five remain.
                if (allRecord.size() > MAX_RECORDS) {
                    ArrayList<String> timekeys = new ArrayList<String>();
                    timekeys.addAll(allRecord.keySet());
                    Collections.sort(timekeys);
                    SharedPreferences.Editor editor = prefs.edit();
                    for (int i = 0; i < timekeys.size() - MAX_RECORDS; i ++) {
                        editor.remove(timekeys.get(i));
                    }
                    editor.commit();
                }
            } catch (Exception ex) {
                //ignore it
            }

        }
    }

    public boolean shouldRollback() {
        if (prefs != null && !TextUtils.isEmpty(patchVersion)) {
            try {
                Map<String, ?> allRecord = prefs.getAll();
                // With fewer than three records the threshold can't be reached, so the scan is
                // skipped.
                if (allRecord.size() >= CRASH_THRESHOLD) {

                    ArrayList<String> timekeys = new ArrayList<String>();
                    timekeys.addAll(allRecord.keySet());
                    Collections.sort(timekeys);
                    int crashcount = 0;
                    // Walks from the greatest key down, and the first value that isn't "crash:"
                    // plus this version ends the scan with false, so only an unbroken run counts.
                    // Example: keys t1..t4 hold v, crash:v, crash:v, crash:v; t4, t3 and t2 count
                    // 1, 2, 3, and the method returns true.
                    for (int i = timekeys.size() - 1; i >= 0; i --) {
                        String key = timekeys.get(i);
                        Object value = allRecord.get(key);
                        if ((CRASH_PREFIX + patchVersion).equals(value)) {
                            crashcount++;
                            if (crashcount >= CRASH_THRESHOLD) {
                                return true;
                            }
                        } else {
                            return false;
                        }
                    }
                }
            } catch (Exception ex) {
                //ignore it
            }

        }
        return false;
    }

}
