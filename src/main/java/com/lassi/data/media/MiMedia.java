/*
 * Holds one media store row the picker lists: its id, display name, file path and duration, which
 * is 0 for images. It is Parcelable so that a list of picked items can go back to the caller in a
 * result Intent. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them (long, string, string, long), so changing one side means changing the other.
 */
package com.lassi.data.media;

import android.os.Parcel;
import android.os.Parcelable;

/** One picked item of the device's media. */
public class MiMedia implements Parcelable {
    private final long id;
    private final String name;
    private final String path;
    private final long duration;

    public MiMedia(long id, String name, String path, long duration) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.duration = duration;
    }

    protected MiMedia(Parcel in) {
        this(in.readLong(), in.readString(), in.readString(), in.readLong());
    }

    public String getPath() {
        return path;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeLong(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MiMedia> CREATOR = new Creator<MiMedia>() {
        @Override
        public MiMedia createFromParcel(Parcel in) {
            return new MiMedia(in);
        }

        @Override
        public MiMedia[] newArray(int size) {
            return new MiMedia[size];
        }
    };
}
