/*
 * Describes one user avatar image by its address, an image id and a review status taken from the
 * STATUS_ constants, and parcels id, url and status in that order. isEditing is not written to the
 * parcel, so an object rebuilt from a Parcel always has it false.
 */
package rallaren.irm.mobile.data;

import android.os.Parcel;
import android.os.Parcelable;

public class HeadPortrait implements Parcelable{
    /**
     * Values for status. The negative TOADD lies outside the 0 to 2 range that the other three
     * use.
     */
    public static final int STATUS_REVIEWING = 0;
    public static final int STATUS_REVIEWED = 1;
    public static final int STATUS_USING = 2;
    public static final int STATUS_TOADD = -1;
    
    public String url;
    public int imgId;
    public int status;
    public boolean isEditing;

    public HeadPortrait() {
    }
    public HeadPortrait(String url,int status,int imgId) {
        this.imgId = imgId;
        this.url = url;
        this.status = status;
    }
    
    /**
     * The order must match writeToParcel: imgId, then url, then status.
     */
    public HeadPortrait(Parcel in) {
        this.imgId = in.readInt();
        this.url = in.readString();
        this.status = in.readInt();
    }

    public static final Parcelable.Creator<HeadPortrait> CREATOR = new Creator<HeadPortrait>() {
        @Override
        public HeadPortrait[] newArray(int size) {
            return new HeadPortrait[size];
        }
        
        @Override
        public HeadPortrait createFromParcel(Parcel in) {
            return new HeadPortrait(in);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(imgId);
        dest.writeString(url);
        dest.writeInt(status);
    }

    @Override
    public String toString() {
        return "HeadPortrait [imgId=" + imgId + ", url=" + url + ", status=" + status + "]";
    }
}
