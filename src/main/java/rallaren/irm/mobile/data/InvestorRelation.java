/*
 * Represents one investor-relations file entry, made of a numeric id, a name, a type and a time.
 * It is parcelled as a long followed by three strings. The constructor reads in the same order
 * that writeToParcel writes. fileId must stay a long in both places, because readLong and
 * writeLong move eight bytes where the int methods move four.
 */
package rallaren.irm.mobile.data;

import android.os.Parcel;
import android.os.Parcelable;

public class InvestorRelation implements Parcelable {
	public long fileId;
	public String fileName;
	public String fileType;
	public String fileTime;
	
	public InvestorRelation() {
	}
	
	public InvestorRelation(Parcel parcel) {
		this.fileId = parcel.readLong();
		this.fileName = parcel.readString();
		this.fileType = parcel.readString();
		this.fileTime = parcel.readString();
	} 
	
	@Override 
	public int describeContents() { 
	    return 0; 
	} 
	
	@Override 
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeLong(fileId);
		parcel.writeString(fileName);
		parcel.writeString(fileType);
		parcel.writeString(fileTime);
	} 
	
	public static final Parcelable.Creator<InvestorRelation> CREATOR = new Creator<InvestorRelation>() {
	    @Override
	    public InvestorRelation[] newArray(int size) {
	        return new InvestorRelation[size];
	    }
	    
	    @Override
	    public InvestorRelation createFromParcel(Parcel in) {
	        return new InvestorRelation(in);
	    }
	};

	@Override
	public String toString() {
		return "InvestorRelation [fileId=" + fileId + ", fileName=" + fileName
				+ ", fileType=" + fileType + ", fileTime=" + fileTime + "]";
	}
}
