/*
 * Buffers VDR log records, stores them in the SQLite table LOG and uploads them. addLog queues
 * Bundles carrying "time" and "data" in memory and writes them all in one statement once twenty
 * are queued; flushOne writes whatever is queued. Only the 3000 rows with the newest timestamps
 * are kept. uploadStoredLogs sends the newest 20 rows through BatchUploadTask and deletes them
 * only after a response that parses as JSON. uploadLog sends one record at once through
 * SingleUploadTask without touching the table. The database handle comes from VdrManager when the
 * singleton is built.
 */
package com.baidu.location.indoor.mapversion.vdr;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.baidu.location.Jni;
import com.baidu.location.common.CuidManager;
import com.baidu.location.common.DeviceUtils;
import com.baidu.location.common.LocationDomainController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class VdrLogStore
{
    private static VdrLogStore instance = null;
    
    private static Object syncLock = new Object();
    
    /**
     * Deletes every row outside the 3000 largest timestamps; it runs after each insert batch.
     */
    private static final String TRIM_SQL;
    
    /**
     * Selects the newest 20 rows, which is the size of one batch upload.
     */
    private static final String QUERY_SQL;
    
    /**
     * Taken from VdrManager at construction; this class neither opens nor closes it.
     */
    private final SQLiteDatabase database = VdrManager.getInstance().getDatabase();
    
    /**
     * Records waiting to be written; created on the first addLog and emptied by each flush.
     */
    private List<Bundle> pendingLogs;
    
    private BatchUploadTask batchUploadTask;
    
    private SingleUploadTask singleUploadTask;
    
    static
    {
        TRIM_SQL = String.format(Locale.US,
                "DELETE FROM LOG WHERE timestamp NOT IN (SELECT timestamp FROM LOG ORDER BY timestamp DESC LIMIT %d);",
                Integer.valueOf(3000));
        QUERY_SQL = String.format(Locale.US, "SELECT * FROM LOG ORDER BY timestamp DESC LIMIT %d;",
                Integer.valueOf(20));
    }
    
    private VdrLogStore()
    {
        this.pendingLogs = null;
        this.batchUploadTask = null;
        this.singleUploadTask = null;
        
        // The table is created only if the handle is open. timestamp is the primary key, so when
        // two records share a time only the first is kept.
        if(this.database != null && this.database.isOpen())
        {
            try
            {
                String createSql =
                        "CREATE TABLE IF NOT EXISTS LOG(timestamp LONG PRIMARY KEY, log VARCHAR(4000))";
                this.database.execSQL(createSql);
            }
            catch(Exception e)
            {
            }
        }
    }
    
    /**
     * Lazy singleton guarded by syncLock.
     */
    public static VdrLogStore getInstance()
    {
        synchronized(VdrLogStore.syncLock)
        {
            if(VdrLogStore.instance == null)
            {
                VdrLogStore.instance = new VdrLogStore();
            }
        }

        return VdrLogStore.instance;
    }
    
    // writes the pending logs once at least minCount are queued
    private void flushLogs(int minCount)
    {
        // With minCount 20 from addLog, the nineteenth record still waits and the twentieth
        // triggers the write. flushOne passes 1, so any queued record is written.
        if(this.pendingLogs != null && this.pendingLogs.size() >= minCount)
        {
            try
            {
                StringBuffer buffer = new StringBuffer();
                int index = 0;
                
                while(index < this.pendingLogs.size())
                {
                    Bundle log = this.pendingLogs.get(index);
                    long time = log.getLong("time");
                    String data = log.getString("data");
                    // Data is encoded before it is stored, so rows already hold the encoded form
                    // that BatchUploadTask sends unchanged.
                    data = Jni.encodeOfflineLocationUpdateRequest(data);
                    
                    // Builds one statement for all records; two records give INSERT OR IGNORE INTO
                    // LOG SELECT t1,"d1" UNION ALL SELECT t2,"d2". OR IGNORE drops any row whose
                    // timestamp already exists.
                    if(index == 0)
                    {
                        buffer.append(String.format(Locale.US, "INSERT OR IGNORE INTO LOG SELECT %d,\"%s\"", Long.valueOf(time), data));
                    }
                    else
                    {
                        buffer.append(String.format(Locale.US, " UNION ALL SELECT %d,\"%s\"", Long.valueOf(time), data));
                    }
                    
                    ++index;
                }
                
                buffer.append(";");
                this.database.execSQL(buffer.toString());
                this.database.execSQL(VdrLogStore.TRIM_SQL);
            }
            catch(Throwable e)
            {
            }
            
            // The queue is cleared whether or not the write succeeded.
            this.pendingLogs.clear();
        }
    }
    
    /**
     * Takes the comma-separated list built by BatchUploadTask, such as "1001,1002"; null or empty
     * input deletes nothing.
     */
    private void deleteLogs(String timestamps)
    {
        if(timestamps != null)
        {
            String deleteSql = String.format("DELETE FROM LOG WHERE timestamp in (%s);", timestamps);
            
            try
            {
                if(timestamps.length() <= 0)
                {
                    return;
                }
                
                this.database.execSQL(deleteSql);
            }
            catch(Throwable e)
            {
            }
        }
    }
    
    /**
     * Reads the newest 20 rows into Bundles with the same "time" and "data" keys that addLog uses.
     * Returns null when the table is empty or the query fails, and closes the cursor whenever one
     * was opened.
     */
    private ArrayList<Bundle> queryLogs()
    {
        Cursor cursor = null;
        ArrayList<Bundle> logs = null;
        try
        {
            cursor = this.database.rawQuery(VdrLogStore.QUERY_SQL, null);
            
            if(cursor != null && cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                
                while(!cursor.isAfterLast())
                {
                    Bundle log = new Bundle();
                    // Column 1 is the log text and column 0 the timestamp, matching the column
                    // order of CREATE TABLE.
                    log.putString("data", cursor.getString(1));
                    log.putLong("time", cursor.getLong(0));
                    
                    if(logs == null)
                    {
                        logs = new ArrayList<Bundle>();
                    }
                    
                    logs.add(log);
                    cursor.moveToNext();
                }
            }
            
            if(cursor == null)
            {
                return logs;
            }
        }
        catch(Throwable e)
        {
            if(cursor != null)
            {
                try
                {
                    cursor.close();
                }
                catch(Throwable closeError)
                {
                }
            }
            
            return logs;
        }
        
        try
        {
            cursor.close();
        }
        catch(Throwable e)
        {
        }
        
        return logs;
    }
    
    public void addLog(Bundle log)
    {
        if(log != null)
        {
            if(this.pendingLogs == null)
            {
                this.pendingLogs = new ArrayList<Bundle>();
            }
            
            this.pendingLogs.add(log);
            this.flushLogs(20);
        }
    }
    
    /**
     * Encodes the record and starts a single request. The return value only says that a request
     * was started, not that the server accepted it.
     */
    public boolean uploadLog(String log)
    {
        if(this.singleUploadTask == null)
        {
            this.singleUploadTask = new SingleUploadTask();
        }
        
        String encoded = Jni.encodeOfflineLocationUpdateRequest(log);
        return this.singleUploadTask.upload(encoded);
    }
    
    /**
     * Uploads stored rows only while VdrManager is not started, and returns true only when a batch
     * request was started.
     */
    public boolean uploadStoredLogs()
    {
        boolean started = true;
        
        if(VdrManager.getInstance().isStarted())
        {
            started = false;
        }
        else
        {
            if(this.batchUploadTask == null)
            {
                this.batchUploadTask = new BatchUploadTask();
            }
            
            if(this.batchUploadTask.upload() != true)
            {
                started = false;
            }
        }
        
        return started;
    }
    
    public void flushOne()
    {
        this.flushLogs(1);
    }
    
    /**
     * Uploads one batch of stored rows and deletes them after a successful reply. isRunning blocks
     * overlapping batches, and failCount counts consecutive failures.
     */
    private class BatchUploadTask extends LocationDomainController
    {
        private String timestamps = null;
        private List<String> logs = null;
        private boolean isRunning = false;
        private boolean isSuccess = false;
        private int failCount = 0;

        BatchUploadTask()
        {
            this.params = new HashMap();
            this.failCount = 0;
        }

        /**
         * Refuses while a request is in flight or once ten consecutive failures are counted;
         * failCount resets only on a successful response. Otherwise it copies the data of up to 20
         * stored rows into logs and joins their timestamps into a comma list. It returns false
         * when there is nothing to send.
         */
        private boolean upload()
        {
            boolean started = true;
            boolean result;

            if(this.isRunning)
            {
                result = false;
            }
            else if(this.failCount >= 10)
            {
                result = false;
            }
            else
            {
                ArrayList<Bundle> stored = VdrLogStore.this.queryLogs();

                if(stored != null && stored.size() > 0)
                {
                    int index = 0;

                    while(index < stored.size())
                    {
                        if(this.logs == null)
                        {
                            this.logs = new ArrayList<String>();
                        }

                        this.logs.add(stored.get(index).getString("data"));

                        if(index == 0)
                        {
                            // For rows timed 1001 and 1002, the list becomes "1001,1002", the form
                            // that deleteLogs places inside IN (...).
                            this.timestamps = "" + stored.get(index).getLong("time");
                        }
                        else
                        {
                            StringBuilder builder = new StringBuilder();
                            this.timestamps = builder.append(this.timestamps).append(",").append(stored.get(index).getLong("time")).toString();
                        }

                        ++index;
                    }
                }

                if(this.logs != null && this.logs.size() > 0)
                {
                    // isRunning stays set until onRequestResult runs, which blocks a second batch
                    // in the meantime.
                    this.isRunning = true;
                    startRequest(DeviceUtils.getServerUrl());
                }
                else
                {
                    started = false;
                }

                result = started;
            }

            return result;
        }

        @Override
        public void buildRequest()
        {
            this.params.clear();
            this.params.put("qt", "cltrw");
            int index = 0;

            while(index < this.logs.size())
            {
                // Each record goes under its own indexed key, cltr[0], cltr[1] and so on, in
                // newest-first order.
                this.params.put("cltr["+index+"]", this.logs.get(index));
                ++index;
            }

            this.params.put("cfg", Integer.valueOf(1));
            // info and trtm are rebuilt for each request, so every send carries the current time.
            this.params.put("info", Jni.encode(CuidManager.getInstance().getDeviceInfo() + "&isvdr=1"));
            String time = String.format(Locale.CHINA, "%d", Long.valueOf(System.currentTimeMillis()));
            this.params.put("trtm", time);
        }

        @Override
        public void onRequestResult(boolean success)
        {
            this.isSuccess = false;

            // Any response that parses as a JSON object counts as success; its content is not
            // checked.
            if(success && this.response != null)
            {
                try
                {
                    new JSONObject(this.response);
                    this.isSuccess = true;
                }
                catch(Exception e)
                {
                }
            }

            if(!this.isSuccess)
            {
                ++this.failCount;
            }

            // The uploaded rows are deleted only on success, using the timestamp list captured in
            // upload; on failure they stay in the table.
            if(this.isSuccess)
            {
                this.failCount = 0;
                VdrLogStore.this.deleteLogs(this.timestamps);
            }

            // logs is emptied in both cases, so the next upload starts from a fresh query.
            this.logs.clear();
            this.isRunning = false;
        }
    }

    /**
     * Sends one record at once as cltr[0], with the same extra parameters as a batch; it keeps no
     * queue and never touches the table.
     */
    private class SingleUploadTask extends LocationDomainController
    {
        private String data = null;
        private boolean isBusy = false;
        private boolean isSuccess = false;

        SingleUploadTask()
        {
            this.params = new HashMap();
        }

        /**
         * A null record starts nothing and returns false.
         */
        private boolean upload(String data)
        {
            boolean started;

            if(data != null)
            {
                this.data = data;
                startRequest(DeviceUtils.getServerUrl());
                started = true;
            }
            else
            {
                started = false;
            }

            return started;
        }

        @Override
        public void buildRequest()
        {
            this.params.clear();
            this.params.put("qt", "cltrw");
            this.params.put("cltr[0]", this.data);
            this.params.put("cfg", Integer.valueOf(1));
            this.params.put("info", Jni.encode(CuidManager.getInstance().getDeviceInfo() + "&isvdr=1"));
            String time = String.format(Locale.CHINA, "%d", Long.valueOf(System.currentTimeMillis()));
            this.params.put("trtm", time);
        }

        @Override
        public void onRequestResult(boolean success)
        {
            // isSuccess becomes true only when the response parses as JSON.
            this.isSuccess = false;

            if(success)
            {
                if(this.response != null)
                {
                    try
                    {
                        new JSONObject(this.response);
                        this.isSuccess = true;
                    }
                    catch(Exception e)
                    {
                    }
                }
            }
        }
    }
}
