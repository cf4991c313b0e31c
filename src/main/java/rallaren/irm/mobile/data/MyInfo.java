/*
 * Holds the signed-in user's profile response: a MyInfoItem and an address string on top of
 * BaseBean. It is parcelled in the order BaseBean, szseAddress, items. Here the string precedes
 * the nested object, so the constructor must read szseAddress before items.
 */
package rallaren.irm.mobile.data;

import android.os.Parcel;
import android.os.Parcelable;

public class MyInfo extends BaseBean implements Parcelable {
    public String szseAddress;
    public MyInfoItem items = new MyInfoItem();
    
    public MyInfo() {
    }
    
    public MyInfo(Parcel parcel) {
        super(parcel);
        szseAddress = parcel.readString();
        items = (MyInfoItem) parcel.readValue(MyInfoItem.class.getClassLoader());
    }
    
    public static final Parcelable.Creator<MyInfo> CREATOR = new Creator<MyInfo>() {
        @Override
        public MyInfo[] newArray(int size) {
            return new MyInfo[size];
        }
        
        @Override
        public MyInfo createFromParcel(Parcel in) {
            return new MyInfo(in);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(szseAddress);
        parcel.writeValue(items);
    }

    @Override
    public String toString() {
        // code and msg are not declared in this class; they come from BaseBean.
        return "MyInfo [szseAddress=" + szseAddress + ", items=" + items
                + ", code=" + code + ", msg=" + msg + "]";
    }
}
