/*
 * Represents one downloadable investor-relations attachment with its company, title, type, date,
 * address and size. It is parcelled as eight strings in a fixed order. downloadedPercent and
 * status are not part of the parcel, so an item rebuilt from a Parcel starts with both at 0.
 */
package rallaren.irm.mobile.data;

import android.os.Parcel;
import android.os.Parcelable;

public class InvestorRelationItem implements Parcelable{

	public String stockcode;
	public String title;
	public String attachType;
	public String releaseDate; 
	public String attachUrl;
	public String attachSize;
	public String shortName;
	public String logo;
	
	/**
	 * Held only in memory; MyModuleItemObject.toInvestorRelationItem copies both across directly.
	 */
	public int downloadedPercent;
	public int status;
	
	public InvestorRelationItem() {
	}
	
	/**
	 * Reads the eight strings in the order writeToParcel writes them: stockcode, title,
	 * attachType, releaseDate, attachUrl, attachSize, shortName, logo.
	 */
	public InvestorRelationItem(Parcel parcel) {
		this.stockcode = parcel.readString();;
		this.title = parcel.readString();;
		this.attachType = parcel.readString();;
		this.releaseDate = parcel.readString();;
		this.attachUrl = parcel.readString();;
		this.attachSize = parcel.readString();;
		this.shortName = parcel.readString();;
		this.logo = parcel.readString();;
	} 
	
	@Override 
	public int describeContents() { 
	    return 0; 
	} 
	
	/**
	 * Adding a field here needs a matching read at the same position in the Parcel constructor.
	 */
	@Override 
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(stockcode);
		parcel.writeString(title);
		parcel.writeString(attachType);
		parcel.writeString(releaseDate);
		parcel.writeString(attachUrl);
		parcel.writeString(attachSize);
		parcel.writeString(shortName);
		parcel.writeString(logo);
	} 
	
	public static final Parcelable.Creator<InvestorRelationItem> CREATOR = new Creator<InvestorRelationItem>() {
	    @Override
	    public InvestorRelationItem[] newArray(int size) {
	        return new InvestorRelationItem[size];
	    }
	    
	    @Override
	    public InvestorRelationItem createFromParcel(Parcel in) {
	        return new InvestorRelationItem(in);
	    }
	};

	@Override
	public String toString() {
		return "InvestorRelationItem [stockcode=" + stockcode + ", title="
				+ title + ", attachType=" + attachType + ", releaseDate="
				+ releaseDate + ", attachUrl=" + attachUrl + ", attachSize="
				+ attachSize + ", shortName=" + shortName + ", logo=" + logo
				+ "]";
	}
}
