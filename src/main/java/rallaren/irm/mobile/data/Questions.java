/*
 * Holds a page of question entries with paging info and two web addresses, and moves them through
 * Android Parcels after BaseBean's own share. page is stored with writeValue and the items list
 * with writeList, and the Parcel constructor reads them back in the same order.
 */
package rallaren.irm.mobile.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Questions extends BaseBean implements Parcelable {
    public Page                 page;
    public String               webAddress;
    public String               szseAddress;
    public ArrayList<QuestionItem> items       = new ArrayList<QuestionItem>();
    /**
     * uWebAddress and cWebAddress are neither written to the parcel nor printed by toString, so a
     * Questions rebuilt through CREATOR always has them null.
     */
    public String uWebAddress;
    public String cWebAddress;

    public Questions() {

    }

    public Questions(Parcel source) {
        super(source);
        // readValue needs Page's class loader to rebuild the object writeValue stored, and returns
        // null if null was written.
        page = (Page) source.readValue(Page.class.getClassLoader());
        webAddress = source.readString();
        szseAddress = source.readString();
        items = source.readArrayList(QuestionItem.class.getClassLoader());
    }

    public static final Creator<Questions> CREATOR = new Creator<Questions>() {

        @Override
        public Questions createFromParcel(Parcel source) {
            return new Questions(source);
        }

        @Override
        public Questions[] newArray(int size) {
            return new Questions[size];
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        super.writeToParcel(parcel, flag);
        parcel.writeValue(page);
        parcel.writeString(webAddress);
        parcel.writeString(szseAddress);
        parcel.writeList(items);
    }

    @Override
    public String toString() {
        return "Questions [page=" + page + ", webAddress=" + webAddress
                + ", szseAddress=" + szseAddress + ", items=" + items + "]";
    }
}
