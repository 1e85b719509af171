/*
 * Decides whether a new location fix, together with a list of float entries, differs from the
 * previous call, and remembers the last fix and entries between calls. isChanged is the entry
 * point: it compares through matchesLast and then overwrites the stored state. accumulateDeviation
 * is separate and sums deviations from values taken from ReferenceGrid.
 */
package com.baidu.location.indoor.mapversion.vdr;

import android.location.Location;

import java.util.ArrayList;

public class VdrLocationFilter
{
    public ArrayList<ArrayList<Float>> lastEntries = null;
    public float lastSpeed = -1.0F;
    public double lastLatitude = -1.0D;
    public double lastLongitude = -1.0D;

    public VdrLocationFilter()
    {
    }

    // true when the location is unchanged or every non-empty entry was already seen last time
    private boolean matchesLast(Location location, ArrayList<ArrayList<Float>> entries)
    {
        boolean matches = true;
        if(this.lastEntries == null)
        {
            matches = false;
        }
        else if(entries != null && entries.size() != 0
                && (!(location.getSpeed() > 0.0F) || location.getLatitude() != this.lastLatitude
                || location.getLongitude() != this.lastLongitude || location.getSpeed() != this.lastSpeed))
        {
            // This loop is reached only when entries has items and the fix is not a repeat while
            // moving. A positive speed with the same latitude, longitude and speed as last time
            // returns true without comparing entries. Each non-empty entry must equal some stored
            // entry under ArrayList.equals, and null or empty entries are ignored.
            for(int index = 0; index < entries.size(); index++)
            {
                if(entries.get(index) != null && entries.get(index).size() != 0)
                {
                    boolean found = false;

                    for(int lastIndex = 0; lastIndex < this.lastEntries.size(); lastIndex++)
                    {
                        ArrayList<Float> lastEntry = this.lastEntries.get(lastIndex);

                        if(lastEntry != null && lastEntry.size() > 0 && lastEntry.equals(entries.get(index)))
                        {
                            found = true;
                        }
                    }

                    if(!found)
                    {
                        return false;
                    }
                }
            }
        }
        return matches;
    }

    /**
     * Adds |value - reference[0]| to sum only when reference[0] is below 9999 and the gap exceeds
     * twice reference[1]. With reference {50, 3} and value 58, the gap of 8 exceeds 6, so sum
     * grows by 8; with value 55, sum is returned unchanged.
     */
    public double accumulateDeviation(double sum, double x, double y, double value)
    {
        double result = sum;
        double[] reference = com.baidu.location.geo.ReferenceGrid.getInstance().getReference(x, y);

        if(reference[0] < 9999.0D)
        {
            double deviation = Math.abs(value - reference[0]);

            if(deviation > reference[1]*2.0D)
            {
                result += deviation;
            }
        }

        return result;
    }

    /**
     * Returns true on the first call, because nothing is stored yet. entries must be non-null
     * because it is cloned. The clone is shallow, so the inner lists stay shared with the caller.
     */
    public boolean isChanged(Location location, ArrayList<ArrayList<Float>> entries)
    {
        boolean matches = matchesLast(location, entries);
        this.lastEntries = (ArrayList<ArrayList<Float>>)entries.clone();
        this.lastSpeed = location.getSpeed();
        this.lastLongitude = location.getLongitude();
        this.lastLatitude = location.getLatitude();
        return !matches;
    }
}
