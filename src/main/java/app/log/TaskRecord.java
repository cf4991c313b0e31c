/*
 * Mutable record of eleven public fields that can be copied in memory with clone or sent through
 * an Android Parcel. writeToParcel and the Parcel constructor must handle the fields in the same
 * order and with the same types, and CREATOR is how the platform reaches that constructor. Both
 * clone paths give a shallow copy whose strings are shared.
 */
package app.log;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class TaskRecord implements Cloneable, Parcelable {
    public int kind;
    public String title;
    public String path;
    public long startTime;
    public long endTime;
    public long length;
    public String summary;
    public String note;
    public String label;
    public int count;
    public String tag;

    /**
     * Leaves every string null and every number 0; Parcel writeString and readString carry null
     * through, so such an instance round-trips.
     */
    public TaskRecord() {}

    @NonNull
    @Override
    public TaskRecord clone() {
        // super.clone cannot throw here because the class implements Cloneable, so the manual copy
        // below is only a fallback that yields the same field values.
        TaskRecord mine = null;
        try {
            mine = (TaskRecord) super.clone();
        } catch (CloneNotSupportedException e) {
            //ignored
        }
        if (mine == null) {
            mine = new TaskRecord();
            mine.kind = kind;
            mine.title = title;
            mine.path = path;
            mine.startTime = startTime;
            mine.endTime = endTime;
            mine.length = length;
            mine.summary = summary;
            mine.note = note;
            mine.label = label;
            mine.count = count;
            mine.tag = tag;
        }
        return mine;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order is int, two strings, three longs, three strings, int, string; the Parcel
        // constructor reads in exactly this sequence, so a new field goes at the same position in
        // both.
        parcel.writeInt(kind);
        parcel.writeString(title);
        parcel.writeString(path);
        parcel.writeLong(startTime);
        parcel.writeLong(endTime);
        parcel.writeLong(length);
        parcel.writeString(summary);
        parcel.writeString(note);
        parcel.writeString(label);
        parcel.writeInt(count);
        parcel.writeString(tag);
    }

    /**
     * The platform looks up this static by the name CREATOR; createFromParcel delegates to the
     * Parcel constructor.
     */
    public static final Creator<TaskRecord> CREATOR = new Creator<TaskRecord>() {
        @Override
        public TaskRecord createFromParcel(Parcel parcel) {
            return new TaskRecord(parcel);
        }

        @Override
        public TaskRecord[] newArray(int i) {
            return new TaskRecord[i];
        }
    };

    public TaskRecord(Parcel parcel) {
        kind = parcel.readInt();
        title = parcel.readString();
        path = parcel.readString();
        startTime = parcel.readLong();
        endTime = parcel.readLong();
        length = parcel.readLong();
        summary = parcel.readString();
        note = parcel.readString();
        label = parcel.readString();
        count = parcel.readInt();
        tag = parcel.readString();
    }
}
