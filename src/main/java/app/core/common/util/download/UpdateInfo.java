/*
 * Holds one offered update and carries it between screens as a Parcelable. writeToParcel writes
 * the fields in a fixed order, and the Parcel constructor reads them back in that same order
 * through the main constructor, then restores downId.
 */
package app.core.common.util.download;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * An offered app update as the update screen shows it; downId is the DownloadManager id once the
 * download was started (0 before).
 */
public class UpdateInfo implements Parcelable {
    public String versionLabel;
    public String title;
    public String info;
    public String url;
    public String size;
    public int force;
    public String state;
    public List<String> changeList;
    public long downId;

    public UpdateInfo(String versionLabel, String title, String info, String url, String size,
                      int force, String state, List<String> changeList) {
        this.versionLabel = versionLabel;
        this.title = title;
        this.info = info;
        this.url = url;
        this.size = size;
        this.force = force;
        this.state = state;
        // A null list becomes empty, so readers can iterate changeList without a null check; this
        // also covers a null list read back from a parcel.
        this.changeList = changeList == null ? new ArrayList<>() : changeList;
    }

    /**
     * Java evaluates the arguments left to right, so the reads follow the order writeToParcel
     * used: five strings, force, state, the list, then downId; changing only one side mixes up the
     * fields.
     */
    protected UpdateInfo(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readInt(), in.readString(), in.createStringArrayList());
        // downId is not a constructor parameter, so it is read last, which matches its last place
        // in writeToParcel.
        downId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(versionLabel);
        dest.writeString(title);
        dest.writeString(info);
        dest.writeString(url);
        dest.writeString(size);
        dest.writeInt(force);
        dest.writeString(state);
        dest.writeStringList(changeList);
        dest.writeLong(downId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UpdateInfo> CREATOR = new Creator<UpdateInfo>() {
        @Override
        public UpdateInfo createFromParcel(Parcel in) {
            return new UpdateInfo(in);
        }

        @Override
        public UpdateInfo[] newArray(int size) {
            return new UpdateInfo[size];
        }
    };
}
