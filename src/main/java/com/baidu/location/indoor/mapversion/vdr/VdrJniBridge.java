/*
 * A thin static bridge to the native VDR engine in IndoorJni: sensor samples go in through
 * pushSensorData, and results come out through getVdrResult. Both of those methods hold the same
 * static lock, so a push and a read never run in native code at the same time. Each native call
 * catches exceptions and only prints them.
 */
package com.baidu.location.indoor.mapversion.vdr;

import android.os.Build;

import com.baidu.location.indoor.mapversion.IndoorJni;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class VdrJniBridge
{
    /**
     * Taken by pushSensorData and getVdrResult; startVdr and stopVdr do not take it.
     */
    private static Lock lock = new ReentrantLock();
    
    public VdrJniBridge()
    {
    }
    
    public static void startVdr()
    {
        try
        {
            IndoorJni.startVdr();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Samples are dropped while native code is unavailable. An array of three or more values
     * passes its first three. An array of one or two passes its first value, with zeros in the
     * other slots. An empty array passes nothing. Both the wall-clock time and the event timestamp
     * are forwarded.
     */
    public static synchronized void pushSensorData(int type, float[] values, long timestamp)
    {
        lock.lock();
        
        try
        {
            if(!isAvailable() || values == null)
            {
                return;
            }
            
            if(values.length >= 3)
            {
                IndoorJni.vdrPhs(type, values[0], values[1], values[2], System.currentTimeMillis(), timestamp);
                return;
            }
            
            if(values.length >= 1)
            {
                IndoorJni.vdrPhs(type, values[0], 0.0F, 0.0F, System.currentTimeMillis(), timestamp);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return;
        }
        finally
        {
            lock.unlock();
        }
    }
    
    public static void stopVdr()
    {
        try
        {
            // If stopVdr throws, resetVdrPf is skipped.
            IndoorJni.stopVdr();
            IndoorJni.resetVdrPf();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    
    public static boolean isAvailable()
    {
        // Below API level 19 this returns false, whatever the native state.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
        {
            return false;
        }

        return IndoorJni.loaded;
    }
    
    public static float[] getVdrResult()
    {
        lock.lock();
        
        try
        {
            // Returns the array the native side produces, or null when the call throws.
            return IndoorJni.vdrPgo();
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
        finally
        {
            lock.unlock();
        }
    }
}
