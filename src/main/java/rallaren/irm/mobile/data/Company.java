/*
 * Carries one company reply: BaseBean's status code and message, followed by the company item and
 * its web address, and travels between screens as a Parcelable.
 */
package rallaren.irm.mobile.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Company extends BaseBean implements Parcelable {

	public CompanyItem items = new CompanyItem();
	public String webAddress;
	
	public Company() {
	}
	
	public Company(Parcel parcel) {
		super(parcel);
		// Reads back in exactly the order writeToParcel writes: BaseBean's two fields, then items,
		// then webAddress. Reordering either side shifts every later field.
		items = (CompanyItem) parcel.readValue(CompanyItem.class.getClassLoader());
		webAddress = parcel.readString();
	}
	
	@Override 
	public void writeToParcel(Parcel dest, int flags) {
	    super.writeToParcel(dest, flags);
	    dest.writeValue(items);
	    dest.writeString(webAddress);
	} 
	
	public static final Parcelable.Creator<Company> CREATOR = new Creator<Company>() {
	    @Override
	    public Company[] newArray(int size) {
	        return new Company[size];
	    }
	    
	    @Override
	    public Company createFromParcel(Parcel in) {
	        return new Company(in);
	    }
	};

	@Override
	public int describeContents() {
	    return 0;
	}
}
