/*
 * Carries a single investor's details and a web address on top of the fields BaseBean parcels.
 * BaseBean's data comes first in the parcel, so the constructor calls super(parcel) first and
 * writeToParcel calls super first, which keeps both halves in step.
 */
package rallaren.irm.mobile.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Investor extends BaseBean implements Parcelable {

	public InvestorItem items = new InvestorItem();
	public String webAddress;
	
	public Investor() {
	}
	
	public Investor(Parcel parcel) {
		super(parcel);
		// readValue rebuilds the nested InvestorItem from the type written with it; a null written
		// by writeValue comes back null.
		items = (InvestorItem) parcel.readValue(InvestorItem.class.getClassLoader());
		webAddress = parcel.readString();
	}
	
	@Override 
	public void writeToParcel(Parcel dest, int flags) {
	    super.writeToParcel(dest, flags);
	    dest.writeValue(items);
	    dest.writeString(webAddress);
	} 
	
	public static final Parcelable.Creator<Investor> CREATOR = new Creator<Investor>() {
	    @Override
	    public Investor[] newArray(int size) {
	        return new Investor[size];
	    }
	    
	    @Override
	    public Investor createFromParcel(Parcel in) {
	        return new Investor(in);
	    }
	};

	@Override
	public int describeContents() {
	    return 0;
	}
}
