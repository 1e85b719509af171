/*
 * Describes one component by id, version and file Uri, and rejects bad data when constructed.
 * Equality uses only id and version. The Parcelable support writes the three fields in a fixed
 * order and reads them back in that same order.
 */
package com.baidu.mapframework.component.runtime;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.baidu.mapframework.exception.CoreSimpleException;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("ALL")
public class ComInfo implements Parcelable {

    private final String componentId;
    private final String componentVersion;
    private final Uri uri;

    /**
     * Throws CoreSimpleException as soon as any check in validate() fails, so no invalid instance
     * escapes from this constructor.
     */
    public ComInfo(@NotNull final String id,
                   @NotNull final String version,
                   @NotNull final Uri uri) throws CoreSimpleException {
        this.componentId = id;
        this.componentVersion = version;
        this.uri = uri;
        validate();
    }

    @NotNull
    public String getComponentId() {
        return componentId;
    }

    @NotNull
    public String getComponentVersion() {
        return componentVersion;
    }

    @NotNull
    public Uri getUri() {
        return uri;
    }

    /**
     * The id must be non-empty and start with "map.android.baidu.". The version must be 3 or 4
     * dot-separated integers: "1.2.3" passes, while "1.2" and "1.x.3" fail. The Uri's last path
     * segment must start with id_version, for example "map.android.baidu.x_1.2.3.zip".
     */
    private void validate() throws CoreSimpleException {
        if (TextUtils.isEmpty(componentId))
            throw new CoreSimpleException("com check: 组件id为空");
        if (!componentId.startsWith("map.android.baidu."))
            throw new CoreSimpleException("com check: 组件id格式错误");
        if (TextUtils.isEmpty(componentVersion))
            throw new CoreSimpleException("com check: 组件version为空");

        final String[] items = componentVersion.split("\\.");
        if (items.length != 3 && items.length != 4)
            throw new CoreSimpleException("com check: version格式错误");
        try {
            for (final String item : items)
                Integer.parseInt(item);
        } catch (final NumberFormatException e) {
            throw new CoreSimpleException("com check: version格式错误");
        }

        if (uri == null)
            throw new CoreSimpleException("com check: 组件文件为空");
        final String fileName = uri.getLastPathSegment();
        final String prefix = componentId + '_' + componentVersion;
        if (!fileName.startsWith(prefix))
            throw new CoreSimpleException("com check: 路径与id和version不匹配");
    }

    /**
     * The Uri is ignored here, so two infos with the same id and version but different files are
     * equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final ComInfo other = (ComInfo) o;
        return componentId.equals(other.componentId) && componentVersion.equals(other.componentVersion);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields as equals, keeping the two consistent.
        int result = componentId.hashCode();
        result = 31 * result + componentVersion.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Com{" +
                "id='" + componentId + '\'' +
                ", version='" + componentVersion + '\'' +
                ", uri=" + uri +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor below.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(componentId);
        dest.writeString(componentVersion);
        dest.writeParcelable(uri, flags);
    }

    /**
     * Skips validate(), so a parcelled instance is not rechecked. The Uri is read with the system
     * class loader.
     */
    private ComInfo(final Parcel in) {
        this.componentId = in.readString();
        this.componentVersion = in.readString();
        this.uri = in.readParcelable(ClassLoader.getSystemClassLoader());
    }

    public static final Creator<ComInfo> CREATOR = new Creator<ComInfo>() {
        @Override
        public ComInfo createFromParcel(final Parcel source) {
            return new ComInfo(source);
        }

        @Override
        public ComInfo[] newArray(final int size) {
            return new ComInfo[size];
        }
    };
}
