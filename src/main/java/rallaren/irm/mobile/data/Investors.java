/*
 * Holds a page of investor summaries with paging info and a web address, layered over the fields
 * BaseBean parcels. BaseBean's data goes first, then the item list, the Page and webAddress. The
 * Parcel constructor reads them back in that order, so any new field must be added at the same
 * position in both methods.
 */
package rallaren.irm.mobile.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Investors extends BaseBean implements Parcelable {

    public ArrayList<InvestorItem> items = new ArrayList<InvestorItem>();
    public Page page;
    public String webAddress;
    
    public Investors() {
    }
    
    public Investors(Parcel parcel) {
        super(parcel);
        // Each element is rebuilt through InvestorItem's CREATOR. A null list comes back null
        // instead of the empty default.
        items = parcel.readArrayList(InvestorItem.class.getClassLoader());
        page = (Page)parcel.readValue(Page.class.getClassLoader());
        webAddress = parcel.readString();
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeList(items);
        parcel.writeValue(page);
        parcel.writeString(webAddress);
    }

    public static final Parcelable.Creator<Investors> CREATOR = new Creator<Investors>() {
        @Override
        public Investors[] newArray(int size) {
            return new Investors[size];
        }
        
        @Override
        public Investors createFromParcel(Parcel in) {
            return new Investors(in);
        }
    };

    @Override
    public String toString() {
        return "Investors [items=" + items + ", page=" + page
                + ", webAddress=" + webAddress + "]";
    }
}
