/*
 * Describes one app release and its update rules, and carries it between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel read and write the eight fields in the same
 * order, and CREATOR rebuilds instances from that stream. Any field that is added or moved must
 * therefore change both methods together.
 */
package club.pellerio.support.upgrade;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

public class Upgrade implements Parcelable {
    @Keep public String version;
    @Keep public int updateState;
    @Keep public String updateTip;
    @Keep public String updateAddress;
    @Keep public String updateDetails;
    @Keep public boolean clearData;
    @Keep public String publishTime;
    @Keep public String appSize;

    public Upgrade(Parcel src) {
        version = src.readString();
        updateState = src.readInt();
        updateTip = src.readString();
        updateAddress = src.readString();
        updateDetails = src.readString();
        // clearData travels as a byte, written as 1 or 0 in writeToParcel, and any non-zero byte
        // reads back as true.
        clearData = src.readByte() != 0;
        publishTime = src.readString();
        appSize = src.readString();
    }

    public boolean isForcedUpdate() {
        // Only state 1 forces the update: cancelling it leaves the app.
        return updateState == 1;
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(version);
        dest.writeInt(updateState);
        dest.writeString(updateTip);
        dest.writeString(updateAddress);
        dest.writeString(updateDetails);
        dest.writeByte((byte) (clearData ? 1 : 0));
        dest.writeString(publishTime);
        dest.writeString(appSize);
    }

    public static final Creator<Upgrade> CREATOR = new Creator() {
        @Override public Upgrade createFromParcel(Parcel source) {
            return new Upgrade(source);
        }

        @Override public Upgrade[] newArray(int size) {
            return new Upgrade[size];
        }
    };
}
