/*
 * Wraps one Bundle so it can cross a Parcel. writeToParcel writes only the bundle, and CREATOR
 * reads it back in the same order, giving an item holding an equivalent bundle.
 */
package com.baidu.nplatform.comjni.tools;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ParcelItem implements Parcelable {
    private Bundle mBundle;

    public void setBundle(Bundle b) {
        mBundle = b;
    }

    public Bundle getBundle() {
        return mBundle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(mBundle);
    }

    /**
     * Android looks up this static field by name to rebuild instances, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<ParcelItem> CREATOR = new Creator<ParcelItem>() {
        @Override
        public ParcelItem createFromParcel(Parcel parcel) {
            ParcelItem item = new ParcelItem();
            item.setBundle(parcel.readBundle());
            return item;
        }

        @Override
        public ParcelItem[] newArray(int size) {
            return new ParcelItem[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the contents carry no file descriptors.
        return 0;
    }
}
