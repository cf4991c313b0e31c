/*
 * Holds a page of investor-relations attachments with paging info and a web address, built on the
 * fields BaseBean parcels. Parcelling writes BaseBean first, then the list, the Page and the
 * address. The constructor reads them back in that same order.
 */
package rallaren.irm.mobile.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class InvestorRelations extends BaseBean implements Parcelable {
	public ArrayList<InvestorRelationItem> items = new ArrayList<InvestorRelationItem>();
	public Page page;
	public String webAddress;

	public InvestorRelations() {}
	
	public InvestorRelations(Parcel parcel) {
        super(parcel);
        // readArrayList rebuilds each InvestorRelationItem through its CREATOR using this loader.
        // A list written as null comes back null and replaces the empty default.
        items = parcel.readArrayList(InvestorRelationItem.class.getClassLoader());
        // writeValue tags the value with its type, so readValue can restore the Page, or null if
        // none was set.
        page = (Page) parcel.readValue(Page.class.getClassLoader());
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

	@Override
	public String toString() {
		return "InvestorRelations [items=" + items + ", page=" + page
				+ ", webAddress=" + webAddress + "]";
	}
	
	public static final Parcelable.Creator<InvestorRelations> CREATOR = new Creator<InvestorRelations>() {
	    @Override
	    public InvestorRelations[] newArray(int size) {
	        return new InvestorRelations[size];
	    }
	    
	    @Override
	    public InvestorRelations createFromParcel(Parcel in) {
	        return new InvestorRelations(in);
	    }
	};
}
